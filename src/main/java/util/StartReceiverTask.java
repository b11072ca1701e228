package util;


/** Turns a boot receiver on or off through the privileged shell. */
public final class StartReceiverTask implements Runnable {

    public final PrivilegedShell shell;
    public final String component;
    public final boolean enable;
    public final int kind;

    public StartReceiverTask(PrivilegedShell shell, String component, boolean enable, int kind) {
        this.shell = shell;
        this.component = component;
        this.enable = enable;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) shell.deliver(shell.run((enable ? "pm enable '" : "pm disable '") + component + "'"));
    }
}
