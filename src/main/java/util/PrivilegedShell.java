package util;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import app.common.AdbConnection;
import command.Commands;
import exec.Executors2;
import handler.ActivityHandler;
import output.CommandOutput;

/** The privileged shell: su unless noRootMode, else ADB. */
public final class PrivilegedShell {

    public Consumer<CommandOutput> resultCallback, memoryCallback;
    public final ActivityHandler handler = new ActivityHandler(this, Looper.getMainLooper(), 16);
    private Boolean root;

    public static boolean isAvailable() {
        PrivilegedShell shell = ShellRunner.instance;
        return shell.hasRoot() || shell.isAdbAvailable();
    }

    public boolean hasRoot() {
        if (AppConfig.state.noRootMode) return false;
        if (root == null) {
            try {
                Process p = new ProcessBuilder("su", "-c", "id").redirectErrorStream(true).start();
                p.getOutputStream().close();
                // su waits while the user is asked
                root = p.waitFor(10, TimeUnit.SECONDS) && p.exitValue() == 0;
                p.destroy();
            } catch (Exception e) {
                root = false;
            }
            StorageHelper.storage.hasRoot = root;
        }
        return root;
    }

    public boolean isAdbAvailable() {
        return AdbConnection.instance.connect();
    }

    public CommandOutput run(String command) {
        return hasRoot() ? Commands.run(new ProcessBuilder("su", "-c", command)) : AdbConnection.instance.run(command);
    }

    public void exec(String command, Consumer<CommandOutput> callback) {
        Executors2.executor.execute(() -> {
            CommandOutput out = run(command);
            handler.post(() -> callback.accept(out));
        });
    }

    public void deliver(CommandOutput out) {
        handler.obtainMessage(100, out).sendToTarget();
    }

    public static boolean isInvalid(String command) {
        String c = command == null ? "" : command.trim();
        return c.isEmpty() || c.equals("adb") || c.startsWith("adb ");
    }
}
