package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.ImmersiveActivity;

/** Marks the selected display mode of ImmersiveActivity and tips it. */
public class TabSelectListener extends AppItemSelectListener {

    public static final String[] TIPS = {"状态栏和导航栏照常显示", "隐藏状态栏和导航栏，从屏幕边缘滑入时暂时显示", "只隐藏状态栏",
            "只隐藏导航栏", "在下方为每个应用选择隐藏模式"};

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        super.onItemSelected(parent, itemView, position);
        ImmersiveActivity a = (ImmersiveActivity) parent.getContext();
        a.postMessageDelayed(tips()[position]);
    }

    String[] tips() {
        return TIPS;
    }
}
