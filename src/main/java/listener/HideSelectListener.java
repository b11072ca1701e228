package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.ImmersiveActivity;

/** Marks the selected hide mode of ImmersiveActivity and tips it. */
public final class HideSelectListener extends AppItemSelectListener {

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        super.onItemSelected(parent, itemView, position);
        ImmersiveActivity a = (ImmersiveActivity) parent.getContext();
        a.postMessageDelayed(TabSelectListener.TIPS[position]);
    }
}
