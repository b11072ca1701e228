package adapter;

import android.net.Uri;

import java.io.File;

/** A local file or folder; a virtual entry has path "". */
public class FileItem {

    public String name;
    public String path;
    public String parent;
    public long size;
    public long lastModified;
    public boolean isDir;
    public boolean selected;
    public int listIndex;
    public Uri document;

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
        this.lastModified = lastModified;
    }
}
