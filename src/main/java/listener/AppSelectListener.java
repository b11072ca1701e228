package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.ImmersiveActivity;

import adapter.AppItem;
import adapter.OptionItem;

/** Marks the selected app of ImmersiveActivity and tips its mode. */
public final class AppSelectListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(false);
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.setSelected(true);
        ImmersiveActivity a = (ImmersiveActivity) parent.getContext();
        AppItem app = (AppItem) a.appAdapter.data.get(position);
        a.postMessageDelayed(app.name + "：" + ((OptionItem) a.hideModeAdapter.data.get(app.hideMode)).name);
    }
}
