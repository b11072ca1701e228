package util;

import androidx.emoji2.text.w_2;

import app.common.AdbConnection;

/** A privileged-shell job; kind picks the body. */
public final class ShellTask implements Runnable {

    public final w_2 shell;
    public final String arg;
    public final boolean hidden;
    public final int kind;

    public ShellTask(w_2 shell, String command, int kind) {
        this(shell, command, false, kind);
    }

    public ShellTask(w_2 shell, String arg, boolean hidden, int kind) {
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
