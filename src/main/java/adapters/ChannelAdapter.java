/*
 * Shows live-TV categories as vertical rows, using the shared car_d_titled_row layout. Each bind
 * writes the category title and gives the row's inner RecyclerView a horizontal
 * LinearLayoutManager and a LiveTvAdapter over that category's channels. The list is kept by
 * reference, so changes made to it appear only after the owner notifies this adapter.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.elmastv.R;

import java.util.List;

import app.adapters.LiveTvAdapter;
import model.TvCategory;

/**
 * Live-TV categories: each row is the category's title over a horizontal row of its channels.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.CategoryViewHolder> {
    private final Context context;
    /**
     * Shared with the caller; getItemCount and onBindViewHolder read it directly.
     */
    private final List<TvCategory> items;

    public ChannelAdapter(Context context, List<TvCategory> items) {
        this.context = context;
        this.items = items;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView channels;

        CategoryViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            channels = view.findViewById(R.id.recyclerView);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_titled_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        TvCategory category = items.get(position);
        holder.title.setText(category.getTitle());
        // A new layout manager and adapter are set on every bind. A recycled row therefore shows
        // only the new category's channels, with nothing left over from the one it held before.
        holder.channels.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.channels.setAdapter(new LiveTvAdapter(context, category.getChannels()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
