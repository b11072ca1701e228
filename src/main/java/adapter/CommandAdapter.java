package adapter;

import android.widget.TextView;

import com.dongge.manager.R;

import java.util.HashMap;
import java.util.Map;

import app.recycler.RecyclerAdapter;

/**
 * The shortcut row of ShellActivity: one OptionItem per shortcut. The selected row (the one Enter in
 * the command field runs) stays marked while focus is elsewhere. A row shows "执行中" while its command
 * runs and its own item again once done(row) is called.
 */
public final class CommandAdapter extends RecyclerAdapter {

    public int selected;
    private final Map<Integer, Object> running = new HashMap<>();

    public CommandAdapter() {
        super(R.layout.item_command);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(((OptionItem) item).name);
        text.setSelected(position == selected);
    }

    @Override
    public void setItem(int position, Object item) {
        if ("执行中".equals(((OptionItem) item).name)) running.putIfAbsent(position, data.get(position));
        super.setItem(position, item);
    }

    /** The command started from row position has ended. */
    public void done(int position) {
        Object item = running.remove(position);
        if (item != null) super.setItem(position, item);
    }
}
