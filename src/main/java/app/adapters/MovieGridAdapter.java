/*
 * Shows MovieItem entries as a grid of posters with the IMDB rating, release date and title. A tap
 * opens MoviePage with the item's type and id, after first finishing whatever MoviePage the static
 * currentActivity points to. A long press builds a quick-view dialog with a rating gauge, runtime,
 * year, poster and three icons. The share icon sends the title, and the other two icons open
 * MoviePage the same way a tap does. Cards animate in through animateItem, using a staggered
 * position until the first scroll state change turns that off.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalrazo.elmastv.MoviePage;
import com.jalrazo.elmastv.R;

import constants.AppConfig;
import androidx.core.content.res.ResourcesCompat;
import models.MovieItem;
import app.util.ShareUtils;
import app.util.ViewAnimations;

import java.util.ArrayList;
import java.util.List;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class MovieGridAdapter extends RecyclerView.Adapter<MovieGridAdapter.MovieGridViewHolder> {

    private Context context;
    private List<MovieItem> items = new ArrayList<MovieItem>();

    /**
     * Starting at -1 means nothing has been animated yet, so the first position bound animates.
     */
    private int lastPosition = -1;
    private boolean animateEnabled = true;
    private int animationType = 2;
    /**
     * Each position animates only once: after 0, 1 and 2 are bound, lastPosition is 2 and a rebind
     * of 1 is skipped. After scrolling starts, -1 is passed in place of the position.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            ViewAnimations.animate(view, animateEnabled ? position : -1, animationType);
            lastPosition = position;
        }
    }

    public class MovieGridViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView poster;
        public MaterialRippleLayout rippleLayout;
        public TextView qualityView;
        public TextView releaseDateView;
        public MovieGridViewHolder(View v) {
            super(v);
            poster = (ImageView)v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.name);
            title.setSelected(true);
            rippleLayout= (MaterialRippleLayout)v.findViewById(R.id.lyt_parent);
            qualityView = (TextView)v.findViewById(R.id.quality_tv);
            releaseDateView = (TextView)v.findViewById(R.id.release_date_tv);

        }
    }
    public MovieGridAdapter(Context context, List<MovieItem> items) {
        this.items = items;
        this.context = context;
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
                animateEnabled = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public void onBindViewHolder(MovieGridViewHolder holder, int position) {
        final MovieItem item = items.get(position);
        // The rating string is shown exactly as received. The long-press gauge uses its value
        // truncated to an integer.
        holder.qualityView.setText("IMDB: " + item.getImdbRating());
        holder.releaseDateView.setText(item.getReleaseDate());
        holder.title.setText(item.getTitle());
        // An empty thumbnail URL is turned into null, which Picasso treats as no image and answers
        // by showing the placeholder. Picasso throws on an empty path string.
        com.squareup.picasso.Picasso.get().load(item.getThumbnailUrl().isEmpty() ? null : item.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(holder.poster);
        // The long-press listener is set again on every bind and captures this bind's item.
        holder.rippleLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {

                try {
                    // Each long press builds a new Dialog and stores it in the dialog field,
                    // replacing the reference to any earlier one.
                    dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dia_log_flashshow);

                    CustomGauge gauge = dialog.findViewById(R.id.gauge2);


                    // The scale from 1 to 10 matches the IMDB rating range, so the truncated
                    // rating fills the gauge in proportion.
                    gauge.setStartValue(1);
                    gauge.setEndValue(10);

                    gauge.setPointStartColor(ResourcesCompat.getColor(context.getResources(), R.color.colorIMDB, null));
                    gauge.setPointEndColor(ResourcesCompat.getColor(context.getResources(), R.color.colorIMDB, null));
                    gauge.setDividerColor(ResourcesCompat.getColor(context.getResources(), R.color.colorIMDB, null));
                    gauge.setStartAngle(270);

                    // The rating string is truncated to an int, so "8.7" becomes 8. A rating that
                    // does not parse leaves the gauge empty, and the dialog still shows.
                    try {
                        gauge.setValue((int)Double.parseDouble(item.getImdbRating()));
                    } catch (NumberFormatException | NullPointerException e) {
                    }

                    TextView movieNameTextView = dialog.findViewById(R.id.movie_name_dialog);

                    TextView imdbTextView = dialog.findViewById(R.id.imdbrating);
                    TextView runtimeTextView = dialog.findViewById(R.id.runtime);
                    TextView releasedYearTextView = dialog.findViewById(R.id.releaseyear);

                    ImageView imageView = dialog.findViewById(R.id.imageviewposter);

                    ImageView imageViewDownload = dialog.findViewById(R.id.imagefav);
                    ImageView imageViewShare = dialog.findViewById(R.id.imageshare);
                    ImageView imageViewShowMovie = dialog.findViewById(R.id.imageshow);

                    imageViewShare.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // Only the title text is shared, through ShareUtils.
                            ShareUtils.shareText(context, item.getTitle());
                        }
                    });
                    imageViewShowMovie.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            Intent intent;

                            // Both versions close any open MoviePage and open a new one. A null
                            // static reference throws inside the try and is ignored, so the new
                            // page still opens.
                            if (AppConfig.moviePageMode.equals("1")) {

                                try {

                                    MoviePage.currentActivity.finish();

                                } catch (Exception e) {

                                }

                                intent = new Intent(context, MoviePage.class);

                            } else {

                                try {

                                    MoviePage.currentActivity.finish();

                                } catch (Exception e) {

                                }

                                intent = new Intent(context, MoviePage.class);

                            }

                            intent.putExtra("vType", item.getType());

                            intent.putExtra("id", item.getId());

                            context.startActivity(intent);
                        }
                    });
                    // The icon held in imageViewDownload opens MoviePage with vType and id,
                    // exactly as the show icon and a plain tap do. No download starts here.
                    imageViewDownload.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            Intent intent;

                            if (AppConfig.moviePageMode.equals("1")) {

                                try {

                                    MoviePage.currentActivity.finish();

                                } catch (Exception e) {

                                }

                                intent = new Intent(context, MoviePage.class);

                            } else {

                                try {

                                    MoviePage.currentActivity.finish();

                                } catch (Exception e) {

                                }

                                intent = new Intent(context, MoviePage.class);

                            }

                            intent.putExtra("vType", item.getType());

                            intent.putExtra("id", item.getId());

                            context.startActivity(intent);
                        }
                    });


                    //set values in dialog

                    imdbTextView.setText(item.getImdbRating());
                    runtimeTextView.setText(item.getRuntime());
                    releasedYearTextView.setText(item.getReleaseDate());

                    imageViewDownload.setImageResource(R.drawable.nav_download);
                    imageViewShowMovie.setImageResource(R.drawable.nav_eye);
                    imageViewShare.setImageResource(R.drawable.nav_share);

                    com.squareup.picasso.Picasso.get().load(item.getPosterUrl()).into(imageView);

                    try {

                        // The dialog heading uses the first comma-separated alternative name, so
                        // "Name A,Name B" shows "Name A". The literal text "null", or any
                        // exception such as a null names string, falls back to the title.
                        String movieName = item.getAlternativeNames().split(",")[0];

                        if (movieName.equals("null")) {

                            movieNameTextView.setText(item.getTitle());

                        } else {

                            movieNameTextView.setText(movieName);

                        }

                    } catch (Exception e) {

                        movieNameTextView.setText(item.getTitle());
                    }
                    dialog.show();

                } catch (Exception e) {

                }
                // Any failure while building the dialog is swallowed and no dialog appears.
                // Returning true still consumes the long press, so the plain click listener does
                // not also fire.
                return true;
            }
        });
        // A plain tap opens MoviePage exactly as the dialog's show icon does, including the
        // attempt to finish any page that is already open.
        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                if (AppConfig.moviePageMode.equals("1")) {

                    try {

                        MoviePage.currentActivity.finish();

                    } catch (Exception e) {

                    }

                    intent = new Intent(context, MoviePage.class);

                } else {

                    try {

                        MoviePage.currentActivity.finish();

                    } catch (Exception e) {

                    }

                    intent = new Intent(context, MoviePage.class);

                }

                intent.putExtra("vType", item.getType());

                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });
        // The animation step runs on every bind after the listeners are set, and animateItem
        // decides whether this position has already been shown.
        animateItem(holder.itemView, position);

    }
    @Override
    public MovieGridViewHolder onCreateViewHolder(ViewGroup parent,final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ite_m_grid_image_albums,parent, false);

        return new MovieGridViewHolder(v);
    }
    Dialog dialog;
}
