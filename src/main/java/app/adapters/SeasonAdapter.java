/*
 * Lists a show's seasons as collapsible rows, each with a title button and a horizontal list of
 * that season's episodes backed by a new EpisodeAdapter on every bind. Tapping the title toggles
 * the episode list between shown and gone, and swaps the plus/minus icon and background colour to
 * match. At bind time only the first season starts expanded.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.elmastv.R;

import models.MovieItem;

import java.util.ArrayList;
import java.util.List;

public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder>  {


    /**
     * Replaced by the constructor's seasons list; the empty default is never read.
     */
    private List<MovieItem> items = new ArrayList<>();
    private Context context;
    /**
     * When true, bind paints the collapsed colour before the position-based block below applies
     * its own colour.
     */
    private boolean highlight=false;

    public SeasonAdapter(Context context, List<MovieItem> seasons, boolean highLightFirstSeason) {
        this.items = seasons;
        this.context = context;
        this.highlight = highLightFirstSeason;

    }

    public class SeasonViewHolder extends RecyclerView.ViewHolder{

        /**
         * Doubles as the expand/collapse toggle; its left compound drawable shows plus when
         * collapsed and minus when expanded.
         */
        public Button title;

        /**
         * Its visibility is the only record of whether the season is expanded, which is why the
         * click handler reads it from the view.
         */
        public RecyclerView episodesList;

        public SeasonViewHolder(View view) {
            super(view);
            title = (Button) view.findViewById(R.id.name);
            title.setSelected(true);


            episodesList=(RecyclerView) view.findViewById(R.id.recyclerView);

        }


    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the season card with attachToRoot false so RecyclerView attaches it.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.car_d_episode, viewGroup, false);
        return new SeasonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SeasonViewHolder viewHolder, int i) {

        final MovieItem season = items.get(i);

        // The season title is shown after a fixed label prefix.
        viewHolder.title.setText("فصل : "+season.getTitle());




        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VISIBLE collapses to GONE with the plus icon and collapsed colour; any other
                // visibility expands with the minus icon and active colour.
                if(viewHolder.episodesList.getVisibility() == View.VISIBLE) {
                    viewHolder.episodesList.setVisibility(View.GONE);
                    Drawable imag=viewHolder.title.getContext().getResources().getDrawable(R.drawable.plus);
                    viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(imag,null,null,null);
                    viewHolder.title.setBackgroundColor(context.getResources().getColor(R.color.movie_cardbottom) );

                }
                else {
                    Drawable imag=viewHolder.title.getContext().getResources().getDrawable(R.drawable.minus);
                    viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(imag,null,null,null);
                    viewHolder.title.setBackgroundColor(context.getResources().getColor(R.color.season_active_back));
                    viewHolder.episodesList.setVisibility(View.VISIBLE);
                    // Asks for a new layout pass so the row is remeasured to fit the list just
                    // made visible.
                    viewHolder.episodesList.requestLayout();
                }

            }
        });

        if(highlight)
            viewHolder.title.setBackgroundColor(context.getResources().getColor(R.color.movie_cardbottom));


        // Season titles are logged at error level on every bind.
        Log.e("Season Name::",season.getTitle());


        // Gets the season's episodes, its title and this row's position. A fresh adapter and
        // layout manager are made on every bind, so a recycled row never shows another season's
        // episodes.
        final EpisodeAdapter episodeAdapter = new EpisodeAdapter(context,season.getEpisodes(),season.getTitle(),i);
        Log.e("List",season.getTitle()+"");
        final LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        // Horizontal, so episodes scroll sideways inside the vertical list of seasons.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        viewHolder.episodesList.setLayoutManager(layoutManager);
        // Tells the nested list that adapter content changes do not alter its own size, so it can
        // skip relayout for them.
        viewHolder.episodesList.setHasFixedSize(true);
        viewHolder.episodesList.setAdapter(episodeAdapter);


        // Row 0 starts expanded, so its icon and colour match the expanded state that the click
        // handler sets. The other rows start collapsed, whatever a recycled row showed before.
        if(i==0)
        {
            Drawable imag=viewHolder.title.getContext().getResources().getDrawable(R.drawable.minus);
            viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(imag,null,null,null);
            viewHolder.title.setBackgroundColor(context.getResources().getColor(R.color.season_active_back) );
            viewHolder.episodesList.setVisibility(View.VISIBLE);
        }

        // to hide other episode lists except for the first list
        if (i != 0) {
            viewHolder.episodesList.setVisibility(View.GONE);
            viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(viewHolder.title.getContext().getResources().getDrawable(R.drawable.plus),null,null,null);
            viewHolder.title.setBackgroundColor(context.getResources().getColor(R.color.movie_cardbottom));
        }
    }

    @Override
    public int getItemCount() {
        // Number of seasons passed to the constructor.
        return items.size();
    }


}
