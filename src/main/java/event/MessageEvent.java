package event;

import java.util.ArrayList;

import adapter.FileItem;

/**
 * The one EventBus event: a type code, and for some types a payload (e.g. type 3 carries a
 * command line for ShellActivity).
 */
public final class MessageEvent {
    public final int type;
    public final Object data;
    /** Type 8: the file received. */
    public String path;
    /** Type 9: a folder's files and its path bar. */
    public ArrayList<FileItem> files, paths;

    public MessageEvent(int type) {
        this(type, null);
    }

    public MessageEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
