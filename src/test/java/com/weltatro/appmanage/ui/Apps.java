package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.os.*;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import adapter.*;
import app.recycler.RecyclerAdapter;
import util.AppConfig;

final class Apps {
    static final File STATE = new File(System.getenv("STANDIN_HOME"), "packages");

    static PackageManager pm() {
        return RuntimeEnvironment.getApplication().getPackageManager();
    }

    /** pkg with an APK, cache, data and pm flags (system, hidden, removed, ...). */
    static PackageInfo install(String pkg, String label, String... flags) throws Exception {
        File dir = new File(STATE, pkg), apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg);
        Files.writeString(apk.toPath(), "apk of " + pkg);
        new ProcessBuilder("sh", "-c", "rm -rf $0; mkdir -p $0/cache $0/data", dir.getPath()).start().waitFor();
        PackageInfo info = new PackageInfo();
        ApplicationInfo app = info.applicationInfo = new ApplicationInfo();
        info.packageName = app.packageName = pkg;
        app.nonLocalizedLabel = label;
        app.sourceDir = apk.getPath();
        shadowOf(pm()).installPackage(info);
        for (String flag : flags) {
            new File(dir, flag).createNewFile();
            app.flags ^= flag.equals("system") ? ApplicationInfo.FLAG_SYSTEM : flag.equals("removed") ? ApplicationInfo.FLAG_INSTALLED : 0;
        }
        return info;
    }

    static void load() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppConfig.state.loadApps(RuntimeEnvironment.getApplication());
    }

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

    static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; idle()) LockSupport.parkNanos(20000000);
        assertTrue(done.getAsBoolean());
    }

    static <T> T dialog() {
        return (T) ShadowDialog.getLatestDialog();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static int find(RecyclerView list, String name) {
        RecyclerAdapter adapter = (RecyclerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.data.size(); i++) {
            Object item = adapter.data.get(i);
            if (name.equals(item instanceof OptionItem ? ((OptionItem) item).name : ((AppItem) item).name)) return i;
        }
        return -1;
    }

    static void click(RecyclerView list, Object row) {
        idle();
        int position = row instanceof String ? find(list, (String) row) : (Integer) row;
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
