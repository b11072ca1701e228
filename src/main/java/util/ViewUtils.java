package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

public final class ViewUtils {

    private static final String[] MIME_TYPES = {"application/vnd.android.package-archive", "application/*", "image/*",
            "video/*", "audio/*", "text/*"};

    /** Bar mode: 0 hides both, 1 translucent, 2 transparent, 3 no status bar, 4 status bar transparent. */
    public static void applyBarMode(Window window, Context context, int mode, boolean dialog) {
        int flags = 0;
        if (mode == 0) {
            flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else if (mode == 2) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else if (mode == 3) {
            flags = View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else if (mode == 4) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (dialog) {
            return;
        }
        int translucent = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        window.clearFlags(translucent);
        if (mode == 1) {
            window.addFlags(translucent);
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mode == 2 || mode == 4 ? Color.TRANSPARENT : Color.BLACK);
        window.setNavigationBarColor(mode == 2 ? Color.TRANSPARENT : Color.BLACK);
    }

    public static void debounceClick(long millis, View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), millis);
    }

    public static boolean canWrite(File file) {
        return file.canWrite();
    }

    public static boolean fileExists(File file) {
        return file.exists();
    }

    public static boolean isType(int kind, String name) {
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 && NetworkInfo.instance.fileTypes[kind]
                .contains("|" + name.substring(dot + 1).toLowerCase(Locale.ROOT) + "|");
    }

    public static boolean isApk(String name) {
        return isType(0, name);
    }

    public static boolean isArchive(String name) {
        return isType(1, name);
    }

    public static boolean isVideo(String name) {
        return isType(3, name);
    }

    public static boolean isAudio(String name) {
        return isType(4, name);
    }

    public static String getMimeType(File file) {
        for (int kind = 0; kind < MIME_TYPES.length; kind++) {
            if (isType(kind, file.getName())) {
                return MIME_TYPES[kind];
            }
        }
        return "*/*";
    }

    public static Intent viewIntent(Context context, File file) {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file) : Uri.fromFile(file);
        return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, getMimeType(file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
