/*
 * Main hub screen: sets up the toolbar, a navigation drawer with its toggle and five topic cards,
 * then routes taps to other screens. onCreate must call allocatememory before wiring the drawer
 * and calling setevent, because both use the views it looks up. Card taps go through one shared
 * click listener to startactivity, which opens the tutorial list, or startactivity2, which opens
 * the interview web screen and also bumps the static dataclass.counter that
 * InterviewWebview.onBackPressed checks. Drawer items share the app, open store pages, compose
 * mail or show an about dialog. Back shows a rate dialog and only exits on a second press within
 * two seconds.
 */
package com.fentatia.LearnFlutter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public class Dashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout mydraw;
    private ActionBarDrawerToggle mytoggle;
    CardView crdflutter,crdadvance,crddart,crdflutterinterview,crddartinterview;
    /**
     * The activity itself, kept as a field so the anonymous listeners and dialogs below have a
     * Context to pass.
     */
    Context ctx=this;
    dataclass storage;

    NavigationView navigatinView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Toolbar tool=findViewById(R.id.actiontoolbar);
        setSupportActionBar(tool);
        getSupportActionBar().setTitle("Learn Flutter with Dart");


        // Must run before the drawer setup below, which dereferences mydraw and navigatinView, and
        // before setevent, which uses the card fields.
        allocatememory();

        // A null tint list keeps each drawer icon's own colors instead of one uniform tint.
        navigatinView.setItemIconTintList(null);
        navigatinView.setNavigationItemSelectedListener(this);
        mytoggle=new ActionBarDrawerToggle(this,mydraw,R.string.open,R.string.close);
        mydraw.addDrawerListener(mytoggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        mytoggle.syncState();
        // Shows the home button so the toggle icon appears; its taps reach onOptionsItemSelected,
        // where mytoggle handles them.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setevent();

    }

    /**
     * Time in milliseconds of the last back press that showed the dialog. It starts at 0, so the
     * first press always takes the else branch and backToast is set before the if branch can use
     * it.
     */
    private long backpressedTime;
    private Toast backToast;
    @Override
    public void onBackPressed(){
        // Example: a press at t=10000 stores 10000; a second press at t=11500 gives 12000 > 11500,
        // so the activity exits. A press at t=12500 shows the dialog again and restarts the
        // two-second window.
        if (backpressedTime + 2000 > System.currentTimeMillis()){
            backToast.cancel();
            super.onBackPressed();
        }
        else{
            AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
            builder.setTitle("Rate Us");
            builder.setIcon(R.mipmap.icon);
            builder.setMessage("Give your feedback on google play store");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try{
                        // The market scheme targets the store app. If no app handles it, the catch
                        // opens the web store page for the same package.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    }
                    catch (ActivityNotFoundException e){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }

                }
            });
            builder.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });

            AlertDialog dialog=builder.create();
            dialog.show();


            // The toast is kept so it can be cancelled if the user exits within the window.
            backToast = Toast.makeText(getBaseContext(), "Press back again to exit", Toast.LENGTH_SHORT);
            backToast.show();
            backpressedTime = System.currentTimeMillis();
        }

    }

    //OPTION MENU FOR INSTAGRAM
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    //OPTION MENU SELECTED EVENT
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//action menu on toplbar



        // A missing handler for the link only shows a toast. Execution then falls through to the
        // toggle check, which does not consume this item, so super returns the result.
        if(item.getItemId()==R.id.insta){
            try{
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sampledev")));
            }
            catch (ActivityNotFoundException e){
                Toast.makeText(ctx, "No app can open this link", Toast.LENGTH_SHORT).show();
            }
        }


        // The toggle consumes taps on the home button and opens or closes the drawer.
        if(mytoggle.onOptionsItemSelected(item)){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        String url;

        // Each handled item makes itself checkable and returns true. All except about also close
        // the drawer. Unmatched ids return false.
        switch (item.getItemId()) {
            case R.id.share:
                item.setCheckable(true);
                Intent intent = new Intent(Intent.ACTION_SEND);
                url = getApplicationContext().getPackageName();

                // url ends up as the web store link for this package on either path.
                try {
                    url = "https://play.google.com/store/apps/details?id=" + url;//google play url
                } catch (ActivityNotFoundException anfe) {
                    url = "https://play.google.com/store/apps/details?id=" + url;
                }

                intent.setType("text/plain");
                String shareBody = "Hello friends, now learn flutter free, it will make your learning easy...\n" +
                        "For download click here ... \n" + url;
                String shareSub ="APP NAME/TITLE";
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(intent, "Share Using"));
                mydraw.closeDrawers();
                return true;


            case R.id.rate:
                item.setCheckable(true);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }
                catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                mydraw.closeDrawers();
                return true;
            case R.id.contact:
                item.setCheckable(true);
                try {
                    // SENDTO with a mailto URI limits handlers to mail apps. If starting it
                    // throws, the catch retries with a different address and body text.
                    Intent sendEmail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "sampledev@mail.example", null));
                    sendEmail.putExtra(Intent.EXTRA_SUBJECT, "Learn Flutter");
                    sendEmail.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(sendEmail, "send email.."));
                }
                catch (ActivityNotFoundException anfe) {
                    Intent sendEmail = new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto","sampledev2@mail.example", null));
                    sendEmail.putExtra(Intent.EXTRA_SUBJECT, "Learn Flutter");
                    sendEmail.putExtra(Intent.EXTRA_TEXT, "body");
                    startActivity(Intent.createChooser(sendEmail, "send email.."));

                }
                mydraw.closeDrawers();
                return true;
            case R.id.more:
                item.setCheckable(true);
                //Website URL redirect
                try{
                    // Opens the developer's listing page on the store; without a handler only a
                    // toast is shown.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=sample+dev.")));
                }
                catch(ActivityNotFoundException e){
                    Toast.makeText(ctx, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
                mydraw.closeDrawers();
                return true;
            case R.id.about:
                item.setCheckable(true);
                //ALERT DIALOG BOX
                AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
                builder.setTitle("About Us");
                builder.setIcon(R.mipmap.icon);
                builder.setMessage("We made this appication for beginner and advance learner. sampledev does not work for anyone, we work for our users only. If we did any mistake in this application please let us know.\nAnd keep practice everyday.\n\nTHANKS FOR USING....");
                builder.setPositiveButton("Thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                builder.setNegativeButton("Rate us", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                });

                AlertDialog dialog=builder.create();
                dialog.show();
                return true;

        }

        // Unknown items are reported as not handled.
        return false;

    }

    private void setevent(){
        // One listener instance serves all five cards and tells them apart by view id.
        click obj=new click();
        crdflutter.setOnClickListener(obj);
        crdadvance.setOnClickListener(obj);
        crddart.setOnClickListener(obj);
        crdflutterinterview.setOnClickListener(obj);
        crddartinterview.setOnClickListener(obj);
    }

    //TUTORIAL CONTAINER START FROM CLICK
    private void startactivity(String id){//start tutorial from dashboard
        // The topic key travels as the "id" extra for the tutorial screen to read.
        Intent i=new Intent(ctx,TutorialContainer.class);
        i.putExtra("id",id);
        ctx.startActivity(i);
    }

    private void startactivity2(String id){//start interview page from dashboard
        // counter is static and is also incremented by TutorialAdapter taps.
        // InterviewWebview.onBackPressed takes its ad path when counter % 5 == 0, so about one
        // opening in five.
        dataclass.counter+=1;
        Intent i=new Intent(ctx,InterviewWebview.class);
        i.putExtra("id",id);
        ctx.startActivity(i);
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout.
     */
    private void allocatememory(){//allocate memory of layout
        storage=new dataclass(this);
        mydraw=findViewById(R.id.drawer);
        navigatinView=findViewById(R.id.navigation_view);
        crdflutter=findViewById(R.id.crdflutter);
        crdadvance=findViewById(R.id.crdadvance);
        crddart=findViewById(R.id.crddart);
        crdflutterinterview=findViewById(R.id.crdflutterinter);
        crddartinterview=findViewById(R.id.crddartinter);

    }

    class click implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // flutter and dart go to the tutorial screen. The advance and interview keys go to
            // InterviewWebview, and they must match the cases in its viewtutorial. Other ids are
            // ignored.
            switch (view.getId()){
                case R.id.crdflutter:
                    startactivity("flutter");
                    break;
                case R.id.crdadvance:
                    startactivity2("advance");
                    break;
                case R.id.crddart:
                    startactivity("dart");
                    break;
                case R.id.crdflutterinter:
                    startactivity2("flutterinter");
                    break;
                case R.id.crddartinter:
                    startactivity2("dartinter");
                    break;
            }
        }
    }

}
