package listener;

import android.view.View;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.ImmersiveActivity;

/** Edges of ImmersiveActivity's display modes: up and down leave. */
public final class TabBorderListener implements TvRecyclerView.OnInBorderKeyEventListener {

    public final ImmersiveActivity activity;

    public TabBorderListener(ImmersiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        if (direction == View.FOCUS_UP) {
            activity.findViewById(R.id.v_lay_return).requestFocus();
        } else if (direction == View.FOCUS_DOWN) {
            activity.scopeList.requestFocus();
        }
        return true;
    }
}
