package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static com.weltatro.appmanage.ui.Apps.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import adbd.AdbDaemon;
import com.dongge.manager.R;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private AdbDaemon adbd;

    @After
    public void stopAdbd() {
        if (adbd != null) adbd.close();
    }

    /** An app with a boot receiver. */
    private static void install(String pkg, String label, String... flags) throws Exception {
        Apps.install(pkg, label, flags);
        ComponentName receiver = new ComponentName(pkg, pkg + ".BootReceiver");
        shadowOf(pm()).addReceiverIfNotPresent(receiver);
        shadowOf(pm()).addIntentFilterForReceiver(receiver, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
    }

    private static String text(StartActivity a, int position, int id) {
        return ((TextView) a.appList.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void bootReceiverTurnedOffAndOnThroughAdb() throws Exception {
        install("com.demo.boot", "Demo Boot");
        install("com.demo.sys", "Demo System", "system");
        adbd = adb();
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("Demo Boot", text(a, 0, R.id.v_name));
        assertEquals("允许自启", text(a, 0, R.id.v_state));
        assertEquals("显示系统应用", text(a, 1, R.id.v_name));

        File state = new File(STATE, "com.demo.boot/components/com.demo.boot.BootReceiver");
        click(a.appList, 0);
        waitFor(() -> text(a, 0, R.id.v_state).equals("禁止自启"));
        assertEquals("disabled", Files.readString(state.toPath()).trim());
        click(a.appList, 0);
        waitFor(() -> text(a, 0, R.id.v_state).equals("允许自启"));
        assertEquals("enabled", Files.readString(state.toPath()).trim());

        click(a.appList, 1);
        assertEquals("Demo System", text(a, 1, R.id.v_name));
    }

    @Test
    public void withoutPrivilegedShellTheCodesMessageShows() throws Exception {
        install("com.demo.boot", "Demo Boot");
        noShell();
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(a.appList, 0);
        assertEquals("你是怎么进入这里的？？？", ShadowToast.getTextOfLatestToast());
        assertEquals("允许自启", text(a, 0, R.id.v_state));
    }
}
