package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;

/** MoveToDirDialog2's lists: 0 back to a path entry, 1 into a folder, 2 down from the path, 3 up from the folders. */
public final class MoveToDirListener implements ItemClickListener, TvRecyclerView.OnInBorderKeyEventListener {

    final MoveToDirDialog2 dialog;
    final int kind;

    public MoveToDirListener(MoveToDirDialog2 dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        open(adapter, dialog.pathAdapter, kind, position);
        dialog.loadDirectory();
    }

    public boolean onInBorderKeyEvent(int direction, View focused) {
        return border(kind, direction, dialog.fileList, dialog.pathList);
    }

    static void open(RecyclerAdapter adapter, RecyclerAdapter path, int kind, int position) {
        while (kind == 0 && path.getItemCount() > position + 1) {
            path.removeAt(path.getItemCount() - 1);
        }
        if (kind == 1) {
            path.addItem(adapter.data.get(position));
        }
    }

    static boolean border(int kind, int direction, TvRecyclerView files, TvRecyclerView path) {
        return kind == 2 && direction == View.FOCUS_DOWN && files.getAdapter().getItemCount() > 0 && files.requestFocus()
                || kind == 3 && direction == View.FOCUS_UP && path.requestFocus();
    }
}
