package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** D-pad keys at the edge of AppActivity's menu: right goes on to the app grid, the other edges keep the focus. */
public final class MenuListBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return direction != View.FOCUS_RIGHT;
    }
}
