/*
 * Shows one tutorial page from the app's bundled assets in a WebView, with a font-size menu whose
 * choice is saved through dataclass and reapplied on the next open. With no network it only shows
 * a dialog whose OK button closes the screen. Otherwise it loads the page and a banner ad,
 * prepares an interstitial ad and starts a timer that counts the seconds spent here. On back
 * press, if the shared dataclass.counter is a multiple of 5 or more than 130 seconds have passed,
 * it loads the interstitial instead of leaving. The ad listener finishes the activity once that ad
 * closes or fails to load, and flag lets later back presses leave normally.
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

public class TutorialWebView extends AppCompatActivity {
    Toolbar toolbar;
    WebView web1;
    String url;
    dataclass storage;
    SpinKitView spinkit;
    CoordinatorLayout webMainview;
    /**
     * Incremented on the timer's thread and read on the UI thread in onBackPressed, which is why
     * it is volatile.
     */
    volatile int count=0;
    Timer timer;
    int delay = 1000;   // delay for 1 sec.

    /**
     * With a period in milliseconds, each tick adds one to count, so count tracks the seconds
     * elapsed after the first one.
     */
    int period = 1000;
    /**
     * Set once the interstitial has loaded or ended; from then on, back press always goes straight
     * through.
     */
    boolean flag=false;
    private InterstitialAd FullScreenAd;
    private AdView bannerad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_web_view);
        toolbar=findViewById(R.id.actiontoolbar);
        setSupportActionBar(toolbar);
        // Default title, which setEvent replaces for the "flutter" and "dart" ids.
        getSupportActionBar().setTitle("Learn Flutter with Dart");
        storage=new dataclass(this);
        setEvent();
        spinkit=findViewById(R.id.spin_kit);
        webMainview=findViewById(R.id.mainWebview);
        // When offline, none of the page, the ads or the timer are set up, so web1, FullScreenAd
        // and timer stay null.
        if(!isconnected(this)){
            building(this).show();
        }else
        {
            displayActivity();
            bannerad();
            fullscreenad();
            // seconds spent on this screen; onDestroy cancels the timer
            timer=new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    count++;
                }
            },delay, period);
        }

    }

    /**
     * Cancelling stops the timer's background thread, which would otherwise keep ticking after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Offline, no timer was started.
        if(timer!=null){
            timer.cancel();
        }
    }
    private void fullscreenad(){
        FullScreenAd = new InterstitialAd(this);
        FullScreenAd.setAdUnitId(getResources().getString(R.string.fullscreenad1));
        FullScreenAd.setAdListener(interstitialAdListener);
    }
    /**
     * Load and show happen in sequence: onBackPressed requests the ad, onAdLoaded shows it at
     * once, and closing the ad or a failed load both end the activity.
     */
    private AdListener interstitialAdListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            spinkit.setVisibility(View.GONE);
            FullScreenAd.show();
            flag=true;

        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            // The activity finishes even when no ad could be loaded, so the pending back press
            // still takes the user out.
            TutorialWebView.this.finish();
            flag=true;
            spinkit.setVisibility(View.GONE);
            webMainview.setVisibility(View.VISIBLE);
            TutorialWebView.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Closing the ad completes the back press that triggered it.
            TutorialWebView.this.finish();
            flag=true;
            spinkit.setVisibility(View.GONE);
            webMainview.setVisibility(View.VISIBLE);
            TutorialWebView.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    };
    private void bannerad(){
        bannerad=findViewById(R.id.bannerad2);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerad.loadAd(adRequest);
    }
    @Override
    public void onBackPressed() {
        try {
            // With counter at 10 the remainder is 0, so the ad path runs even on a fresh open.
            // With counter at 7, the ad path runs only after count passes 130 seconds.
            if(dataclass.counter%5==0 || count>130) {
                if(flag){
                    super.onBackPressed();
                }else{
                    // The page is hidden behind the spinner while the ad loads, and the listener
                    // hides the spinner again.
                    spinkit.setVisibility(View.VISIBLE);
                    webMainview.setVisibility(View.GONE);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    FullScreenAd.loadAd(adRequest);
                }
            }else{
                super.onBackPressed();
            }

        }
        catch (Exception e){
            // When offline, FullScreenAd was never created, so loadAd throws and this catch falls
            // back to ordinary back navigation.
            super.onBackPressed();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the font-size item is handled here, and every item still reaches the superclass.
        switch (item.getItemId()){
            case R.id.fontsize:
                openFontModal();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void openFontModal(){
        // List position i selects both the stored name and the WebView text size. The stored names
        // are exactly those setFontSize recognises, so the choice survives reopening.
        AlertDialog.Builder builder=new AlertDialog.Builder(this,R.style.DialogTheme);
        builder.setTitle("Select your font");
        String[] fonts = {"Samllest","Small","Normal","Large","Largest"};
        builder.setItems(fonts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i){
                    case 0:
                        storage.write("font","SMALLEST");
                        web1.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
                        break;
                    case 1:
                        storage.write("font","SMALLER");
                        web1.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                        break;
                    case 2:
                        storage.write("font","NORMAL");
                        web1.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                        break;
                    case 3:
                        storage.write("font","LARGER");
                        web1.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                        break;
                    case 4:
                        storage.write("font","LARGEST");
                        web1.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                        break;
                }
            }
        });
        AlertDialog dialog =builder.create();
        dialog.show();
    }

    /**
     * Reads web1, so it can only run after displayActivity has assigned it.
     */
    public void setFontSize(){
        // 5 is outside the 0–4 range, so a stored value that matches no name reaches the default
        // case and gets NORMAL. For example, "LARGER" maps to 3 and then to TextSize.LARGER.
        int sizeIndex=5;
        // An unset key reads as an empty string and falls to NORMAL.
        String fontsize=storage.read("font",dataclass.STRING).toString();
        switch (fontsize){
            case "SMALLEST":
                sizeIndex=0;
                break;
            case "SMALLER":
                sizeIndex=1;
                break;
            case "NORMAL":
                sizeIndex=2;
                break;
            case "LARGER":
                sizeIndex=3;
                break;
            case "LARGEST":
                sizeIndex=4;
                break;
            default:break;
        }
        switch (sizeIndex){
            case 0:
                web1.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
                break;
            case 1:
                web1.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 2:
                web1.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 3:
                web1.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                break;
            case 4:
                web1.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                break;
            default:
                web1.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
        }
    }

    /**
     * Requires an active network that is connected or connecting, and then that either the Wi-Fi
     * or the mobile network is as well. An active network of any other kind yields false.
     */
    public boolean isconnected(Context ctx){
        ConnectivityManager connectivityManager= (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();

        if(networkInfo!=null&&networkInfo.isConnectedOrConnecting()){
            NetworkInfo wifi=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobiledata=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if((mobiledata!=null&&mobiledata.isConnectedOrConnecting())||(wifi!=null&&wifi.isConnectedOrConnecting()))
            {
                return true;
            }else {
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Returns the builder without showing it, and onCreate shows it. OK finishes this activity, so
     * an offline open ends as soon as the user confirms.
     */
    public android.app.AlertDialog.Builder building(Context ctx){
        android.app.AlertDialog.Builder builder =new android.app.AlertDialog.Builder(ctx);
        builder.setTitle("No internet Connection");
        builder.setMessage("You need to have Mobile Data or Wifi to access this. Press OK to exit");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        return builder;
    }

    /**
     * The toolbar title follows the same "id" extra used by the topic list, and any other id keeps
     * the default title.
     */
    private void setEvent() {
        String id=getIntent().getExtras().getString("id");

        if("flutter".equals(id))
        {
            toolbar.setTitle("Learn Flutter");
        }
        if("dart".equals(id))
        {
            toolbar.setTitle("Learn Dart");
        }
    }

    private void displayActivity(){
        web1=findViewById(R.id.web1);
        url=getIntent().getExtras().getString("url");
        String link="file:///android_asset/"+url;
        Log.d("india",link);
        // Applied before loadUrl, so the saved size is in place when the page first renders.
        setFontSize();
        web1.loadUrl(link);
        WebSettings webSettings=web1.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // Links tapped in the page load in this same WebView instead of being handed to another
        // app.
        web1.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
    }
}
