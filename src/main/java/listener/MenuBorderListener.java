package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * D-pad keys at the edge of RunActivity's menu: right leaves it for the process list; the other edges hold the focus.
 */
public final class MenuBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return direction != View.FOCUS_RIGHT;
    }
}
