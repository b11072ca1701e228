package app.filebrowser;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Selection in the path bar: the row's background (item_bg) shows it, nothing more happens. */
public final class FolderItemListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
    }
}
