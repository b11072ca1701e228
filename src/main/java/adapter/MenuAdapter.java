package adapter;

import android.view.View;
import android.widget.TextView;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;

/** A menu of words; selected marked, disabled greyed. */
public class MenuAdapter extends RecyclerAdapter {

    public View.OnKeyListener itemSelectListener;

    public MenuAdapter() {
        super(R.layout.item_menu);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        TextView row = (TextView) holder.itemView;
        OptionItem option = item instanceof OptionItem ? (OptionItem) item : null;
        row.setText(option != null ? option.name : item instanceof FileItem ? ((FileItem) item).name : String.valueOf(item));
        row.setActivated(option != null && option.selected);
        row.setAlpha(option != null && option.disabled ? 0.4f : 1f);
        row.setOnKeyListener(itemSelectListener);
    }
}
