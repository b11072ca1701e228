package adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;

/** Options (OptionItem) with a box checked while selected. */
public class OptionAdapter extends RecyclerAdapter {

    public OptionAdapter() {
        this(R.layout.item_option);
    }

    protected OptionAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        OptionItem option = (OptionItem) item;
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.v_name)).setText(option.name);
        ((CompoundButton) row.findViewById(R.id.v_check)).setChecked(option.selected);
        row.setAlpha(option.disabled ? 0.4f : 1f);
    }
}
