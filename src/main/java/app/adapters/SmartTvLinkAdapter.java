/*
 * Lists links to send to a TV, each opened on tap through an external app or a browser. Each tap
 * reads the user's token afresh, then branches. If AppPrefs.shouldShowBebin2tv is true the link
 * opens at once; otherwise a missing token leads to LoginActivity and an inactive subscription to
 * Pur_chasePlanActivity, so only a logged-in, subscribed user gets the link. Opening the link
 * appends "?bebin2tv" and targets package com.real1.bebin2tv when it is installed. If it is not, a
 * link from AppPrefs, or AppConfig.TV_APP_URL, opens in Chrome or else in the default browser.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.movie.MovieItem;
import session.UserSession;
import app.util.AppPrefs;
import constants.AppConfig;
import com.jalrazo.elmastv.LoginActivity;
import com.jalrazo.elmastv.Pur_chasePlanActivity;
import com.jalrazo.elmastv.R;

import java.util.ArrayList;
import java.util.List;

public class SmartTvLinkAdapter extends RecyclerView.Adapter<SmartTvLinkAdapter.SmartTvLinkViewHolder> {
    private Context context;
    private List<MovieItem> items = new ArrayList<MovieItem>();
    /**
     * Both are reassigned on every tap, so they hold the values read at the most recent tap.
     */
    private UserSession session;
    private String token;

    public class SmartTvLinkViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout layout;

        public SmartTvLinkViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        }
    }


    public SmartTvLinkAdapter(Context context, List<MovieItem> items) {
        super();
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false; true
     * means the package manager knows the name.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = this.context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(SmartTvLinkAdapter.SmartTvLinkViewHolder holder, final int position) {
        final MovieItem obj = items.get(position);
        holder.name.setText(obj.getName());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read before the branch, so even the AppPrefs path calls
                // getUserData.
                session = new UserSession(context);
                token = session.getUserData().getToken();
                // This branch opens the link without checking the token or the subscription.
                if(AppPrefs.shouldShowBebin2tv(context)) {
                    // Example: item URL "abc" becomes "abc?bebin2tv"; the suffix is appended
                    // as-is, whatever the URL already contains.
                    String url = obj.getUrl() + "?bebin2tv";
                    try {
                        Intent intent;
                        if (isPackageInstalled("com.real1.bebin2tv")) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setPackage("com.real1.bebin2tv");
                            context.startActivity(intent);
                        } else {
                            // App not installed: open the configured link in Chrome, or any browser
                            String aliasUrl;
                            try {
                                // Keeps the text before the first "#", e.g. "x#y" gives "x", and a
                                // text without "#" is kept whole; if the call or split throws, for
                                // instance on a null value, AppConfig.TV_APP_URL is used.
                                aliasUrl = AppPrefs.getBebin2tvLink(context).split("#")[0];
                            } catch (Exception e) {
                                aliasUrl = AppConfig.TV_APP_URL;
                            }
                            try {
                                intent = new Intent(Intent.ACTION_MAIN);
                                // unflattenFromString splits "package/class" into an explicit
                                // component, so this targets that one activity and throws
                                // ActivityNotFoundException when it is absent.
                                intent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.setData(Uri.parse(aliasUrl));
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                // An ActivityNotFoundException from this fallback is caught by the
                                // outer catch, as is any other failure, and the tap then does
                                // nothing visible.
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aliasUrl));
                                context.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                    }
                }else {

                    // Without a token the user is sent to log in and the link is not opened.
                    if (token == null) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        // A logged-in user without an active subscription is sent to
                        // Pur_chasePlanActivity instead.
                        if (AppPrefs.isSubscriptionActive(context)) {

                            String url = obj.getUrl() + "?bebin2tv";
                            try {
                                Intent intent;
                                if (isPackageInstalled("com.real1.bebin2tv")) {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    intent.setPackage("com.real1.bebin2tv");
                                    context.startActivity(intent);
                                } else {
                                    String aliasUrl;
                                    try {
                                        // Same fallback as in the first branch: text before "#",
                                        // or AppConfig.TV_APP_URL on any exception.
                                        aliasUrl = AppPrefs.getBebin2tvLink(context).split("#")[0];
                                    } catch (Exception e) {
                                        aliasUrl = AppConfig.TV_APP_URL;
                                    }
                                    try {
                                        intent = new Intent(Intent.ACTION_MAIN);
                                        intent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        intent.setData(Uri.parse(aliasUrl));
                                        context.startActivity(intent);
                                    } catch (ActivityNotFoundException ex) {
                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aliasUrl));
                                        context.startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            context.startActivity(new Intent(context, Pur_chasePlanActivity.class));

                        }
                    }
                }
            }
        });

        }

    @Override
    public SmartTvLinkAdapter.SmartTvLinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_out_smarttvlink_item, parent, false);
        return new SmartTvLinkAdapter.SmartTvLinkViewHolder(v);
    }
}
