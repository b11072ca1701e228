package task;

import android.app.ActivityManager;

import java.io.File;
import java.util.TreeSet;

import util.BackgroundJob;

import app.dialog.DeviceInfoDialog;
import app.dialog.LoadingDialog;

/** Background runnables with a target and an argument; kind picks the body. */
public final class BackgroundRunnable implements Runnable {

    public final Object target;
    public final int kind;
    public final Object arg;

    public BackgroundRunnable(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                LoadingDialog dialog = (LoadingDialog) target;
                ActivityManager manager = (ActivityManager) arg;
                ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo(), after = new ActivityManager.MemoryInfo();
                manager.getMemoryInfo(before);
                TreeSet<String> packages = new TreeSet<>();
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    if (process.pkgList != null) java.util.Collections.addAll(packages, process.pkgList);
                }
                packages.remove(dialog.appContext.getPackageName());
                for (String name : packages) {
                    manager.killBackgroundProcesses(name);
                }
                manager.getMemoryInfo(after);
                double freed = Math.max(0, after.availMem - before.availMem) / 1024.0;
                dialog.handler.obtainMessage(0, "结束了" + packages.size() + "个后台应用\n释放内存" + DeviceInfoDialog.formatSize(freed)).sendToTarget();
                break;
            }
            case 20:
                ((BackgroundJob) target).readAbis((File) arg);
                break;
            default:
                break;
        }
    }
}
