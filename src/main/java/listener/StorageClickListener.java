package listener;

import android.view.View;

import java.util.Collections;
import java.util.List;

import adapter.AppItem;
import com.weltatro.appmanage.ui.AppStorageActivity;

/** AppStorageActivity's buttons; kind 0 closes the screen, 1 to 4 sort the apps by size, code, data or cache, largest first. */
public final class StorageClickListener implements View.OnClickListener {

    public final AppStorageActivity activity;
    public final int kind;

    public StorageClickListener(AppStorageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        Collections.sort((List<AppItem>) activity.appItems, (a, b) -> Long.compare(bytes(b), bytes(a)));
        activity.appAdapter.setList(activity.appItems);
        activity.appListView.setSelection(0);
    }

    private long bytes(AppItem app) {
        return kind == 1 ? app.size : kind == 2 ? app.codeSize : kind == 3 ? app.dataSize : app.cacheSize;
    }
}
