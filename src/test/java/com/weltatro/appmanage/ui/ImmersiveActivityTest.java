package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.weltatro.appmanage.ui.Apps.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import adapter.AppItem;
import adapter.OptionItem;

/** Root through the su stand-in; the setting is kept by the settings stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImmersiveActivityTest {

    private final File policy = new File(System.getenv("STANDIN_HOME"), "settings/global/policy_control");

    @Before
    public void setUp() throws Exception {
        Files.deleteIfExists(policy.toPath());
        install("com.demo.video", "Video");
    }

    /** Started and loaded (apps and the policy read back). */
    private static ImmersiveActivity start() throws Exception {
        ImmersiveActivity a = Robolectric.buildActivity(ImmersiveActivity.class).setup().get();
        waitFor(() -> a.appAdapter.getItemCount() > 0);
        return a;
    }

    private String policy() {
        try {
            return Files.readString(policy.toPath());
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private static boolean marked(ImmersiveActivity a, int position) {
        return ((OptionItem) a.displayModeAdapter.data.get(position)).selected;
    }

    private static int video(ImmersiveActivity a) {
        for (int i = 0; ; i++) if (((AppItem) a.appAdapter.data.get(i)).packageName.equals("com.demo.video")) return i;
    }

    @Test
    public void modeForAllAppsIsWrittenAndReadBack() throws Exception {
        ImmersiveActivity a = start();
        assertTrue(marked(a, 0));
        click(a.displayModeList, 1);
        waitFor(() -> policy().equals("immersive.full=apps"));
        waitFor(() -> "已设置".equals(a.tipText.getText().toString()));
        click(a.scopeList, 1);
        waitFor(() -> policy().equals("immersive.full=*"));

        ImmersiveActivity again = start();
        assertTrue(marked(again, 1) && ((OptionItem) again.scopeAdapter.data.get(1)).selected);
        assertEquals(View.GONE, again.sectionTwo.getVisibility());
    }

    @Test
    public void modeForOneAppIsWrittenAndReadBack() throws Exception {
        ImmersiveActivity a = start();
        click(a.scopeList, 2);
        assertEquals(View.VISIBLE, a.sectionTwo.getVisibility());
        assertTrue(marked(a, 4));
        click(a.appList, video(a));
        assertEquals(View.VISIBLE, a.overlayLayout.getVisibility());
        click(a.hideModeList, 2);
        assertEquals(View.GONE, a.overlayLayout.getVisibility());
        waitFor(() -> policy().equals("immersive.status=com.demo.video"));

        ImmersiveActivity again = start();
        AppItem app = (AppItem) again.appAdapter.data.get(video(again));
        assertTrue(marked(again, 4) && app.selected && app.hideMode == 2);
        assertEquals(View.VISIBLE, again.sectionTwo.getVisibility());
    }

    @Test
    public void backClosesTheOverlayFirst() throws Exception {
        Files.createDirectories(policy.toPath().getParent());
        Files.writeString(policy.toPath(), "immersive.navigation=com.demo.video");
        ImmersiveActivity a = start();
        click(a.appList, video(a));
        assertEquals(View.VISIBLE, a.overlayLayout.getVisibility());
        pressBack(a);
        assertEquals(View.GONE, a.overlayLayout.getVisibility());
        assertFalse(a.isFinishing());
        pressBack(a);
        assertTrue(a.isFinishing());
        assertEquals("immersive.navigation=com.demo.video", policy());
    }

    private static void pressBack(ImmersiveActivity a) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) a.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
