package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;

/** MoveToDirDialog's lists: 0 back to a path entry, 1 into a folder, 2 down from the path, 3 up from the folders. */
public final class DirListener implements ItemClickListener, TvRecyclerView.OnInBorderKeyEventListener {

    final MoveToDirDialog dialog;
    final int kind;

    public DirListener(MoveToDirDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        MoveToDirListener.open(adapter, dialog.pathAdapter, kind, position);
        dialog.loadDirectory();
    }

    public boolean onInBorderKeyEvent(int direction, View focused) {
        return MoveToDirListener.border(kind, direction, dialog.fileList, dialog.pathList);
    }
}
