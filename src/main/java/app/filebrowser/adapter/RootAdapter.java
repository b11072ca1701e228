package app.filebrowser.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dongge.manager.R;

import adapter.FileItem;
import app.recycler.RecyclerAdapter;

/** The file page's root bar: storages and folders (with a path), tools (without), each icon and name. */
public class RootAdapter extends RecyclerAdapter {

    public RootAdapter() {
        super(R.layout.item_storage);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        FileItem root = (FileItem) item;
        ((TextView) holder.itemView.findViewById(R.id.v_name)).setText(root.name);
        ((ImageView) holder.itemView.findViewById(R.id.v_icon)).setImageResource(root.path.isEmpty() ? R.drawable.ic_file : R.drawable.ic_storage);
    }
}
