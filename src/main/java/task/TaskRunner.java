package task;

import java.io.File;
import java.util.concurrent.Callable;

import loader.RemoteClient;
import loader.SmbClient;
import model.RemoteFile;
import transfer.DownloadTask;

/** Runs a download, giving the task; mode picks the client: 4 SMB. */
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
            case 4:
                client = new SmbClient(task.category);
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
