/*
 * Starts the launcher's activity, which must be SplashScreen, and checks that it opens Dashboard.
 * It also checks that the progress bar stands at 60 by then and that the splash is finishing.
 */
package com.fentatia.LearnFlutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void opensDashboardAfterItsProgressSteps() throws InterruptedException {
        Intent launch = LaunchApp.launcherIntent();
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();

        // nextScreen polls the real clock for up to 10 s, so the splash's progress steps run in
        // real time before the intent appears.
        Intent next = LaunchApp.nextScreen(splash);
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertEquals(60, ((ProgressBar) splash.findViewById(R.id.progressbar)).getProgress());
        assertTrue(splash.isFinishing());
    }
}
