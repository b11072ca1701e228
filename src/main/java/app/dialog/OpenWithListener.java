package app.dialog;

import android.content.ComponentName;
import android.view.View;
import android.widget.CheckBox;

import com.hjq.toast.Toaster;

import adapter.AppItem;
import app.dialog.OpenWithDialog;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import util.AppConfig;
import util.ViewUtils;

/** OpenWithDialog's app list (kind 1): opens the file with the app clicked, remembered for its extension when ticked. */
public final class OpenWithListener implements ItemClickListener {

    public final Object owner;
    public final int kind;
    public final Object extra;

    public OpenWithListener(Object owner, int kind, Object extra) {
        this.owner = owner;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        if (kind == 1) {
            OpenWithDialog dialog = (OpenWithDialog) owner;
            AppItem app = (AppItem) adapter.data.get(position);
            ComponentName component = new ComponentName(app.packageName, app.activityName);
            if (((CheckBox) extra).isChecked() && !dialog.extension.isEmpty()) {
                AppConfig.state.store.putString("mOpener" + dialog.extension, component.flattenToString());
                AppConfig.state.save();
            }
            dialog.dismiss();
            try {
                dialog.context.startActivity(ViewUtils.viewIntent(dialog.context, dialog.file).setComponent(component));
            } catch (Exception e) {
                Toaster.show("无法打开：" + e.getMessage());
            }
        }
    }
}
