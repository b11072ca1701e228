package loader;

import java.io.File;
import java.util.ArrayList;

import adapter.ConnectionInfo;
import model.RemoteFile;
import transfer.DownloadTask;

/** The network page's work on one kind of server; the loaders' modes make it, of() by the server's type. */
public interface RemoteClient {

    RemoteFile validate() throws Exception;

    ArrayList<RemoteFile> list(RemoteFile dir) throws Exception;

    void download(RemoteFile file, File localDir, DownloadTask task) throws Exception;

    void upload(File file, RemoteFile dir) throws Exception;

    void delete(RemoteFile file) throws Exception;

    void rename(RemoteFile file, String name) throws Exception;

    void move(RemoteFile file, RemoteFile dir) throws Exception;

    void copy(RemoteFile file, RemoteFile dir) throws Exception;

    void mkdir(RemoteFile dir, String name) throws Exception;

    static RemoteClient of(ConnectionInfo config) {
        switch (config.type) {
            case 3:
                return new SmbClient(config);
            default:
                throw new UnsupportedOperationException(config.name);
        }
    }
}
