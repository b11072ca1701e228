package adapter;

import android.view.View;
import android.widget.TextView;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;
import model.RemoteFile;

/** The path bar: the folders from the root to the one shown. */
public class PathAdapter extends RecyclerAdapter {

    public PathAdapter() {
        super(R.layout.item_path);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.v_name)).setText(item instanceof RemoteFile ? ((RemoteFile) item).name : ((FileItem) item).name);
        row.findViewById(R.id.v_sep).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }
}
