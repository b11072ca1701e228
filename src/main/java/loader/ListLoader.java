package loader;

import java.util.concurrent.Callable;

import adapter.ConnectionInfo;
import model.RemoteFile;

/** Lists page dir.page of a server folder; mode picks the client: 9 SMB. */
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
            case 9:
                return new SmbClient(category).list(dir);
            default:
                throw new UnsupportedOperationException("mode " + mode);
        }
    }
}
