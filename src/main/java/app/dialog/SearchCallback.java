package app.dialog;

import android.view.View;

import java.util.ArrayList;

import adapter.FileItem;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;

/** SearchDialog's lists: storages and types. */
public final class SearchCallback implements ItemClickListener {

    public final SearchDialog dialog;
    public final int kind;

    public SearchCallback(SearchDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        SearchDialog d = dialog;
        if (kind == 1) {
            FileItem storage = (FileItem) adapter.data.get(position);
            storage.selected = !storage.selected;
            adapter.setItem(position, storage);
            return;
        }
        String type = (String) adapter.data.get(position);
        d.dismiss();
        if (type.equals("关键字")) {
            new InputDialog(d.ownerActivity, d.appContext, d.sortConfig).show();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Object item : d.partitionAdapter.data) {
            if (((FileItem) item).selected) {
                paths.add(((FileItem) item).path);
            }
        }
        d.sortConfig.searchFiles(false, paths, type, false, d.hideFileBox.isChecked(), d.androidDataBox.isChecked());
    }
}
