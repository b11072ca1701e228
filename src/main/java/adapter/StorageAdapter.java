package adapter;

import android.widget.TextView;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;

/** The storage roots a file pane can open. */
public class StorageAdapter extends RecyclerAdapter {

    public StorageAdapter() {
        super(R.layout.item_storage);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        ((TextView) holder.itemView.findViewById(R.id.v_name)).setText(((FileItem) item).name);
    }
}
