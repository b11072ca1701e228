package app.dialog;

import com.hjq.toast.Toaster;

import java.util.function.Consumer;

import output.CommandOutput;

/** The shell's answer to PermissionDialog's chmod. */
public final class ChmodCallback implements Consumer<CommandOutput> {

    public final PermissionDialog dialog;

    public ChmodCallback(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(CommandOutput out) {
        if (out.succeeded()) {
            Toaster.show("权限已改为 " + dialog.mode4);
            dialog.dismiss();
        } else {
            Toaster.show("修改失败：" + String.join(" ", out.lines()));
        }
    }
}
