package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * D-pad keys at the edge of StartActivity's app list: up leaves it for the return button above; the other edges hold the focus.
 */
public final class AppBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return direction != View.FOCUS_UP;
    }
}
