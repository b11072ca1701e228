package adapter;

import android.widget.TextView;

import com.dongge.manager.R;

import java.util.HashMap;
import java.util.Map;

import app.recycler.RecyclerAdapter;

/** ShellActivity's shortcut row; a running row shows "执行中" until done(). */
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

    public void done(int position) {
        Object item = running.remove(position);
        if (item != null) super.setItem(position, item);
    }
}
