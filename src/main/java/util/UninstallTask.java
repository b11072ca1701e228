package util;

import androidx.emoji2.text.w_2;

/** Uninstalls a package through the shell (kind 1: for user 0 only). */
public final class UninstallTask implements Runnable {

    public final w_2 shell;
    public final String packageName;
    public final int kind;

    public UninstallTask(w_2 shell, String packageName, int kind) {
        this.shell = shell;
        this.packageName = packageName;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) shell.deliver(shell.run("pm uninstall --user 0 " + packageName));
    }
}
