package adapter;

import android.view.View;
import android.widget.TextView;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;

/** "label: value" rows (InfoItem). */
public class InfoAdapter extends RecyclerAdapter {

    public InfoAdapter() {
        super(R.layout.item_info);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        InfoItem info = (InfoItem) item;
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.v_name)).setText(info.name);
        ((TextView) row.findViewById(R.id.v_value)).setText(info.value);
    }
}
