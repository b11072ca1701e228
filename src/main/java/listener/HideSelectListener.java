package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.ImmersiveActivity;

/** Marks the selected hide mode of ImmersiveActivity and tips it. */
public final class HideSelectListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(false);
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(true);
        ImmersiveActivity a = (ImmersiveActivity) parent.getContext();
        a.postMessageDelayed(TabSelectListener.TIPS[position]);
    }
}
