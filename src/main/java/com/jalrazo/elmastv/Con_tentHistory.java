/*
 * Lists the viewing-history rows kept in a Room database and lets the user open one or clear them
 * all. onCreate picks the theme and reads every row on an io thread into a temporary list. On the
 * main thread it then copies those rows into historyList, the list the adapter holds, and
 * refreshes the adapter; an empty result shows the coordinator layout. Tapping a row sets the
 * static AppConfig.CONTENT_TYPE and opens MoviePage, after a login check on active devices. The
 * database handle built in onCreate is closed in onDestroy.
 */
package com.jalrazo.elmastv;

import model.ContentHistory;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import app.adapters.HistoryAdapter;
import app.util.AppPrefs;
import app.util.MessageUtils;

import com.jalrazo.elmastv.room.ContentHistoryDB;
import com.jalrazo.elmastv.utils.MyAppClass;

import constants.AppConfig;

import java.util.ArrayList;

public class Con_tentHistory extends AppCompatActivity implements HistoryAdapter.OnItemClickListener{

    private ArrayList<ContentHistory> historyList;
    private RecyclerView recyclerView;
    private HistoryAdapter historyAdapter;
    private ContentHistoryDB contentHistoryDb;
    private Button deleteButton;
    private CoordinatorLayout coordinatorLayout;

    @Override
    public void onBackPressed() {
        // Back starts a fresh MainActivity and finishes this screen rather than returning to
        // whatever screen opened it.
        startActivity(new Intent(Con_tentHistory.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = getSharedPreferences("push", MODE_PRIVATE);
        boolean isDarkModeOn = preferences.getBoolean("dark", false);
        if (isDarkModeOn) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_tent_history);

        deleteButton = (Button) findViewById(R.id.delete_bt);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar colour is set in code to match the chosen theme: the primary colour for
        // light, the dark colour otherwise.
        if (!isDarkModeOn) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.dark));
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("بازدید شده ها");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AppPrefs.getSubscriptionType(MyAppClass.getContext());


        // Each activity instance builds its own handle to the "Content_DB" database, and onDestroy
        // closes it.
        contentHistoryDb = Room.databaseBuilder(getApplicationContext(), ContentHistoryDB.class, "Content_DB").build();

        // The list starts empty. The rows are read on a background thread and handed to this
        // same list object on the main thread.
        historyList = new ArrayList<>();
        // rows is filled off the main thread and read only after completion, so the adapter's list
        // is never touched from the io thread.
        final ArrayList<ContentHistory> rows = new ArrayList<>();


        // subscribeOn runs the query on an io thread, and observeOn delivers onComplete and
        // onError on the main thread, where views may be changed.
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                rows.addAll(contentHistoryDb.contentHistoryDao().getAll());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CompletableObserver() {
            @Override
            public void onComplete() {
                // onComplete is posted to the main thread, so it runs after onCreate has returned,
                // and by then historyAdapter below has been assigned.
                historyList.addAll(rows);
                historyAdapter.notifyDataSetChanged();
                // The empty-state layout is made visible only here: with three rows it stays
                // hidden, and with zero rows it shows.
                if (historyList.size() <= 0) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed read leaves the list empty and shows an error, but it does not show the
                // empty-state layout.
                new MessageUtils(Con_tentHistory.this).showError(getString(R.string.fetch_error));
            }
        });




        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete runs on an io thread; the action then finishes this activity and
                // starts its own intent, so the screen reloads with an empty list.
                Completable.fromAction(new Action() {
                    @Override
                    public void run() {
                        contentHistoryDb.contentHistoryDao().deleteAll();
                        finish();
                        startActivity(getIntent());
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The success message is shown on the main thread after the delete action
                        // returns.
                        new MessageUtils(Con_tentHistory.this).showSuccess("لیست بازدیدشده ها با موفقیت پاک شد");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        new MessageUtils(Con_tentHistory.this).showError("پاک کردن لیست بازدیدشده ها ناموفق بود");
                    }
                });
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.content_history_rv);
        historyAdapter = new HistoryAdapter(getApplicationContext(), historyList, this);
        recyclerView.setAdapter(historyAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // With reverse layout and stack-from-end both set, the last element of historyList is
        // drawn at the top and the first at the bottom.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }



    @Override
    protected void onDestroy() {
        // Releases the database handle built in onCreate before the activity is torn down.
        contentHistoryDb.close();
        super.onDestroy();
    }

    private void openMoviePage(ContentHistory contentHistory) {
        Intent intent = new Intent(Con_tentHistory.this, MoviePage.class);
        // MoviePage gets the row's video type under "vType" and its content id under "id".
        intent.putExtra("vType", contentHistory.getVideoType());
        intent.putExtra("id", contentHistory.getContentId());
        startActivity(intent);
    }


    @Override
    public void onItemClick(int position) {
        ContentHistory contentHistory = historyList.get(position);
        // Only active devices need a login. An inactive device opens the row directly, and a
        // logged-out active device goes to LoginActivity without opening the row.
        boolean isActive = AppPrefs.isDeviceActive(this);

        if (isActive) {
            // Active devices must be logged in before opening content
            boolean isLogin = AppPrefs.isLoggedIn(this);
            if (!isLogin) {
                startActivity(new Intent(Con_tentHistory.this, LoginActivity.class));
            } else {

                // Only the exact, case-sensitive value "movie" counts as a movie. Every other type
                // is stored as "animation". The static AppConfig.CONTENT_TYPE is set before the
                // next screen starts.
                if (!contentHistory.getMovieType().equals("movie")) {
                    AppConfig.CONTENT_TYPE = "animation";

                } else {
                    AppConfig.CONTENT_TYPE = "movie";
                }

                openMoviePage(contentHistory);
            }
        } else {

            // This uses the same type mapping as the logged-in branch: "movie" gives "movie",
            // while "Movie" or "series" gives "animation".
            if (!contentHistory.getMovieType().equals("movie")) {
                AppConfig.CONTENT_TYPE = "animation";

            } else {
                AppConfig.CONTENT_TYPE = "movie";
            }

            openMoviePage(contentHistory);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item only finishes this activity, unlike Back, which also starts
                // MainActivity.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
