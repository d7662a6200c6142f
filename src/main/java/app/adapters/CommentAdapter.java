/*
 * Binds a list of CommentItem entries to comment cards showing the user name, the comment text and
 * a profile image that Picasso loads from the item's image URL. Each card's reply view opens
 * Rep_lyActivity and passes the comment's id as the "id" extra. The adapter keeps the list object
 * the caller passes in, so rows reflect later edits to that list once the adapter is notified.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CommentItem;

import com.jalrazo.elmastv.R;
import com.jalrazo.elmastv.Rep_lyActivity;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty initial list with the caller's own list object, so the
     * adapter and the caller share one list.
     */
    private List<CommentItem> items = new ArrayList<CommentItem>();

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        private CircularImageView profileImage;
        private TextView comments;


        private TextView replyView;

        public CommentViewHolder(View v) {
            super(v);

            name = (TextView) v.findViewById(R.id.name);

            View lyt_parent = (View) v.findViewById(R.id.lyt_parent);
            profileImage = (CircularImageView)v.findViewById(R.id.profile_img) ;
            comments = (TextView) v.findViewById(R.id.comments);
            replyView = (TextView)v.findViewById(R.id.tv_replay);

        }
    }
    public CommentAdapter(Context context, List<CommentItem> items) {
        this.items = items;
        this.context = context;
    }
    @Override
    public CommentAdapter.CommentViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_comment,parent, false);

        return new CommentAdapter.CommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {

        final CommentItem item = items.get(position);
        holder.name.setText(item.getUserName());
        holder.comments.setText(item.getComment());
        // Picasso loads the avatar in the background, and a new load into the same view replaces
        // any pending one for it, so a recycled row does not end up with the previous comment's
        // image.
        com.squareup.picasso.Picasso.get().load(item.getImageUrl()).into(holder.profileImage);
        // A new listener is set on every bind, so a tap always uses the item most recently bound
        // to this holder.
        holder.replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Rep_lyActivity.class);
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }

        });
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
}
