package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** D-pad keys at the edge of AppActivity's app grid: left goes on to the menu, the other edges keep the focus. */
public final class AppListBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return direction != View.FOCUS_LEFT;
    }
}
