package app.list;

import android.view.View;
import android.widget.TextView;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;

/** The rows of a BatchTaskDialog: each app, its package and its task's status (green done, red failed). */
public class BatchTaskAdapter extends RecyclerAdapter {

    public BatchTaskAdapter() {
        super(R.layout.item_task);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        BatchTaskItem task = (BatchTaskItem) item;
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.v_name)).setText(task.app.name);
        ((TextView) row.findViewById(R.id.v_type)).setText(task.app.packageName);
        TextView status = row.findViewById(R.id.v_status);
        status.setText(task.statusText);
        status.setTextColor(task.statusText.startsWith("失败") ? 0xFFEF5350 : 0xFF66BB6A);
    }
}
