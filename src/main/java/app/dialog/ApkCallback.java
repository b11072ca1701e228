package app.dialog;

import android.view.View;

import adapter.OptionItem;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;

/** An action picked in the file menu: the menu closes, its listener acts. */
public final class ApkCallback implements ItemClickListener {

    public final ApkInfoDialog dialog;

    public ApkCallback(ApkInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        dialog.dismiss();
        dialog.actionListener.onMenu(((OptionItem) adapter.data.get(position)).name);
    }

    @Override
    public boolean onItemLongClick(RecyclerAdapter adapter, View view, int position) {
        onItemClick(adapter, view, position);
        return true;
    }
}
