package com.weltatro.appmanage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.CancellationSignal;

import dao.FileListDao;
import dbquery.SqlQuery;

/** The app's database (SQLiteOpenHelper in place of Room). */
public final class MyDb extends SQLiteOpenHelper {

    public static MyDb instance;

    private final FileListDao fileListDao = new FileListDao(this);

    public MyDb(Context context) {
        super(context, "my.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE fileList (path TEXT NOT NULL PRIMARY KEY, name TEXT, parent TEXT, size INTEGER NOT NULL,"
                + " link TEXT, lastModified INTEGER NOT NULL, isDir INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX fileList_parent ON fileList (parent)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public FileListDao fileListDao() {
        return fileListDao;
    }

    /** Room's guard against a coroutine transaction; none here. */
    public void assertNotSuspendingTransaction() {
    }

    public Cursor runQuery(SqlQuery query, CancellationSignal signal) {
        return getReadableDatabase().rawQueryWithFactory((db, driver, table, program) -> {
            query.bindTo(program);
            return new SQLiteCursor(driver, table, program);
        }, query.sql, null, null, signal);
    }
}
