package util;


/** Holds the app's one privileged shell. */
public final class ShellRunner {

    public static final PrivilegedShell instance = new PrivilegedShell();
}
