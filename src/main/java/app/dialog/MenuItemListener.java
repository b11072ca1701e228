package app.dialog;

import android.view.View;

import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;

/** An entry of FileMenuDialog2 clicked or long clicked: the menu closes and its callback gets it. */
public final class MenuItemListener implements ItemClickListener {

    final FileMenuDialog2 dialog;

    public MenuItemListener(FileMenuDialog2 dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        dialog.dismiss();
        dialog.callback.onMenuItem((String) adapter.data.get(position));
    }

    public boolean onItemLongClick(RecyclerAdapter adapter, View view, int position) {
        onItemClick(adapter, view, position);
        return true;
    }
}
