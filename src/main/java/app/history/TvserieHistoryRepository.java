/*
 * Records series resume points without blocking the caller: saveProgress and updateProgress each
 * build a ResumeInfo from their four arguments and pass it to the DAO inside a Completable run on
 * RxJava's io scheduler. saveProgress goes through insert-or-replace, while updateProgress only
 * rewrites an existing row with the same media ID. Each object builds its own Room handle for the
 * database named Player_tvserie_DB, which is a different database from Player_DB and Content_DB.
 */
package app.history;

import model.ResumeInfo;

import android.content.Context;

import androidx.room.Room;

import io.reactivex.schedulers.Schedulers;
import com.jalrazo.elmastv.room.TvserieHistoryDB;
import io.reactivex.functions.Action;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;


public class TvserieHistoryRepository {

    TvserieHistoryDB database;

    public TvserieHistoryRepository(Context context) {
        // The builder leaves Room's main-thread check in place, which is why both writes are moved
        // to io threads.
        database = Room
                .databaseBuilder(context, TvserieHistoryDB.class, "Player_tvserie_DB")
                .build();
    }

    /**
     * Returns before the row is stored; a null videoId or seasonId is stored as NULL.
     */
    public void saveProgress(String mediaId, long position, String videoId, String seasonId) {

        // Completion and errors are ignored.
        Completable.fromAction(new Action() {
                    // The action runs on an io thread because of subscribeOn; observeOn only moves
                    // the terminal callbacks to the main thread.
                    @Override
                    public void run() {
                        ResumeInfo tvserieHistory = new ResumeInfo();
                        tvserieHistory.setMediaId(mediaId);
                        tvserieHistory.setMediaPosition(position);
                        tvserieHistory.setVideoId(videoId);
                        tvserieHistory.setSeasonId(seasonId);

                        database.tvserieHistoryDao().insertTvserieHistory(tvserieHistory);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable handle) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });


    }

    /**
     * Every column is overwritten, so a caller that wants to keep the stored season must pass it
     * again; when no row exists for mediaId, nothing is written.
     */
    public void updateProgress(String mediaId, long position, String videoId, String seasonId) {

        // Completion and errors are ignored.
        Completable.fromAction(new Action() {
                    @Override
                    public void run() {
                        ResumeInfo tvserieHistory = new ResumeInfo();
                        tvserieHistory.setMediaId(mediaId);
                        tvserieHistory.setMediaPosition(position);
                        tvserieHistory.setVideoId(videoId);
                        tvserieHistory.setSeasonId(seasonId);

                        database.tvserieHistoryDao().updateTvserieHistory(tvserieHistory);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable handle) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });


    }
}
