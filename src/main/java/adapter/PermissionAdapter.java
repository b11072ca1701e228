package adapter;

import android.view.View;
import android.widget.TextView;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;

/** PermissionDialog2's rows. */
public class PermissionAdapter extends RecyclerAdapter {

    public PermissionAdapter() {
        super(R.layout.item_permission);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        PermissionItem p = (PermissionItem) item;
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.v_name)).setText(p.label);
        TextView state = row.findViewById(R.id.v_state);
        state.setText(p.granted ? "已授权" : "未授权");
        state.setTextColor(p.granted ? 0xFF66BB6A : 0xFFFFCA28);
        ((TextView) row.findViewById(R.id.v_level)).setText(p.name + "  " + p.levelText);
        ((TextView) row.findViewById(R.id.v_desc)).setText(p.description);
    }
}
