package app.focus;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Keys at the edge of a dialog's list; kind picks the body, true keeps the focus in the list.
 */
public final class BorderKeyHandler implements TvRecyclerView.OnInBorderKeyEventListener {

    public final int kind;

    public BorderKeyHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        switch (kind) {
            case 2: // AppInfoDialog's actions: up to the copy button above them
            case 4: // PermissionDialog2's list: up to the two tabs
                return direction != View.FOCUS_UP;
            case 3:
                // the file menu's actions: the focus stays in the menu
                return true;
            case 5:
                // SearchDialog's types: only up leaves them, to the options above
                return direction != View.FOCUS_UP;
            default:
                return false;
        }
    }
}
