package util;


import app.common.AdbConnection;

/** A privileged-shell job; kind picks the body. */
public final class ShellTask implements Runnable {

    public final PrivilegedShell shell;
    public final String arg;
    public final boolean hidden;
    public final int kind;

    public ShellTask(PrivilegedShell shell, String command, int kind) {
        this(shell, command, false, kind);
    }

    public ShellTask(PrivilegedShell shell, String arg, boolean hidden, int kind) {
        this.shell = shell;
        this.arg = arg;
        this.hidden = hidden;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                shell.deliver(AdbConnection.instance.run(arg));
                break;
            case 2:
                shell.deliver(shell.run((hidden ? "pm hide " : "pm unhide ") + arg));
                break;
            default:
                break;
        }
    }
}
