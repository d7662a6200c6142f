/*
 * Keeps one resume point per series media ID, holding a position plus video and season IDs, in the
 * tvserie_history table through Room adapters compiled once in the constructor.
 * insertTvserieHistory replaces a colliding row, updateTvserieHistory rewrites only the row whose
 * MediaID matches, and each runs in its own transaction. getTvserieHistory maps the first matching
 * row back into a new ResumeInfo, or returns null. The column order in each query has to match the
 * bind indices below.
 */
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

public final class TvserieHistoryDaoImpl implements TvserieHistoryDao {

    private final RoomDatabase db;
    private final EntityInsertionAdapter<ResumeInfo> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<ResumeInfo> updateAdapter;

    public TvserieHistoryDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new EntityInsertionAdapter<ResumeInfo>(database) {
            @Override
            public String createQuery() {
                // If MediaID is the key, inserting an entry for a series that already has one
                // replaces the whole row, so the previous video and season go away with the old
                // position.
                return "INSERT OR REPLACE INTO `tvserie_history` (`MediaID`,`MediaPosition`,`videoID`,`seasonID`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ResumeInfo resumeInfo) {
                if (resumeInfo.getMediaId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, resumeInfo.getMediaId());
                }
                supportSQLiteStatement.bindLong(2, resumeInfo.getMediaPosition());

                // Video and season IDs may be null; null is bound as SQL NULL instead of reaching
                // bindString, which rejects null.
                if (resumeInfo.getVideoId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, resumeInfo.getVideoId());
                }
                if (resumeInfo.getSeasonId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, resumeInfo.getSeasonId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ResumeInfo>(database) {
            @Override
            public String createQuery() {
                // All four columns are overwritten, including videoID and seasonID, so passing
                // null for either clears it in the stored row.
                return "UPDATE OR ABORT `tvserie_history` SET `MediaID` = ?,`MediaPosition` = ?,`videoID` = ?,`seasonID` = ? WHERE `MediaID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ResumeInfo resumeInfo) {
                if (resumeInfo.getMediaId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, resumeInfo.getMediaId());
                }

                supportSQLiteStatement.bindLong(2, resumeInfo.getMediaPosition());

                if (resumeInfo.getVideoId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, resumeInfo.getVideoId());
                }
                if (resumeInfo.getSeasonId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, resumeInfo.getSeasonId());
                }
                // Parameter 5 is the WHERE key and takes the same ID as parameter 1, so an update
                // cannot move a row to a different MediaID, and a null ID matches nothing.
                if (resumeInfo.getMediaId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, resumeInfo.getMediaId());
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

    @Override
    public ResumeInfo getTvserieHistory(String mediaId) {
        ResumeInfo resumeInfo = null;
        // A null mediaId is bound as NULL, which never equals a stored value, so the method then
        // returns null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from tvserie_history where MediaID=?", 1);
        if (mediaId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, mediaId);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            // All four columns are looked up before any row is read; a missing one throws, and the
            // finally block still closes the cursor and frees the pooled query.
            int mediaIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MediaID");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MediaPosition");
            int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoID");
            int seasonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonID");
            // Only the first match is mapped; for example, a stored row ("s1", 90000, "v3", "2")
            // queried with "s1" comes back with those four values.
            if (cursor.moveToFirst()) {
                resumeInfo = new ResumeInfo();
                resumeInfo.setMediaId(cursor.getString(mediaIdIndex));
                resumeInfo.setMediaPosition(cursor.getLong(positionIndex));
                resumeInfo.setVideoId(cursor.getString(videoIdIndex));
                resumeInfo.setSeasonId(cursor.getString(seasonIdIndex));
            }
            return resumeInfo;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insertTvserieHistory(ResumeInfo resumeInfo) {
        this.db.assertNotSuspendingTransaction();
        // On an exception, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        this.db.beginTransaction();
        try {
            this.insertAdapter.insert(resumeInfo);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void updateTvserieHistory(ResumeInfo resumeInfo) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Zero matching rows is not an error: the count from handle is dropped, so a missing
            // resume point stays missing.
            this.updateAdapter.handle(resumeInfo);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
