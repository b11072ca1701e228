package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.os.*;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import adapter.*;
import app.recycler.RecyclerAdapter;
import util.AppConfig;

/** Apps in Robolectric's package manager and the pm stand-in's state; list clicks. */
final class Apps {
    static final File STATE = new File(System.getenv("STANDIN_HOME"), "packages");

    static PackageManager pm() {
        return RuntimeEnvironment.getApplication().getPackageManager();
    }

    /** pkg with an APK, cache and data, and pm flags (system, disabled, hidden, removed). */
    static PackageInfo install(String pkg, String label, String... flags) throws Exception {
        File dir = new File(STATE, pkg), apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg);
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
        shadowOf(pm()).installPackage(info);
        for (String flag : flags) {
            new File(dir, flag).createNewFile();
            // installPackage marked it installed
            info.applicationInfo.flags ^= flag.equals("system") ? ApplicationInfo.FLAG_SYSTEM : flag.equals("removed") ? ApplicationInfo.FLAG_INSTALLED : 0;
        }
        return info;
    }

    /** Reads the apps as the main screen does at its start, with the shared storage mounted. */
    static void load() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppConfig.state.loadApps(RuntimeEnvironment.getApplication());
    }

    /** No privileged shell: root not used, nothing on the ADB port. */
    static void noShell() {
        AppConfig.state.noRootMode = true;
        AppConfig.state.adbPort = 1;
    }

    static boolean has(String pkg, String flag) {
        return new File(new File(STATE, pkg), flag).exists();
    }

    static File backup(String label) {
        return new File(Environment.getExternalStorageDirectory(), "AppBackup/" + label + ".apk");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; idle()) Thread.sleep(20);
        assertTrue(done.getAsBoolean());
    }

    static <T> T dialog() {
        return (T) ShadowDialog.getLatestDialog();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row of an option's or an app's name, -1 if none. */
    static int find(RecyclerView list, String name) {
        RecyclerAdapter adapter = (RecyclerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.data.get(i);
            if (name.equals(item instanceof OptionItem ? ((OptionItem) item).name : ((AppItem) item).name)) return i;
        }
        return -1;
    }

    /** Clicks the row of name (or at a position), as OK on the remote does. */
    static void click(RecyclerView list, Object row) {
        idle();
        int position = row instanceof String ? find(list, (String) row) : (Integer) row;
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
