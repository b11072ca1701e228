package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Edges of OpenWithDialog's apps: only up leaves them. */
public final class AppBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return direction != View.FOCUS_UP;
    }
}
