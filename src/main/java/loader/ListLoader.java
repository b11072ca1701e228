package loader;

import java.util.concurrent.Callable;

import adapter.ConnectionInfo;
import model.RemoteFile;

/** Lists page dir.page of a server folder; mode picks the client: 4 and 5 the cloud drives, 7 FTP, 8 FTPS, 9 SMB, 10 WebDAV. */
public final class ListLoader implements Callable<Object> {

    final ConnectionInfo category;
    final RemoteFile dir;
    final int mode;

    public ListLoader(ConnectionInfo category, RemoteFile dir) {
        this(category, dir, 4);
    }

    public ListLoader(ConnectionInfo category, RemoteFile dir, int mode) {
        this.category = category;
        this.dir = dir;
        this.mode = mode;
    }

    public Object call() throws Exception {
        switch (mode) {
            case 4:
            case 5:
                return new CloudClient(category).list(dir);
            case 7:
            case 8:
            case 9:
            case 10:
                return RemoteClient.of(category).list(dir);
            default:
                throw new UnsupportedOperationException("mode " + mode);
        }
    }
}
