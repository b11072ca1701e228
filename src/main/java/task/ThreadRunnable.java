package task;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import java.util.ArrayList;

import adapter.AppItem;
import app.dialog.BaseDialog;
import app.dialog.BatchTaskDialog;
import app.list.BatchTaskItem;
import com.weltatro.appmanage.ui.AppStorageActivity;
import util.AppConfig;
import util.BackgroundJob;

/** Runnables for a new thread or a post; kind picks the body. */
public final class ThreadRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ThreadRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                ((BackgroundJob) target).lookupAddress();
                break;
            case 17:
                ((BaseDialog) target).applyWindowSize(false);
                break;
            case 18: {
                BatchTaskDialog dialog = (BatchTaskDialog) target;
                for (int i = 0; i < dialog.items.size(); i++) {
                    BatchTaskItem item = (BatchTaskItem) dialog.items.get(i);
                    item.statusText = dialog.listener.runTask(dialog.name, item);
                    dialog.handler.obtainMessage(1, i, 0).sendToTarget();
                }
                dialog.handler.sendEmptyMessage(2);
                break;
            }
            case 20: {
                AppStorageActivity activity = (AppStorageActivity) target;
                if (Build.VERSION.SDK_INT < 26) {
                    activity.refreshHandler.obtainMessage(2, "应用空间需要 Android 8.0 或以上").sendToTarget();
                    return;
                }
                AppConfig.state.loadApps(activity);
                StorageStatsManager manager = (StorageStatsManager) activity.getSystemService(Context.STORAGE_STATS_SERVICE);
                ArrayList<AppItem> apps = new ArrayList<>();
                for (AppItem app : new ArrayList<>(AppConfig.state.installedApps)) {
                    if (app.removed) continue;
                    try {
                        StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle());
                        app.codeSize = stats.getAppBytes();
                        app.dataSize = stats.getDataBytes();
                        app.cacheSize = stats.getCacheBytes();
                        app.size = app.codeSize + app.dataSize;
                    } catch (SecurityException e) {
                        // other apps' sizes need the usage access granted in the settings
                        activity.refreshHandler.obtainMessage(1, "请允许本应用的“使用情况访问权限”后再打开").sendToTarget();
                        return;
                    } catch (Exception e) {
                    }
                    apps.add(app);
                }
                activity.refreshHandler.obtainMessage(0, apps).sendToTarget();
                break;
            }
            default:
                break;
        }
    }
}
