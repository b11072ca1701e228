package callback;

import android.content.pm.ResolveInfo;

import java.util.function.Consumer;

import com.weltatro.appmanage.ui.ShellActivity;
import com.weltatro.appmanage.ui.StartActivity;
import output.CommandOutput;
import util.Dialogs;

/** A shell command's result for the screen that ran it from row i. */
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
                ShellActivity activity = (ShellActivity) owner;
                activity.outputText.setText(out.lines().isEmpty() && out.message != null ? out.message : String.join("\n", out.lines()));
                activity.shortcutAdapter.done(i);
                break;
            }
            case 8: {
                StartActivity activity = (StartActivity) owner;
                String text = String.join("\n", out.lines());
                if (out.succeeded()) {
                    ((ResolveInfo) activity.appAdapter.data.get(i)).activityInfo.enabled = text.contains("new state: enabled");
                    activity.appAdapter.notifyItemChanged(i);
                } else {
                    Dialogs.show(text);
                }
                break;
            }
            default:
                break;
        }
    }
}
