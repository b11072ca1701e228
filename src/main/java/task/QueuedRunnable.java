package task;

import util.PrivilegedShell;

import app.dialog.FullScreenDialog;
import output.CommandOutput;

/** Runnables posted to a view or an executor; kind picks the body. */
public final class QueuedRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public QueuedRunnable(int kind, Object target) {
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
