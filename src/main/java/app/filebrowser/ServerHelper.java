package app.filebrowser;

import android.view.View;
import android.widget.TextView;

import com.dongge.manager.R;
import com.hjq.toast.Toaster;

import adapter.ConnectionInfo;
import app.dialog.FtpLoginDialog;
import app.dialog.LoginDialog;
import app.dialog.SmbLoginCallback;
import app.dialog.SmbLoginDialog;

/** Opens the login of a server by its type: a new one from AddServerDialog, or a saved one to edit (WebDAV in the SMB form). */
public final class ServerHelper {

    final FileBrowserFragment f;

    public ServerHelper(FileBrowserFragment f) {
        this.f = f;
    }

    public void open(ConnectionInfo config) {
        switch (config.type) {
            case 1:
            case 2:
                new LoginDialog(f.activity, f.context, config, new SmbLoginCallback(f, false)).show();
                break;
            case 3:
                new SmbLoginDialog(f.activity, f.context, config, new SmbLoginCallback(f, false)).show();
                break;
            case 4:
            case 5:
                new FtpLoginDialog(f.activity, f.context, config, new SmbLoginCallback(f, false)).show();
                break;
            case 7: {
                SmbLoginDialog dialog = new SmbLoginDialog(f.activity, f.context, config, new SmbLoginCallback(f, false));
                dialog.show();
                ((TextView) dialog.findViewById(R.id.v_title)).setText("WebDAV");
                ((View) dialog.domainEdit).setVisibility(View.GONE);
                ((TextView) dialog.shareEdit).setHint("根路径");
                ((TextView) dialog.portOrProgressView).setText(config.port > 0 ? "" + config.port : "");
                break;
            }
            default:
                Toaster.show("开发中");
                break;
        }
    }
}
