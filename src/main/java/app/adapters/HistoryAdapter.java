/*
 * Shows ContentHistory entries as cards with name, quality, release date, a type label and a
 * poster. Taps are passed through each holder to the OnItemClickListener given to the constructor.
 * Dark mode is read once from shared preferences when the adapter is built and recolors every
 * card. Cards animate in the first time their position is reached, with a staggered position until
 * the first scroll state change clears animateEnabled.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import model.ContentHistory;
import app.util.ViewAnimations;

import com.jalrazo.elmastv.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    private Context context;
    private List<ContentHistory> items = new ArrayList<ContentHistory>();

    /**
     * Highest position animated so far. Starting at -1 means position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;
    private boolean animateEnabled = true;
    private int animationType = 2;



    /**
     * Only positions past lastPosition animate, so scrolling back never replays them. For example,
     * binding 0, 1 and 2 animates each one and leaves lastPosition at 2, so a later rebind of 1
     * does nothing. Once animateEnabled is false, -1 is passed instead of the position.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            ViewAnimations.animate(view, animateEnabled ? position : -1, animationType);
            lastPosition = position;
        }
    }
    private OnItemClickListener listener;
    private boolean darkMode;


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        ImageView image;
        TextView qualityView;
        TextView releaseDateView;
        TextView description;
        TextView typeView;
        CardView cardView;
        /**
         * Each holder gets its own reference to the adapter's listener when it is created in
         * onCreateViewHolder.
         */
        OnItemClickListener listener;

        public HistoryViewHolder(View v, OnItemClickListener listener) {
            super(v);

            name = (TextView) v.findViewById(R.id.name);
            name.setSelected(true);
            image = (ImageView)v.findViewById(R.id.image);
            qualityView = (TextView)v.findViewById(R.id.quality_tv);
            releaseDateView = (TextView)v.findViewById(R.id.release_date_tv);
            description = (TextView)v.findViewById(R.id.description);
            typeView = (TextView)v.findViewById(R.id.type_tv);
            cardView = (CardView)v.findViewById(R.id.lyt_content_parent);
            this.listener = listener;
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition reports the item's position at the moment of the tap, which can
            // differ from the position it was bound at if the list has changed since.
            listener.onItemClick(getAdapterPosition());
        }
    }
    public HistoryAdapter(Context context, List<ContentHistory> items, OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        // The "dark" flag in the "push" preferences file is read only here, so a change to it
        // applies only to a newly built adapter.
        SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        this.darkMode = prefs.getBoolean("dark", false);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // stop animating new items once the user starts scrolling
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any state change clears the flag, including a return to idle, and nothing sets
                // it back, so staggered positions stop for the rest of the adapter's life.
                animateEnabled = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        final ContentHistory item = items.get(position);
        // A null entry leaves whatever the holder showed before and skips the animation step.
        if (item != null) {

            holder.name.setText(item.getMovieName());
            holder.qualityView.setText(item.getQuality());
            holder.releaseDateView.setText(item.getReleaseDate());
            holder.description.setText(item.getDescription());

            // The description text is set but the view is hidden on every bind.
            holder.description.setVisibility(View.GONE);

            holder.typeView.setText(item.getVideoType());
            // Only the exact string "movie" gets the first label. Every other video type gets the
            // second, and either way the raw value set just above is overwritten.
            if(item.getVideoType().equals("movie"))
                holder.typeView.setText("فیلم");
            else
                holder.typeView.setText("سریال");

            com.squareup.picasso.Picasso.get().load(item.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(holder.image);

            // The dark colors are applied only when the flag is on. Since the flag is fixed for
            // the adapter, every holder is treated the same way.
            if(darkMode) {
                holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.black));
                holder.name.setTextColor(context.getResources().getColor(R.color.white));
                holder.description.setTextColor(context.getResources().getColor(R.color.white));
            }


            animateItem(holder.itemView, position);
        }

    }
    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.car_d_content_history, parent, false);
        return new HistoryViewHolder(v,listener);

    }

}
