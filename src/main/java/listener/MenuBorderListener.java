package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Edges of RunActivity's menu: only right leaves it. */
public class MenuBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return direction != View.FOCUS_RIGHT;
    }
}
