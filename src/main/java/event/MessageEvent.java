package event;

import java.util.ArrayList;

import adapter.FileItem;

/** The one EventBus event: a type code and a payload. */
public final class MessageEvent {
    public final int type;
    public final Object data;
    public String path;
    public ArrayList<FileItem> files, paths;

    public MessageEvent(int type) {
        this(type, null);
    }

    public MessageEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
