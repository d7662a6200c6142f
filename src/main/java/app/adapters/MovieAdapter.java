/*
 * Lists MovieItem entries as poster cards and opens MoviePage for a movie on tap. A long press
 * builds a fresh Dialog each time, with a 1 to 10 rating gauge, runtime, release date, poster, a
 * genre heading and share, download and show buttons. The download and show buttons open MoviePage
 * the same way the card tap does. Each start of MoviePage first tries to finish the activity held
 * in the static MoviePage.currentActivity, so the previously tracked page is closed before the new
 * one starts. Entry animation follows the same lastPosition and animateOnce rules as the other
 * adapters.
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

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalrazo.elmastv.MoviePage;
import com.jalrazo.elmastv.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import models.MovieItem;
import app.util.ViewAnimations;
import constants.AppConfig;
import app.util.ShareUtils;
import pl.pawelkleczkowski.customgauge.CustomGauge;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list by
     * reference.
     */
    private List<MovieItem> movies = new ArrayList<>();
    private Context context;
    /**
     * Highest position animated so far; -1 lets row 0 animate on first bind.
     */
    private int lastPosition = -1;
    private boolean animateOnce = true;
    private int animationType = 2;
    /**
     * Holds the most recent long-press dialog; each long press overwrites it with a new one.
     */
    Dialog dialog;

    public MovieAdapter(Context context, List<MovieItem> movies){
        this.movies = movies;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    private void applyAnimation(View parent, int position) {

        // With lastPosition 4, binding row 5 animates and moves it to 5, while rebinding row 2
        // after a scroll up does nothing.
        if (position > lastPosition) {
            // Once any scroll state change clears animateOnce, -1 is passed instead of the row
            // index.
            int animationPosition = animateOnce ? position : -1;
            ViewAnimations.animate(parent,animationPosition,animationType);

            lastPosition = position;
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        // Stop the staggered entry animation once the list is scrolled
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animateOnce = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {
        // The listeners below capture this movie and are replaced on each bind, so a recycled
        // holder acts on the row it now shows.
        final MovieItem movie = movies.get(position);
        holder.title.setText(movie.getTitle());
        // An empty URL skips the load, leaving the image the holder already had.
        if(!movie.getPosterUrl().isEmpty())
            Picasso.get().load(movie.getPosterUrl()).placeholder(R.drawable.poster_placeholder).into(holder.image);
        holder.quality.setText("IMDB: " + movie.getImdbRating());
        holder.releaseDate.setText(movie.getReleaseDate());
        holder.rippleLayout.setOnLongClickListener( new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Any other exception while building the dialog drops the dialog without a
                // message. The long press is still reported as handled.
                try{
                    // A Dialog needs a window token, so context must be an activity context;
                    // otherwise show() throws and the outer catch drops the dialog.
                    dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dia_log_flashshow);
                    CustomGauge gauge2 = (CustomGauge) dialog.findViewById(R.id.gauge2);
                    // The gauge scale is 1 to 10, and the truncated rating below is drawn against
                    // it; the start, end and divider colors all come from colorIMDB.
                    gauge2.setStartValue(1);
                    gauge2.setEndValue(10);
                    gauge2.setPointStartColor(ResourcesCompat.getColor(context.getResources(),R.color.colorIMDB,null));
                    gauge2.setPointEndColor(ResourcesCompat.getColor(context.getResources(),R.color.colorIMDB,null));
                    gauge2.setDividerColor(ResourcesCompat.getColor(context.getResources(),R.color.colorIMDB,null));
                    gauge2.setStartAngle(270);

                    // The rating is truncated, so "7.8" shows as 7. A non-numeric rating leaves the
                    // gauge empty, and the dialog still shows.
                    try {
                        gauge2.setValue((int)Double.parseDouble(movie.getImdbRating()));
                    } catch (NumberFormatException | NullPointerException e) {
                    }



                    final TextView movieNameTextView = dialog.findViewById(R.id.movie_name_dialog);
                    final TextView imdbTextView = dialog.findViewById(R.id.imdbrating);
                    final TextView runtimeTextView = dialog.findViewById(R.id.runtime);
                    final TextView releasedYearTextView = dialog.findViewById(R.id.releaseyear);
                    ImageView imageView = dialog.findViewById(R.id.imageviewposter);

                    ImageView imageViewDownload = dialog.findViewById(R.id.imagefav);
                    ImageView imageViewShare = dialog.findViewById(R.id.imageshare);
                    ImageView imageViewShowMovie = dialog.findViewById(R.id.imageshow);

                    // Shares only the plain title text.
                    imageViewShare.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareUtils.shareText(context, movie.getTitle());
                        }
                    });

                    imageViewShowMovie.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent;
                            // Both values of moviePageMode do the same thing: finish the MoviePage
                            // held in currentActivity, if any, and build an intent for a new one.
                            // The try swallows the exception that a null currentActivity raises.
                            if (AppConfig.moviePageMode.equals("1")) {
                                try {
                                    MoviePage.currentActivity.finish();
                                } catch (Exception e) {
                                }
                                intent = new Intent(context,
                                        MoviePage.class);
                            } else {
                                try {
                                    MoviePage.currentActivity.finish();
                                } catch (Exception e) {
                                }
                                intent = new Intent(context,
                                        MoviePage.class);
                            }

                            intent.putExtra("vType", movie.getType());
                            intent.putExtra("id", movie.getId());
                            context.startActivity(intent);

                        }
                    });

                    // Despite its download icon, this button opens MoviePage with the same extras
                    // as the show button.
                    imageViewDownload.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            if (AppConfig.moviePageMode.equals("1")) {
                                try {
                                    MoviePage.currentActivity.finish();
                                } catch (Exception e) {
                                }
                                intent = new Intent(context,
                                        MoviePage.class);
                            } else {
                                try {
                                    MoviePage.currentActivity.finish();
                                } catch (Exception e) {
                                }
                                intent = new Intent(context,
                                        MoviePage.class);
                            }

                            intent.putExtra("vType", movie.getType());
                            intent.putExtra("id", movie.getId());
                            context.startActivity(intent);
                        }
                    });

                    imdbTextView.setText(movie.getImdbRating());
                    runtimeTextView.setText(movie.getRuntime());
                    releasedYearTextView.setText(movie.getReleaseDate());

                    imageViewDownload.setImageResource(R.drawable.nav_download);
                    imageViewShowMovie.setImageResource(R.drawable.nav_eye);
                    imageViewShare.setImageResource(R.drawable.nav_share);

                    Picasso.get().load(movie.getPosterUrl()).into(imageView);

                    try {
                        // The first comma-separated genre becomes the heading, so "Drama,Crime"
                        // shows "Drama". The literal string "null", or any exception such as null
                        // genres, falls back to the title.
                        String[] array  = movie.getGenres().split(",");

                        movieNameTextView.setText((array[0].equals("null")? movie.getTitle() : array[0]));
                    } catch (Exception e){
                        movieNameTextView.setText(movie.getTitle());
                    }


                    // Only reached when every step above succeeded; an exception before this skips
                    // show().
                    dialog.show();

                } catch (Exception e){

                }

                // Returning true consumes the long press, so the ripple layout's click listener
                // doesn't also fire for it.
                return true;
            }
        });

        // The card tap adds "from" = "first", an extra the dialog buttons don't send.
        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (AppConfig.moviePageMode.equals("1")) {
                    try {
                        MoviePage.currentActivity.finish();
                    } catch (Exception e) {
                    }
                    intent = new Intent(context,
                            MoviePage.class);
                } else {
                    try {
                        MoviePage.currentActivity.finish();
                    } catch (Exception e) {
                    }
                    intent = new Intent(context,
                            MoviePage.class);
                }

                intent.putExtra("vType", movie.getType());
                intent.putExtra("id", movie.getId());
                intent.putExtra("from", "first");
                context.startActivity(intent);
            }

        });
        applyAnimation(holder.itemView,position);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_home_view, parent, false);
        return new MovieViewHolder(view);
    }


    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public MaterialRippleLayout rippleLayout;
        public TextView quality;
        public TextView releaseDate;

        /**
         * Only finds views. All listeners are set in onBindViewHolder because they need the bound
         * movie.
         */
        public MovieViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);

            title = (TextView) view.findViewById(R.id.name);
            // TextView marquee scrolling only runs on a selected view.
            title.setSelected(true);
            rippleLayout = (MaterialRippleLayout) view.findViewById(R.id.lyt_parent);
            quality = (TextView) view.findViewById(R.id.quality_tv);
            releaseDate = (TextView) view.findViewById(R.id.release_date_tv);

        }

    }

}
