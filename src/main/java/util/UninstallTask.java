package util;


/** Uninstalls a package through the shell (kind 1: for user 0 only). */
public final class UninstallTask implements Runnable {

    public final PrivilegedShell shell;
    public final String packageName;
    public final int kind;

    public UninstallTask(PrivilegedShell shell, String packageName, int kind) {
        this.shell = shell;
        this.packageName = packageName;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) shell.deliver(shell.run("pm uninstall --user 0 " + packageName));
    }
}
