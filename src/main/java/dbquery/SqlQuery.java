package dbquery;

import android.database.sqlite.SQLiteProgram;

/** A query and its bound values, as Room's RoomSQLiteQuery is used. */
public final class SqlQuery {

    public final String sql;
    private final String[] values;

    private SqlQuery(String sql, int count) {
        this.sql = sql;
        this.values = new String[count];
    }

    public static SqlQuery acquire(int count, String sql) {
        return new SqlQuery(sql, count);
    }

    public void bindNull(int index) {
        values[index - 1] = null;
    }

    public void bindString(int index, String value) {
        values[index - 1] = value;
    }

    public void release() {
    }

    public void bindTo(SQLiteProgram program) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                program.bindNull(i + 1);
            } else {
                program.bindString(i + 1, values[i]);
            }
        }
    }
}
