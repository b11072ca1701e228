package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import adbd.AdbDaemon;
import com.dongge.manager.R;
import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private AdbDaemon adbd;

    @After
    public void stopAdbd() {
        if (adbd != null) adbd.close();
    }

    /** An app with a boot receiver, in the package manager and the pm stand-in. Also used by the other screens' tests. */
    static void install(String pkg, String label, int flags) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName receiver = new ComponentName(pkg, pkg + ".BootReceiver");
        pm.addReceiverIfNotPresent(receiver);
        pm.addIntentFilterForReceiver(receiver, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
        new File(System.getenv("STANDIN_HOME"), "packages/" + pkg).mkdirs();
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static String text(StartActivity a, int position, int id) {
        return ((TextView) a.appList.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void click(StartActivity a, int position) {
        a.appList.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void bootReceiverTurnedOffAndOnThroughAdb() throws Exception {
        install("com.demo.boot", "Demo Boot", 0);
        install("com.demo.sys", "Demo System", ApplicationInfo.FLAG_SYSTEM);
        int port = freePort();
        adbd = AdbDaemon.start(port);
        AppConfig.state.noRootMode = true;
        AppConfig.state.adbPort = port;
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("Demo Boot", text(a, 0, R.id.v_name));
        assertEquals("允许自启", text(a, 0, R.id.v_state));
        assertEquals("显示系统应用", text(a, 1, R.id.v_name));

        File state = new File(System.getenv("STANDIN_HOME"), "packages/com.demo.boot/components/com.demo.boot.BootReceiver");
        click(a, 0);
        waitFor(() -> text(a, 0, R.id.v_state).equals("禁止自启"));
        assertEquals("disabled", Files.readString(state.toPath()).trim());
        click(a, 0);
        waitFor(() -> text(a, 0, R.id.v_state).equals("允许自启"));
        assertEquals("enabled", Files.readString(state.toPath()).trim());

        click(a, 1);
        assertEquals("Demo System", text(a, 1, R.id.v_name));
    }

    @Test
    public void withoutPrivilegedShellTheCodesMessageShows() throws Exception {
        install("com.demo.boot", "Demo Boot", 0);
        AppConfig.state.noRootMode = true;
        AppConfig.state.adbPort = freePort();
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(a, 0);
        assertEquals("你是怎么进入这里的？？？", ShadowToast.getTextOfLatestToast());
        assertEquals("允许自启", text(a, 0, R.id.v_state));
    }
}
