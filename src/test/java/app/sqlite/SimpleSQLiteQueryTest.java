/*
 * Checks that SimpleSQLiteQuery keeps its SQL text unchanged and binds each argument at its
 * 1-based position with a widened type. An argument of an unsupported type makes bindTo throw
 * IllegalArgumentException.
 */
package app.sqlite;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SimpleSQLiteQueryTest {

    /** Records each bind as "index:value". */
    static class Recorder implements SupportSQLiteProgram {
        final List<String> binds = new ArrayList<>();
        public void bindBlob(int index, byte[] value) { binds.add(index + ":blob" + value.length); }
        public void bindDouble(int index, double value) { binds.add(index + ":" + value); }
        public void bindLong(int index, long value) { binds.add(index + ":" + value + "L"); }
        public void bindNull(int index) { binds.add(index + ":null"); }
        public void bindString(int index, String value) { binds.add(index + ":'" + value + "'"); }
        public void close() { }
    }

    @Test
    public void bindsEachArgumentFromIndexOneWidened() {
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT * FROM t WHERE a=? AND b=?",
                new Object[]{"a", 5, 1.5f, true, null, new byte[2]});
        Recorder recorder = new Recorder();
        query.bindTo(recorder);
        assertEquals("SELECT * FROM t WHERE a=? AND b=?", query.getSql());
        // Traced: "a" binds as a string, and Integer 5 and true widen to the longs 5 and 1. Float
        // 1.5f widens to double 1.5, null goes to bindNull, and new byte[2] becomes a blob of
        // length 2.
        assertEquals("[1:'a', 2:5L, 3:1.5, 4:1L, 5:null, 6:blob2]", recorder.binds.toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsUnsupportedType() {
        // The char literal boxes to Character, which is not among the accepted types.
        new SimpleSQLiteQuery("SELECT ?", new Object[]{'c'}).bindTo(new Recorder());
    }
}
