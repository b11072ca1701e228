package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Selection in a dialog's choices; item_bg shows it. */
public final class CreateItemListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
    }
}
