/*
 * Shows cast members in a RecyclerView as a circular photo and a name, and opens
 * Ite_mMovieActivity for the tapped member. Each bind fills the holder from the list and attaches
 * a click handler. It then runs animateItem, which animates a row only the first time a higher
 * position is bound. The scroll listener added on attach clears firstLoad, which changes the
 * argument handed to ViewAnimations.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.CastMember;
import app.util.ViewAnimations;
import com.jalrazo.elmastv.Ite_mMovieActivity;
import com.jalrazo.elmastv.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CastAdapter extends RecyclerView.Adapter<CastAdapter.CastViewHolder> {
    private Context context;
    private List<CastMember> items;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;
    /**
     * Stays true until the first scroll state change, and nothing sets it back.
     */
    private boolean firstLoad = true;
    private int animStyle = 2;


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any state change counts, including the first drag, so every later bind passes -1
                // instead of its position.
                firstLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);

    }
    public class CastViewHolder extends RecyclerView.ViewHolder {
        CircleImageView image;
        TextView name;

        public CastViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.cast_iv);
            name = v.findViewById(R.id.crew_name_tv);
        }
    }



    public CastAdapter(Context context, List<CastMember> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CastViewHolder holder, final int position) {
        final CastMember member = items.get(position);
        // On a null entry the holder keeps whatever name, image and click handler it had before,
        // but the row is still animated.
        if (member != null) {
            holder.name.setText(member.getName());
            Picasso.get()
                    .load(member.getImageUrl())
                    .into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Ite_mMovieActivity.class);
                    intent.putExtra("id", member.getStarId());
                    intent.putExtra("title", member.getName());
                    intent.putExtra("type", "star");
                    context.startActivity(intent);

                }
            });
        }
        animateItem(holder.itemView, position);
    }
    private void animateItem(View view, int position) {
        // Example: binding 0, 1, 2 sets lastPosition to 2, so rebinding 1 after scrolling back
        // skips the animation.
        if (position > lastPosition) {
            ViewAnimations.animate(view, firstLoad ? position : -1, animStyle);
            lastPosition = position;
        }
    }

    @Override
    public CastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.lay_out_cast_crew_item, parent, false);
        return new CastViewHolder(v);
    }
}
