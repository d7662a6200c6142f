/*
 * Fills a navigation menu from NavItem entries, each row showing a label and an icon looked up by
 * drawable name. Row 0 is drawn in the selected colors and remembered in selectedHolder; every
 * other row is reset to the unselected colors through updateSelection. A tap passes the view,
 * item, position and holder to the OnNavItemClickListener, which can use updateSelection to
 * recolor rows.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.elmastv.R;

import java.util.ArrayList;
import java.util.List;

import data.NavItem;

public class NavMenuAdapter extends RecyclerView.Adapter<NavMenuAdapter.NavViewHolder>{
    private List<NavItem> items = new ArrayList<>();
    private Context context ;
    private OnNavItemClickListener listener;
    /**
     * Holder last bound to row 0. It is null until row 0 has been bound, and updateSelection's
     * first branch reads it.
     */
    NavViewHolder selectedHolder;

    public interface OnNavItemClickListener {
        void onItemClick(View view,NavItem item,int pos,NavViewHolder holder);
    }

    public NavMenuAdapter(Context context, List<NavItem> items, String size){

        this.items = items;
        this.context = context ;

    }

    /**
     * Resolves a drawable by name at run time, so "ic_home" gives R.drawable.ic_home's id.
     * Resources.getIdentifier returns 0 when no such drawable exists.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier("drawable/" + name, null, context.getPackageName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateSelection(NavViewHolder holder, int selectedPos, int pos) {

        // A non-zero selectedPos also resets the remembered row-0 holder. This needs
        // selectedHolder to be set, or it throws a NullPointerException.
        if(selectedPos != 0 ){
            selectedHolder.label.setTextColor(context.getResources().getColor(R.color.nav_menutext));
            selectedHolder.selectedLayout.setBackgroundColor(context.getResources().getColor(android.R.color
                    .transparent));
        }

        // Then the given holder, if any, gets the unselected text color and a transparent
        // background.
        if(holder != null){
            holder.label.setTextColor(context.getResources().getColor(R.color.nav_menutext));
            holder.selectedLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

    }



    @Override
    public void onBindViewHolder(final NavViewHolder holder, final int position) {

        final  NavItem item = items.get(position);
        // Only row 0 gets the selected colors here. Other rows get the unselected ones, so a
        // holder that showed row 0 doesn't carry them over.
        if(position == 0){
            selectedHolder = holder;
            holder.selectedLayout.setBackgroundColor(context.getResources().getColor(R.color.nav_selected));
            holder.label.setTextColor(context.getResources().getColor(R.color.nav_menutextselected));
        } else {
            updateSelection(holder, 0, position);
        }

        holder.label.setText(item.getLabel());
        holder.icon.setImageResource(getDrawableId(context,item.getIconName()));
        holder.itemLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if(listener != null){
                    // position is the one captured at bind time. The holder is passed so the
                    // listener can recolor this row.
                    listener.onItemClick(view,items.get(position),position,holder);
                }
            }
        });
    }

    @Override
    public NavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_nav_view_2, parent, false);
        return new NavViewHolder(view);
    }

    public class NavViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public LinearLayout itemLayout;
        public LinearLayout selectedLayout;
        public NavViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.image);
            label = (TextView) view.findViewById(R.id.name);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            selectedLayout = (LinearLayout) view.findViewById(R.id.selected_layout);

        }

    }

    public void setListener(OnNavItemClickListener listener){

        this.listener = listener;
    }
}
