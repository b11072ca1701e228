package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * D-pad keys at the edge of ImmersiveActivity's hide-mode overlay: the focus stays in it until a mode is
 * chosen or Back closes it.
 */
public final class HideBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return true;
    }
}
