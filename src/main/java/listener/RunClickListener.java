package listener;

import android.view.View;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;

import adapter.OptionItem;
import adapter.ProcessAdapter;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import com.weltatro.appmanage.ui.RunActivity;
import output.CommandOutput;
import util.Dialogs;
import util.ShellRunner;

/** RunActivity: 0 ends a process, 1 the shell's listing, 2 the menu. */
public final class RunClickListener implements ItemClickListener, Consumer<CommandOutput> {

    public final RunActivity activity;
    public final int kind;

    public RunClickListener(RunActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        if (kind == 2) {
            if ("返回".equals(((OptionItem) adapter.data.get(position)).name)) {
                activity.finish();
            } else {
                activity.loadMemoryInfo();
            }
            return;
        }
        ProcessAdapter.Item process = (ProcessAdapter.Item) adapter.data.get(position);
        String pkg = process.name.split(":")[0];
        ShellRunner.instance.exec(pkg.contains(".") ? "am force-stop " + pkg : "kill " + process.pid, out -> {
            if (!out.succeeded()) Dialogs.show(String.join("\n", out.lines()));
            activity.loadMemoryInfo();
        });
    }

    /** lines "52,432K: com.app (pid 1234)" */
    @Override
    public void accept(CommandOutput out) {
        ArrayList<ProcessAdapter.Item> processes = new ArrayList<>();
        for (String line : out.lines()) {
            Matcher m = activity.processPattern.matcher(line.replace(" ", "").replace(",", ""));
            if (m.find() && !m.group(2).equals(activity.packageName)) {
                processes.add(new ProcessAdapter.Item(Integer.parseInt(m.group(3)), m.group(2), Long.parseLong(m.group(1))));
            }
        }
        activity.processAdapter.setList(processes);
        activity.memoryLoader.dismissDialog();
    }
}
