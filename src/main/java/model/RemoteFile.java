package model;

/** A file or folder on a server. */
public class RemoteFile {

    public String name;
    public String path;
    public boolean isDir;
    public String sizeText;
    public String timeText;
    public boolean checked;
    public int page;
    public boolean hasMore;
    public volatile boolean cancelled;
}
