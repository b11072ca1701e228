package adapter;

import android.view.View;
import android.widget.TextView;

import com.dongge.manager.R;

/**
 * MoreAppActivity's app tiles: an app that is removed, hidden or disabled is dimmed and says so where
 * AppAdapter marks a selection.
 */
public class AppGridAdapter extends AppAdapter {

    @Override
    public void bind(Holder holder, Object item, int position) {
        super.bind(holder, item, position);
        AppItem app = (AppItem) item;
        String state = app.removed ? "已卸载" : app.hidden ? "已隐藏" : !app.enabled ? "已禁用" : null;
        TextView mark = holder.itemView.findViewById(R.id.v_check);
        mark.setText(state);
        mark.setVisibility(state != null ? View.VISIBLE : View.GONE);
        holder.itemView.setActivated(false);
        holder.itemView.setAlpha(state != null ? 0.6f : 1f);
    }
}
