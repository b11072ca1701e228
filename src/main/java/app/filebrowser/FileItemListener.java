package app.filebrowser;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Selection in the file list: the row the menu key opens the menu of, shown in the count line; on the
 * network page (browser) its left files.
 */
public final class FileItemListener implements TvRecyclerView.OnItemListener {

    public final FileManagerFragment fragment;
    public final FileBrowserFragment browser;

    public FileItemListener(FileManagerFragment fragment) {
        this.fragment = fragment;
        this.browser = null;
    }

    public FileItemListener(FileBrowserFragment browser) {
        this.fragment = null;
        this.browser = browser;
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        if (browser != null) {
            browser.focusedIndex = position;
            browser.anchorView = itemView;
            return;
        }
        fragment.pendingMenuIndex = position;
        fragment.countText.setText((position + 1) + "/" + fragment.fileAdapter.getItemCount());
    }
}
