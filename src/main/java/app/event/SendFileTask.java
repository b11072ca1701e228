package app.event;

/** A file to send to another device (FileManagerFragment's message 1000), into folder there ("/pics/a"). */
public final class SendFileTask {

    public final String host;
    public final String name;
    public final String path;
    public final String folder;

    public SendFileTask(String host, String name, String path, String folder) {
        this.host = host;
        this.name = name;
        this.path = path;
        this.folder = folder;
    }
}
