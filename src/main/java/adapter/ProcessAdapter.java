package adapter;

import android.view.View;
import android.widget.TextView;

import com.dongge.manager.R;
import com.weltatro.appmanage.ui.RunActivity;

import app.recycler.RecyclerAdapter;

/** RunActivity's running processes. */
public class ProcessAdapter extends RecyclerAdapter {

    /** A running process; memory in kB. */
    public static class Item {
        public final int pid;
        public final String name;
        public final long memory;

        public Item(int pid, String name, long memory) {
            this.pid = pid;
            this.name = name;
            this.memory = memory;
        }
    }

    public ProcessAdapter() {
        super(R.layout.item_process);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        Item process = (Item) item;
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.v_name)).setText(process.name);
        ((TextView) row.findViewById(R.id.v_info)).setText("PID " + process.pid + "    内存 " + RunActivity.formatBytes(process.memory));
    }
}
