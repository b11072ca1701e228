package app.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import adapter.AppItem;
import adapter.ConnectionInfo;
import app.dialog.AppInfoDialog;
import app.dialog.BaseDialog;
import app.dialog.BatchTaskDialog;
import app.dialog.FtpLoginDialog;
import app.dialog.InputDialog;
import app.dialog.LoginDialog;
import app.dialog.ProgressDialog;
import app.dialog.QrShareDialog;
import app.dialog.SmbLoginCallback;
import app.dialog.SmbLoginDialog;
import app.dialog.WallpaperOpenDialog;
import app.filebrowser.FileActionCallback;
import com.weltatro.appmanage.ui.ShellActivity;
import util.Dialogs;
import util.ViewUtils;

/**
 * Click listeners of the dialogs and the shell screen; kind picks the body, target is what it acts on.
 */
public final class ClickActions implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickActions(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                // AppInfoDialog's copy button: the app's package name to the clipboard
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("package", ((AppInfoDialog) target).appItem.packageName));
                Dialogs.show("已复制包名");
                break;
            }
            case 2:
                // BaseDialog's root: a click beside the content closes the dialog
                ((BaseDialog) target).dismiss();
                break;
            case 4:
                // BatchTaskDialog's button, enabled once every task is done
                BatchTaskDialog.dismissInternal((BatchTaskDialog) target);
                break;
            case 5: {
                // FtpLoginDialog's login: the form into its entry (port 21 when empty), to its callback
                FtpLoginDialog dialog = (FtpLoginDialog) target;
                ConnectionInfo c = dialog.config;
                c.host = dialog.ipInput.getText().toString().trim();
                if (c.host.isEmpty()) {
                    Dialogs.show("请输入IP");
                    break;
                }
                String port = dialog.portInput.getText().toString().trim();
                c.port = port.isEmpty() ? 21 : Integer.parseInt(port);
                c.user = dialog.userInput.getText().toString().trim();
                c.password = dialog.passwordInput.getText().toString();
                dialog.dismiss();
                dialog.callback.onLogin(c);
                break;
            }
            case 8: {
                // ProgressDialog's cancel: stops its transfer
                ProgressDialog dialog = (ProgressDialog) target;
                dialog.callback.cancel();
                dialog.dismiss();
                break;
            }
            case 11:
                // InputDialog's cancel button
                ((InputDialog) target).dismiss();
                break;
            case 12:
                // QrShareDialog's close button
                ((QrShareDialog) target).dismiss();
                break;
            case 13: {
                // SmbLoginDialog's login (SMB, WebDAV): the form into its entry (port 445 for SMB when empty), to its callback
                SmbLoginDialog dialog = (SmbLoginDialog) target;
                ConnectionInfo c = dialog.config;
                c.host = dialog.hostEdit.getText().toString().trim();
                if (c.host.isEmpty()) {
                    Dialogs.show("请输入IP");
                    break;
                }
                String port = ((TextView) dialog.portOrProgressView).getText().toString().trim();
                c.port = port.isEmpty() ? (c.type == 3 ? 445 : 0) : Integer.parseInt(port);
                c.user = dialog.userOrProgressText.getText().toString().trim();
                c.password = dialog.passwordOrDownButton.getText().toString();
                c.domain = ((TextView) dialog.domainEdit).getText().toString().trim();
                c.share = ((TextView) dialog.shareEdit).getText().toString().trim();
                c.rootPath = c.share;
                c.useSlash = true;
                dialog.dismiss();
                ((SmbLoginCallback) dialog.target).onLogin(c);
                break;
            }
            case 16: {
                // SmbLoginDialog's button (kind 1): cancels; after the download installs or opens (WallpaperOpenDialog)
                SmbLoginDialog dialog = (SmbLoginDialog) target;
                File file = new File((String) dialog.shareEdit, dialog.titleText.getText().toString());
                String label = dialog.passwordOrDownButton.getText().toString();
                if (label.equals("安装")) {
                    FileActionCallback.open(dialog.appContext, file);
                } else if (label.equals("打开")) {
                    WallpaperOpenDialog open = new WallpaperOpenDialog(dialog.ownerActivity, dialog.appContext);
                    open.show();
                    open.selectedPath = file.getPath();
                    PackageManager pm = dialog.appContext.getPackageManager();
                    for (ResolveInfo r : pm.queryIntentActivities(ViewUtils.viewIntent(dialog.appContext, file), 0)) {
                        open.adapter.addItem(new AppItem(r.loadIcon(pm), r.loadLabel(pm).toString(), r.activityInfo.packageName, r.activityInfo.name));
                    }
                } else {
                    dialog.dismiss();
                }
                break;
            }
            case 17: {
                // LoginDialog's login: the account's user (also its host) and password, to its listener
                LoginDialog dialog = (LoginDialog) target;
                ConnectionInfo c = dialog.account;
                c.user = c.host = dialog.userEdit.getText().toString().trim();
                c.password = dialog.passwordEdit.getText().toString();
                dialog.dismiss();
                dialog.listener.onLogin(c);
                break;
            }
            case 18:
                // InputPasswordDialog's cancel button
                ((android.app.Dialog) target).dismiss();
                break;
            case 20: {
                // ShellActivity's output: a click copies it
                ShellActivity activity = (ShellActivity) target;
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("output", activity.outputText.getText()));
                Dialogs.show("已复制");
                break;
            }
            default:
                break;
        }
    }
}
