/*
 * Shows MovieItem titles as tappable cards, all with the same background color. Tapping a card
 * opens Ite_mMovieActivity with the item's id and title and with the single type string the
 * adapter was built with. The list passed to the constructor is used as is, with no copy.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import models.MovieItem;

import com.jalrazo.elmastv.Ite_mMovieActivity;
import com.jalrazo.elmastv.R;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    private Context context;
    private List<MovieItem> items = new ArrayList<MovieItem>();
    /**
     * One value serves the whole list; every card's tap forwards it unchanged as the "type" extra,
     * next to that item's own id and title.
     */
    private String type;
    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        private CardView cardView;

        public CountryViewHolder(View v) {
            super(v);

            name = (TextView) v.findViewById(R.id.name);
            cardView = (CardView) v.findViewById(R.id.lyt_parent);

        }
    }
    public CountryAdapter(Context context, List<MovieItem> items, String type) {
        this.items = items;
        this.context = context;
        this.type = type;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        final MovieItem item = items.get(position);
        holder.name.setText(item.getTitle());
        // The color is set again on every bind, so a recycled card never keeps any other
        // background.
        holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.category_back));
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Ite_mMovieActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("title", item.getTitle());
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        });

    }
    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent,final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_country,parent, false);
        return new CountryViewHolder(v);
    }
}
