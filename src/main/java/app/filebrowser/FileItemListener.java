package app.filebrowser;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Selection in the file list: the row is the one the menu key opens the menu of, and the count line
 * shows where it is.
 */
public final class FileItemListener implements TvRecyclerView.OnItemListener {

    public final FileManagerFragment fragment;

    public FileItemListener(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        fragment.pendingMenuIndex = position;
        fragment.countText.setText((position + 1) + "/" + fragment.fileAdapter.getItemCount());
    }
}
