/*
 * Lists the tutorial topics for one course and filters them as the user types in the toolbar
 * search. onCreate binds the views and requests a banner ad in allocatememory. fetchtutorial then
 * reads the "id" extra, builds tutoriallist from paired string-array resources and attaches a
 * TutorialAdapter to the RecyclerView. tutoriallist stays the full list for the activity's life,
 * and each search change filters a fresh copy from it and hands that copy to the adapter.
 */
package com.fentatia.LearnFlutter;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class TutorialContainer extends AppCompatActivity implements SearchView.OnQueryTextListener {
    RecyclerView rectutorial;
    dataclass storage;
    Toolbar toolbar;
    private AdView bannerad;
    /**
     * The full, unfiltered topic list: search results are rebuilt from here each time, not from
     * what the adapter currently shows.
     */
    ArrayList<Tutorial> tutoriallist=new ArrayList<>();
    Context ctx=this;
    TutorialAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_tutorial_container_new);
        toolbar=findViewById(R.id.actiontoolbar);
        setSupportActionBar(toolbar);
        // Must run before fetchtutorial, which uses the rectutorial view found here.
        allocatememory();
        setSupportActionBar(toolbar);
        fetchtutorial();
        rectutorial.setNestedScrollingEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, closes this screen.
        if(item.getItemId()==android.R.id.home){
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void fetchtutorial(){
        // An id other than "flutter" or "dart" matches no case, which leaves the list empty and
        // the title unchanged, though the adapter is still attached.
        String id=getIntent().getExtras().getString("id");
        switch (id)
        {
            case "flutter":
                toolbar.setTitle("Learn Flutter");
                String[] topicarray=getResources().getStringArray(R.array.flutter);
                // Topics and links are paired by index, so the link array must hold at least as
                // many entries as the topic array or the loop below throws.
                String[] linkarray=ctx.getResources().getStringArray(R.array.flutterlink);
                String[] numbers=new String[topicarray.length];
                // Numbers are 1-based display positions, so the third topic gets "3".
                for (int i=0;i<topicarray.length;i++){
                    numbers[i]=String.valueOf(i+1);
                }
                for (int i = 0; i < topicarray.length; i++) {
                    Tutorial t=new Tutorial(topicarray[i],linkarray[i],numbers[i]);
                    tutoriallist.add(t);
                }

                break;
            case "dart":
                toolbar.setTitle("Learn Dart");
                String[] topicarray1=getResources().getStringArray(R.array.dart);
                String[] linkarray1=ctx.getResources().getStringArray(R.array.dartlink);
                String[] numbers1=new String[topicarray1.length];
                for (int i=0;i<topicarray1.length;i++){
                    numbers1[i]=String.valueOf(i+1);
                }
                for (int i = 0; i < topicarray1.length; i++) {
                    Tutorial t=new Tutorial(topicarray1[i],linkarray1[i],numbers1[i]);
                    tutoriallist.add(t);
                }
                break;
        }
        adapter=new TutorialAdapter(ctx,tutoriallist);
        // A one-column grid lays the items out as a single vertical list.
        rectutorial.setLayoutManager(new GridLayoutManager(ctx,1));
        rectutorial.setItemAnimator(new DefaultItemAnimator());
        rectutorial.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.toolbarsearch,menu);
        MenuItem item=menu.findItem(R.id.action_search);
        SearchView searchView=(SearchView) item.getActionView();
        searchView.setOnQueryTextListener(this);
        return true;
    }

    private void allocatememory(){
        storage=new dataclass(this);
        rectutorial=findViewById(R.id.rectutorial);
        bannerad=findViewById(R.id.bannerad1);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerad.loadAd(adRequest);
    }

    //Search function

    @Override
    public boolean onQueryTextSubmit(String s) {

        // Returning false leaves submission to the SearchView's default handling, since filtering
        // already happened as the text changed.
        return false;
    }
    // changes the list shown on the home page after a query

    @Override
    public boolean onQueryTextChange(String s) {
        // Matching is a case-insensitive substring test on the topic, so the query "Wid" becomes
        // "wid" and matches "Stateful Widgets". An empty query matches every topic, so clearing
        // the box restores the full list. Because each pass starts from tutoriallist, deleting
        // characters widens the results again.
        ArrayList<Tutorial> templist =new ArrayList<>();
        s=s.toLowerCase();
        for (Tutorial t: tutoriallist
             ) {
            String titlename=t.getTopic().toLowerCase();
            if(titlename.contains(s)){
                templist.add(t);
            }
        }
        adapter.updateList(templist);
        return false;
    }
}
