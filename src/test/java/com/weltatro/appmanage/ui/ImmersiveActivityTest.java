package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adapter.AppItem;
import adapter.OptionItem;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Root through the su stand-in; the setting is kept by the settings stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImmersiveActivityTest {

    private final File policy = new File(System.getenv("STANDIN_HOME"), "settings/global/policy_control");

    @Before
    public void setUp() throws Exception {
        Files.deleteIfExists(policy.toPath());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.demo.video";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Video";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Started and loaded (apps and the policy read back). */
    private static ImmersiveActivity start() throws Exception {
        ImmersiveActivity activity = Robolectric.buildActivity(ImmersiveActivity.class).setup().get();
        waitFor(() -> activity.appAdapter.getItemCount() > 0);
        return activity;
    }

    private static void click(TvRecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String policy() {
        try {
            return Files.readString(policy.toPath());
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private static boolean marked(ImmersiveActivity activity, int position) {
        return ((OptionItem) activity.displayModeAdapter.data.get(position)).selected;
    }

    private static int video(ImmersiveActivity activity) {
        for (int i = 0; i < activity.appAdapter.data.size(); i++) {
            if (((AppItem) activity.appAdapter.data.get(i)).packageName.equals("com.demo.video")) return i;
        }
        return -1;
    }

    @Test
    public void modeForAllAppsIsWrittenAndReadBack() throws Exception {
        ImmersiveActivity activity = start();
        assertTrue(marked(activity, 0));
        click(activity.displayModeList, 1);
        waitFor(() -> policy().equals("immersive.full=apps"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已设置", activity.tipText.getText().toString());
        click(activity.scopeList, 1);
        waitFor(() -> policy().equals("immersive.full=*"));

        ImmersiveActivity again = start();
        assertTrue(marked(again, 1) && ((OptionItem) again.scopeAdapter.data.get(1)).selected);
        assertEquals(View.GONE, again.sectionTwo.getVisibility());
    }

    @Test
    public void modeForOneAppIsWrittenAndReadBack() throws Exception {
        ImmersiveActivity activity = start();
        click(activity.scopeList, 2);
        assertEquals(View.VISIBLE, activity.sectionTwo.getVisibility());
        assertTrue(marked(activity, 4));
        click(activity.appList, video(activity));
        assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());
        click(activity.hideModeList, 2);
        assertEquals(View.GONE, activity.overlayLayout.getVisibility());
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
        ImmersiveActivity activity = start();
        click(activity.appList, video(activity));
        assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());
        pressBack(activity);
        assertEquals(View.GONE, activity.overlayLayout.getVisibility());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
        assertEquals("immersive.navigation=com.demo.video", policy());
    }

    private static void pressBack(ImmersiveActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
