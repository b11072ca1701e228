package loader;

import java.util.concurrent.Callable;

import adapter.ConnectionInfo;
import model.RemoteFile;

/** SmbLoginDialog's download (kind 1) of file into savePath from a cloud drive; mode picks it: 1 type 1, 3 type 2. */
public final class FileLoadTask implements Callable<Object> {

    final RemoteFile file;
    final ConnectionInfo config;
    final String savePath;
    final int mode;

    public FileLoadTask(RemoteFile file, ConnectionInfo config, String savePath, int mode) {
        this.file = file;
        this.config = config;
        this.savePath = savePath;
        this.mode = mode;
    }

    /** The address to get the file from, or the exception that stopped the parse. */
    public Object call() {
        try {
            return new CloudClient(config).url(file, "download");
        } catch (Exception e) {
            return e;
        }
    }
}
