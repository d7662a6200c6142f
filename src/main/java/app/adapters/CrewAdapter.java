/*
 * Renders crew members, held as CastMember objects, in a RecyclerView with a round photo and a
 * name; a tap opens Ite_mMovieActivity for that person as type "star". The code mirrors
 * CastAdapter: onBindViewHolder fills and wires the holder, then animateItem animates only
 * positions beyond the furthest one animated so far. A scroll listener attached with the adapter
 * turns firstLoad off, switching the value handed to ViewAnimations from the position to -1.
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

public class CrewAdapter extends RecyclerView.Adapter<CrewAdapter.CrewViewHolder> {
    private Context context;
    private List<CastMember> items;
    /**
     * Starts at -1 so that the first bound row, position 0, passes the check in animateItem.
     */
    private int lastPosition = -1;
    /**
     * Shared between the scroll listener and animateItem; once false it stays false.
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
    public class CrewViewHolder extends RecyclerView.ViewHolder {
        CircleImageView image;
        TextView name;

        public CrewViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.cast_iv);
            name = v.findViewById(R.id.crew_name_tv);
        }
    }


    public CrewAdapter(Context context, List<CastMember> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CrewViewHolder holder, final int position) {
        final CastMember member = items.get(position);
        // A null entry skips the text, image and click setup, so a reused holder keeps its
        // previous contents and handler.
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
        // Only forward progress animates: after rows 0 to 4 are bound, lastPosition is 4 and a
        // rebind of 3 does nothing, while 5 animates and becomes the new maximum.
        if (position > lastPosition) {
            ViewAnimations.animate(view, firstLoad ? position : -1, animStyle);
            lastPosition = position;
        }
    }

    @Override
    public CrewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.lay_out_cast_crew_item, parent, false);
        return new CrewViewHolder(v);
    }
}
