package callback;

import java.util.function.Consumer;

import com.weltatro.appmanage.ui.ShellActivity;
import output.CommandOutput;

/**
 * Receives a shell command's result on the main thread for the screen that ran it: i is the row the
 * command was started from, kind picks the owner's handling.
 */
public final class ResultCallback implements Consumer<CommandOutput> {

    public final int i;
    public final int kind;
    public final Object owner;

    public ResultCallback(int i, int kind, Object owner) {
        this.i = i;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(CommandOutput out) {
        switch (kind) {
            case 7: {
                // ShellActivity: show the output; shortcut i showed "执行中" while it ran
                ShellActivity activity = (ShellActivity) owner;
                activity.outputText.setText(out.lines().isEmpty() && out.message != null ? out.message : String.join("\n", out.lines()));
                activity.shortcutAdapter.done(i);
                break;
            }
            default:
                break;
        }
    }
}
