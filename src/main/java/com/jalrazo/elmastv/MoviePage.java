/*
 * Shows one movie, series or TV channel, fetched by its type and id, and plays its streams.
 * onCreate builds the player, then queues the details and comments requests. showDetails fills the
 * text, records movies and series in the content history, and builds whichever lists the type
 * calls for; their rows call back into playStream, playStreamAt, updateStreamUrl and
 * setStreamType. startPlayback applies the TV payment rules, resumes a movie from its Room-stored
 * position and starts ExoPlayer, while onPause stores the position back and pauses. buildMediaInfo
 * and queueCastMedia hand the current stream to a cast session.
 */
package com.jalrazo.elmastv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.adapters.CommentAdapter;
import app.adapters.DownloadAdapter;
import app.adapters.LinkAdapter;
import app.adapters.ProgramAdapter;
import app.adapters.SeasonAdapter;
import app.adapters.SmartTvLinkAdapter;
import app.history.ContentHistoryRepository;
import app.history.PlayerHistoryRepository;
import app.history.TvserieHistoryRepository;
import app.home.TrackSelectionDialogFragment;
import app.model.CommentItem;
import app.model.Episode;
import app.util.ApiUrls;
import app.util.AppPrefs;
import app.util.MessageUtils;
import app.util.RequestManager;
import com.jalrazo.elmastv.room.PlayerHistoryDB;
import constants.AppConfig;
import data.ProgramItem;
import model.PlayerHistory;
import models.MovieItem;
import session.UserSession;

/**
 * The detail page of a movie, a series or a TV channel (extras "vType" and "id"): its details, its
 * servers, seasons and episodes, downloads, smart-TV links, programme guide and comments, and the
 * player. Each visit of a movie or series is recorded in the content history.
 */
