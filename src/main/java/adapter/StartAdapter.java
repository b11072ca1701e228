package adapter;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;

/** StartActivity's boot receivers and the "system apps" entry. */
public class StartAdapter extends RecyclerAdapter {

    public StartAdapter() {
        super(R.layout.item_start);
    }

    public static boolean isEnabled(PackageManager pm, ResolveInfo info) {
        ActivityInfo receiver = info.activityInfo;
        int setting = pm.getComponentEnabledSetting(new ComponentName(receiver.packageName, receiver.name));
        return setting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT ? receiver.enabled
                : setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        ResolveInfo info = (ResolveInfo) item;
        View row = holder.itemView;
        ImageView icon = row.findViewById(R.id.v_icon);
        TextView name = row.findViewById(R.id.v_name), detail = row.findViewById(R.id.v_info), state = row.findViewById(R.id.v_state);
        boolean trailing = info.activityInfo == null;
        icon.setVisibility(trailing ? View.GONE : View.VISIBLE);
        detail.setVisibility(trailing ? View.GONE : View.VISIBLE);
        if (trailing) {
            name.setText("显示系统应用");
            state.setText("");
            return;
        }
        PackageManager pm = row.getContext().getPackageManager();
        icon.setImageDrawable(info.activityInfo.applicationInfo.loadIcon(pm));
        name.setText(info.activityInfo.applicationInfo.loadLabel(pm));
        detail.setText(info.activityInfo.name);
        boolean enabled = isEnabled(pm, info);
        state.setText(enabled ? "允许自启" : "禁止自启");
        state.setTextColor(enabled ? 0xFF66BB6A : 0xFFEF5350);
    }
}
