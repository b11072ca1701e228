package app.filebrowser;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Selection in the root bar: the row's background (item_bg) shows it, nothing more happens. */
public final class RootItemListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
    }
}
