package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** D-pad keys at the edge of MoreAppActivity's app grid: up goes on to the return button, the other edges keep the focus. */
public final class AppGridBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return direction != View.FOCUS_UP;
    }
}
