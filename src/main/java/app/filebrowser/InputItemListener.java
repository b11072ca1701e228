package app.filebrowser;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Keeps the network page's focused server for the menu key. */
public final class InputItemListener implements TvRecyclerView.OnItemListener {

    final FileBrowserFragment f;

    public InputItemListener(FileBrowserFragment f) {
        this.f = f;
    }

    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        f.focusedIndex = position;
        f.anchorView = itemView;
    }
}
