/*
 * Shows movies as cards with a title, a Picasso-loaded poster and a cycling background colour,
 * animating a row only the first time a higher position is bound. Tapping a card opens
 * Ite_mMovieActivity with the movie id, title and the adapter's type string. The first scroll
 * state change reported by the attached RecyclerView switches animation off for the rest of the
 * adapter's life.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.elmastv.Ite_mMovieActivity;
import com.jalrazo.elmastv.R;
import com.squareup.picasso.Picasso;

import models.MovieItem;
import app.util.ViewAnimations;

import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder> {

    private Context context;
    private List<MovieItem> items;

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    /**
     * Cleared by the scroll listener and never set back to true, so after the first scroll every
     * row gets -1 instead of its position.
     */
    private boolean animateEnabled = true;
    /**
     * Passed unchanged to ViewAnimations.animate as the animation kind.
     */
    private int animationType = 2;

    /**
     * Copied into every click intent as the "type" extra.
     */
    private String type;
    /**
     * Advances on every bind rather than per position, so a card's colour depends on bind order.
     */
    private int colorIndex = 0;

    public GenreAdapter(Context context, List<MovieItem> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    /**
     * Returns colours in a fixed round of six: binds one to six get red, blue, indigo, orange,
     * light green and blue grey, and the seventh wraps back to red. The wrap check runs before the
     * read, so colorIndex is always 0 to 5 when used as an index. A recycled row takes the next
     * colour in the round, so scrolling back can repaint a card differently.
     */
    private int nextColor() {

        int colorList[] = new int[]{
                R.color.red_400,
                R.color.blue_400,
                R.color.indigo_400,
                R.color.orange_400,
                R.color.light_green_400,
                R.color.blue_grey_400,
        };
        if(colorIndex >= colorList.length) {
            colorIndex = 0;
        }
        int newColor = colorList[colorIndex];
        colorIndex ++;
        return newColor;
    }


    private void animateItem(View view, int position) {
        // Only positions past lastPosition animate. After rows 0 to 5 have been shown, rebinding
        // row 3 does nothing, while row 6 animates and becomes the new mark.
        if (position > lastPosition) {
            ViewAnimations.animate(view, animateEnabled ? position : -1, animationType);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any state change, including the start of a drag, turns animation off.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animateEnabled = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int position) {
        final MovieItem movie = items.get(position);

        // For a null item the holder keeps whatever an earlier bind left in it, yet the row still
        // goes through animateItem below.
        if (movie != null) {
            holder.titleView.setText(movie.getTitle());
            Picasso
                    .get()
                    .load(movie.getPosterUrl())
                    .into(holder.imageView);

            // getColor turns the resource id returned by nextColor into the actual colour value.
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(nextColor()));

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Ite_mMovieActivity.class);
                    intent.putExtra("id", movie.getId());
                    intent.putExtra("title", movie.getTitle());
                    intent.putExtra("type", type);
                    context.startActivity(intent);
                }
            });

        }

        animateItem(holder.itemView, position);

    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, with attachToRoot false so
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lay_out_genre_item, parent, false);
        return new GenreViewHolder(view);
    }

    public class GenreViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView imageView;
        CardView cardView;
        LinearLayout itemLayout;
        public GenreViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.genre_name_tv);
            titleView.setSelected(true);
            imageView = (ImageView) itemView.findViewById(R.id.icon);
            cardView = itemView.findViewById(R.id.card_view);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
