package app.dialog;

import java.io.File;

import adapter.ConnectionInfo;
import adapter.FileItem;
import app.filebrowser.FileActionCallback;
import app.filebrowser.FileBrowserFragment;
import collections.ListUtils;

/** What SmbLoginDialog, FtpLoginDialog and LoginDialog report to the network page: a server logged in to is saved and listed, a file got shown. */
public final class SmbLoginCallback implements LoginListener {

    public final FileBrowserFragment fragment;
    public final boolean toCache;

    public SmbLoginCallback(FileBrowserFragment fragment, boolean toCache) {
        this.fragment = fragment;
        this.toCache = toCache;
    }

    public void onLogin(ConnectionInfo config) {
        fragment.saveCategory(config);
    }

    public void onDownloaded(File file) {
        fragment.loadFolder((FileItem) ListUtils.get(fragment.pathAdapter2.getItemCount() - 1, fragment.pathAdapter2.data), false);
        if (toCache) {
            FileActionCallback.open(fragment.context, file);
        }
    }
}
