package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Marks the selected entry of AppActivity's menu. */
public final class MenuListItemListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(false);
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(true);
    }
}
