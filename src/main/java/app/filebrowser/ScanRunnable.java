package app.filebrowser;

import com.hjq.toast.Toaster;
import com.weltatro.appmanage.db.MyDb;

import java.util.ArrayList;

import util.AppConfig;
import util.NetworkInfo;
import util.StorageHelper;

/**
 * The storages' files into the fileList table that the clean screen reads, with v_lay_dirScan shown and "扫描" hidden
 * meanwhile: kind 0 with the file page (the installed apps listed first, for the state of an APK in the file menu),
 * kind 1 from "扫描".
 */
public final class ScanRunnable implements Runnable {

    public final FileManagerFragment fragment;
    public final int kind;

    public ScanRunnable(FileManagerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        FileManagerFragment f = fragment;
        if (kind == 0 && AppConfig.state.installedApps.isEmpty()) {
            AppConfig.state.loadApps(f.context.getApplicationContext());
        }
        ArrayList<String> roots = new ArrayList<>(AppConfig.state.usbPaths);
        if (!StorageHelper.storage.getInternalPath().isEmpty()) {
            roots.add(0, StorageHelper.storage.getInternalPath());
        }
        NetworkInfo.instance.scanAvailable = false;
        f.messageHandler.post(() -> show(true));
        int count = -1;
        try {
            count = MyDb.instance.fileListDao().scan(roots);
        } finally {
            NetworkInfo.instance.scanAvailable = true;
            String done = count < 0 ? "扫描失败" : "扫描完成：" + count + " 个文件和文件夹";
            f.messageHandler.post(() -> {
                show(false);
                if (kind == 1) {
                    Toaster.show(done);
                }
            });
        }
    }

    void show(boolean scanning) {
        fragment.dirScanLayout.setVisibility(scanning ? 0 : 8);
        fragment.buildRootList();
    }
}
