/*
 * Binds a list of MovieItem download entries to rows showing title, quality label and file size,
 * and turns a row tap into a hand-off to an external downloader app. The click handler first
 * decides whether the user may download. The routes are an unpaid-download setting, a
 * free-download level threshold, or a logged-in user with an active subscription; anyone else goes
 * to login or to the plan purchase screen. An allowed download logs an analytics event, builds an
 * ACTION_VIEW intent for the item's URL with a rewritten file name, then targets the downloader
 * picked by the download-choice preference. When that downloader is absent it falls back to an
 * install dialog or a system chooser, which is where isPackageInstalled and openStoreListing come
 * in.
 */
package app.adapters;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.elmastv.LoginActivity;
import com.jalrazo.elmastv.MoviePage;
import com.jalrazo.elmastv.Pur_chasePlanActivity;
import com.jalrazo.elmastv.R;

import models.MovieItem;
import app.util.AppPrefs;
import constants.AppConfig;
import session.UserSession;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the caller's list itself, not a copy, so getItemCount and onBindViewHolder see the
 * caller's later changes once the usual notify calls are made.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {


    /**
     * The empty default is always overwritten by the constructor argument.
     */
    private List<MovieItem> items = new ArrayList<>();
    private Context context;
    /**
     * Created anew on every row tap rather than at construction, so the token reflects the session
     * at the moment of the click.
     */
    private UserSession accountHelper;
    /**
     * Null means no logged-in user; only the last branch of the click gate reads it, to send such
     * users to LoginActivity.
     */
    private String token;

    /**
     * The context serves resource lookups, preference reads, package queries and every
     * startActivity call made from row taps.
     */
    public DownloadAdapter(Context context, List<MovieItem> items) {
        this.items = items;
        this.context = context;

    }


    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView resolutionView;
        public TextView sizeView;
        public LinearLayout itemLayout;

        public DownloadViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.name);
            resolutionView = (TextView) view.findViewById(R.id.resolutaion_tv);

            sizeView = (TextView) view.findViewById(R.id.size_tv);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
        }
    }


    /**
     * Opens the store page of packageName. It prefers the Play Store app when it
     * resolves the market: URI, and otherwise falls back to the web listing.
     */
    public static void openStoreListing(Context context, String packageName) {
        // queryIntentActivities lists every activity able to handle the market: intent, and the
        // loop keeps only the first one whose application package is com.android.vending.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
        PackageManager packageManager = context.getPackageManager();
        boolean isHas = false;
        Iterator it = packageManager.queryIntentActivities(intent, 0).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ResolveInfo resolveInfo = (ResolveInfo) it.next();
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                // NEW_TASK lets a non-Activity context start the store; the other two flags let an
                // already running store task be reused and cleared down to this listing rather
                // than stacked on.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component makes the intent explicit, so no chooser appears even when
                // other apps also claim market: links.
                intent.setComponent(componentName);
                context.startActivity(intent);
                isHas = true;
                break;
            }
        }
        // Reached when no resolved activity belongs to the store app, including when nothing
        // resolves at all; the web URL then opens in whatever handles https links, and this intent
        // gets no NEW_TASK flag.
        if (!isHas) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false so RecyclerView attaches the row itself while the
        // parent still supplies its layout params.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.lay_out_download_item, viewGroup, false);

        return new DownloadViewHolder(view);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a name the package manager does not know,
     * which is turned into false. The click handler uses the result to choose between launching a
     * downloader directly and falling back to a dialog or chooser.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder viewHolder, int i) {

        // Final so the anonymous listener can read it; each bind installs a new listener, so a
        // recycled row always acts on the item bound to it last.
        final MovieItem item = items.get(i);

        viewHolder.nameView.setText(item.getTitle());
        // replace removes every occurrence of the fixed word in the quality label but trims
        // nothing, so the space next to it stays in the shown text.
        viewHolder.resolutionView.setText(item.getVideoQuality().replace("دانلود", ""));
        viewHolder.sizeView.setText(item.getFileSize());

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reading the session here rather than at bind time means a login or logout after
                // the list was drawn is honoured.
                accountHelper = new UserSession(context);
                token = accountHelper.getUserData().getToken();

                // Only the exact string "0" skips every access check. Any other value leads to the
                // free-download test below, and failing that, to the login and subscription
                // checks.
                if (AppPrefs.getDownloadMoviePaid(context).equals("0")) {
                    Bundle params = new Bundle();
                    params.putString("MovieName", item.getTitle());
                    params.putString("FileSize", item.getFileSize());
                    params.putString("Id", item.getId());
                    // Logs title, file size and id under Download_Movie through the static
                    // analytics object on MoviePage, before the intent is built, so the event is
                    // recorded even if no app then takes the link.
                    MoviePage.analytics.logEvent("Download_Movie", params);

                    final String url = item.getDownloadUrl();
                    // One intent is built per tap and shared by every later path, including the
                    // dialog's chooser button, so its URL and extras are fixed before the dialog
                    // opens.
                    final Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    // Any exception while adding extras is swallowed by the empty catch, so the
                    // intent still goes out carrying only the extras added before the failure.
                    try {
                        // The app and type values are plain intent extras; only a receiving app
                        // that reads them makes use of them.
                        i.putExtra("app", context.getResources().getString(R.string.app_title));
                        i.putExtra("type", "movie");

                        String filename = url.split("/+")[url.split("/+").length - 1];
                        // The blocked names are stored as one "#"-separated string, such as "x#y".
                        // Each occurrence of every non-empty entry is replaced with the app title.
                        String badNames[] = AppPrefs.getVideoLinkSites(context).split("#");

                        for (int j = 0; j < badNames.length; j++) {
                            // Empty entries, such as the one between the two "#" in "x##y", are
                            // skipped because replacing "" would insert the title between every
                            // character.
                            if (!badNames[j].isEmpty())
                                filename = filename.replace(badNames[j], context.getResources().getString(R.string.app_title));

                        }
                        // The title is added only if the name lacks it after the replacements
                        // above. With title T, "Movie.mp4" becomes "MovieT.mp4" while
                        // "Movie.T.mp4" is left alone; both replace calls run and each rewrites
                        // every occurrence of its extension.
                        if (!filename.contains(context.getResources().getString(R.string.app_title))) {
                            filename = filename.replace(".mp4", context.getResources().getString(R.string.app_title) + ".mp4");
                            filename = filename.replace(".mkv", context.getResources().getString(R.string.app_title) + ".mkv");
                        }

                        // A downloader that honours this extra saves the file under the rewritten
                        // name.
                        i.putExtra("filename", filename);


                    } catch (Exception ex) {
                    }
                    // Any preference value other than "mj" prefers the downloader package that the
                    // install dialog also points to; "mj" prefers the other package and never
                    // shows a dialog.
                    if (!AppPrefs.getDownloadChoiceLevel(context).equals("mj")) {
                        // When the preferred downloader is missing, the user must decide in a
                        // dialog; setCancelable(false) stops back presses and outside taps from
                        // dismissing it, so one of its two buttons always settles it.
                        if (!isPackageInstalled("com.dv.adm")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                    .setTitle("دانلود پرسرعت")
                                    .setIcon(R.drawable.logowhitewithtext)
                                    .setInverseBackgroundForced(true)
                                    .setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.")


                                    .setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // This button only opens the store listing and starts
                                            // no download, so the user must tap the row again
                                            // after installing.
                                            openStoreListing(context, "com.dv.adm");
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Clears any target package so the chooser lists every
                                            // app that can view the URL; createChooser shows the
                                            // picker even when a default handler is set.
                                            i.setPackage(null);
                                            context.startActivity(Intent.createChooser(i, "Select Downloader"));
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(false);
                            // create() does not yet build the dialog's content views, so the RTL
                            // direction is applied from onShow and the message font only after
                            // show().
                            AlertDialog dialog = builder.create();
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    try {
                                        // Forcing RTL on the decor view mirrors title, icon and
                                        // buttons to match the right-to-left dialog text; a
                                        // failure is only logged.
                                        dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();
                            // Runs after show() because android.R.id.message exists only once the
                            // dialog content is installed; a missing font or null view lands in
                            // the catch, and the dialog keeps its default typeface.
                            try {
                                Typeface face = ResourcesCompat.getFont(context, R.font.bkoodak_regular);
                                TextView textView = dialog.findViewById(android.R.id.message);
                                textView.setTypeface(face);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } else {
                            // The downloader is installed, so the intent is made explicit for it
                            // and started without any chooser.
                            i.setPackage("com.dv.adm");
                            context.startActivity(i);
                        }
                    } else {
                        // On the "mj" route a missing package falls straight to the chooser, with
                        // no install prompt.
                        if (isPackageInstalled("com.real1.mjdownloader"))
                        {
                            i.setPackage("com.real1.mjdownloader");
                            context.startActivity(i);
                        }
                        else {

                            i.setPackage(null);
                            context.startActivity(Intent.createChooser(i, "Select Downloader"));
                        }
                    }
                }
                else {
                    // The free route needs the launch-count setting to be exactly "1" and the
                    // free-download level to reach AppConfig.FREE_DOWNLOAD_MIN_LEVEL. Because &&
                    // short-circuits, the level is parsed only when the flag is "1", and a
                    // non-numeric level then throws NumberFormatException out of the click
                    // handler. For example, with a minimum of 3 and a stored level of "2", the
                    // test fails and the login and subscription checks run.
                    if (AppPrefs.getDownloadLaunchCountEnabled(context).equals("1") && Integer.parseInt(AppPrefs.getFreeDownloadLevel(context)) >=(AppConfig.FREE_DOWNLOAD_MIN_LEVEL)) {
                        Bundle params = new Bundle();
                        params.putString("MovieName", item.getTitle());
                        params.putString("FileSize", item.getFileSize());
                        params.putString("Id", item.getId());
                        MoviePage.analytics.logEvent("Download_Movie", params);

                        // Repeats the download steps of the first branch; the three copies share
                        // no code, so any change must be made in each.
                        final String url = item.getDownloadUrl();
                        final Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        try {
                            i.putExtra("app", context.getResources().getString(R.string.app_title));
                            i.putExtra("type", "movie");

                            String filename = url.split("/+")[url.split("/+").length - 1];
                            String badNames[] = AppPrefs.getVideoLinkSites(context).split("#");

                            for (int j = 0; j < badNames.length; j++) {
                                if (!badNames[j].isEmpty())
                                    filename = filename.replace(badNames[j], context.getResources().getString(R.string.app_title));

                            }
                            if (!filename.contains(context.getResources().getString(R.string.app_title))) {
                                filename = filename.replace(".mp4", context.getResources().getString(R.string.app_title) + ".mp4");
                                filename = filename.replace(".mkv", context.getResources().getString(R.string.app_title) + ".mkv");
                            }

                            i.putExtra("filename", filename);


                        } catch (Exception ex) {
                        }
                        if (!AppPrefs.getDownloadChoiceLevel(context).equals("mj")) {
                            if (!isPackageInstalled("com.dv.adm")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                        .setTitle("دانلود پرسرعت")
                                        .setIcon(R.drawable.logowhitewithtext)
                                        .setInverseBackgroundForced(true)
                                        .setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.")


                                        .setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                openStoreListing(context, "com.dv.adm");
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                i.setPackage(null);
                                                context.startActivity(Intent.createChooser(i, "Select Downloader"));
                                                dialog.dismiss();
                                            }
                                        })
                                        .setCancelable(false);
                                AlertDialog dialog = builder.create();
                                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface dialogInterface) {
                                        try {
                                            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                dialog.show();
                                try {
                                    Typeface face = ResourcesCompat.getFont(context, R.font.bkoodak_regular);
                                    TextView textView = dialog.findViewById(android.R.id.message);
                                    textView.setTypeface(face);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            } else {
                                i.setPackage("com.dv.adm");
                                context.startActivity(i);
                            }
                        } else {
                            if (isPackageInstalled("com.real1.mjdownloader"))
                            {
                                i.setPackage("com.real1.mjdownloader");
                                context.startActivity(i);
                            }
                            else {
                                i.setPackage(null);
                                context.startActivity(Intent.createChooser(i, "Select Downloader"));
                            }                        }
                    }
                    else{
                        // A null token sends the user to LoginActivity; the download is not
                        // resumed afterwards, so the row must be tapped again.
                        if (token == null) {
                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            context.startActivity(loginIntent);
                        } else {
                            // Logged-in users without an active subscription go to the plan
                            // purchase screen; only those with one reach the third copy of the
                            // download steps.
                            if(!AppPrefs.isSubscriptionActive(context))
                            {
                                Intent loginIntent = new Intent(context, Pur_chasePlanActivity.class);
                                context.startActivity(loginIntent);
                            }
                            else {
                                Bundle params = new Bundle();
                                params.putString("MovieName", item.getTitle());

                                params.putString("FileSize", item.getFileSize());
                                params.putString("Id", item.getId());
                                MoviePage.analytics.logEvent("Download_Movie", params);

                                final String url = item.getDownloadUrl();
                                final Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                try {
                                    i.putExtra("app", context.getResources().getString(R.string.app_title));
                                    i.putExtra("type", "movie");

                                    String filename = url.split("/+")[url.split("/+").length - 1];
                                    String badNames[] = AppPrefs.getVideoLinkSites(context).split("#");

                                    for (int j = 0; j < badNames.length; j++) {
                                        if (!badNames[j].isEmpty())
                                            filename = filename.replace(badNames[j], context.getResources().getString(R.string.app_title));

                                    }
                                    if (!filename.contains(context.getResources().getString(R.string.app_title))) {
                                        filename = filename.replace(".mp4", context.getResources().getString(R.string.app_title) + ".mp4");
                                        filename = filename.replace(".mkv", context.getResources().getString(R.string.app_title) + ".mkv");
                                    }

                                    i.putExtra("filename", filename);


                                } catch (Exception ex) {
                                }
                                if (!AppPrefs.getDownloadChoiceLevel(context).equals("mj")) {
                                    if (!isPackageInstalled("com.dv.adm")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                                .setTitle("دانلود پرسرعت")
                                                .setIcon(R.drawable.logowhitewithtext)
                                                .setInverseBackgroundForced(true)
                                                .setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.")


                                                .setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        openStoreListing(context, "com.dv.adm");
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        i.setPackage(null);
                                                        context.startActivity(Intent.createChooser(i, "Select Downloader"));
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setCancelable(false);
                                        AlertDialog dialog = builder.create();
                                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                            @Override
                                            public void onShow(DialogInterface dialogInterface) {
                                                try {
                                                    dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        dialog.show();
                                        try {
                                            Typeface face = ResourcesCompat.getFont(context, R.font.bkoodak_regular);
                                            TextView textView = dialog.findViewById(android.R.id.message);
                                            textView.setTypeface(face);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                    } else {
                                        i.setPackage("com.dv.adm");
                                        context.startActivity(i);
                                    }
                                } else {
                                    if (isPackageInstalled("com.real1.mjdownloader"))
                                    {
                                        i.setPackage("com.real1.mjdownloader");
                                        context.startActivity(i);
                                    }
                                    else {
                                        i.setPackage(null);
                                        context.startActivity(Intent.createChooser(i, "Select Downloader"));
                                    }                        }
                            }
                        }
                    }

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count is the size of the list passed to the constructor.
        return items.size();
    }

}
