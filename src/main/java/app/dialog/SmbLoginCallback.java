package app.dialog;

import adapter.ConnectionInfo;
import app.filebrowser.FileBrowserFragment;

/** What SmbLoginDialog reports to the network page: a server logged in to is saved and listed. */
public final class SmbLoginCallback {

    public final FileBrowserFragment fragment;
    public final boolean toCache;

    public SmbLoginCallback(FileBrowserFragment fragment, boolean toCache) {
        this.fragment = fragment;
        this.toCache = toCache;
    }

    public void onLogin(ConnectionInfo config) {
        fragment.saveCategory(config);
    }
}
