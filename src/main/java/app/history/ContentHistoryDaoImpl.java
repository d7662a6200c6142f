/*
 * Implements the content-history contract on top of Room's low-level helpers. The constructor
 * compiles an insert-or-replace adapter and a shared delete statement once, and each public method
 * wraps one of them in its own transaction. Rows map to eight text columns whose quoted names
 * contain spaces, and binding on insert uses the same column order as reading on select. Every
 * method runs synchronously on the calling thread, which must not be inside a suspending
 * transaction and, unless the database allows it, must not be the main thread.
 */
package app.history;

import model.ContentHistory;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class ContentHistoryDaoImpl implements ContentHistoryDao {

    /**
     * Database whose transactions wrap both write methods below; the select in getAll also reads
     * from it directly.
     */
    private final RoomDatabase db;
    /**
     * Compiled once here; each insert call binds one entity into the eight placeholders and
     * executes it.
     */
    private final EntityInsertionAdapter<ContentHistory> insertAdapter;
    /**
     * Reusable compiled statement that clears the table; deleteAll borrows it with acquire and
     * must hand it back with release.
     */
    private final SharedSQLiteStatement deleteAdapter;

    public ContentHistoryDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new EntityInsertionAdapter<ContentHistory>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means that when a new row collides with an existing one on a unique
                // or primary-key column, the old row is deleted and the new one stored, instead of
                // the insert failing.
                return "INSERT OR REPLACE INTO `content_history` (`Content ID`,`Image URL`,`Release Date`,`Quality`,`Movie Name`,`Description`,`Video Type`,`Movie Type`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Placeholders are numbered from 1 in the column order of the query; each null field
            // is bound as SQL NULL, because bindString rejects a null value.
            @Override
            public void bind(SupportSQLiteStatement statement, ContentHistory contentHistory) {
                if (contentHistory.getContentId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, contentHistory.getContentId());
                }
                if (contentHistory.getImageUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, contentHistory.getImageUrl());
                }
                // Columns 3 to 8 come from the entity's fields directly rather than through
                // getters, still in the query's column order.
                if (contentHistory.releaseDate == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, contentHistory.releaseDate);
                }
                if (contentHistory.quality == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, contentHistory.quality);
                }
                if (contentHistory.movieName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, contentHistory.movieName);
                }
                if (contentHistory.description == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, contentHistory.description);
                }
                if (contentHistory.videoType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, contentHistory.videoType);
                }
                if (contentHistory.movieType == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, contentHistory.movieType);
                }
            }
        };
        // The update statement is built but never kept.
        new EntityDeletionOrUpdateAdapter<ContentHistory>(database) {
            @Override
            public String createQuery() {
                // The ninth placeholder repeats the content ID in the WHERE clause, so an update
                // can only rewrite the row whose ID it already carries; OR ABORT makes a
                // constraint violation cancel just this statement.
                return "UPDATE OR ABORT `content_history` SET `Content ID` = ?,`Image URL` = ?,`Release Date` = ?,`Quality` = ?,`Movie Name` = ?,`Description` = ?,`Video Type` = ?,`Movie Type` = ? WHERE `Content ID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ContentHistory contentHistory) {
                if (contentHistory.getContentId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, contentHistory.getContentId());
                }
                if (contentHistory.getImageUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, contentHistory.getImageUrl());
                }
                if (contentHistory.releaseDate == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, contentHistory.releaseDate);
                }
                if (contentHistory.quality == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, contentHistory.quality);
                }
                if (contentHistory.movieName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, contentHistory.movieName);
                }
                if (contentHistory.description == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, contentHistory.description);
                }
                if (contentHistory.videoType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, contentHistory.videoType);
                }
                if (contentHistory.movieType == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, contentHistory.movieType);
                }
                // Parameter 9 feeds the WHERE clause; a null ID matches no row, because NULL =
                // NULL is not true in SQL.
                if (contentHistory.getContentId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, contentHistory.getContentId());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With no WHERE clause every row is removed; on an empty table the statement
                // simply deletes nothing.
                return "DELETE FROM content_history";
            }
        };
    }

    @Override
    public void insert(ContentHistory contentHistory) {
        // Room rejects this blocking call when it is made inside a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        this.db.beginTransaction();
        try {
            this.insertAdapter.insert(contentHistory);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so the next caller can reuse the same compiled statement even when the delete throws.
        SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        this.db.beginTransaction();
        try {
            // The returned count of deleted rows is discarded.
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAdapter.release(statement);
        }
    }

    @Override
    public List<ContentHistory> getAll() {
        // Pooled query object with zero bind arguments; it has to be released after use, which the
        // finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from content_history", 0);
        this.db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor, and null means no cancellation signal, so rows
        // are read from the live cursor.
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            // Indices are resolved by name once before the loop; a missing column throws instead
            // of yielding -1, so a renamed column fails here rather than while reading rows.
            int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Content ID");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Image URL");
            int releaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Release Date");
            int qualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Quality");
            int movieNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Movie Name");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Description");
            int videoTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Video Type");
            int movieTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Movie Type");
            // Presized to the row count; an empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // Each row becomes a fresh object, and NULL columns come back as null strings.
            while (cursor.moveToNext()) {
                ContentHistory contentHistory = new ContentHistory();
                contentHistory.setContentId(cursor.getString(contentIdIndex));
                contentHistory.setImageUrl(cursor.getString(imageUrlIndex));
                contentHistory.releaseDate = cursor.getString(releaseDateIndex);
                contentHistory.quality = cursor.getString(qualityIndex);
                contentHistory.movieName = cursor.getString(movieNameIndex);
                contentHistory.description = cursor.getString(descriptionIndex);
                contentHistory.videoType = cursor.getString(videoTypeIndex);
                contentHistory.movieType = cursor.getString(movieTypeIndex);
                arrayList.add(contentHistory);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query also happen when a column lookup throws.
            cursor.close();
            query.release();
        }
    }
}
