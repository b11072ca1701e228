package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.CleanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import adapter.FileItem;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;

/** CleanActivity's callbacks; kind picks the body. */
public final class CleanCallback implements TvRecyclerView.OnInBorderKeyEventListener, ItemClickListener,
        Callable<ArrayList<FileItem>> {

    public final CleanActivity activity;

    public CleanCallback(CleanActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        if (direction == View.FOCUS_LEFT) {
            activity.yesButton.requestFocus();
        }
        return true;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        FileItem item = (FileItem) adapter.data.get(position);
        item.selected = !item.selected;
        adapter.setItem(position, item);
    }

    @Override
    public ArrayList<FileItem> call() {
        ArrayList<FileItem> files = new ArrayList<>();
        for (FileItem item : CleanActivity.findJunkFiles()) {
            if (new File(item.path).exists()) {
                item.selected = true;
                files.add(item);
            }
        }
        return files;
    }
}
