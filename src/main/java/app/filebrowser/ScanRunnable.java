package app.filebrowser;

import util.AppConfig;

/**
 * Started with the file page: the installed apps are listed once in the background, for the file
 * menu's state of an APK.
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
        if (AppConfig.state.installedApps.isEmpty()) {
            AppConfig.state.loadApps(fragment.context.getApplicationContext());
        }
    }
}
