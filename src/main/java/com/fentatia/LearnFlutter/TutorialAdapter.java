/*
 * RecyclerView adapter that shows each Tutorial as a row with its count and topic. Tapping a row's
 * card opens TutorialWebView with that row's link. Each tap also increments the static
 * dataclass.counter that InterviewWebview.onBackPressed checks. updateList swaps in a copy of a
 * new list and redraws every row.
 */
package com.fentatia.LearnFlutter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TutorialAdapter extends RecyclerView.Adapter
{
    private Context ctx;
    private ArrayList<Tutorial> tutoriallist;
    dataclass storage;
    public TutorialAdapter(Context ctx,ArrayList<Tutorial>mylist){
        this.ctx = ctx;
        tutoriallist=mylist;
    }

    int count=1;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v=LayoutInflater.from(ctx).inflate(R.layout.row,null);
        return new Mywidgetcontainer(v);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // A final copy lets the anonymous listener capture the position it was bound at.
        final int position=i;
        Mywidgetcontainer m=(Mywidgetcontainer) viewHolder;
        m.lblcount.setText(tutoriallist.get(i).getCount());
        m.lbltutorialtitle.setText(tutoriallist.get(i).getTopic());

        m.crdtutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shared with Dashboard's interview launches; it counts openings toward the
                // one-in-five ad check.
                dataclass.counter+=1;
                ctx.startActivity(new Intent(ctx,TutorialWebView.class).putExtra("url",tutoriallist.get(position).getLink()));
            }
        });
    }

    class Mywidgetcontainer extends RecyclerView.ViewHolder{

        public TextView lbltutorialtitle,lblcount;
        CardView crdtutorial;
        ImageView imgmark;

        public Mywidgetcontainer(@NonNull View itemView) {
            super(itemView);
            // Each new holder replaces the adapter's single storage field with a new dataclass.
            storage=new dataclass(ctx);
            lbltutorialtitle=itemView.findViewById(R.id.lbltutorialtitle);
            crdtutorial=itemView.findViewById(R.id.crdtutorialrow);
            lblcount=itemView.findViewById(R.id.lblcount1);
            imgmark=itemView.findViewById(R.id.imgmark);

        }
    }


    @Override
    public int getItemCount() {

        return tutoriallist.size();
    }

    public void updateList(ArrayList<Tutorial>list){
        // Copying into a fresh list means later changes to the caller's list do not affect the
        // adapter. notifyDataSetChanged rebinds every row.
        tutoriallist=new ArrayList<>();
        tutoriallist.addAll(list);
        notifyDataSetChanged();
    }
}
