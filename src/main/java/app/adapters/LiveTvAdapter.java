/*
 * Displays live TV channels as cards with a poster and name, and opens MoviePage in "tv" mode with
 * the tapped channel's id. Binding loads the name and poster with Picasso and attaches the card
 * click handler. It then animates the row through animateItem if its position is past the furthest
 * one animated. A scroll listener registered on attach turns off firstLoad, after which
 * ViewAnimations gets -1 instead of the position.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import model.LiveTvChannel;
import app.util.ViewAnimations;
import com.jalrazo.elmastv.MoviePage;
import com.jalrazo.elmastv.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveTvAdapter extends RecyclerView.Adapter<LiveTvAdapter.LiveTvViewHolder> {
    private Context context;
    private List<LiveTvChannel> items;
    /**
     * Highest position already animated; -1 means none yet.
     */
    private int lastPosition = -1;
    /**
     * Cleared by the scroll listener on the first scroll state change; nothing sets it back.
     */
    private boolean firstLoad = true;
    private int animStyle = 2;


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                firstLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);

    }
    public class LiveTvViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        CardView card;

        public LiveTvViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            image = v.findViewById(R.id.image);
            // The click target is the view with id lyt_parent, not itemView, while the animation
            // runs on itemView.
            card = v.findViewById(R.id.lyt_parent);
        }
    }



    public LiveTvAdapter(Context context, List<LiveTvChannel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(LiveTvViewHolder holder, final int position) {
        final LiveTvChannel channel = items.get(position);
        // A null channel leaves a reused holder's name and poster untouched.
        if (channel != null) {
            holder.name.setText(channel.getTvName());
            Picasso.get()
                    .load(channel.getPosterUrl())
                    .into(holder.image);
        }

            // The listener is attached even when channel is null. A click then opens nothing.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (channel == null) {
                        return;
                    }
                    Intent intent = new Intent(context, MoviePage.class);
                    // MoviePage receives vType "tv" and the channel id; no title is passed.
                    intent.putExtra("vType", "tv");
                    intent.putExtra("id", channel.getLiveTvId());
                    context.startActivity(intent);

                }
            });

        animateItem(holder.itemView, position);
    }
    private void animateItem(View view, int position) {
        // Example: after positions 0 to 6 are bound, lastPosition is 6, so scrolling back to 2
        // rebinds without animation.
        if (position > lastPosition) {
            ViewAnimations.animate(view, firstLoad ? position : -1, animStyle);
            lastPosition = position;
        }
    }

    @Override
    public LiveTvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.car_d_live_tv_home, parent, false);
        return new LiveTvViewHolder(v);
    }
}
