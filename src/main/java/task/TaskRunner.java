package task;

import java.io.File;
import java.util.concurrent.Callable;

import loader.RemoteClient;
import model.RemoteFile;
import transfer.DownloadTask;

/** Runs a download; mode 0 FTP, 2 FTPS, 4 SMB, 5 WebDAV. */
public final class TaskRunner implements Callable<Object> {

    final DownloadTask task;
    final int mode;

    public TaskRunner(DownloadTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    public Object call() throws Exception {
        RemoteClient client;
        switch (mode) {
            case 0:
            case 2:
            case 4:
            case 5:
                client = RemoteClient.of(task.category);
                break;
            default:
                throw new UnsupportedOperationException("mode " + mode);
        }
        for (Object file : task.files) {
            client.download((RemoteFile) file, new File(task.localPath), task);
        }
        return task;
    }
}
