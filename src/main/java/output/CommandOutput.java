package output;

import java.util.ArrayList;
import java.util.List;

/**
 * What a shell command gave: its exit code (0 is success), the lines it wrote (output and errors, in
 * order) and, when it could not run at all, a message.
 */
public final class CommandOutput {

    public int code;
    public String message;
    private final List<String> lines = new ArrayList<>();

    /** The result of text that a command wrote and its exit code. */
    public static CommandOutput of(String text, int code) {
        CommandOutput out = new CommandOutput();
        out.code = code;
        if (!text.isEmpty()) {
            for (String line : text.split("\r?\n")) out.lines.add(line);
        }
        return out;
    }

    /** A command that could not run: code -1, message also as its one line. */
    public static CommandOutput failed(String message) {
        CommandOutput out = new CommandOutput();
        out.code = -1;
        out.message = message;
        out.lines.add(message);
        return out;
    }

    public List<String> lines() {
        return lines;
    }

    public boolean succeeded() {
        return code == 0;
    }
}
