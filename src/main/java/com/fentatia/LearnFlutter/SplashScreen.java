/*
 * Fills a progress bar over about three seconds on a background thread, then opens Dashboard and
 * closes itself.
 */
package com.fentatia.LearnFlutter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);


        mProgress=findViewById(R.id.progressbar);
        // The sleeps run off the UI thread, so the splash layout can still draw.
        new Thread(new Runnable() {
            @Override
            public void run() {
                doWork();
                startApp();
                finish();
            }
        }).start();

    }

    private void doWork() {
        // Progress takes 0, 30 and 60, one second apart, so about 3 s in total; 90 fails the < 80
        // test.
        for (int progress = 0; progress < 80; progress += 30) {
            try {
                Thread.sleep(1000);
                mProgress.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startApp() {
        Intent mainIntent = new Intent(SplashScreen.this,Dashboard.class);
        SplashScreen.this.startActivity(mainIntent);
        SplashScreen.this.finish();
    }
}
