/*
 * Checks the tutorial list screen for each id the Dashboard passes in. For each id it checks the
 * title, the rows shown, search filtering, the home button and which page a tapped row opens. Rows
 * are read from the RecyclerView's laid-out children as "count title" strings, after idling the
 * main looper.
 */
package com.fentatia.LearnFlutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TutorialContainerTest {
    private TutorialContainer screen;

    /** Starts the list as the Dashboard's cards do. */
    private void open(String id) {
        Intent intent = new Intent().putExtra("id", id);
        screen = Robolectric.buildActivity(TutorialContainer.class, intent).setup().get();
    }

    private RecyclerView list() {
        // Runs what is queued on the main looper, such as work posted after a search, before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.rectutorial);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list();
        // Only laid-out child views are counted, not the adapter's items; the short lists here fit
        // on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView count = list.getChildAt(i).findViewById(R.id.lblcount1);
            TextView title = list.getChildAt(i).findViewById(R.id.lbltutorialtitle);
            rows.add(count.getText() + " " + title.getText());
        }
        return rows;
    }

    private void search(String query) {
        Toolbar toolbar = screen.findViewById(R.id.actiontoolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing false changes the query text without submitting it, so only the text-change
        // handling runs.
        search.setQuery(query, false);
    }

    @Test
    public void listsTheTopicsOfTheChosenId() {
        open("flutter");
        assertEquals("Learn Flutter", screen.getSupportActionBar().getTitle().toString());
        assertEquals(List.of("1 What is Flutter", "2 Widgets", "3 Layouts", "4 Navigation"), rows());

        open("dart");
        assertEquals("Learn Dart", screen.getSupportActionBar().getTitle().toString());
        assertEquals(List.of("1 What is Dart", "2 Variables", "3 Functions"), rows());

        open("other");
        // An id with no matching list must give an adapter with no items, not a failure.
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void searchFiltersByTitleIgnoringCase() {
        open("flutter");
        search("WIDGET");
        assertEquals(List.of("2 Widgets"), rows());
        // Clearing the query must bring back all four Flutter rows.
        search("");
        assertEquals(4, rows().size());
        search("kotlin");
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void homeButtonClosesTheList() {
        open("dart");
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappingARowOpensItsPage() {
        dataclass.counter = 0;
        open("dart");
        // Child 1 is the row "2 Variables", whose page must be dart_variables.html; that one tap
        // must raise the counter from 0 to 1.
        list().getChildAt(1).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(TutorialWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("dart_variables.html", intent.getStringExtra("url"));
        assertEquals(1, dataclass.counter);

        search("func");
        // After filtering to "func", position 0 is the Functions row, so the opened page must
        // follow the filtered row rather than the first row of the full list.
        list().getChildAt(0).performClick();
        assertEquals("dart_functions.html", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
    }
}
