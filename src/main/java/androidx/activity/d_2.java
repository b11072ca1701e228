package androidx.activity;

import util.PrivilegedShell;

import app.dialog.FullScreenDialog;
import output.CommandOutput;

/** The app's own runnables of lambda group d_2. */
public final class d_2 implements Runnable {

    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                ((FullScreenDialog) target).applySize(true);
                break;
            case 20: {
                PrivilegedShell shell = (PrivilegedShell) target;
                CommandOutput out = shell.run("dumpsys meminfo | sed -n '/by process:/,/^$/{p;/^$/q;}'");
                shell.handler.post(() -> shell.memoryCallback.accept(out));
                break;
            }
            default:
                break;
        }
    }
}
