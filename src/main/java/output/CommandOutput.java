package output;

import java.util.ArrayList;
import java.util.List;

/** A shell command's exit code and lines. */
public final class CommandOutput {

    public int code;
    public String message;
    private final List<String> lines = new ArrayList<>();

    public static CommandOutput of(String text, int code) {
        CommandOutput out = new CommandOutput();
        out.code = code;
        if (!text.isEmpty()) {
            for (String line : text.split("\r?\n")) out.lines.add(line);
        }
        return out;
    }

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
