package exec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import command.Commands;

/** The background threads of the shells. */
public final class Executors2 {

    public static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "shell");
        t.setDaemon(true);
        return t;
    });

    public static Commands exec(String command) {
        return Commands.of(command).start();
    }
}
