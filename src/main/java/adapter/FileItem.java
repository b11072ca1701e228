package adapter;

import android.net.Uri;

import java.io.File;

/**
 * A local file or folder: a row of a file list, an entry of a path bar, a storage root, a favourite,
 * or a row of the scanned-files table (fileList). A virtual entry (favourites, search) has path "".
 */
public class FileItem {

    public String name;
    public String path;
    public String parent;
    public long size;
    public String link;
    public long lastModified;
    public boolean isDir;
    /** Marked in multi-select. */
    public boolean selected;
    /** Its row in the file list while folder sizes are counted. */
    public int listIndex;
    /** Its document when the file sits on a volume reached through a tree URI. */
    public Uri document;

    /** A folder entry, e.g. a storage root. */
    public FileItem(String name, String path) {
        this(name, path, true);
    }

    public FileItem(String name, String path, boolean isDir) {
        this.name = name;
        this.path = path;
        this.isDir = isDir;
    }

    public FileItem(File file) {
        this(file.getName(), file.getPath(), file.isDirectory());
        parent = file.getParent();
        size = file.length();
        lastModified = file.lastModified();
    }

    public FileItem(String path, String name, String parent, long size, String link, long lastModified, boolean isDir) {
        this(name, path, isDir);
        this.parent = parent;
        this.size = size;
        this.link = link;
        this.lastModified = lastModified;
    }
}
