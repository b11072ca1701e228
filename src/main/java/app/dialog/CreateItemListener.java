package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Selection in a dialog's list of choices: the entry under the cursor stands out a little.
 */
public final class CreateItemListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.animate().scaleX(1f).scaleY(1f).setDuration(120);
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.animate().scaleX(1.08f).scaleY(1.08f).setDuration(120);
    }
}
