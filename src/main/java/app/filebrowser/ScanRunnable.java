package app.filebrowser;

import util.AppConfig;

/** Started with the file page: the installed apps listed once, for the state of an APK in the file menu. */
public final class ScanRunnable implements Runnable {

    public final FileManagerFragment fragment;

    public ScanRunnable(FileManagerFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (AppConfig.state.installedApps.isEmpty()) {
            AppConfig.state.loadApps(fragment.context.getApplicationContext());
        }
    }
}
