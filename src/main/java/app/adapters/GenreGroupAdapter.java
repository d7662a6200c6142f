/*
 * Shows the home screen's genre rows as vertical rows, using the same titled-row layout as the
 * live-TV categories. Each bind sets the genre title and attaches a horizontal LinearLayoutManager
 * and a MovieAdapter over that genre's items to the inner RecyclerView. The GenreGroup list is
 * kept by reference and read at bind time.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.elmastv.R;

import java.util.List;

import app.models.GenreGroup;

/**
 * The home screen's genre rows: each is the genre's title over a horizontal row of its movies and
 * series.
 */
public class GenreGroupAdapter extends RecyclerView.Adapter<GenreGroupAdapter.GroupViewHolder> {
    private final Context context;
    private final List<GenreGroup> items;

    public GenreGroupAdapter(Context context, List<GenreGroup> items) {
        this.context = context;
        this.items = items;
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView movies;

        GroupViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            movies = view.findViewById(R.id.recyclerView);
        }
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_titled_row, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        GenreGroup group = items.get(position);
        holder.title.setText(group.getTitle());
        holder.movies.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A new adapter is created per bind, so a reused holder never keeps the previous genre's
        // movies; the cost is rebuilding the inner list on every scroll-in.
        holder.movies.setAdapter(new MovieAdapter(context, group.getItems()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
