package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * D-pad keys at the edge of RunActivity's process list: left leaves it for the menu; the other edges hold the focus.
 */
public final class ProcessBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return direction != View.FOCUS_LEFT;
    }
}
