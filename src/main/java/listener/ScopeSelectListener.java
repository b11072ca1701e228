package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.ImmersiveActivity;

/** Marks the selected scope of ImmersiveActivity and tips it. */
public final class ScopeSelectListener extends AppItemSelectListener {

    public static final String[] TIPS = {"显示模式用于所有应用", "显示模式用于所有界面，桌面和系统界面也在内", "在下方为每个应用选择隐藏模式"};

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        super.onItemSelected(parent, itemView, position);
        ImmersiveActivity a = (ImmersiveActivity) parent.getContext();
        a.postMessageDelayed(TIPS[position]);
    }
}
