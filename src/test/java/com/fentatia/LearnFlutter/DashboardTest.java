/*
 * Drives the Dashboard screen under Robolectric and checks where each of its controls leads: the
 * five cards, the drawer's menu entries, the toolbar's home and Instagram items and the back
 * button. Each test starts a fresh Dashboard in start(), then reads the next started intent from
 * the activity's shadow. Drawer entries go through select(), which opens the drawer, picks the
 * entry and lets the drawer settle before reading what was started. Dialog buttons are clicked and
 * the main looper idled before the resulting intent is checked.
 */
package com.fentatia.LearnFlutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.fentatia.LearnFlutter";
    private Dashboard dashboard;
    private DrawerLayout drawer;

    @Before
    public void start() {
        // The static counter would otherwise carry over from earlier tests, so the final count
        // asserted in cardsOpenTheirScreens would depend on test order.
        dataclass.counter = 0;
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        drawer = dashboard.findViewById(R.id.drawer);
    }

    /**
     * Each call consumes one queued intent and gives null when nothing more was started.
     */
    private Intent started() {
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric draws no frames: computeScroll moves the drawer as each frame's draw would. */
    private void settleDrawer() {
        // 30 frames of 20 ms each advance the looper clock by 600 ms in total, with one
        // computeScroll per frame to move the drawer as a drawn frame would.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static AlertDialog latestDialog(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title view's id comes from AppCompat's dialog layout, so the title is read from the
        // shown view rather than from the builder.
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    private Intent select(int item) {
        drawer.openDrawer(GravityCompat.START);
        settleDrawer();
        NavigationView navigation = dashboard.findViewById(R.id.navigation_view);
        // Runs the menu's selection handling as a tap on that entry would, with the drawer already
        // open.
        navigation.getMenu().performIdentifierAction(item, 0);
        settleDrawer();
        return started();
    }

    @Test
    public void cardsOpenTheirScreens() {
        // The three arrays are read in step: the card at index i must start the screen at index i
        // with the id at index i.
        int[] cards = {R.id.crdflutter, R.id.crddart, R.id.crdadvance, R.id.crdflutterinter, R.id.crddartinter};
        Class<?>[] screens = {TutorialContainer.class, TutorialContainer.class, InterviewWebview.class, InterviewWebview.class, InterviewWebview.class};
        String[] ids = {"flutter", "dart", "advance", "flutterinter", "dartinter"};
        for (int i = 0; i < cards.length; i++) {
            dashboard.findViewById(cards[i]).performClick();
            Intent intent = started();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(ids[i], intent.getStringExtra("id"));
        }
        // Five clicks must leave the counter at 3, so only some of the cards count toward it.
        assertEquals(3, dataclass.counter);
    }

    @Test
    public void homeButtonOpensAndClosesTheDrawer() {
        // The same home item is clicked twice: the first click must open the drawer and the second
        // must close it.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        settleDrawer();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void shareOffersTheStoreLinkAsPlainText() {
        Intent chooser = select(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real share intent in EXTRA_INTENT, so that inner intent's action,
        // type and text are checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end of the text is fixed; any words before the store link are allowed.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void rateContactAndMoreOpenTheStoreAndMail() {
        assertEquals("market://details?id=com.fentatia.LearnFlutter", select(R.id.rate).getDataString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Contact also goes through a chooser, whose inner intent must be a mailto SENDTO carrying
        // the subject.
        Intent mail = select(R.id.contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("sampledev@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Learn Flutter", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        assertEquals("https://play.google.com/store/apps/developer?id=sample+dev.", select(R.id.more).getDataString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void aboutShowsItsDialogWhoseRateUsOpensTheStore() {
        // About starts no activity and, unlike the other entries, must leave the drawer open
        // behind its dialog.
        assertNull(select(R.id.about));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        latestDialog("About Us").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog hands button clicks to a Handler, so the looper must run before the started
        // intent can be read.
        idle();
        assertEquals(STORE_PAGE, started().getDataString());
    }

    @Test
    public void instaOpensTheInstagramPage() {
        // Insta is clicked as a toolbar menu item directly, without going through the drawer.
        shadowOf(dashboard).clickMenuItem(R.id.insta);
        assertEquals("https://www.instagram.com/sampledev", started().getDataString());
    }

    @Test
    public void backAsksToRateThenExitsOnASecondPressWithinTwoSeconds() {
        // The first back press must not finish the screen; it must show the toast and the Rate Us
        // dialog instead.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        latestDialog("Rate Us").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.fentatia.LearnFlutter", started().getDataString());

        // This second press comes well within two seconds of the first, so the screen must finish.
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void backAsksAgainWhenTheSecondPressComesLater() throws InterruptedException {
        dashboard.onBackPressed();
        // 2100 ms is just past the two-second window, so the second press must count as a new
        // first press and show a second toast.
        Thread.sleep(2100); // the screen reads the wall clock, which Robolectric leaves running
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
