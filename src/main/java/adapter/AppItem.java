package adapter;

import android.graphics.drawable.Drawable;

/**
 * An app: an installed one, as AppConfig.state.installedApps lists it, or an activity that can open
 * a file.
 */
public class AppItem {

    public String packageName;
    public String name;
    public String sourcePath;
    public boolean system;
    public boolean enabled;
    public boolean hidden;
    /** Uninstalled, with its package kept. */
    public boolean removed;
    /** Marked for a batch action or a choice of apps. */
    public boolean selected;
    public Drawable icon;
    public String activityName;
    /** Its own immersive mode (ImmersiveActivity): 0 default, 1 full screen, 2 no status bar, 3 no navigation bar. */
    public int hideMode;
    /** Bytes it takes (AppStorageActivity): code + data; data includes the cache. */
    public long size, codeSize, dataSize, cacheSize;

    public AppItem() {
    }

    public AppItem(Drawable icon, String name, String packageName, String activityName) {
        this.icon = icon;
        this.name = name;
        this.packageName = packageName;
        this.activityName = activityName;
    }
}
