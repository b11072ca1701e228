package util;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import adapter.AppItem;
import output.CommandOutput;

/**
 * What the app screens do to an app besides starting it: the pm command of each privileged-shell
 * action, extracting its APK, and telling whether pm did what it was asked.
 */
public final class AppActions {

    /** The command of an action by its menu name, for the app packageName; null for another action. */
    public static String command(String action, String packageName) {
        switch (action) {
            case "禁用": return "pm disable-user --user 0 " + packageName;
            case "解禁": return "pm enable " + packageName;
            case "缓存": return "pm clear --cache-only " + packageName;
            case "重置": return "pm clear " + packageName;
            case "恢复安装": return "pm install-existing " + packageName;
            case "强制删除": return "pm uninstall " + packageName;
            case "卸载": return "pm uninstall --user 0 " + packageName;
            default: return null;
        }
    }

    /** Starts the launcher entry (packageName, activityName) as a task of its own. */
    public static void start(Context context, AppItem entry) {
        try {
            context.startActivity(new Intent(Intent.ACTION_MAIN).setClassName(entry.packageName, entry.activityName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Dialogs.show("启动失败");
        }
    }

    /** Copies the app's APK to AppBackup/<name>.apk in the internal storage and returns the copy's path. */
    public static String extract(AppItem app) throws IOException {
        File dir = new File(StorageHelper.storage.getInternalPath(), "AppBackup");
        File copy = new File(dir, app.name.replace('/', '_') + ".apk");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("mkdir " + dir);
        try (InputStream in = new FileInputStream(app.sourcePath); OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[65536];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return copy.getPath();
    }

    /** Exit code 0 and no failure line (older pm versions exit with 0 when they fail). */
    public static boolean ok(CommandOutput out) {
        if (!out.succeeded()) return false;
        for (String line : out.lines()) {
            if (line.startsWith("Failure") || line.startsWith("Failed") || line.contains("Exception")) return false;
        }
        return true;
    }

    /** The line that tells why a command failed. */
    public static String reason(CommandOutput out) {
        return out.lines().isEmpty() ? "" + out.code : out.lines().get(out.lines().size() - 1);
    }
}
