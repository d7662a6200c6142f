/*
 * Filters a full episode list down to one season when constructed, gives episodes a shared poster
 * image, and binds each row against watch history stored in a Room database. History rows are
 * keyed by video id plus a suffix chosen from AppConfig.CONTENT_TYPE, and the same key scheme is
 * used for lookups during binding, lookups on click, and the -1 progress rows seeded on click. A
 * tap on the row or the show button looks up history, then either opens the resume dialog or
 * starts playback on the host page or its cast session, and marks that row as playing. The resume
 * info, history store, database handle and resume dialog are static, so every adapter instance
 * shares them. A one-slot array remembers the row marked as playing so the next play can clear it.
 * The download and TV buttons check stored preferences, the login token and the subscription
 * before handing the episode link to other apps through intents.
 */
package app.adapters;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalrazo.elmastv.LoginActivity;
import com.jalrazo.elmastv.MoviePage;
import com.jalrazo.elmastv.Pur_chasePlanActivity;
import com.jalrazo.elmastv.R;
import com.jalrazo.elmastv.room.TvserieHistoryDB;
import com.squareup.picasso.Picasso;
import app.history.TvserieHistoryRepository;
import session.UserSession;
import app.util.AppPrefs;
import androidx.core.content.res.ResourcesCompat;
import constants.AppConfig;
import app.model.Episode;
import model.ResumeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one season's episodes, where each row can play, resume, download or hand off to a
 * TV. The host context must be MoviePage, whatever AppConfig.PLAYER_TYPE is, because every
 * playback path casts to it.
 */
public  class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {
    /**
     * Holds only the episodes of the requested season, in the order they had in the list given to
     * the constructor; positions used by the RecyclerView index into this list.
     */
    private List<Episode> episodes = new ArrayList<>();
    /**
     * Cast to MoviePage on every playback and upgrade path, and also used for resources,
     * preferences, package checks and starting activities.
     */
    private  Context context;
    /**
     * Rebuilt on each download, show, row or TV click, so each check reads the login state current
     * at the time of the tap.
     */
    private UserSession userSession;
    /**
     * A null token is treated as not logged in and sends the user to LoginActivity; it is re-read
     * before every gated action.
     */
    private String userToken;
    /**
     * Static, so every adapter instance and every row overwrite the same object: each bind and
     * each click stores the result of its own history lookup here. A lookup that finds no row
     * leaves null here.
     */
    private static ResumeInfo resumeInfo = new ResumeInfo();
    /**
     * Static repository that writes progress rows; several handlers build a fresh instance right
     * before saving.
     */
    private static TvserieHistoryRepository historyStore;
    /**
     * Views of the resume dialog that is currently open; they are reassigned each time
     * showResumeDialog builds a new dialog.
     */
    private TextView resumeView,startOverView,dialogNameView;
    /**
     * Static, so only the most recently built resume dialog is reachable from here; each button
     * and the back key dismiss it through this field.
     */
    private static Dialog resumeDialog;
    /**
     * Single slot holding the holder that currently shows the playing mark. It is cleared before
     * another row is marked, so at most one row is marked through this slot.
     */
    final EpisodeViewHolder[] holders = new EpisodeViewHolder[1];
    /**
     * Only the value 0 enables the autoplay of the episode at playingPosition during binding; any
     * other value skips autoplay.
     */
    private int viewMode;
    /**
     * Starts at 0, so the first row is the one that autoplays; after that bind it is moved past
     * the end of the list so autoplay does not run again.
     */
    int playingPosition = 0;
    /**
     * Set again at the start of each show or row click; it becomes true only when a stored
     * position of at least 1 exists for that episode.
     */
    Boolean hasResume = false;
    /**
     * Static Room handle shared by every instance for the history lookups made during binding and
     * on click.
     */
    private static TvserieHistoryDB historyDb;

    /**
     * Copies matching episodes into a new list, picks one image URL to share, then either applies
     * that image or strips the "#" marker from each name. Episode objects are edited in place, so
     * the caller's list sees the same changes.
     */
    public EpisodeAdapter(Context context, List<Episode> episodes, String season, int viewMode) {
        this.context = context;
        List<Episode> filteredEpisodes = new ArrayList<>();
        String sharedImageUrl = "";
        // Keeps only episodes whose season string equals the given one exactly; an episode with
        // season "1" is dropped when season is "01".
        for (int i = 0; i < episodes.size(); i++) {
            if(episodes.get(i).getSeason().equals(season))
            {
                // Every episode with main flag "1" overwrites the shared URL, so with flags on
                // episodes 2 and 5 the image of episode 5 is the one used.
                if (episodes.get(i).getMainFlag().equals("1")){
                    sharedImageUrl = episodes.get(i).getImageUrl();}
                filteredEpisodes.add(episodes.get(i));

            }

        }

        // Second pass over the filtered list only, applying the shared image chosen in the first
        // pass.
        for (int i = 0; i < filteredEpisodes.size(); i++) {
            // When no main-flag episode was found, the variable still holds its initial literal,
            // so the first filtered episode's image becomes the shared one on the first pass of
            // this loop.
            if (sharedImageUrl=="") {
                sharedImageUrl = filteredEpisodes.get(i).getImageUrl();
            }
            // A name without "#" takes the shared image. A name with "#" keeps its own image and
            // loses every "#". If one episode throws, for example because its name is null, only
            // that episode's change is skipped and the loop moves on.
            try {
                if (!filteredEpisodes.get(i).getName().contains("#")) {
                    filteredEpisodes.get(i).setImageUrl(sharedImageUrl);
                } else {
                    filteredEpisodes.get(i).setName(filteredEpisodes.get(i).getName().replace("#", ""));

                }
            }catch (Exception e){}

        }

        // The filtered list keeps its own references to the same Episode objects, which were
        // changed in place above.
        this.episodes = filteredEpisodes;
        this.viewMode = viewMode;
        this.context = context;
        // Created once per construction; the click handlers that seed -1 rows replace this static
        // instance with a new one built from the same context.
        historyStore = new TvserieHistoryRepository(context);
        // One handle serves every bind and click; the one a previous adapter built is closed.
        if (historyDb != null) {
            historyDb.close();
        }
        // Every instance opens the same database name, so history written through one adapter is
        // visible to the next. Main-thread queries are allowed so binding and click handlers can
        // read history synchronously.
        historyDb = Room.databaseBuilder(context, TvserieHistoryDB.class, "Player_tvserie_DB").allowMainThreadQueries().build();
    }

