package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Edges of ImmersiveActivity's hide-mode overlay: the focus stays. */
public final class HideBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return true;
    }
}
