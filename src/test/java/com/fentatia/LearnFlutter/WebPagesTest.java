/*
 * Checks TutorialWebView and InterviewWebview, opened with the same intent extras the list and the
 * Dashboard use. For each screen it checks which asset page loads and with which settings and
 * title. It also checks that the font size chosen in the dialog is applied and kept for the next
 * screen, and that going offline shows an exit dialog instead of the page. Back must either close
 * at once or first ask for an interstitial, depending on dataclass.counter or on a screen's count
 * field. Each test resets the shared counter to 1 before it starts.
 */
package com.fentatia.LearnFlutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** TutorialWebView and InterviewWebview, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * WebView reads pages from the app's assets folder under this URL prefix.
     */
    private static final String ASSETS = "file:///android_asset/";

    @Before
    public void reset() {
        // Starting at 1 keeps backClosesAtOnceBetweenAds away from the value 5 that
        // backAsksForAnInterstitialOnEveryFifthPage sets to ask for an ad.
        dataclass.counter = 1;
    }

    private static TutorialWebView tutorial(String url) {
        return Robolectric.buildActivity(TutorialWebView.class, new Intent().putExtra("url", url)).setup().get();
    }

    private static InterviewWebview interview(String id) {
        return Robolectric.buildActivity(InterviewWebview.class, new Intent().putExtra("id", id)).setup().get();
    }

    /** One screen of each kind. */
    private static AppCompatActivity[] bothScreens() {
        // Index 0 is always the tutorial screen and index 1 the interview screen, which the 1 - i
        // lookup below relies on.
        return new AppCompatActivity[] {tutorial("flutter_intro.html"), interview("advance")};
    }

    private static WebView web(AppCompatActivity screen) {
        // The two screens keep their WebViews under different ids.
        return screen.findViewById(screen instanceof TutorialWebView ? R.id.web1 : R.id.web3);
    }

    private static String title(AppCompatActivity screen) {
        return screen.getSupportActionBar().getTitle().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tutorialPageLoadsItsAsset() throws Exception {
        TutorialWebView screen = tutorial("dart_variables.html");
        assertEquals(ASSETS + "dart_variables.html", shadowOf(screen.web1).getLastLoadedUrl());
        assertTrue(screen.web1.getSettings().getJavaScriptEnabled());
        assertTrue(screen.web1.getSettings().getDomStorageEnabled());
        assertEquals("Learn Flutter with Dart", title(screen));

        Resources resources = screen.getResources();
        // Every link in both link arrays must name an existing asset; open throws an IOException
        // for a missing file, which fails the test.
        for (int links : new int[] {R.array.flutterlink, R.array.dartlink}) {
            for (String link : resources.getStringArray(links)) {
                screen.getAssets().open(link).close();
            }
        }
    }

    @Test
    public void interviewPageLoadsThePageOfItsId() throws Exception {
        // Each row holds the id passed in, the asset expected to load and the title expected.
        String[][] pages = {{"advance", "aaflutteradvanceapp1.html", "Advance Flutter app"},
                {"flutterinter", "interview2.html", "Flutter Interview"},
                {"dartinter", "interview1.html", "Dart Interview"}};
        for (String[] page : pages) {
            InterviewWebview screen = interview(page[0]);
            assertEquals(ASSETS + page[1], shadowOf(screen.web3).getLastLoadedUrl());
            assertTrue(screen.web3.getSettings().getJavaScriptEnabled());
            assertEquals(page[2], title(screen));
            screen.getAssets().open(page[1]).close();
        }
    }

    @Test
    public void chosenFontSizeIsAppliedAndKeptForTheNextPage() {
        AppCompatActivity[] screens = bothScreens();
        for (AppCompatActivity screen : screens) {
            assertEquals(WebSettings.TextSize.NORMAL, web(screen).getSettings().getTextSize());
        }
        // In the five-item list, position 4 must give LARGEST and position 1 SMALLER.
        int[] positions = {4, 1};
        WebSettings.TextSize[] chosen = {WebSettings.TextSize.LARGEST, WebSettings.TextSize.SMALLER};
        for (int i = 0; i < screens.length; i++) {
            shadowOf(screens[i]).clickMenuItem(R.id.fontsize);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Select your font", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            ListView sizes = dialog.getListView();
            assertEquals(5, sizes.getAdapter().getCount());
            // No row view is needed; the list's click listener runs for the given position.
            sizes.performItemClick(null, positions[i], 0);
            idle();
            assertEquals(chosen[i], web(screens[i]).getSettings().getTextSize());
            // A newly built screen of the other kind must already use the chosen size, so the
            // choice outlives the screen that made it.
            AppCompatActivity next = bothScreens()[1 - i];
            assertEquals(chosen[i], web(next).getSettings().getTextSize());
        }
    }

    @Test
    public void offlineShowsTheExitDialogInsteadOfThePage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both screens must treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertExitDialogInsteadOfThePage(tutorial("flutter_intro.html"));
        assertExitDialogInsteadOfThePage(interview("advance"));
    }

    private static void assertExitDialogInsteadOfThePage(AppCompatActivity screen) {
        // No URL may have been loaded at all while offline.
        assertNull(shadowOf(web(screen)).getLastLoadedUrl());
        // This exit dialog is a framework AlertDialog, not an AppCompat one, so it is fetched
        // through ShadowAlertDialog.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet Connection", shadowOf(dialog).getTitle().toString());
        // The dialog's positive button must close the screen once the looper has run the posted
        // click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backClosesAtOnceBetweenAds() {
        for (AppCompatActivity screen : bothScreens()) {
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            // With no ad requested, the spinner must stay hidden.
            assertEquals(View.GONE, screen.findViewById(R.id.spin_kit).getVisibility());
        }
    }

    @Test
    public void backAsksForAnInterstitialOnEveryFifthPage() {
        dataclass.counter = 5;
        for (AppCompatActivity screen : bothScreens()) {
            assertBackAsksForAnInterstitial(screen);
        }
    }

    @Test
    public void backAsksForAnInterstitialAfterLongOnAPage() {
        TutorialWebView tutorial = tutorial("dart_intro.html");
        // Setting count to 131 acts as if the page had been open for 131 seconds, with the counter
        // still at 1.
        tutorial.count = 131;
        assertBackAsksForAnInterstitial(tutorial);
        InterviewWebview interview = interview("dartinter");
        interview.count = 131;
        assertBackAsksForAnInterstitial(interview);
    }

    @Test
    public void leavingAPageStopsCountingItsSeconds() throws Exception {
        ActivityController<TutorialWebView> tutorial = Robolectric.buildActivity(TutorialWebView.class,
                new Intent().putExtra("url", "dart_intro.html")).setup().pause().stop().destroy();
        ActivityController<InterviewWebview> interview = Robolectric.buildActivity(InterviewWebview.class,
                new Intent().putExtra("id", "advance")).setup().pause().stop().destroy();
        // The controllers were destroyed above, so neither count may change over the next 1.5 s of
        // real time.
        int tutorialSeconds = tutorial.get().count, interviewSeconds = interview.get().count;
        Thread.sleep(1500);
        assertEquals(tutorialSeconds, tutorial.get().count);
        assertEquals(interviewSeconds, interview.get().count);
    }

    /** The stand-in serves no ad, so the screen closes once the load has failed. */
    private static void assertBackAsksForAnInterstitial(AppCompatActivity screen) {
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // While the ad loads, the spinner must show and the page container must be hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.spin_kit).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mainWebview).getVisibility());
        // InterstitialAd posts the load failure to the main looper, so idling delivers it and lets
        // the screen finish.
        idle();
        assertTrue(screen.isFinishing());
    }
}
