package app.history;

import model.ResumeInfo;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Same pattern as the player history DAO, with video and season ids stored beside the position.
 */
public final class TvserieHistoryDaoImpl implements TvserieHistoryDao {

    private final RoomDatabase db;
    private final EntityInsertionAdapter<ResumeInfo> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<ResumeInfo> updateAdapter;

    public TvserieHistoryDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new EntityInsertionAdapter<ResumeInfo>(database) {
            @Override
            public String createQuery() {
                // Replace-on-conflict: a new save for a colliding MediaID overwrites position,
                // video and season together.
                return "INSERT OR REPLACE INTO `tvserie_history` (`MediaID`,`MediaPosition`,`videoID`,`seasonID`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ResumeInfo ResumeInfo) {
                if (ResumeInfo.getMediaId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, ResumeInfo.getMediaId());
                }
                supportSQLiteStatement.bindLong(2, ResumeInfo.getMediaPosition());

                // Video and season ids may be null and are then stored as NULL.
                if (ResumeInfo.getVideoId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, ResumeInfo.getVideoId());
                }
                if (ResumeInfo.getSeasonId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, ResumeInfo.getSeasonId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ResumeInfo>(database) {
            @Override
            public String createQuery() {
                // Every column is overwritten, so passing null video or season ids clears the
                // stored ones.
                return "UPDATE OR ABORT `tvserie_history` SET `MediaID` = ?,`MediaPosition` = ?,`videoID` = ?,`seasonID` = ? WHERE `MediaID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ResumeInfo ResumeInfo) {
                if (ResumeInfo.getMediaId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, ResumeInfo.getMediaId());
                }

                supportSQLiteStatement.bindLong(2, ResumeInfo.getMediaPosition());

                if (ResumeInfo.getVideoId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, ResumeInfo.getVideoId());
                }
                if (ResumeInfo.getSeasonId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, ResumeInfo.getSeasonId());
                }
                // Parameter 5 repeats the id for WHERE. An unknown or null id updates no row.
                if (ResumeInfo.getMediaId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, ResumeInfo.getMediaId());
                }
            }
        };
        // The delete statement is built but never kept.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tvserie_history";
            }
        };
    }

    @Override // app.history.TvserieHistoryDao
    public ResumeInfo getTvserieHistory(String mediaId) {
        ResumeInfo ResumeInfo = null;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from tvserie_history where MediaID=?", 1);
        // NULL never equals anything in SQL, so a null id finds no row and null is returned.
        if (mediaId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, mediaId);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            // Indices are looked up by name, so the table's column order does not matter.
            int mediaIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MediaID");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MediaPosition");
            int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoID");
            int seasonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonID");
            // Only the first matching row is read. With no match the result stays null.
            if (cursor.moveToFirst()) {
                ResumeInfo = new ResumeInfo();
                ResumeInfo.setMediaId(cursor.getString(mediaIdIndex));
                ResumeInfo.setMediaPosition(cursor.getLong(positionIndex));
                ResumeInfo.setVideoId(cursor.getString(videoIdIndex));
                ResumeInfo.setSeasonId(cursor.getString(seasonIdIndex));
            }
            return ResumeInfo;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.history.TvserieHistoryDao
    public void insertTvserieHistory(ResumeInfo ResumeInfo) {
        this.db.assertNotSuspendingTransaction();
        // Commits only when the insert returns normally. An exception rolls the write back in
        // endTransaction.
        this.db.beginTransaction();
        try {
            this.insertAdapter.insert(ResumeInfo);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // app.history.TvserieHistoryDao
    public void updateTvserieHistory(ResumeInfo ResumeInfo) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAdapter.handle(ResumeInfo);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
