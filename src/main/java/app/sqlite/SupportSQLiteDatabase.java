/*
 * Declares a closable database handle covering transaction control, compiling statements and
 * running raw SQL. Queries take either raw SQL or a SupportSQLiteQuery that binds its own
 * arguments, optionally with cancellation, and the handle also reports its path, attached
 * databases and open state.
 */
package app.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SupportSQLiteDatabase extends Closeable {
    void beginTransaction();

    SupportSQLiteStatement compileStatement(String sql);

    void endTransaction();

    void execSQL(String sql);

    List<Pair<String, String>> getAttachedDbs();

    String getPath();

    boolean inTransaction();

    boolean isOpen();

    Cursor query(SupportSQLiteQuery query);

    Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

    Cursor query(String sql);

    void setTransactionSuccessful();
}
