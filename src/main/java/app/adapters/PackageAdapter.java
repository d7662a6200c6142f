/*
 * Lists PaymentPackage entries as one-line labels combining price, currency symbol and name, and
 * hands the tapped package to an OnPackageClickListener.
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

import model.PaymentPackage;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {
    private Context context;
    private List<PaymentPackage> items;
    private OnPackageClickListener listener;
    /**
     * Appended after the price on every label.
     */
    private String currencySymbol;

    public interface OnPackageClickListener {
        void onPackageClick(PaymentPackage item);
    }
    public PackageAdapter(Context context, List<PaymentPackage> items, String currencySymbol){
        this.context = context;
        // Kept by reference, so the adapter sees the caller's later edits once it is notified of
        // them.
        this.items = items;
        this.currencySymbol = currencySymbol;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(final PackageViewHolder holder,final int position) {
        PaymentPackage item = items.get(position);

        if(item != null){
            // For example, price 5, symbol "USD" and name "Basic" give "5 USD - Basic". A null
            // entry leaves the recycled label unchanged.
            holder.label.setText(item.getPrice() + " " + currencySymbol + " - " + item.getName() );
        }
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_out_package_item_2, parent, false);
        return new PackageViewHolder(view);
    }

    public class PackageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView label;
        public PackageViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.linear_layout);
            label = (TextView) view.findViewById(R.id.package_tv);


            // Attached once per holder. The item is looked up at tap time by getAdapterPosition,
            // and the listener field is read then too, so setListener can come later.
            layout.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {

                    if(listener != null){
                        listener.onPackageClick(items.get(getAdapterPosition()));
                    }

                }
            });

        }

    }

    public void setListener(OnPackageClickListener listener){

        this.listener = listener;
    }

}
