package util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;

/** The internal storage path and whether root was granted. */
public final class StorageHelper {

    public static final StorageHelper storage = new StorageHelper();

    private static final String[] VERSIONS = {"", "1.0", "1.1", "1.5", "1.6", "2.0", "2.0.1", "2.1", "2.2", "2.3",
            "2.3.3", "3.0", "3.1", "3.2", "4.0", "4.0.3", "4.1", "4.2", "4.3", "4.4", "4.4W", "5.0", "5.1", "6.0",
            "7.0", "7.1", "8.0", "8.1", "9", "10", "11", "12", "12L", "13", "14", "15", "16"};

    public boolean hasRoot;

    public String getInternalPath() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return "";
    }

    /** Mounted removable volumes by path; none below Android 7. */
    public static ArrayList<String> getUsbPaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 24) {
            for (StorageVolume volume : context.getSystemService(StorageManager.class).getStorageVolumes()) {
                try {
                    File dir = Build.VERSION.SDK_INT >= 30 ? volume.getDirectory()
                            : new File((String) StorageVolume.class.getMethod("getPath").invoke(volume));
                    if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState()) && dir != null) {
                        paths.add(dir.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return paths;
    }

    public static String sdkVersionName(int sdk) {
        return sdk > 0 && sdk < VERSIONS.length ? VERSIONS[sdk] : "API " + sdk;
    }
}
