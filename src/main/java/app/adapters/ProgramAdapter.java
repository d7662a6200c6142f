/*
 * Lists ProgramItem entries with type and time text, animates rows the first time they are reached
 * going down, and hands a tapped entry to an OnProgramClickListener. The animation state is
 * lastPosition plus animateOnce, which the scroll listener added on attach clears.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.elmastv.R;

import java.util.List;

import data.ProgramItem;
import app.util.ViewAnimations;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder> {
    private List<ProgramItem> items;
    private Context context;
    /**
     * Highest position animated so far; -1 so that the first row, 0, animates.
     */
    private int lastPosition = -1;
    private OnProgramClickListener listener;
    private boolean animateOnce = true;
    private int animationType = 2;

    public interface OnProgramClickListener {
        void onProgramClick(ProgramItem item);
    }

    public ProgramAdapter(List<ProgramItem> items, Context context){
        this.items = items;
        this.context = context;
    }

    private void applyAnimation(View parent, int position) {

        // For example, after rows 0 to 7 are bound, lastPosition is 7. Scrolling up and rebinding
        // row 3 runs no animation, but row 8 will.
        if (position > lastPosition) {
            // After any scroll state change, -1 replaces the index; the value goes to
            // ViewAnimations unchanged, along with animationType.
            int animationPosition = animateOnce ? position : -1;
            ViewAnimations.animate(parent,animationPosition,animationType);

            lastPosition = position;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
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
    public void onBindViewHolder(final ProgramViewHolder holder,final int position) {
        final ProgramItem item = items.get(position);

        // A null entry keeps the recycled text; its row is still clickable and animated.
        if(item != null){
            holder.typeText.setText(item.getType());
            holder.timeText.setText(item.getTime());
        }

        // Replaced on every bind, so a recycled holder reports the item it now shows, even a null
        // one. The listener field is read only at tap time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onProgramClick(item);
                }
            }
        });
        applyAnimation(holder.itemView,position);



    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_out_program_item, parent, false);
        return new ProgramViewHolder(view);
    }

    public class ProgramViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView timeText;
        TextView typeText;
        public ProgramViewHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.program_time_tv);
            typeText = (TextView) view.findViewById(R.id.program_type_tv);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
        }

    }

    public void setListener(OnProgramClickListener listener){

        this.listener = listener ;
    }
}