public class MoviePage extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at that page, so it holds
     * the most recently created live page.
     */
    public static Activity currentActivity;
    /**
     * Also set when the application starts, so it is available before any page opens.
     */
    public static FirebaseAnalytics analytics;

    /**
     * One Gson instance serves every list parsed from the responses.
     */
    private final Gson gson = new Gson();
    private String vType;
    private String id;
    private String title;
    /**
     * Set by startPlayback or updateStreamUrl; while it is null, onPause stores no position.
     */
    private String streamUrl;
    private String streamType;
    private String season;
    private String episodeName;
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isDark = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_page);
        currentActivity = this;
        analytics = FirebaseAnalytics.getInstance(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        vType = getIntent().getStringExtra("vType");
        id = getIntent().getStringExtra("id");

        // Shared with the audio-track dialog, so the choices made there change what the player
        // renders.
        trackSelector = new DefaultTrackSelector(this);
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        ((PlayerView) findViewById(R.id.player_view)).setPlayer(player);
        Button audio = findViewById(R.id.audio_tracks);
        audio.setOnClickListener(v -> {
            // Track info exists only once a stream has been prepared, so the button does nothing
            // before playback.
            if (trackSelector.getCurrentMappedTrackInfo() != null) {
                TrackSelectionDialogFragment.newInstance(trackSelector, dialog -> { })
                        .show(getSupportFragmentManager(), "TrackSelectionDialog");
            }
        });
        // Both requests are queued at once; their responses arrive later on the main thread, and
        // the lists are built only then.
        loadDetails();
        loadComments();
    }

    private void loadDetails() {
        // Appends the type and id from the intent to the details address.
        String url = new ApiUrls().getSingleDetailsUrl() + "&&type=" + vType + "&&id=" + id;
        new RequestManager(this).addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null,
                this::showDetails,
                error -> new MessageUtils(this).showError(getString(R.string.error_toast))));
    }

    private void showDetails(JSONObject details) {
        title = details.optString("title");
        // Kept process-wide in AppConfig, where any code can read the current title.
        AppConfig.seriesName = title;
        getSupportActionBar().setTitle(title);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.imdb)).setText("IMDB: " + details.optString("imdb_rating"));
        ((TextView) findViewById(R.id.release)).setText(details.optString("release"));
        ((TextView) findViewById(R.id.runtime)).setText(details.optString("runtime"));
        ((TextView) findViewById(R.id.description)).setText(details.optString("description"));
        StringBuilder genres = new StringBuilder();
        JSONArray genreArray = details.optJSONArray("genre");
        // A missing genre array leaves the text empty; two genres A and B read "A، B".
        for (int i = 0; genreArray != null && i < genreArray.length(); i++) {
            genres.append(i > 0 ? "، " : "").append(genreArray.optJSONObject(i).optString("name"));
        }
        ((TextView) findViewById(R.id.genres)).setText(genres);
        String poster = details.optString("poster_url");
        // optString gives an empty string for a missing poster, so no image is loaded then.
        if (!poster.isEmpty()) {
            Picasso.get().load(poster).placeholder(R.drawable.poster_placeholder).into((ImageView) findViewById(R.id.poster));
        }

        // TV channels are left out of the content history; each entry carries
        // AppConfig.CONTENT_TYPE along with vType.
        if ("movie".equals(vType) || "tvseries".equals(vType)) {
            new ContentHistoryRepository(this).saveContentHistory(id, details.optString("release"),
                    details.optString("video_quality"), title, poster, details.optString("description"),
                    vType, AppConfig.CONTENT_TYPE);
        }

        if ("tvseries".equals(vType)) {
            List<MovieItem> seasons = new ArrayList<>();
            JSONArray seasonArray = details.optJSONArray("season");
            for (int i = 0; seasonArray != null && i < seasonArray.length(); i++) {
                JSONObject item = seasonArray.optJSONObject(i);
                MovieItem seasonItem = new MovieItem();
                seasonItem.setTitle(item.optString("seasons_name"));
                // Each season entry is expected to hold an "episodes" array, which Gson maps to
                // Episode objects.
                seasonItem.setEpisodes(gson.fromJson(item.optJSONArray("episodes").toString(),
                        new TypeToken<List<Episode>>() { }.getType()));
                seasons.add(seasonItem);
            }
            // Series list their seasons vertically; movies and channels get a horizontal server
            // list instead.
            show(R.id.season_rv, new SeasonAdapter(this, seasons, true));
        } else {
            List<app.movie.MovieItem> servers = gson.fromJson(details.optJSONArray("videos").toString(),
                    new TypeToken<List<app.movie.MovieItem>>() { }.getType());
            LinkAdapter linkAdapter = new LinkAdapter(this, servers);
            linkAdapter.setOnItemClickListener(new LinkAdapter.OnItemClickListener() {
                @Override
                public void onItemSelected(String url) {
                }

                @Override
                public void onItemClick(View view, app.movie.MovieItem obj, int position, LinkAdapter.ServerViewHolder holder) {
                    // A server whose name contains an asterisk is paid. Without a signed-in
                    // subscriber the click stops here, after mayWatchPaid has opened the login
                    // screen or the plans prompt.
                    if (obj.getName().contains("*") && !mayWatchPaid("movie")) {
                        return;
                    }
                    // The highlight moves only once the server may be played.
                    linkAdapter.highlight(holder, position);
                    holder.name.setTextColor(getResources().getColor(R.color.colorAccent));
                    setStreamType(obj.getType());
                    // MoviePage.this is passed as the context, which playStream casts back to this
                    // page.
                    playStream(obj.getUrl(), obj.getType(), MoviePage.this);
                }
            });
            show(R.id.server_rv, linkAdapter);
        }

        if ("movie".equals(vType)) {
            // Only movies get download and smart-TV lists; every download row carries the page id.
            List<MovieItem> downloads = new ArrayList<>();
            JSONArray downloadArray = details.optJSONArray("download_links");
            for (int i = 0; downloadArray != null && i < downloadArray.length(); i++) {
                JSONObject item = downloadArray.optJSONObject(i);
                MovieItem download = new MovieItem();
                download.setId(id);
                download.setTitle(item.optString("label"));
                download.setVideoQuality(item.optString("resolution"));
                download.setFileSize(item.optString("file_size"));
                download.setDownloadUrl(item.optString("download_url"));
                downloads.add(download);
            }
            show(R.id.download_rv, new DownloadAdapter(this, downloads));
            JSONArray smartTv = details.optJSONArray("smart_tv");
            // Without a smart_tv array, its list is never filled or shown.
            if (smartTv != null) {
                show(R.id.smarttv_rv, new SmartTvLinkAdapter(this,
                        gson.fromJson(smartTv.toString(), new TypeToken<List<app.movie.MovieItem>>() { }.getType())));
            }
        }

        // Channels show a guide only when the enableProgramGuide flag in the "appConfig"
        // preferences is true and the response has a program_guide array.
        if ("tv".equals(vType) && getSharedPreferences("appConfig", MODE_PRIVATE).getBoolean("enableProgramGuide", false)) {
            JSONArray guide = details.optJSONArray("program_guide");
            if (guide != null) {
                List<ProgramItem> programs = gson.fromJson(guide.toString(), new TypeToken<List<ProgramItem>>() { }.getType());
                show(R.id.program_rv, new ProgramAdapter(programs, this));
            }
        }
    }

    private void show(int listId, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(listId);
        // Seasons, guide and downloads scroll vertically; servers and smart-TV links scroll
        // horizontally.
        boolean vertical = listId == R.id.season_rv || listId == R.id.program_rv || listId == R.id.download_rv;
        list.setLayoutManager(new LinearLayoutManager(this, vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        // A list becomes visible here, once it has its adapter.
        list.setVisibility(View.VISIBLE);
    }

    private void loadComments() {
        String url = new ApiUrls().getAllCommentsUrl() + "&&id=" + id;
        new RequestManager(this).addToRequestQueue(new JsonArrayRequest(Request.Method.GET, url, null,
                comments -> {
                    List<CommentItem> items = gson.fromJson(comments.toString(), new TypeToken<List<CommentItem>>() { }.getType());
                    RecyclerView list = findViewById(R.id.comment_rv);
                    list.setLayoutManager(new LinearLayoutManager(this));
                    list.setAdapter(new CommentAdapter(this, items));
                },
                error -> { }));
    }

    /** The stream an episode row chose, with its season and name, for the cast description. */
    public void updateStreamUrl(String link, String season, String name) {
        this.streamUrl = link;
        this.season = season;
        this.episodeName = name;
    }

    public void setStreamType(String type) {
        // Read by buildMediaInfo as the MIME subtype of the cast stream.
        this.streamType = type;
    }

    /** Plays the stream in the page that context is; a movie resumes where it was left. */
    public void playStream(String url, String type, Context context) {
        ((MoviePage) context).startPlayback(url, type, -1);
    }

    /**
     * An explicit position of zero or more is used as given, which skips the stored-position
     * lookup.
     */
    public void playStreamAt(String url, String type, Context context, long position) {
        ((MoviePage) context).startPlayback(url, type, position);
    }

    private void startPlayback(String url, String type, long position) {
        // A TV stream needs the paid check when TV payment is "1", unless getTvLaunchCountEnabled
        // is "1" and getFreeDownloadLevel is at least getTvLaunchCount. With 3 and 2 it plays
        // freely; with 2 and 3, mayWatchPaid decides. The numbers are parsed only when that flag
        // is "1", and parseInt throws on non-numeric text.
        if ("tv".equals(vType) && AppPrefs.getTvPaymentEnabled(this).equals("1") && !(AppPrefs.getTvLaunchCountEnabled(this).equals("1")
                && Integer.parseInt(AppPrefs.getFreeDownloadLevel(this)) >= Integer.parseInt(AppPrefs.getTvLaunchCount(this)))
                && !mayWatchPaid("tv")) {
            return;
        }
        // Stored before playing, so onPause and buildMediaInfo see this stream.
        streamUrl = url;
        streamType = type;
        // A negative position, as playStream passes, means start at 0 or, for a movie, at the
        // saved position.
        if (position < 0) {
            position = 0;
            if ("movie".equals(vType)) {
                // The Room database is built on each call and queried synchronously on the main
                // thread. The lookup is keyed by historyKey, so it matches what onPause saves.
                PlayerHistory saved = Room.databaseBuilder(this, PlayerHistoryDB.class, "Player_DB")
                        .allowMainThreadQueries().build().playerHistoryDao().getPlayerHistory(historyKey(id));
                if (saved != null) {
                    position = saved.getMediaPosition();
                }
            }
        }
        // Replaces whatever was playing; playback starts once the player is prepared.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)), position);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * Whether a signed-in subscriber is watching; otherwise opens the login screen, or offers the
     * plans with the payment message of the type, and answers false.
     */
    private boolean mayWatchPaid(String paymentType) {
        // A null token counts as not signed in.
        if (new UserSession(this).getUserData().getToken() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        if (AppPrefs.isSubscriptionActive(this)) {
            return true;
        }
        new AlertDialog.Builder(this).setTitle("ارتقا به نسخه ویژه")
                .setIcon(R.drawable.logowhitewithtext)
                .setMessage(AppPrefs.getPaymentMessage(this, paymentType))
                .setPositiveButton("ارتقا به نسخه ویژه", (dialog, which) -> {
                    startActivity(new Intent(this, Pur_chasePlanActivity.class));
                    // The page closes when the user goes to the plans.
                    finish();
                })
                .setNegativeButton("در فرصت دیگر", null)
                .show();
        return false;
    }

    private static String historyKey(String videoId) {
        // The key is the id plus the content family: id 42 gives "42movie" when CONTENT_TYPE is
        // "movie", and "42animation" for any other value.
        return videoId + ("movie".equals(AppConfig.CONTENT_TYPE) ? "movie" : "animation");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing has been chosen to play, so there is no position to save.
        if (streamUrl == null) {
            return;
        }
        long position = player.getCurrentPosition();
        // Movies save under the page id. Series save under AppConfig.currentVideoId and
        // currentSeason, whose values this class only reads, and are skipped while that id is
        // null.
        if ("movie".equals(vType)) {
            new PlayerHistoryRepository(this).savePosition(historyKey(id), position);
        } else if ("tvseries".equals(vType) && AppConfig.currentVideoId != null) {
            new TvserieHistoryRepository(this).updateProgress(historyKey(AppConfig.currentVideoId), position,
                    AppConfig.currentVideoId, AppConfig.currentSeason);
        }
        // Pauses after the position is read, so the saved value matches where playback stopped.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released here and must not be used after this point.
        player.release();
        // A newer page may already have replaced the static reference, so only this page's own
        // entry is cleared.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    public boolean isCastSession() {
        // True whenever the shared cast context has a current session.
        return CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession() != null;
    }

    /** Describes the chosen stream for a cast device. */
    public MediaInfo buildMediaInfo() {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        // Title "X" with episode "E3" becomes "X - E3"; without an episode name, the title alone
        // is used.
        metadata.putString(MediaMetadata.KEY_TITLE, episodeName != null ? title + " - " + episodeName : title);
        if (season != null) {
            metadata.putString(MediaMetadata.KEY_SUBTITLE, season);
        }
        // The content type is "video/" plus the stream type, so an unset type gives "video/mp4".
        return new MediaInfo.Builder(streamUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/" + (streamType != null ? streamType : "mp4"))
                .setMetadata(metadata)
                .build();
    }

    /** Hands the media to the cast session's player. */
    public void queueCastMedia(Context context, View anchor, MediaInfo mediaInfo) {
        CastSession session = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
        // Without a current session, nothing is loaded.
        if (session != null) {
            session.getRemoteMediaClient().load(mediaInfo);
        }
    }
}
