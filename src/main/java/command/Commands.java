package command;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

import exec.Executors2;
import output.CommandOutput;

/** A command for this device's own shell (sh -c). */
public final class Commands {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String command;
    private final FutureTask<CommandOutput> task = new FutureTask<>(this::run);

    private Commands(String command) {
        this.command = command;
    }

    public static Commands of(String command) {
        return new Commands(command);
    }

    public CommandOutput run() {
        return run(new ProcessBuilder("sh", "-c", command));
    }

    public static CommandOutput run(ProcessBuilder builder) {
        try {
            Process p = builder.redirectErrorStream(true).start();
            p.getOutputStream().close();
            String text = read(p.getInputStream());
            return CommandOutput.of(text, p.waitFor());
        } catch (IOException | InterruptedException e) {
            return CommandOutput.failed(e.toString());
        }
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString(StandardCharsets.UTF_8.name());
    }

    public Commands start() {
        Executors2.executor.execute(task);
        return this;
    }

    public CommandOutput getResult() {
        try {
            return task.get();
        } catch (Exception e) {
            return CommandOutput.failed(e.toString());
        }
    }

    public void addCallback(Consumer<CommandOutput> callback) {
        Executors2.executor.execute(() -> {
            CommandOutput out = getResult();
            MAIN.post(() -> callback.accept(out));
        });
    }
}
