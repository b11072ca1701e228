package loader;

import java.util.concurrent.Callable;

import adapter.ConnectionInfo;

/** Checks a server and its account, giving its root folder; mode picks the client: 0 and 2 the cloud drives, 4 FTP, 7 FTPS, 8 SMB, 9 WebDAV. */
public final class ValidateTask implements Callable<Object> {

    final int mode;
    final ConnectionInfo category;

    public ValidateTask(int mode, ConnectionInfo category) {
        this.mode = mode;
        this.category = category;
    }

    public Object call() throws Exception {
        switch (mode) {
            case 0:
            case 2:
                return new CloudClient(category).validate();
            case 4:
            case 7:
            case 8:
            case 9:
                return RemoteClient.of(category).validate();
            default:
                throw new UnsupportedOperationException("mode " + mode);
        }
    }
}
