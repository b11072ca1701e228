package app.filebrowser;

import com.hjq.toast.Toaster;

import adapter.ConnectionInfo;
import app.dialog.SmbLoginCallback;
import app.dialog.SmbLoginDialog;

/** Opens the login of a server by its type: a new one from AddServerDialog, or a saved one to edit. */
public final class ServerHelper {

    final FileBrowserFragment f;

    public ServerHelper(FileBrowserFragment f) {
        this.f = f;
    }

    public void open(ConnectionInfo config) {
        switch (config.type) {
            case 3:
                new SmbLoginDialog(f.activity, f.context, config, new SmbLoginCallback(f, false)).show();
                break;
            default:
                Toaster.show("开发中");
                break;
        }
    }
}
