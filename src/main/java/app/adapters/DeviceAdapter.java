/*
 * Lists DeviceModel entries as rows with type, model, last-login date and an icon chosen from the
 * type text. Rows whose status is "1" count as active and show a delete icon. Tapping that icon
 * builds a deactivate URL, and deleteDevice sends a Volley GET while a progress dialog blocks the
 * screen. On success the item's status becomes "0" and the row is greyed in place; the adapter
 * itself is not notified. Failures show either the server's message or a generic error string.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.date.DateFormatter;
import app.date.DateParts;
import models.DeviceModel;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import app.util.ApiUrls;
import app.util.MessageUtils;
import app.util.RequestManager;

import com.jalrazo.elmastv.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {
    private Context context;
    private List<DeviceModel> items = new ArrayList<DeviceModel>();
    /**
     * A single dialog field serves all rows. Each delete tap replaces it with a new dialog before
     * deleteDevice shows it, and both request callbacks cancel whatever dialog the field holds
     * when they run.
     */
    private ProgressDialog progressDialog;

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        private TextView type;
        private TextView lastSeen;
        private View layout;
        private ImageView deviceImage;
        private ImageView deleteImage;
        private TextView model;

        public DeviceViewHolder(View v) {
            super(v);
            type = (TextView) v.findViewById(R.id.type);
            lastSeen = (TextView) v.findViewById(R.id.lastseen);
            layout = (View) v.findViewById(R.id.lyt_parent);
            deviceImage = v.findViewById(R.id.device_img);
            deleteImage = v.findViewById(R.id.devicedelete_img);
            model = v.findViewById(R.id.model);
        }
    }
    public DeviceAdapter(Context context, List<DeviceModel> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        final DeviceModel item = items.get(position);
        // '#' in the stored type is shown as a space. The icon checks below search the raw type,
        // which still has its '#' characters.
        holder.type.setText(item.getType().replace('#', ' '));
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(context);

                progressDialog.setMessage("Please wait");

                progressDialog.setCancelable(false);

                // The id and mode parts are appended as extra query text to the deactivate
                // endpoint that ApiUrls provides.
                final String id = "&&id=" + item.getId();

                String Url = new ApiUrls().getDeviceDeactivateUrl() + id + "&&mode=id";

                // The row's layout and delete icon go along with the request so that a successful
                // response can grey this row directly.
                deleteDevice(Url, item, holder.layout, holder.deleteImage);
            }
        });

        DateParts dateParts = new DateParts();

        String date = item.getLastLogin();

        // the date arrives as year-month-day
        String[] dateSplited = date.split("-");

        // The parts are read by index as year, month and day. A value with fewer than three
        // dash-separated parts, or a part that is not a number, throws during binding.
        dateParts.setYear(Integer.parseInt(dateSplited[0]));
        dateParts.setMonth(Integer.parseInt(dateSplited[1]));
        dateParts.setDay(Integer.parseInt(dateSplited[2]));

        // The parsed parts are formatted with the "Y/m/d" pattern, and the fixed label is put in
        // front before the text is shown.
        DateFormatter dateFormatter = new DateFormatter("Y/m/d");

        holder.lastSeen.setText("آخرین مشاهده: " + dateFormatter.format(dateParts));

        holder.model.setText(item.getDescription().replace('#', ' '));

        // Status is compared as a string, and only "1" counts as active. Any other value,
        // including the "0" set after a deactivation, gets the grey background and a delete icon
        // that is hidden but still takes its space.
        if (item.getStatus().equals("1")) {

            holder.layout.setBackgroundResource(R.drawable.device_et_border);
            holder.deleteImage.setVisibility(View.VISIBLE);

        } else {

            holder.layout.setBackgroundResource(R.color.grey_95);
            holder.deleteImage.setVisibility(View.INVISIBLE);
        }
        // The checks run in order, so "Android TV" gets the TV icon and "Android tablet" the
        // Android one. With no match, the row shows no image.
        if (item.getType().toLowerCase().contains("tv")) {

            holder.deviceImage.setImageResource(R.drawable.devicetv);

        } else {

            if (item.getType().toLowerCase().contains("android")) {

                holder.deviceImage.setImageResource(R.drawable.androiddevice);

            } else {

                if (item.getType().toLowerCase().contains("tablet")) {

                    holder.deviceImage.setImageResource(R.drawable.tabletdevice);

                } else {

                    if (item.getType().toLowerCase().contains("iphone")) {

                        holder.deviceImage.setImageResource(R.drawable.iphonedevice);
                    } else {

                        holder.deviceImage.setImageDrawable(null);
                    }
                }
            }
        }

    }
    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent,final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_device,parent, false);
        return new DeviceViewHolder(v);
    }

    /**
     * Must be called after the click handler has created progressDialog, because the first step
     * shows that field. The request goes onto RequestManager's queue, and Volley delivers both
     * callbacks later on the main thread.
     */
    private void deleteDevice(String url, final DeviceModel item, final View layout, final ImageView deleteImage) {

        progressDialog.show();

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        progressDialog.cancel();

                        try {

                            // A response without a "status" key throws JSONException, which is
                            // only logged. Because the dialog was already cancelled, the user sees
                            // no message.
                            String status = jsonObject.getString("status");

                            // Success greys the row in place and marks the item inactive, so a
                            // later rebind draws it the same way.
                            if (status.equals("success")) {

                                item.setStatus("0");

                                new MessageUtils(context).showSuccess("با موفقیت غیرفعال شد");

                                layout.setBackgroundResource(R.color.grey_95);
                                deleteImage.setVisibility(View.INVISIBLE);

                            } else {

                                // A status other than "success" or "error" leaves the row as it is
                                // and shows nothing.
                                if (status.equals("error")) {

                                    new MessageUtils(context).showError(jsonObject.getString("data"));
                                }
                            }

                        } catch (JSONException ex) {

                            ex.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError requestError) {

                        progressDialog.cancel();

                        // Network and HTTP failures show a generic string resource instead of any
                        // text from the server.
                        new MessageUtils(context).showError(context.getString(R.string.error_toast));
                    }
                });

        new RequestManager(context).addToRequestQueue(jsonRequest);
    }
}
