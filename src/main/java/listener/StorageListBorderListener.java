package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** D-pad keys at the edge of AppStorageActivity's list: up goes on to the buttons, the other edges keep the focus. */
public final class StorageListBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return direction != View.FOCUS_UP;
    }
}
