package dbutil;

import android.database.Cursor;

/** Room's cursor helper, as the callers use it. */
public final class CursorUtils {

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