    /**
     * Caches the row's views once, so binding does not search the view tree again for each
     * episode.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterView,watchedIcon;
        public MaterialRippleLayout rippleLayout;
        public Button downloadButton,showButton,smartTvButton;
        public TextView nameView,statusView;


        public EpisodeViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            // A TextView must be selected for a marquee ellipsize to scroll, so long episode names
            // can scroll if the row layout sets marquee.
            nameView.setSelected(true);
            statusView = (TextView) view.findViewById(R.id.play_status_tv);
            rippleLayout = (MaterialRippleLayout) view.findViewById(R.id.lyt_parent);
            posterView = (ImageView) view.findViewById(R.id.image);
            watchedIcon = (ImageView) view.findViewById(R.id.viewtvserie);
            // The three action buttons get their click listeners in onBindViewHolder, so each
            // listener captures the episode bound at that moment.
            downloadButton = view.findViewById(R.id.btndownload);
            showButton = view.findViewById(R.id.btnshow);
            smartTvButton = view.findViewById(R.id.btnsmarttv);
        }

    }

    /**
     * Removes the playing mark from a row by restoring the grey name color and hiding the status
     * text.
     */
    private void clearPlayingState(EpisodeViewHolder holder, int pos) {

        // The slot is null before any row has been marked, and callers pass the slot directly, so
        // a null holder is ignored.
        if (holder != null) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.grey_20));
            holder.statusView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a full-screen, non-cancelable dialog with three exits: start over, resume, or the
     * back key. Start over and back run the same steps. Every exit updates the stream URL on the
     * host page, then plays locally or queues media on the cast session, and then dismisses the
     * dialog. The resumeInfo parameter hides the static field of the same name, so the position
     * used is the one passed in at click time.
     */
    private void showResumeDialog(Episode episode, MaterialRippleLayout rippleLayout, ResumeInfo resumeInfo){
        resumeDialog = new Dialog(context, R.style.Theme_AppCompat_Dialog);
        resumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is neither cancelable nor dismissed by an outside touch, so it can only close
        // through one of the three handled exits.
        resumeDialog.setCancelable(false);
        resumeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        resumeDialog.setCanceledOnTouchOutside(false);
        Window window = resumeDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // MATCH_PARENT on both axes plus a transparent background lets the layout draw its own
        // centered panel over the whole screen.
        resumeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        resumeDialog.setContentView(R.layout.dia_log_resume);
        resumeDialog.show();
        // The views are looked up after setContentView, which installs the layout they come from.
        dialogNameView = resumeDialog.findViewById(R.id.movie_name_dialog);
        startOverView = resumeDialog.findViewById(R.id.start_over);
        resumeView = resumeDialog.findViewById(R.id.resume);
        // The "*" marker that gates subscriber episodes is stripped before the name is shown.
        dialogNameView.setText("قسمت : "+episode.getName().replace("*",""));
        // Start over replaces the stored progress with -1 and plays from position 0.
        startOverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The key is the video id plus "movie" when CONTENT_TYPE is "movie" and
                    // "animation" otherwise, so video id "42" maps to "42movie" or "42animation".
                    // A position of -1 is below the resume threshold of 1, so the next click on
                    // this episode plays without asking.
                    historyStore = new TvserieHistoryRepository(context);
                    if (AppConfig.CONTENT_TYPE.equals("movie")) {
                        historyStore.saveProgress(episode.getVideoId() + "movie", -1, episode.getTitle(), episode.getSeason());
                    } else {
                        historyStore.saveProgress(episode.getVideoId() + "animation", -1, episode.getTitle(), episode.getSeason());
                    }
                    // These are set after saveProgress in the same try block, so a save that
                    // throws also leaves AppConfig.currentVideoId and currentSeason unchanged.
                    AppConfig.currentVideoId = episode.getVideoId();
                    AppConfig.currentSeason = episode.getSeason();

                } catch (Exception e) {
                }
                // updateStreamUrl is called before either branch, so both the local player path
                // and the cast path run after the host page has been handed this episode's link,
                // season and name.
                if (AppConfig.PLAYER_TYPE.equals("1")) {
                    ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                    if (!((MoviePage)context).isCastSession()) {
                        // Position 0 starts the episode from the beginning in the local player.
                        new MoviePage().playStreamAt(episode.getLink(), episode.getServerType(), context, 0);
                    }else {
                        ((MoviePage)context).queueCastMedia(context, rippleLayout, ((MoviePage)context).buildMediaInfo());
                    }

                }else {
                    ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                    if (!((MoviePage)context).isCastSession()) {
                        new MoviePage().playStreamAt(episode.getLink(), episode.getServerType(), context, 0);
                    }else {
                        ((MoviePage)context).queueCastMedia(context, rippleLayout, ((MoviePage)context).buildMediaInfo());
                    }
                }
                // Dismissed only after playback has been started or queued.
                resumeDialog.dismiss();
            }
        });
        // Resume leaves the stored progress untouched and only records the current video and
        // season before playing.
        resumeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AppConfig.currentVideoId = episode.getVideoId();
                    AppConfig.currentSeason = episode.getSeason();

                } catch (Exception e) {
                }
                if (AppConfig.PLAYER_TYPE.equals("1")) {
                    ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                    if (!((MoviePage)context).isCastSession()) {
                        // The saved media position is passed to the local player, so a stored
                        // value of 1500 starts playback at 1500. The cast branch does not pass
                        // this value.
                        new MoviePage().playStreamAt(episode.getLink(), episode.getServerType(), context, resumeInfo.getMediaPosition());
                    }else {
                        ((MoviePage)context).queueCastMedia(context, rippleLayout, ((MoviePage)context).buildMediaInfo());
                    }
                }else {
                    ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                    if (!((MoviePage)context).isCastSession()) {
                        new MoviePage().playStreamAt(episode.getLink(), episode.getServerType(), context, resumeInfo.getMediaPosition());
                    }else {
                        ((MoviePage)context).queueCastMedia(context, rippleLayout, ((MoviePage)context).buildMediaInfo());
                    }
                }

                resumeDialog.dismiss();
            }
        });
        // The back key behaves like start over: it writes -1 progress and plays from 0, so leaving
        // the dialog this way still starts playback.
        resumeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key triggers playback and dismissal; other keys do nothing here.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        historyStore = new TvserieHistoryRepository(context);
                        if (AppConfig.CONTENT_TYPE.equals("movie")) {
                            historyStore.saveProgress(episode.getVideoId() + "movie", -1, episode.getTitle(), episode.getSeason());
                        } else {
                            historyStore.saveProgress(episode.getVideoId() + "animation", -1, episode.getTitle(), episode.getSeason());
                        }
                        AppConfig.currentVideoId = episode.getVideoId();
                        AppConfig.currentSeason = episode.getSeason();

                    } catch (Exception e) {
                    }
                    if (AppConfig.PLAYER_TYPE.equals("1")) {
                        ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                        if (!((MoviePage)context).isCastSession()) {
                            new MoviePage().playStreamAt(episode.getLink(), episode.getServerType(), context, 0);
                        }else {
                            ((MoviePage)context).queueCastMedia(context, rippleLayout, ((MoviePage)context).buildMediaInfo());
                        }

                    }else {
                        ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                        if (!((MoviePage)context).isCastSession()) {
                            new MoviePage().playStreamAt(episode.getLink(), episode.getServerType(), context, 0);
                        }else {
                            ((MoviePage)context).queueCastMedia(context, rippleLayout, ((MoviePage)context).buildMediaInfo());
                        }
                    }
                    resumeDialog.dismiss();
                }
                // Returns true for every key, so the dialog consumes all key events and none reach
                // the default dialog handling.
                return true;
            }
        });
    }

    /**
     * Looks for an activity in the Play Store package that handles the market URI and launches it
     * directly. If none is found, it opens the web details page instead.
     */
    public static void openMarketPage(Context context, String packageName) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        PackageManager manager = context.getPackageManager();
        // Asks the package manager for every activity able to view the market URI; the loop then
        // keeps only the one belonging to the Play Store package.
        List<ResolveInfo> infos = manager.queryIntentActivities(marketIntent, 0); // 0 => no flags
        boolean isMarketFound = false;
        for (ResolveInfo info : infos) {
            ActivityInfo activityInfo = info.activityInfo;
            if (!activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                continue;
            }
            ComponentName component = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
            // The flags launch the store in its own task and bring that task to its root, so the
            // store opens on the details page rather than on a screen it was previously showing.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The explicit component makes the store handle the intent, so no chooser appears even
            // if other market apps matched.
            marketIntent.setComponent(component);
            context.startActivity(marketIntent);
            isMarketFound = true;
            // Only the first matching store activity is launched.
            break;
        }
        // With no matching store activity the plain web URL is opened; if no app can view it,
        // startActivity throws ActivityNotFoundException, which is not caught here.
        if (!isMarketFound) {
            // fallback to browser, if Google Play not present on device
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(webIntent);
        }
    }
    /**
     * Reports whether the package manager returns info for the package; a NameNotFoundException
     * means false. The download and TV handlers rely on this to choose between a direct launch and
     * a fallback.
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
    public void onBindViewHolder(final EpisodeViewHolder holder, final int position) {
        // The name shown drops the "*" gating marker, while the stored name keeps it for the click
        // checks below.
        final Episode episode = episodes.get(position);
        holder.nameView.setText("قسمت : " + episode.getName().replace("*",""));
        // A recycled row drops the watched and playing marks of the episode it showed before.
        holder.watchedIcon.setVisibility(View.GONE);
        if (holders[0] == holder && holder.itemView.getTag() != episode) {
            clearPlayingState(holder, position);
            holders[0] = null;
        }
        // The tag is set after the recycled-row check above, so that check compares against the
        // episode the row showed before this bind.
        holder.itemView.setTag(episode);
        try {
            // This lookup only decides whether the watched icon shows. The click handlers query
            // history again, so a row's icon can be stale until it is bound again.
            String videoId = episode.getVideoId();
            // Uses the adapter's database handle. Queries run on the UI thread because
            // main-thread queries are allowed.
            if (AppConfig.CONTENT_TYPE.equals("movie")) {
                resumeInfo = historyDb.tvserieHistoryDao().getTvserieHistory(videoId+"movie");
            } else {
                resumeInfo = historyDb.tvserieHistoryDao().getTvserieHistory(videoId+"animation");
            }
            // When there is no history row, the lookup gives null and the resulting
            // NullPointerException is caught, leaving the icon hidden. Any stored key marks the
            // episode as watched, including rows seeded with -1 progress.
            if (resumeInfo.getMediaId().length()>0) {
                holder.watchedIcon.setVisibility(View.VISIBLE);
            }
        }catch (NullPointerException e){}
        // An empty URL is passed as null, because Picasso rejects an empty path but treats null as
        // no image and shows the placeholder.
        Picasso.get()
                .load(episode.getImageUrl().isEmpty() ? null : episode.getImageUrl())
                .placeholder(R.drawable.poster_placeholder)
                .into(holder.posterView);

        // Autoplay runs only in view mode 0 and only for the row bound at playingPosition.
        if (viewMode == 0) {
            // With playingPosition 0, binding the first row starts its stream without a tap and
            // records it as the current video and season.
            if (position == playingPosition) {
                AppConfig.currentVideoId = episode.getVideoId();
                AppConfig.currentSeason = episode.getSeason();
                if (AppConfig.PLAYER_TYPE.equals("1")) {
                    // The previously marked row loses its mark before this row gains it, so the
                    // slot never points to two marked rows.
                    clearPlayingState(holders[0], position);
                    ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                    // Autoplay always uses the local player path with no cast check and no start
                    // position, unlike the click handlers.
                    new MoviePage().playStream(episode.getLink(),episode.getServerType(),context);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.statusView.setText("در حال پخش");
                    holder.statusView.setVisibility(View.VISIBLE);
                    // Recording this holder lets the next tap or recycle clear its mark.
                    holders[0] = holder;
                }else {
                    clearPlayingState(holders[0], position);
                    ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                    new MoviePage().playStream(episode.getLink(), episode.getServerType(), context);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.statusView.setText("در حال پخش");
                    holder.statusView.setVisibility(View.VISIBLE);
                    holders[0] = holder;
                }
                // Three times the list size is never a valid position, because positions run from
                // 0 to size minus 1. With 10 episodes it becomes 30, so later binds never autoplay
                // again.
                playingPosition = episodes.size()+episodes.size()+episodes.size();
            }

        }

        // The download button resolves permission first, then builds a view intent for the episode
        // link with a rewritten file name, and hands it to a downloader app.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is refreshed on every tap. The first two routes below do not look at
                // it; it only decides between login and the subscription check.
                userSession = new UserSession(context);
                userToken = userSession.getUserData().getToken();
                // Three routes reach the same download flow: download mode "0", an unlock flag of
                // "1" with a stored value at or above AppConfig.FREE_DOWNLOAD_MIN_LEVEL, or a
                // logged-in subscriber. Otherwise the user is sent to login first, then to the
                // plan screen.
                if (AppPrefs.getDownloadTvseriesPaid(context).equals("0")) {
                    // Logs a Download_Tvseries event before any launch, with the series name
                    // (spaces turned to hyphens), server type and season; "My Show" is logged as
                    // "My-Show".
                    Bundle params = new Bundle();
                    params.putString("EpisodeName", AppConfig.seriesName.replace(" ", "-"));
                    params.putString("ServerType", episode.getServerType());
                    params.putString("Season", episode.getSeason());
                    MoviePage.analytics.logEvent("Download_Tvseries", params);
                    // The episode link is sent as the intent data, so any app that can view the
                    // link may receive it.
                    String url = episode.getLink();
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        // The file name is the last segment after splitting on runs of slashes; a
                        // link ending "a//b/ep1.mp4" gives "ep1.mp4". Splitting the same string
                        // twice gives the same result, so the index is always the last element.
                        String filename = url.split("/+")[url.split("/+").length - 1];
                        // The app title and the content type "tvseries" go along as extras; a
                        // downloader that reads them can use them, and others can ignore them.
                        intent.putExtra("app", context.getResources().getString(R.string.app_title));
                        intent.putExtra("type", "tvseries");
                        // Each non-empty "#"-separated entry from preferences is replaced by the app
                        // title wherever it appears in the file name.
                        String arr[]= AppPrefs.getVideoLinkSites(context).split("#");
                        for (int j=0;j<arr.length;j++)
                        {
                            if (!arr[j].isEmpty())
                                filename= filename.replace(arr[j],context.getResources().getString(R.string.app_title));
                        }
                        // If no preference entry matched, the title is inserted before every
                        // ".mp4" or ".mkv" in the name; with title T, "ep1.mp4" becomes
                        // "ep1T.mp4". A name with neither extension keeps its value.
                        if (!filename.contains(context.getResources().getString(R.string.app_title))) {
                            filename = filename.replace(".mp4", context.getResources().getString(R.string.app_title) + ".mp4").replace(".mkv", context.getResources().getString(R.string.app_title) + ".mkv");
                        }
                        // If anything in this try block throws, the intent is still launched,
                        // possibly without the file name extra.
                        intent.putExtra("filename", filename);
                    } catch (Exception e) {

                    }
                    // The stored choice "mj" selects the first downloader package; any other value
                    // selects the second, which also offers an install dialog when missing.
                    if (AppPrefs.getDownloadChoiceLevel(context).equals("mj")) {
                        // When the chosen downloader is installed, the intent is pinned to its
                        // package and launched without a chooser.
                        if (isPackageInstalled("com.real1.mjdownloader")) {
                            intent.setPackage("com.real1.mjdownloader");
                            context.startActivity(intent);
                        } else {
                            // Without the package, the system chooser lists every app that can
                            // view the link.
                            intent.setPackage(null);
                            context.startActivity(Intent.createChooser(intent, "Select Downloader"));
                        }
                    } else {
                        // The second downloader gets a direct launch when installed; otherwise the
                        // user is asked to install it first.
                        if (isPackageInstalled("com.dv.adm")) {
                            intent.setPackage("com.dv.adm");
                            context.startActivity(intent);
                        } else {
                            // The install prompt is not cancelable, so the user must pick install
                            // (store page) or later (chooser).
                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            alert.setTitle("دانلود پرسرعت")
                                    .setIcon(R.drawable.logowhitewithtext)
                                    .setInverseBackgroundForced(true)
                                    .setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.")
                                    .setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens the store listing through openMarketPage,
                                            // which falls back to the web page if the store app is
                                            // absent.
                                            openMarketPage(context,"com.dv.adm");
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Choosing later clears any target package and offers
                                            // the system chooser instead, so the download can
                                            // still continue.
                                            intent.setPackage(null);
                                            context.startActivity(Intent.createChooser(intent, "Select Downloader"));
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(false);
                            final AlertDialog dialog = alert.create();
                            // The layout direction is switched to right-to-left once the dialog
                            // window exists, which happens only at show time.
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
                            // The custom font is applied after show(), since the message view is
                            // reached through findViewById only once the dialog has been shown; a
                            // missing view or font only prints a stack trace.
                            dialog.show();
                            try {
                                Typeface face= ResourcesCompat.getFont(context, R.font.bkoodak_regular);
                                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                                textView.setTypeface(face);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else if (AppPrefs.getDownloadLaunchCountEnabled(context).equals("1") && Integer.parseInt(AppPrefs.getFreeDownloadLevel(context))>= AppConfig.FREE_DOWNLOAD_MIN_LEVEL) {
                    // This route is reached only when paid download is not "0", the stored flag is
                    // "1", and the stored level parses to at least
                    // AppConfig.FREE_DOWNLOAD_MIN_LEVEL. A stored level that is not a number
                    // throws NumberFormatException from the check itself. Login and subscription
                    // are not checked on this route; the steps that follow match the first route.
                    Bundle params = new Bundle();
                    params.putString("EpisodeName", AppConfig.seriesName.replace(" ", "-"));
                    params.putString("ServerType", episode.getServerType());
                    params.putString("Season", episode.getSeason());
                    MoviePage.analytics.logEvent("Download_Tvseries", params);
                    String url = episode.getLink();
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        String filename = url.split("/+")[url.split("/+").length - 1];
                        intent.putExtra("app", context.getResources().getString(R.string.app_title));
                        intent.putExtra("type", "tvseries");
                        String arr[]= AppPrefs.getVideoLinkSites(context).split("#");
                        for (int j=0;j<arr.length;j++)
                        {
                            if (!arr[j].isEmpty())
                                filename= filename.replace(arr[j],context.getResources().getString(R.string.app_title));
                        }
                        if (!filename.contains(context.getResources().getString(R.string.app_title))) {
                            filename = filename.replace(".mp4", context.getResources().getString(R.string.app_title) + ".mp4").replace(".mkv", context.getResources().getString(R.string.app_title) + ".mkv");
                        }
                        intent.putExtra("filename", filename);
                    } catch (Exception e) {

                    }
                    if (AppPrefs.getDownloadChoiceLevel(context).equals("mj")) {
                        if (isPackageInstalled("com.real1.mjdownloader")) {
                            intent.setPackage("com.real1.mjdownloader");
                            context.startActivity(intent);
                        } else {
                            intent.setPackage(null);
                            context.startActivity(Intent.createChooser(intent, "Select Downloader"));
                        }
                    } else {
                        if (isPackageInstalled("com.dv.adm")) {
                            intent.setPackage("com.dv.adm");
                            context.startActivity(intent);
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            alert.setTitle("دانلود پرسرعت")
                                    .setIcon(R.drawable.logowhitewithtext)
                                    .setInverseBackgroundForced(true)
                                    .setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.")
                                    .setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openMarketPage(context,"com.dv.adm");
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            intent.setPackage(null);
                                            context.startActivity(Intent.createChooser(intent, "Select Downloader"));
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(false);
                            final AlertDialog dialog = alert.create();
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
                                Typeface face= ResourcesCompat.getFont(context, R.font.bkoodak_regular);
                                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                                textView.setTypeface(face);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else if (userToken==null)
                {
                    // Without a token the user goes to login; no download starts, and nothing is
                    // queued to resume after login.
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else if (!AppPrefs.isSubscriptionActive(context)) {
                    // A logged-in user without an active subscription is sent to the plan screen
                    // instead of downloading.
                    context.startActivity(new Intent(context, Pur_chasePlanActivity.class));
                }  else {
                    // Logged-in subscribers reach the same logging, file naming and downloader
                    // selection as the first route.
                    Bundle params = new Bundle();
                    params.putString("EpisodeName", AppConfig.seriesName.replace(" ", "-"));
                    params.putString("ServerType", episode.getServerType());
                    params.putString("Season", episode.getSeason());
                    MoviePage.analytics.logEvent("Download_Tvseries", params);
                    String url = episode.getLink();
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        String filename = url.split("/+")[url.split("/+").length - 1];
                        intent.putExtra("app", context.getResources().getString(R.string.app_title));
                        intent.putExtra("type", "tvseries");
                        String arr[]= AppPrefs.getVideoLinkSites(context).split("#");
                        for (int j=0;j<arr.length;j++)
                        {
                            if (!arr[j].isEmpty())
                                filename= filename.replace(arr[j],context.getResources().getString(R.string.app_title));
                        }
                        if (!filename.contains(context.getResources().getString(R.string.app_title))) {
                            filename = filename.replace(".mp4", context.getResources().getString(R.string.app_title) + ".mp4").replace(".mkv", context.getResources().getString(R.string.app_title) + ".mkv");
                        }
                        intent.putExtra("filename", filename);
                    } catch (Exception e) {

                    }
                    if (AppPrefs.getDownloadChoiceLevel(context).equals("mj")) {
                        if (isPackageInstalled("com.real1.mjdownloader")) {
                            intent.setPackage("com.real1.mjdownloader");
                            context.startActivity(intent);
                        } else {
                            intent.setPackage(null);
                            context.startActivity(Intent.createChooser(intent, "Select Downloader"));
                        }
                    } else {
                        if (isPackageInstalled("com.dv.adm")) {
                            intent.setPackage("com.dv.adm");
                            context.startActivity(intent);
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            alert.setTitle("دانلود پرسرعت")
                                    .setIcon(R.drawable.logowhitewithtext)
                                    .setInverseBackgroundForced(true)
                                    .setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.")
                                    .setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openMarketPage(context,"com.dv.adm");
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            intent.setPackage(null);
                                            context.startActivity(Intent.createChooser(intent, "Select Downloader"));
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(false);
                            final AlertDialog dialog = alert.create();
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
                                Typeface face= ResourcesCompat.getFont(context, R.font.bkoodak_regular);
                                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                                textView.setTypeface(face);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        });
        // The show button and the row tap run the same steps: look up resume history, seed a -1
        // row when none exists, then play or prompt according to the "*" gate.
        holder.showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting first keeps a resume flag from an earlier click from leaking into this
                // one.
                hasResume = false;
                try {
                    String videoId = episode.getVideoId();
                    if (AppConfig.CONTENT_TYPE.equals("movie")) {
                        resumeInfo = historyDb.tvserieHistoryDao().getTvserieHistory(videoId+"movie");
                    } else {
                        resumeInfo = historyDb.tvserieHistoryDao().getTvserieHistory(videoId+"animation");
                    }
                    // Only positions of 1 or more count as resumable, so rows seeded with -1 and a
                    // position of 0 both play from the start.
                    if (resumeInfo.getMediaPosition() >=1) {
                        hasResume = true ;
                    }
                }catch (NullPointerException e) {
                    // A missing row makes the lookup return null and the position read throw, and
                    // then a -1 row is seeded. After that, later binds show the watched icon for
                    // this episode even if playback never starts.
                    try {
                        historyStore = new TvserieHistoryRepository(context);
                        if (AppConfig.CONTENT_TYPE.equals("movie")) {
                            historyStore.saveProgress(episode.getVideoId() + "movie", -1, episode.getTitle(), episode.getSeason());
                        } else {
                            historyStore.saveProgress(episode.getVideoId() + "animation", -1, episode.getTitle(), episode.getSeason());
                        }
                    } catch (Exception ev){}
                }
                // A "*" in the stored name marks an episode that needs login and an active
                // subscription.
                if (episode.getName().contains("*")){
                    userSession = new UserSession(context);
                    userToken = userSession.getUserData().getToken();
                    if (userToken==null)
                    {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else if (AppPrefs.isSubscriptionActive(context)) {
                        // With a resume position, the dialog decides how to play. In that case
                        // currentVideoId and currentSeason are set by the dialog's handlers rather
                        // than here.
                        if (hasResume) {
                            showResumeDialog(episode, holder.rippleLayout, resumeInfo);
                        } else {
                            if (AppConfig.PLAYER_TYPE.equals("1")) {
                                ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                                if (!((MoviePage)context).isCastSession()) {
                                    new MoviePage().playStream(episode.getLink(), episode.getServerType(), context);
                                }else {
                                    ((MoviePage)context).queueCastMedia(context, holder.rippleLayout, ((MoviePage)context).buildMediaInfo());
                                }

                            }else {
                                ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                                if (!((MoviePage)context).isCastSession()) {
                                    new MoviePage().playStream(episode.getLink(), episode.getServerType(), context);
                                }else {
                                    ((MoviePage)context).queueCastMedia(context, holder.rippleLayout, ((MoviePage)context).buildMediaInfo());
                                }
                            }
                            // On direct play the current video and season are recorded after the
                            // playback call has returned.
                            AppConfig.currentVideoId = episode.getVideoId();
                            AppConfig.currentSeason = episode.getSeason();

                        }
                        // The row is marked as playing even when only the resume dialog was
                        // opened, before the user picks an option.
                        clearPlayingState(holders[0], position);
                        holder.nameView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.statusView.setText("در حال پخش");
                        holder.statusView.setVisibility(View.VISIBLE);
                        holders[0] = holder;
                    }else {
                        // Subscribers-only episodes tapped without an active subscription show an
                        // upgrade prompt whose text comes from the stored payment message for
                        // "tvseries".
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle("ارتقا به نسخه ویژه")
                                .setIcon(R.drawable.logowhitewithtext)
                                .setInverseBackgroundForced(true)
                                .setMessage(AppPrefs.getPaymentMessage(context, "tvseries"))
                                .setPositiveButton("ارتقا به نسخه ویژه", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The plan screen is started and then the host page is
                                        // finished, so returning from the plan screen does not
                                        // land back on this page.
                                        context.startActivity(new Intent(context, Pur_chasePlanActivity.class));
                                        if (AppConfig.PLAYER_TYPE.equals("1")) {
                                            ((MoviePage)context).finish();
                                        }else {
                                            ((MoviePage)context).finish();
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining only closes the prompt; nothing plays and no
                                        // row is marked.
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false);
                        final AlertDialog dialog = alert.create();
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
                            Typeface face= ResourcesCompat.getFont(context, R.font.bkoodak_regular);
                            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                            textView.setTypeface(face);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    // Episodes without "*" play for anyone, logged in or not, through the same
                    // resume or direct-play choice as subscribers.
                    if (hasResume) {
                        showResumeDialog(episode, holder.rippleLayout, resumeInfo);
                    } else {
                        if (AppConfig.PLAYER_TYPE.equals("1")) {
                            ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                            if (!((MoviePage)context).isCastSession()) {
                                new MoviePage().playStream(episode.getLink(), episode.getServerType(), context);
                            }else {
                                ((MoviePage)context).queueCastMedia(context, holder.rippleLayout, ((MoviePage)context).buildMediaInfo());
                            }

                        }else {
                            ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                            if (!((MoviePage)context).isCastSession()) {
                                new MoviePage().playStream(episode.getLink(), episode.getServerType(), context);
                            }else {
                                ((MoviePage)context).queueCastMedia(context, holder.rippleLayout, ((MoviePage)context).buildMediaInfo());
                            }
                        }
                        AppConfig.currentVideoId = episode.getVideoId();
                        AppConfig.currentSeason = episode.getSeason();

                    }
                    clearPlayingState(holders[0], position);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.statusView.setText("در حال پخش");
                    holder.statusView.setVisibility(View.VISIBLE);
                    holders[0] = holder;
                }
            }
        });
        // Tapping anywhere on the row behaves exactly like the show button, including seeding a -1
        // history row when none exists.
        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasResume = false;
                try {
                    String videoId = episode.getVideoId();
                    if (AppConfig.CONTENT_TYPE.equals("movie")) {
                        resumeInfo = historyDb.tvserieHistoryDao().getTvserieHistory(videoId+"movie");
                    } else {
                        resumeInfo = historyDb.tvserieHistoryDao().getTvserieHistory(videoId+"animation");
                    }
                    if (resumeInfo.getMediaPosition() >=1) {
                        hasResume = true ;
                    }
                }catch (NullPointerException e) {
                    try {
                        historyStore = new TvserieHistoryRepository(context);
                        if (AppConfig.CONTENT_TYPE.equals("movie")) {
                            historyStore.saveProgress(episode.getVideoId() + "movie", -1, episode.getTitle(), episode.getSeason());
                        } else {
                            historyStore.saveProgress(episode.getVideoId() + "animation", -1, episode.getTitle(), episode.getSeason());
                        }
                    } catch (Exception ev){}
                }
                if (episode.getName().contains("*")){
                    userSession = new UserSession(context);
                    userToken = userSession.getUserData().getToken();
                    if (userToken==null)
                    {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else if (AppPrefs.isSubscriptionActive(context)) {
                        if (hasResume) {
                            showResumeDialog(episode, holder.rippleLayout, resumeInfo);
                        } else {
                            if (AppConfig.PLAYER_TYPE.equals("1")) {
                                ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                                if (!((MoviePage)context).isCastSession()) {
                                    new MoviePage().playStream(episode.getLink(), episode.getServerType(), context);
                                }else {
                                    ((MoviePage)context).queueCastMedia(context, holder.rippleLayout, ((MoviePage)context).buildMediaInfo());
                                }

                            }else {
                                ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                                if (!((MoviePage)context).isCastSession()) {
                                    new MoviePage().playStream(episode.getLink(), episode.getServerType(), context);
                                }else {
                                    ((MoviePage)context).queueCastMedia(context, holder.rippleLayout, ((MoviePage)context).buildMediaInfo());
                                }
                            }
                            AppConfig.currentVideoId = episode.getVideoId();
                            AppConfig.currentSeason = episode.getSeason();

                        }
                        clearPlayingState(holders[0], position);
                        holder.nameView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.statusView.setText("در حال پخش");
                        holder.statusView.setVisibility(View.VISIBLE);
                        holders[0] = holder;
                    }else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle("ارتقا به نسخه ویژه")
                                .setIcon(R.drawable.logowhitewithtext)
                                .setInverseBackgroundForced(true)
                                .setMessage(AppPrefs.getPaymentMessage(context, "tvseries"))
                                .setPositiveButton("ارتقا به نسخه ویژه", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        context.startActivity(new Intent(context, Pur_chasePlanActivity.class));
                                        if (AppConfig.PLAYER_TYPE.equals("1")) {
                                            ((MoviePage)context).finish();
                                        }else {
                                            ((MoviePage)context).finish();
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false);
                        final AlertDialog dialog = alert.create();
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
                            Typeface face= ResourcesCompat.getFont(context, R.font.bkoodak_regular);
                            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                            textView.setTypeface(face);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    if (hasResume) {
                        showResumeDialog(episode, holder.rippleLayout, resumeInfo);
                    } else {
                        if (AppConfig.PLAYER_TYPE.equals("1")) {
                            ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                            if (!((MoviePage)context).isCastSession()) {
                                new MoviePage().playStream(episode.getLink(), episode.getServerType(), context);
                            }else {
                                ((MoviePage)context).queueCastMedia(context, holder.rippleLayout, ((MoviePage)context).buildMediaInfo());
                            }

                        }else {
                            ((MoviePage)context).updateStreamUrl(episode.getLink(), episode.getSeason(),episode.getName());
                            if (!((MoviePage)context).isCastSession()) {
                                new MoviePage().playStream(episode.getLink(), episode.getServerType(), context);
                            }else {
                                ((MoviePage)context).queueCastMedia(context, holder.rippleLayout, ((MoviePage)context).buildMediaInfo());
                            }
                        }
                        AppConfig.currentVideoId = episode.getVideoId();
                        AppConfig.currentSeason = episode.getSeason();

                    }
                    clearPlayingState(holders[0], position);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.statusView.setText("در حال پخش");
                    holder.statusView.setVisibility(View.VISIBLE);
                    holders[0] = holder;
                }
            }
        });
        // Sends the episode to a TV app. When shouldShowBebin2tv returns false, login and
        // subscription are required first; otherwise the same handoff runs without those checks.
        holder.smartTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSession = new UserSession(context);
                userToken = userSession.getUserData().getToken();
                // False here means the gated branch: no token leads to login, no subscription
                // leads to the plan screen.
                if (!AppPrefs.shouldShowBebin2tv(context)) {
                    if (userToken==null)
                    {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else if (AppPrefs.isSubscriptionActive(context)) {
                        // The episode link gets the literal query string "?bebin2tv" appended;
                        // only the installed TV app receives this URL.
                        String url = episode.getLink() + "?bebin2tv";
                        try {
                            // If the TV app is installed it opens the episode URL directly.
                            // Otherwise the user is sent to a link for getting the app, not to the
                            // episode.
                            if (isPackageInstalled("com.real1.bebin2tv")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                intent.setPackage("com.real1.bebin2tv");
                                context.startActivity(intent);
                            } else {
                                String link;
                                try {
                                    // Uses the first "#"-separated entry, falling back to
                                    // AppConfig.TV_APP_URL if reading the preference
                                    // throws.
                                    link = AppPrefs.getBebin2tvLink(context).split("#")[0];
                                } catch (Exception e) {
                                    link = AppConfig.TV_APP_URL;
                                }

                                try {
                                    // First tries an explicit browser component with the link; if
                                    // that activity does not exist, the ActivityNotFoundException
                                    // switches to a plain view intent that any app may handle.
                                    Intent smarttvlink = new Intent(Intent.ACTION_MAIN);
                                    smarttvlink.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                                    smarttvlink.addCategory(Intent.CATEGORY_LAUNCHER);
                                    smarttvlink.setData(Uri.parse(link));
                                    context.startActivity(smarttvlink);
                                } catch (ActivityNotFoundException ex) {
                                    // If this fallback also fails, the outer catch swallows the
                                    // exception and the tap has no visible effect.
                                    Intent smarttvlink2 = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                    context.startActivity(smarttvlink2);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }else {
                        context.startActivity(new Intent(context, Pur_chasePlanActivity.class));
                    }
                }else  {
                    // The ungated branch repeats the TV handoff with no login or subscription
                    // check.
                    String url = episode.getLink() + "?bebin2tv";
                    try {
                        if (isPackageInstalled("com.real1.bebin2tv")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setPackage("com.real1.bebin2tv");
                            context.startActivity(intent);
                        } else {
                            String link;
                            try {
                                link = AppPrefs.getBebin2tvLink(context).split("#")[0];
                            } catch (Exception e) {
                                link = AppConfig.TV_APP_URL;
                            }

                            try {
                                Intent smarttvlink = new Intent(Intent.ACTION_MAIN);
                                smarttvlink.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                                smarttvlink.addCategory(Intent.CATEGORY_LAUNCHER);
                                smarttvlink.setData(Uri.parse(link));
                                context.startActivity(smarttvlink);
                            } catch (ActivityNotFoundException ex) {
                                Intent smarttvlink2 = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                context.startActivity(smarttvlink2);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Every row uses the same layout, and viewType is ignored, so there is a single holder type
     * for all positions.
     */
    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_director_name, parent, false);
        return new EpisodeViewHolder(view);
    }

    /**
     * The count is the size of the season-filtered list, not the size of the list passed to the
     * constructor.
     */
    @Override
    public int getItemCount() {
        return episodes.size();
    }


}
