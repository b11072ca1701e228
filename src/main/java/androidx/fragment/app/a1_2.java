package androidx.fragment.app;

import android.view.View;

import adapter.OptionItem;
import app.dialog.MenuSetDialog;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;

/**
 * The app's own list-click listeners of lambda group a1_2; kind picks the body, target is what it acts on.
 */
public final class a1_2 implements ItemClickListener {

    public final int kind;
    public final Object target;

    public a1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        switch (kind) {
            case 15: {
                // MenuSetDialog's entries: a click shows or hides one (stored on confirm)
                OptionItem item = (OptionItem) ((MenuSetDialog) target).adapter.data.get(position);
                item.selected = !item.selected;
                adapter.setItem(position, item);
                break;
            }
            default:
                break;
        }
    }
}
