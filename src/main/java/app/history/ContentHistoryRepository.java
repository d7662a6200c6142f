/*
 * Saves one content-history entry off the main thread: each call builds an entity from its eight
 * arguments and hands it to the DAO's insert inside a Completable run on RxJava's io scheduler.
 * Each repository object builds its own Room handle for the database named Content_DB.
 */
package app.history;

import android.content.Context;

import androidx.room.Room;

import io.reactivex.schedulers.Schedulers;
import com.jalrazo.elmastv.room.ContentHistoryDB;
import io.reactivex.functions.Action;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import model.ContentHistory;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;


public class ContentHistoryRepository {

    ContentHistoryDB database;

    public ContentHistoryRepository(Context context) {
        // This builder does not call allowMainThreadQueries, so Room rejects database access on
        // the main thread; that is why the write below is scheduled on io.
        database = Room
                .databaseBuilder(context, ContentHistoryDB.class, "Content_DB")
                .build();
    }

    /**
     * Returns before the row is written, so a getAll made right after this call may not see the
     * new entry yet.
     */
    public void saveContentHistory(String contentId, String releaseDate, String quality, String movieName, String imageUrl, String description, String videoType, String movieType) {

        // Completion and errors are ignored.
        Completable.fromAction(new Action() {
                    // run executes on an io thread because of subscribeOn, whatever its place in
                    // the chain; observeOn only moves the terminal callbacks to the main thread.
                    @Override
                    public void run() {
                        ContentHistory history = new ContentHistory();
                        history.setContentId(contentId);
                        history.setReleaseDate(releaseDate);
                        history.setQuality(quality);
                        history.setMovieName(movieName);
                        history.setImageUrl(imageUrl);
                        history.setDescription(description);
                        history.setVideoType(videoType);
                        history.setMovieType(movieType);

                        // The DAO insert blocks until its transaction ends, which holds up only
                        // the io thread.
                        database.contentHistoryDao().insert(history);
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
