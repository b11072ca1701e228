package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Marks the selected item of AppStartDialog's entry tiles and zooms it a little, back when it loses the selection. */
public final class ItemFocusListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(false);
        itemView.animate().scaleX(1f).scaleY(1f).setDuration(120);
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(true);
        itemView.animate().scaleX(1.08f).scaleY(1.08f).setDuration(120);
    }
}
