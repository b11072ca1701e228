package app.filebrowser;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Keeps the network page's focused storage for the menu key. */
public final class CategoryItemListener implements TvRecyclerView.OnItemListener {

    final FileBrowserFragment f;

    public CategoryItemListener(FileBrowserFragment f) {
        this.f = f;
    }

    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        f.focusedIndex = position;
        f.anchorView = itemView;
    }
}
