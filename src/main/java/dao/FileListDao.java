package dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.weltatro.appmanage.db.MyDb;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** The fileList table of the storage scan. */
public final class FileListDao {

    public final MyDb database;

    public FileListDao(MyDb database) {
        this.database = database;
    }

    public void deleteByPath(String path) {
        database.getWritableDatabase().delete("fileList", "path=?", new String[]{path});
    }

    /** links are kept, not followed */
    public int scan(List<String> roots) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("fileList", null, null);
            int count = 0;
            for (String root : roots) {
                count += scan(db, new File(root));
            }
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    private static int scan(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        int count = files.length;
        for (File file : files) {
            Path path = file.toPath();
            boolean link = Files.isSymbolicLink(path);
            ContentValues row = new ContentValues();
            row.put("path", file.getPath());
            row.put("name", file.getName());
            row.put("parent", dir.getPath());
            row.put("size", file.length());
            try {
                row.put("link", link ? Files.readSymbolicLink(path).toString() : null);
            } catch (Exception e) {
                row.putNull("link");
            }
            row.put("lastModified", file.lastModified());
            row.put("isDir", file.isDirectory());
            db.insertWithOnConflict("fileList", null, row, SQLiteDatabase.CONFLICT_REPLACE);
            if (file.isDirectory() && !link) {
                count += scan(db, file);
            }
        }
        return count;
    }
}
