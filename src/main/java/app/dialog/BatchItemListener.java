package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Marks the selected item of BatchTaskDialog's rows; the mark stays while the focus is elsewhere. */
public final class BatchItemListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(false);
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(true);
    }
}
