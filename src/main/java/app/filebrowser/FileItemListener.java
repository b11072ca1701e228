package app.filebrowser;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Selection in the file list: the row the menu key opens the menu of, shown in the count line. */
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
