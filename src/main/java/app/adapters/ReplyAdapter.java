/*
 * Lists replies in a RecyclerView. It inflates car_d_reply for each row and fills a name, the
 * comment text and a circular profile image from each CommentItem. The list passed to the
 * constructor replaces the empty default and is read directly by getItemCount and
 * onBindViewHolder. A change to that list is therefore visible only after the owner notifies the
 * adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.elmastv.R;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.model.CommentItem;

/**
 * Reply rows showing a name, the comment text and a profile image.
 */
public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.CommentViewHolder> {
    /**
     * The empty default is overwritten in the constructor, so a null argument leaves this null and
     * getItemCount would throw.
     */
    private List<CommentItem> comments = new ArrayList<>();


    public ReplyAdapter(Context context, List<CommentItem> comments){
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        CommentItem comment = comments.get(position);
        holder.nameText.setText(comment.getUserName());
        holder.commentText.setText(comment.getComment());
        // The image is reloaded on every bind. getImageUrl must not return an empty string,
        // because Picasso rejects an empty path.
        Picasso.get().load(comment.getImageUrl()).into(holder.profileImage);

    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_reply, parent, false);
        return new CommentViewHolder(view);
    }


    /**
     * Looks up its three views once, when the holder is created; binding only writes into them.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private CircularImageView profileImage;
        private TextView nameText;
        private TextView commentText;


        public CommentViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name);
            view.findViewById(R.id.lyt_parent);

            profileImage = (CircularImageView) view.findViewById(R.id.profile_img);
            commentText = (TextView) view.findViewById(R.id.comments);

        }
    }

}
