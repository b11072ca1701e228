package model;

/**
 * A file or folder on a server or cloud drive. The folder at the end of the path bar also keeps the
 * paging state of its listing.
 */
public class RemoteFile {

    public String name;
    public String path;
    public boolean isDir;
    public String sizeText;
    public String timeText;
    public boolean checked;
    public int page;
    public boolean hasMore;
    /** Set when the download dialog closes, so that the download stops. */
    public volatile boolean cancelled;
}
