/*
 * Stores and reads playback positions in a two-column table, MediaID text and MediaPosition
 * integer, using Room adapters compiled once in the constructor. insertPlayerHistory replaces a
 * colliding row, while updatePlayerHistory changes only an existing row with the same MediaID, and
 * each write runs in its own transaction. getPlayerHistory maps the first matching row into a new
 * object, or returns null when nothing matches.
 */
package app.history;

import model.PlayerHistory;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class PlayerHistoryDaoImpl implements PlayerHistoryDao {

    private final RoomDatabase db;
    private final EntityInsertionAdapter<PlayerHistory> insertAdapter;
    /**
     * Rewrites both columns of the row whose MediaID equals the entity's own ID.
     */
    private final EntityDeletionOrUpdateAdapter<PlayerHistory> updateAdapter;

    public PlayerHistoryDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new EntityInsertionAdapter<PlayerHistory>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `player_history` (`MediaID`,`MediaPosition`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PlayerHistory playerHistory) {
                if (playerHistory.getMediaId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, playerHistory.getMediaId());
                }
                supportSQLiteStatement.bindLong(2, playerHistory.getMediaPosition());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PlayerHistory>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `player_history` SET `MediaID` = ?,`MediaPosition` = ? WHERE `MediaID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PlayerHistory playerHistory) {
                if (playerHistory.getMediaId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, playerHistory.getMediaId());
                }
                supportSQLiteStatement.bindLong(2, playerHistory.getMediaPosition());
                // The ID is bound again as the WHERE argument; an entity with a null ID updates
                // nothing, since MediaID = NULL never matches.
                if (playerHistory.getMediaId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, playerHistory.getMediaId());
                }
            }
        };
        // The delete statement is built but never kept.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM player_history";
            }
        };
    }

    @Override
    public PlayerHistory getPlayerHistory(String mediaId) {
        PlayerHistory playerHistory = null;
        // Pooled query with one bind argument; a null mediaId is bound as NULL, matches no row,
        // and so makes the method return null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from player_history where MediaID=?", 1);
        if (mediaId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, mediaId);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            int mediaIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MediaID");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MediaPosition");
            // Only the first row is read; the query has no ORDER BY, so if several rows shared an
            // ID, SQLite decides which one comes first.
            if (cursor.moveToFirst()) {
                playerHistory = new PlayerHistory();
                playerHistory.setMediaId(cursor.getString(mediaIdIndex));
                playerHistory.setMediaPosition(cursor.getLong(positionIndex));
            }
            // Null means no saved position, so callers must check before using the result.
            return playerHistory;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void updatePlayerHistory(PlayerHistory playerHistory) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here; with no row for
            // this MediaID the update changes nothing and raises no error, so it never creates a
            // missing entry.
            this.updateAdapter.handle(playerHistory);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void insertPlayerHistory(PlayerHistory playerHistory) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // If MediaID is the table's key, an existing row for it is replaced, so this call can
            // also overwrite a saved position.
            this.insertAdapter.insert(playerHistory);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
