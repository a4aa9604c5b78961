package com.fentatia.LearnFlutter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, which plays Android's part here: it starts the manifest's
 * launcher activity, lets the splash run, starts the activity that the splash asks for and prints
 * which screen is showing and its title. Not a test: the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Activity screen = launch(launcherIntent());
        Intent intent = nextScreen(screen);
        if (intent != null) {
            screen = launch(intent);
        }
        System.out.println(screen.getClass().getSimpleName() + " is showing, titled \""
                + ((AppCompatActivity) screen).getSupportActionBar().getTitle() + "\"");
    }

    /** The intent that Android's launcher sends: the manifest's MAIN/LAUNCHER activity. */
    static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Waits up to 10 s for the screen to start another; null if it starts none. */
    static Intent nextScreen(Activity screen) throws InterruptedException {
        Intent next = null;
        for (int waited = 0; waited < 100 && next == null; waited++) {
            Thread.sleep(100);
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
