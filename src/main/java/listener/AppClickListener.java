package listener;

import android.content.pm.ResolveInfo;
import android.view.View;

import adapter.StartAdapter;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import com.weltatro.appmanage.ui.StartActivity;

/** StartActivity's rows: turns an app's boot receiver off or on. */
public final class AppClickListener implements ItemClickListener {

    public final StartActivity activity;

    public AppClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        ResolveInfo info = (ResolveInfo) adapter.data.get(position);
        if (info.activityInfo == null) {
            adapter.removeAt(position);
            for (Object receiver : activity.systemReceivers) adapter.add(receiver);
            activity.appList.setSelection(position);
        } else {
            activity.startBootReceiver(info, !StartAdapter.isEnabled(activity.getPackageManager(), info), position);
        }
    }
}
