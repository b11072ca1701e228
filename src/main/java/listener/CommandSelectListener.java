package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.ShellActivity;

/** Marks the selected shortcut of ShellActivity. */
public final class CommandSelectListener implements TvRecyclerView.OnItemListener {

    public final ShellActivity activity;

    public CommandSelectListener(ShellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(false);
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        activity.shortcutAdapter.selected = position;
        itemView.setSelected(true);
    }
}
