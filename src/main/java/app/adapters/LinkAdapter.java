/*
 * Lists media server links for a MoviePage and starts playback of the first one automatically. The
 * first time position 0 is bound, its holder is saved in selectedHolder and the stream is played,
 * with its type set on the MoviePage. The name then turns accent-coloured and the listener hears
 * onItemSelected. Taps on any card are passed to the listener's onItemClick together with the
 * holder, and highlight resets name colours to grey.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import constants.AppConfig;
import app.movie.MovieItem;
import com.jalrazo.elmastv.MoviePage;
import com.jalrazo.elmastv.R;

import java.util.ArrayList;
import java.util.List;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.ServerViewHolder> {
    private Context context;
    /**
     * The constructor replaces this list with the one passed in.
     */
    private List<MovieItem> items = new ArrayList<MovieItem>();
    private OnItemClickListener listener;
    /**
     * Holder of the first item. It is null until position 0 has been bound for the first time.
     */
    private LinkAdapter.ServerViewHolder selectedHolder;

    public class ServerViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView name;

        public ServerViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            card = (CardView) itemView.findViewById(R.id.card_view_home);
        }
    }


    public LinkAdapter(Context context, List<MovieItem> items) {
        super();
        this.items = items;
        this.context = context;
    }

    /**
     * onItemSelected receives the URL of the auto-played item; onItemClick receives the tapped
     * view, the item, its position and its holder.
     */
    public interface OnItemClickListener {
        void onItemSelected(String url);
        void onItemClick(View view, MovieItem obj, int i, ServerViewHolder holder);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.listener = mItemClickListener;
    }

    /**
     * When position is not 0 this dereferences selectedHolder, so it must only be called after
     * position 0 has been bound; a null holder argument is skipped.
     */
    public void highlight(LinkAdapter.ServerViewHolder holder, int position) {

        if (position != 0) this.selectedHolder.name.setTextColor(context.getResources().getColor(R.color.grey_60));
        if (holder != null) holder.name.setTextColor(context.getResources().getColor(R.color.grey_60));
    }

    @Override
    public void onBindViewHolder(final LinkAdapter.ServerViewHolder holder, final int position) {
        final MovieItem obj = items.get(position);
        // Every asterisk is removed from the shown name, e.g. "Server*2*" becomes "Server2".
        holder.name.setText(obj.getName().replace("*",""));


        // Auto play first media server item, on its first binding only
        if(position == 0 && selectedHolder == null){

            // Whatever PLAYER_TYPE is, the context must be a MoviePage. A context of another type
            // throws ClassCastException.
            boolean firstPlayer = AppConfig.PLAYER_TYPE.equals("1");
            // Set before playback, so a later bind of position 0 does not replay the stream.
            selectedHolder = holder;
            if(firstPlayer) {
                ((MoviePage) this.context).playStream(obj.getUrl(), obj.getType(), context);
                holder.name.setTextColor(context.getResources().getColor(R.color.colorAccent));
                ((MoviePage) this.context).setStreamType(obj.getType());
                if (listener != null) {
                    listener.onItemSelected(obj.getUrl());
                }
            }else{
                ((MoviePage) this.context).playStream(obj.getUrl(),obj.getType(),context);
                holder.name.setTextColor(context.getResources().getColor(R.color.colorAccent));
                ((MoviePage) this.context).setStreamType(obj.getType());
                if (listener != null) {
                    listener.onItemSelected(obj.getUrl());
                }
            }
        }


        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The item is read at click time with the position captured at bind, so if the
                    // list has changed, the click gets whatever now sits at that index.
                    listener.onItemClick(v, items.get(position), position, holder);
                }
            }
        });

    }

    @Override
    public LinkAdapter.ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one; the stored context is
        // still what playStream and the colour lookups use.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_server, parent, false);
        return new LinkAdapter.ServerViewHolder(v);
    }
}
