package app.dialog;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import util.PrivilegedShell;

import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import adapter.PermissionItem;
import util.AppActions;
import util.Dialogs;
import util.ShellRunner;

/** Grants or revokes a permission of PermissionDialog2 through the shell. */
public final class PermissionClickListener implements ItemClickListener {

    public final PermissionDialog2 dialog;

    public PermissionClickListener(PermissionDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        PermissionItem p = (PermissionItem) adapter.data.get(position);
        if (p.listener) {
            dialog.ownerActivity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } else if (!p.important) {
            Dialogs.show("此权限不能在运行时授予或撤销");
        } else if (!PrivilegedShell.isAvailable()) {
            Dialogs.show("需要 adb 或 root 才可以使用此功能");
        } else {
            ShellRunner.instance.exec((p.granted ? "pm revoke " : "pm grant ") + dialog.packageName + " " + p.name, out -> {
                if (AppActions.ok(out)) {
                    p.granted = !p.granted;
                    adapter.notifyDataSetChanged();
                } else {
                    Dialogs.show("更改失败：" + AppActions.reason(out), true);
                }
            });
        }
    }
}
