package adapter;

import android.widget.TextView;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;

/** The saved servers (ConnectionInfo) by kind and host; the empty one at the end is "添加". */
public class CategoryAdapter extends RecyclerAdapter {

    public CategoryAdapter() {
        super(R.layout.item_menu);
    }

    public void bind(Holder holder, Object item, int position) {
        ConnectionInfo c = (ConnectionInfo) item;
        ((TextView) holder.itemView).setText(c.type == 0 ? "添加" : c.name + " " + c.host);
    }
}
