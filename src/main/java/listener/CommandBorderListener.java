package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.ShellActivity;

/** Edges of ShellActivity's shortcut row. */
public final class CommandBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    public final ShellActivity activity;

    public CommandBorderListener(ShellActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        if (direction == View.FOCUS_UP) {
            activity.commandInput.requestFocus();
        } else if (direction == View.FOCUS_DOWN) {
            activity.outputText.requestFocus();
        }
        return true;
    }
}
