package loader;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import adapter.ConnectionInfo;
import model.RemoteFile;

/** All folders of a server folder for MoveToDirDialog, or the exception that stopped it; mode picks the client: 4 and 5 the cloud drives, 7 FTP, 8 FTPS, 9 SMB, 10 WebDAV. */
public final class DirLoadTask implements Callable<Object> {

    final ConnectionInfo config;
    final RemoteFile dir;
    final int mode;

    public DirLoadTask(ConnectionInfo config, RemoteFile dir, int mode) {
        this.config = config;
        this.dir = dir;
        this.mode = mode;
    }

    public Object call() {
        RemoteFile page = new RemoteFile();
        page.path = dir.path;
        ArrayList<RemoteFile> folders = new ArrayList<>();
        try {
            RemoteClient client;
            switch (mode) {
                case 4:
                case 5:
                    client = new CloudClient(config);
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                    client = RemoteClient.of(config);
                    break;
                default:
                    throw new UnsupportedOperationException("mode " + mode);
            }
            do {
                page.page++;
                for (RemoteFile file : client.list(page)) {
                    if (file.isDir) {
                        folders.add(file);
                    }
                }
            } while (page.hasMore);
            return folders;
        } catch (Exception e) {
            return e;
        }
    }
}
