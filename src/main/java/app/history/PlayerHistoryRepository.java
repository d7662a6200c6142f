package app.history;

import android.content.Context;

import androidx.room.Room;

import background.BackgroundScheduler;
import com.jalrazo.elmastv.room.PlayerHistoryDB;
import functions.TaskAction;
import handles.SubscriptionHandle;
import mainthread.MainThreadScheduler;
import model.PlayerHistory;
import reactive.DeferredTask;
import reactive.TaskObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the Room database "Player_DB". Each instance builds its own database object.
 */
public class PlayerHistoryRepository {

    PlayerHistoryDB database;

    public PlayerHistoryRepository(Context context) {
        List<PlayerHistory> dataList = new ArrayList<>();
        database = Room
                .databaseBuilder(context, PlayerHistoryDB.class, "Player_DB")
                .build();
    }

    /**
     * Creates or overwrites the saved position for mediaId. The method returns before the write
     * runs on the background scheduler, so a read made right after may still see the old value.
     */
    public void savePosition(String mediaId, long position) {

        // Completion and errors are ignored.
        DeferredTask.fromAction(new TaskAction() {
                    @Override
                    public void run() {
                        PlayerHistory history = new PlayerHistory();
                        history.setMediaId(mediaId);
                        history.setMediaPosition(position);

                        // A replacing insert, so this works whether or not a row already exists.
                        database.playerHistoryDao().insertPlayerHistory(history);
                    }
                })
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(BackgroundScheduler.get())
                .subscribe(new TaskObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(SubscriptionHandle handle) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });


    }

    /**
     * Changes only an existing row. If no row has this mediaId, nothing is stored, so new media
     * needs savePosition instead.
     */
    public void updatePosition(String mediaId, long position) {

        // Completion and errors are ignored.
        DeferredTask.fromAction(new TaskAction() {
                    @Override
                    public void run() {
                        PlayerHistory history = new PlayerHistory();
                        history.setMediaId(mediaId);
                        history.setMediaPosition(position);

                        // An update that matches no row finishes normally, so the observer sees no
                        // error.
                        database.playerHistoryDao().updatePlayerHistory(history);
                    }
                })
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(BackgroundScheduler.get())
                .subscribe(new TaskObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(SubscriptionHandle handle) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });


    }
}
