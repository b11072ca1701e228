package app.recycler;

import android.view.View;

/** Click and long click on a row of a RecyclerAdapter. */
public interface ItemClickListener {

    void onItemClick(RecyclerAdapter adapter, View view, int position);

    default boolean onItemLongClick(RecyclerAdapter adapter, View view, int position) {
        return false;
    }
}
