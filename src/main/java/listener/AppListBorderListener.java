package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Edges of AppActivity's app grid: only left leaves it. */
public class AppListBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return direction != View.FOCUS_LEFT;
    }
}
