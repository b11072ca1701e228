package app.filebrowser;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Down from the root bar to the path bar, or in multi-select (the bar is then the menu) to the files. */
public final class InBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    public final FileManagerFragment fragment;

    public InBorderListener(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        if (direction != View.FOCUS_DOWN) {
            return false;
        }
        return (fragment.multiMode ? fragment.fileRecycler : fragment.pathRecycler).requestFocus();
    }
}
