package app.focus;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Keys at the edge of a dialog's list; true keeps the focus. */
public final class BorderKeyHandler implements TvRecyclerView.OnInBorderKeyEventListener {

    public final int kind;

    public BorderKeyHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        switch (kind) {
            case 2:
            case 4:
                return direction != View.FOCUS_UP;
            case 3:
                return true;
            case 5:
                return direction != View.FOCUS_UP;
            default:
                return false;
        }
    }
}
