package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adapter.AppItem;
import adapter.OptionItem;
import app.recycler.RecyclerAdapter;
import util.AppConfig;

/** Apps installed for the tests, in Robolectric's package manager and in the pm stand-in's state. */
final class Apps {

    static final File STATE = new File(System.getenv("STANDIN_HOME"), "packages");

    /** Installs pkg (label, an APK file) with pm flags among system, disabled, hidden, removed and the app's cache and data. */
    static PackageInfo install(String pkg, String label, String... flags) throws Exception {
        File dir = new File(STATE, pkg), apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
        Files.writeString(apk.toPath(), "apk of " + pkg);
        new ProcessBuilder("rm", "-rf", dir.getPath()).start().waitFor();
        new File(dir, "cache").mkdirs();
        new File(dir, "data").mkdirs();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        for (String flag : flags) {
            new File(dir, flag).createNewFile();
            if (flag.equals("system")) info.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
            // installPackage marks it installed
            if (flag.equals("removed")) info.applicationInfo.flags &= ~ApplicationInfo.FLAG_INSTALLED;
        }
        return info;
    }

    /** A launcher entry pkg.activity, labelled activity, of category (e.g. Intent.CATEGORY_LAUNCHER). */
    static void entry(String pkg, String activity, String category) {
        ComponentName c = new ComponentName(pkg, pkg + "." + activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c).nonLocalizedLabel = activity;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    /** Reads the apps, as the main screen does when it starts; the shared storage is there. */
    static void load() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppConfig.state.loadApps(RuntimeEnvironment.getApplication());
    }

    /** No privileged shell: root not used, nothing on the ADB port. */
    static void noShell() throws Exception {
        AppConfig.state.noRootMode = true;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            AppConfig.state.adbPort = s.getLocalPort();
        }
    }

    static boolean has(String pkg, String flag) {
        return new File(new File(STATE, pkg), flag).exists();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static <T> T dialog() {
        return (T) ShadowDialog.getLatestDialog();
    }

    /** The position of the row of name (an option's or an app's) in list. */
    static int find(RecyclerView list, String name) {
        RecyclerAdapter adapter = (RecyclerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.data.get(i);
            if (name.equals(item instanceof OptionItem ? ((OptionItem) item).name : ((AppItem) item).name)) return i;
        }
        return -1;
    }

    /** Clicks the row of name in list, as OK on the remote does. */
    static void click(RecyclerView list, String name) {
        idle();
        click(list, find(list, name));
    }

    static void click(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        idle();
    }
}
