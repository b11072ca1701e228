package androidx.emoji2.text;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import app.common.AdbConnection;
import command.Commands;
import exec.Executors2;
import handler.ActivityHandler;
import output.CommandOutput;
import util.AppConfig;
import util.ShellRunner;
import util.StorageHelper;

/**
 * The privileged shell (ShellRunner.instance): root through su -c unless the setting 不使用root模式
 * (noRootMode) is on, else the app's ADB connection. A task's result reaches the listener I on the
 * main thread through handler (message 100, a CommandOutput); K is the listener of RunActivity's
 * process list.
 */
public final class w_2 {

    public Consumer<CommandOutput> I, K;
    public final ActivityHandler handler = new ActivityHandler(this, Looper.getMainLooper(), 16);
    private Boolean root;

    /** Whether a privileged shell is there: root, else ADB. */
    public static boolean x() {
        w_2 shell = ShellRunner.instance;
        return shell.hasRoot() || shell.isAdbAvailable();
    }

    /** su grants a shell (asked once) and the setting allows root. */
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

    /** Runs command with root, else through ADB, and waits for it. */
    public CommandOutput run(String command) {
        return hasRoot() ? Commands.run(new ProcessBuilder("su", "-c", command)) : AdbConnection.instance.run(command);
    }

    /** Runs command in the background; its result goes to callback on the main thread. */
    public void exec(String command, Consumer<CommandOutput> callback) {
        Executors2.executor.execute(() -> {
            CommandOutput out = run(command);
            handler.post(() -> callback.accept(out));
        });
    }

    /** Hands a result to I on the main thread. */
    public void deliver(CommandOutput out) {
        handler.obtainMessage(100, out).sendToTarget();
    }

    /** A command adbd's shell can't take: empty, or one for the computer's adb ("adb install ..."). */
    public static boolean isInvalid(String command) {
        String c = command == null ? "" : command.trim();
        return c.isEmpty() || c.equals("adb") || c.startsWith("adb ");
    }
}
