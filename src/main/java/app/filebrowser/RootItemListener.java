package app.filebrowser;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Selection in the file page's root bar: the entry under the cursor stands out a little.
 */
public final class RootItemListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.animate().scaleX(1f).scaleY(1f).setDuration(120);
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.animate().scaleX(1.08f).scaleY(1.08f).setDuration(120);
    }
}
