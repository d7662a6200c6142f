/*
 * Holds a SQL string with optional positional arguments and binds them onto a SupportSQLiteProgram
 * when asked. bindArguments walks the array in order, and bindArgument picks the bind call from
 * each value's runtime type.
 */
package app.sqlite;

public final class SimpleSQLiteQuery implements SupportSQLiteQuery {
    private final Object[] args;
    private final String sql;

    public SimpleSQLiteQuery(String sql) {
        // No arguments: bindTo then binds nothing.
        this(sql, null);
    }

    public SimpleSQLiteQuery(String sql, Object[] args) {
        this.sql = sql;
        this.args = args;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        bindArguments(program, this.args);
    }

    @Override
    public String getSql() {
        return this.sql;
    }

    public static void bindArguments(SupportSQLiteProgram statement, Object[] args) {
        if (args != null) {
            // Bind indexes start at 1
            int index = 0;
            // Example: {null, 5, "a", true} leads to bindNull(1), bindLong(2, 5), bindString(3,
            // "a"), bindLong(4, 1).
            for (Object arg : args) {
                index++;
                bindArgument(statement, index, arg);
            }
        }
    }

    private static void bindArgument(SupportSQLiteProgram statement, int index, Object arg) {
        if (arg == null) {
            statement.bindNull(index);
        } else if (arg instanceof byte[]) {
            statement.bindBlob(index, (byte[]) arg);
        } else if (arg instanceof Float) {
            // Float is widened to double, and Integer, Short and Byte to long, since the program
            // only takes long and double numbers.
            statement.bindDouble(index, (double) ((Float) arg).floatValue());
        } else if (arg instanceof Double) {
            statement.bindDouble(index, ((Double) arg).doubleValue());
        } else if (arg instanceof Long) {
            statement.bindLong(index, ((Long) arg).longValue());
        } else if (arg instanceof Integer) {
            statement.bindLong(index, (long) ((Integer) arg).intValue());
        } else if (arg instanceof Short) {
            statement.bindLong(index, (long) ((Short) arg).shortValue());
        } else if (arg instanceof Byte) {
            statement.bindLong(index, (long) ((Byte) arg).byteValue());
        } else if (arg instanceof String) {
            statement.bindString(index, (String) arg);
        } else if (arg instanceof Boolean) {
            // Booleans are stored as 1 or 0.
            statement.bindLong(index, ((Boolean) arg).booleanValue() ? 1 : 0);
        } else {
            // An unsupported type, such as Character, throws here; arguments before it have
            // already been bound.
            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long," + " int, short, byte, string");
        }
    }
}
