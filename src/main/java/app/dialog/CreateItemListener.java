package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Selection in a dialog's choices: the row's background (item_bg) shows it, nothing more happens. */
public final class CreateItemListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
    }
}
