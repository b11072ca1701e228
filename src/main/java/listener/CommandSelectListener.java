package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.ShellActivity;

/** Marks the selected shortcut of ShellActivity. */
public final class CommandSelectListener extends AppItemSelectListener {

    public final ShellActivity activity;

    public CommandSelectListener(ShellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        activity.shortcutAdapter.selected = position;
        super.onItemSelected(parent, itemView, position);
    }
}
