package app.event;

/**
 * A file to send to another device (message 1000 of FileManagerFragment's handler): the device's
 * host, the file's name and path, and the folder it goes to there ("" or "/pics/a").
 */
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
