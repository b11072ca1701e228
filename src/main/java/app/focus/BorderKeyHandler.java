package app.focus;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Keys at the edges of dialogs' lists; kind says which list. */
public final class BorderKeyHandler implements TvRecyclerView.OnInBorderKeyEventListener {

    public final int kind;

    public BorderKeyHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        switch (kind) {
            case 3:
                // the file menu's actions: the focus stays in the menu
                return true;
            default:
                return false;
        }
    }
}
