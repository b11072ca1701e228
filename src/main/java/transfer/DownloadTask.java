package transfer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;

import adapter.ConnectionInfo;
import app.progress.ProgressCallback;

/** A download of files (RemoteFile) of the folder remotePath of category into localPath, with its progress. */
public class DownloadTask implements ProgressCallback {

    public ConnectionInfo category;
    public ArrayList files;
    public String remotePath;
    public String localPath;
    public volatile long done, total;
    public volatile String name = "";
    public volatile boolean cancelled;

    public long done() {
        return done;
    }

    public long total() {
        return total;
    }

    public String name() {
        return name;
    }

    public void cancel() {
        cancelled = true;
    }

    public static void copy(InputStream in, OutputStream out, DownloadTask task) throws IOException {
        byte[] buffer = new byte[65536];
        for (int n; (n = in.read(buffer)) > 0; out.write(buffer, 0, n)) {
            if (task != null && task.cancelled) {
                throw new InterruptedIOException("已取消");
            } else if (task != null) {
                task.done += n;
            }
        }
    }
}
