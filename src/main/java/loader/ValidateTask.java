package loader;

import java.util.concurrent.Callable;

import adapter.ConnectionInfo;

/** Checks a server and its account, giving its root folder; mode picks the client: 8 SMB. */
public final class ValidateTask implements Callable<Object> {

    final int mode;
    final ConnectionInfo category;

    public ValidateTask(int mode, ConnectionInfo category) {
        this.mode = mode;
        this.category = category;
    }

    public Object call() throws Exception {
        switch (mode) {
            case 8:
                return new SmbClient(category).validate();
            default:
                throw new UnsupportedOperationException("mode " + mode);
        }
    }
}
