package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.ImmersiveActivity;

import adapter.AppItem;
import adapter.OptionItem;

/** Marks the selected app of ImmersiveActivity and tips its mode. */
public final class AppSelectListener extends AppItemSelectListener {

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        super.onItemSelected(parent, itemView, position);
        ImmersiveActivity a = (ImmersiveActivity) parent.getContext();
        AppItem app = (AppItem) a.appAdapter.data.get(position);
        a.postMessageDelayed(app.name + "：" + ((OptionItem) a.hideModeAdapter.data.get(app.hideMode)).name);
    }
}
