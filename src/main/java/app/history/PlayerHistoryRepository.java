/*
 * Persists playback positions without blocking the caller: savePosition and updatePosition each
 * wrap one DAO write in a Completable run on RxJava's io scheduler. savePosition goes through the
 * insert-or-replace path, while updatePosition only affects a row that already exists for the
 * media ID. Each object builds its own Room handle for the database named Player_DB.
 */
package app.history;

import android.content.Context;

import androidx.room.Room;

import io.reactivex.schedulers.Schedulers;
import com.jalrazo.elmastv.room.PlayerHistoryDB;
import io.reactivex.functions.Action;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import model.PlayerHistory;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;


public class PlayerHistoryRepository {

    PlayerHistoryDB database;

    public PlayerHistoryRepository(Context context) {
        // Room's default main-thread check applies to this handle, so this class makes its DAO
        // calls only from io threads.
        database = Room
                .databaseBuilder(context, PlayerHistoryDB.class, "Player_DB")
                .build();
    }

    /**
     * Returns before the write; two calls, say savePosition then updatePosition for one ID, are
     * separate subscriptions, and this class does not order them.
     */
    public void savePosition(String mediaId, long position) {

        // Completion and errors are ignored.
        Completable.fromAction(new Action() {
                    // The action runs on an io thread; observeOn only moves the terminal callbacks
                    // to the main thread.
                    @Override
                    public void run() {
                        PlayerHistory history = new PlayerHistory();
                        history.setMediaId(mediaId);
                        history.setMediaPosition(position);

                        // Goes through insert-or-replace, so saving again for the same media ID
                        // can overwrite the earlier position.
                        database.playerHistoryDao().insertPlayerHistory(history);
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
     * If no row exists yet for mediaId, this write changes nothing; the row has to be stored by
     * savePosition first.
     */
    public void updatePosition(String mediaId, long position) {

        // Completion and errors are ignored.
        Completable.fromAction(new Action() {
                    @Override
                    public void run() {
                        PlayerHistory history = new PlayerHistory();
                        history.setMediaId(mediaId);
                        history.setMediaPosition(position);

                        database.playerHistoryDao().updatePlayerHistory(history);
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
