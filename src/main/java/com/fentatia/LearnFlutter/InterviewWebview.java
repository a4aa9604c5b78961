/*
 * Shows one bundled HTML page, chosen by the "id" extra, in a WebView, along with a banner ad, a
 * font-size menu saved through dataclass and a full-screen ad that may play on exit. onCreate
 * first checks connectivity. Offline, it only shows a dialog whose OK finishes the activity.
 * Online, it loads the page, requests the banner, prepares the interstitial and starts a
 * one-second timer that counts time on screen. onBackPressed uses dataclass.counter and that count
 * to decide whether to leave at once or load the interstitial first. The ad listener then finishes
 * the activity when the ad closes or fails, and flag records that the ad step has run.
 */
package com.fentatia.LearnFlutter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class InterviewWebview extends AppCompatActivity {

    CoordinatorLayout webMainview;
    Toolbar toolbar;
    SpinKitView spinkit;
    dataclass storage;
    String id,url;
    WebView web3;
    /**
     * Counts seconds since the page was set up. The timer thread increments it until onDestroy
     * cancels the timer.
     */
    volatile int count = 0;
    Timer timer;
    /**
     * The first tick comes 1000 ms after scheduling, then every 1000 ms, so count approximates
     * whole seconds on screen.
     */
    int delay = 1000, period = 1000;


    private AdView bannerad;
    private InterstitialAd FullScreenAd;
    /**
     * Stays false until the interstitial loads, fails or closes; once true, back presses skip the
     * ad path.
     */
    boolean flag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_webview);

        toolbar = findViewById(R.id.actiontoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Interview Que. & Ans.");

        storage = new dataclass(this);
        // Selects the page and title in viewtutorial; Dashboard passes advance, flutterinter or
        // dartinter.
        id = getIntent().getExtras().getString("id");
        web3 = findViewById(R.id.web3);
        spinkit = findViewById(R.id.spin_kit);
        webMainview = findViewById(R.id.mainWebview);

        // The offline branch skips all setup, so timer and FullScreenAd stay null. If back then
        // reaches the ad path, the resulting exception is caught in onBackPressed, which falls
        // back to a plain back.
        if (!isconnected(this)) {
            building(this).show();
        } else {
            viewtutorial();
            bannerad();
            fullscreenad();
            timer = new Timer();
            // run executes on the Timer's own thread. count is volatile, so the UI thread reading
            // it in onBackPressed sees the increments, and only this thread writes it.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    count++;
                }
            }, delay, period);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Offline, no timer was started.
        if (timer != null) {
            timer.cancel();
        }
    }
    /**
     * The ad is only created and given its listener here; loading starts later, in onBackPressed.
     */
    private void fullscreenad(){
        FullScreenAd = new InterstitialAd(this);
        FullScreenAd.setAdUnitId(getResources().getString(R.string.fullscreenad2));
        FullScreenAd.setAdListener(interstitialAdListener);
    }

    private void bannerad(){
        //Banner Ad
        bannerad=findViewById(R.id.bannerad3);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerad.loadAd(adRequest);
    }

    private AdListener interstitialAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // finish() only requests closing, so the following lines still run on this activity.
            finish();
            flag=true;
            spinkit.setVisibility(View.GONE);
            webMainview.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            spinkit.setVisibility(View.GONE);
            // The ad shows as soon as it loads. Its close callback then finishes the activity.
            FullScreenAd.show();
            flag=true;
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            // A failed load ends the screen just like a closed ad, so the user is not left on the
            // spinner.
            finish();
            flag=true;
            spinkit.setVisibility(View.GONE);
            webMainview.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();

        }
    };

    //OVERIDE BACK BUTTON EVENT BECAUSE OF FULLSCREEN AD WORK
    @Override
    public void onBackPressed() {
        try{
            // Plain back when counter is not a multiple of 5 and at most 130 timer ticks have
            // passed. Example: counter 7 with count 40 leaves at once; counter 10, or count 131,
            // takes the ad path.
            if ((dataclass.counter % 5 != 0) && (count <= 130)){
                super.onBackPressed();
            }
            else{
                // The first press on the ad path hides the page behind the spinner and starts
                // loading; the listener finishes the activity afterwards. Later presses, once flag
                // is true, go back normally.
                if(!flag){
                    spinkit.setVisibility(View.VISIBLE);
                    webMainview.setVisibility(View.GONE);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    FullScreenAd.loadAd(adRequest);
                }
                else {
                    super.onBackPressed();
                }
            }
        }
        catch (Exception e){
            // Any exception on the ad path still lets the user leave.
            super.onBackPressed();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.fontsize){
            openFontModal();
        }

        // The superclass supplies the return value even when the font item was handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void openFontModal() {//it is dialog box font change
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.DialogTheme);
        builder.setTitle("Select your font");


        // Indexes 0 to 4 map in order to the five TextSize values. The stored strings match the
        // names setFontSize switches on, so the choice is reapplied on the next page load.
        String[] fonts = {"Samllest", "Small", "Normal", "Large", "Largest"};
        builder.setItems(fonts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        storage.write("font", "SMALLEST");
                        web3.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
                        break;
                    case 1:
                        storage.write("font", "SMALLER");
                        web3.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                        break;
                    case 2:
                        storage.write("font", "NORMAL");
                        web3.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                        break;
                    case 3:
                        storage.write("font", "LARGER");
                        web3.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                        break;
                    case 4:
                        storage.write("font", "LARGEST");
                        web3.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                        break;
                }
            }
        });
        builder.create().show();
    }

    public void setFontSize(){//it is fontsize change functio
        //READ SAVED FONT SIZE, UNKNOWN VALUES FALL BACK TO NORMAL
        String s=storage.read("font",dataclass.STRING).toString();

        switch(s) {
            case "SMALLEST":
                web3.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
                break;
            case "SMALLER":
                web3.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case "NORMAL":
                web3.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case "LARGER":
                web3.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                break;
            case "LARGEST":
                web3.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                break;
            default:
                web3.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
        }

    }

    public boolean isconnected(Context context) {//check connect internet or not
        // Returns true only when there is an active network and either the mobile or the wifi
        // network reports connected or connecting; other transports alone yield false.
        ConnectivityManager conman = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conman.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {

            NetworkInfo wifi = conman.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            NetworkInfo mobile = conman.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // && binds tighter than ||, so this reads as (mobile ok) || (wifi ok).
            if (mobile != null && mobile.isConnectedOrConnecting() || (wifi != null && wifi.isConnectedOrConnecting())) {
                return true;
            } else
                return false;
        } else
            return false;
    }

    /**
     * Uses the platform AlertDialog builder, not the androidx one; the caller must call show().
     */
    public android.app.AlertDialog.Builder building(Context context) {//build alert dialog
        android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(context);
        ad.setTitle("No internet Connection");
        ad.setMessage("You need to have Mobile Data or Wifi to access this. Press OK to exit");
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        return ad;
    }

    //OPEN TUTORIAL FROM ASSETS AND LOAD INFO WEBVIEW
    private void viewtutorial(){
        // Maps the id to an asset file name and a toolbar title.
        switch (id){
            case "advance":
                url="aaflutteradvanceapp1.html";
                toolbar.setTitle("Advance Flutter app");

                break;
            case "flutterinter":
                url="interview2.html";
                toolbar.setTitle("Flutter Interview");

                break;
            case "dartinter":
                url="interview1.html";
                toolbar.setTitle("Dart Interview");

                break;

        }
        String fullUrl="file:///android_asset/"+url;
        Log.d("india",fullUrl);
        // The saved size is applied before the page starts loading.
        setFontSize();
        web3.loadUrl(fullUrl);



        WebSettings webSettings = web3.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // The client loads clicked links in this same WebView instead of handing them to another
        // app.
        web3.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                view.loadUrl(url);

                return false;
            }
        });

    }

}
