package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Marks the row that gets the selection in a list (StartActivity's apps, RunActivity's processes and menu),
 * so it shows while the focus is elsewhere.
 */
public final class AppItemSelectListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(false);
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(true);
    }
}
