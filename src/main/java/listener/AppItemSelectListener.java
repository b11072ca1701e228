package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Marks the selected row of a list. */
public class AppItemSelectListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(false);
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(true);
    }
}
