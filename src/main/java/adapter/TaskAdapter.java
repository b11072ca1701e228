package adapter;

import android.view.View;
import android.widget.TextView;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;

/** The tasks bar: file, task and status. */
public class TaskAdapter extends RecyclerAdapter {

    public TaskAdapter() {
        super(R.layout.item_task);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        TaskItem task = (TaskItem) item;
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.v_name)).setText(task.name);
        ((TextView) row.findViewById(R.id.v_type)).setText(task.taskName);
        TextView status = row.findViewById(R.id.v_status);
        status.setText(task.status);
        status.setTextColor("完成".equals(task.status) ? 0xFF66BB6A : "失败".equals(task.status) ? 0xFFEF5350 : 0xFFFFCA28);
    }
}
