package com.weltatro.appmanage.ui;

import static com.weltatro.appmanage.ui.Apps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import com.dongge.manager.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.io.File;
import java.nio.file.Files;
import action.RestartAction;
import adapter.AppItem;
import app.dialog.*;
import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {
    private static final String P = "com.example.video";
    private MoreAppActivity activity;

    @Before
    public void video() throws Exception {
        install(P, "Video");
    }

    /** Starts the screen, clicks the app and does action in its AppInfoDialog. */
    private AppInfoDialog act(String label, String action) {
        if (activity == null) {
            load();
            activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        }
        click(activity.appGridView, label);
        AppInfoDialog d = dialog();
        if (action != null) click(d.actionList, action);
        return d;
    }

    /** The full action set (mode 0), opened as showAppDialog opens its own: no screen asks for it. */
    private AppInfoDialog full(String action) {
        act("Video", null).dismiss();
        AppInfoDialog d = new AppInfoDialog(activity, activity, 0, AppConfig.state.installedApps.get(find(activity.appGridView, "Video")), 0, new RestartAction(18, activity));
        d.show();
        if (action != null) click(d.actionList, action);
        return d;
    }

    /** The state on the app's tile, null while the grid doesn't list it. */
    private String mark(String label) {
        int i = find(activity.appGridView, label);
        if (i < 0) return null;
        idle();
        TextView t = activity.appGridView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.v_check);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    @Test
    public void hideAndShowAgain() throws Exception {
        act("Video", "隐藏");
        waitFor(() -> "已隐藏".equals(mark("Video")) && has(P, "hidden"));
        act("Video", "取消隐藏");
        waitFor(() -> "".equals(mark("Video")) && !has(P, "hidden"));
    }

    @Test
    public void disableAndEnable() throws Exception {
        act("Video", "禁用");
        waitFor(() -> "已禁用".equals(mark("Video")));
        act("Video", "解禁");
        waitFor(() -> "".equals(mark("Video")) && !has(P, "disabled"));
    }

    @Test
    public void uninstallThroughTheShell() throws Exception {
        act("Video", "卸载");
        waitFor(() -> mark("Video") == null && !new File(STATE, P).exists());
    }

    @Test
    public void withoutShellUninstallAndDetailsOpenSystemScreens() throws Exception {
        noShell();
        act("Video", "卸载");
        Intent uninstall = started();
        assertEquals("android.intent.action.UNINSTALL_PACKAGE package:" + P, uninstall.getAction() + " " + uninstall.getDataString());
        full("详情");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
    }

    @Test
    public void extractCopiesTheApk() throws Exception {
        act("Video", "提取");
        waitFor(backup("Video")::exists);
        assertEquals("apk of " + P, Files.readString(backup("Video").toPath()));
    }

    @Test
    public void launchStartsTheEntryOrAsksWhichOne() throws Exception {
        entry("Main", Intent.CATEGORY_LAUNCHER);
        act("Video", "启动");
        assertEquals(P + ".Main", started().getComponent().getClassName());
        entry("Tv", Intent.CATEGORY_LEANBACK_LAUNCHER);
        act("Video", "启动");
        click(((AppStartDialog) dialog()).recyclerView, "Tv");
        assertEquals(P + ".Tv", started().getComponent().getClassName());
    }

    private static void entry(String name, String category) {
        ComponentName c = new ComponentName(P, P + "." + name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        shadowOf(pm()).addActivityIfNotPresent(c).nonLocalizedLabel = name;
        shadowOf(pm()).addIntentFilterForActivity(c, filter);
    }

    @Test
    public void restoreAndForceDeleteRemovedApps() throws Exception {
        install(P, "Video", "system", "removed");
        install("com.example.old", "Old", "removed");
        act("Video", "恢复安装");
        waitFor(() -> "".equals(mark("Video")));
        assertEquals("已卸载", mark("Old"));
        act("Old", "强制删除");
        waitFor(() -> mark("Old") == null && !new File(STATE, "com.example.old").exists());
    }

    @Test
    public void permissionsAreListedAndGranted() throws Exception {
        PackageInfo info = install(P, "Video");
        info.requestedPermissions = new String[]{"android.permission.CAMERA"};
        info.requestedPermissionsFlags = new int[]{0};
        PermissionInfo camera = new PermissionInfo();
        camera.name = "android.permission.CAMERA";
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(pm()).addPermissionInfo(camera);
        AppInfoDialog d = full(null);
        waitFor(() -> d.packageInfo != null);
        click(d.actionList, "权限");
        PermissionDialog2 p = dialog();
        idle();
        View row = p.permissionList.findViewHolderForAdapterPosition(0).itemView;
        // no description from the system: the one of R.raw.permission
        assertEquals("拍摄照片和视频", ((TextView) row.findViewById(R.id.v_desc)).getText().toString());
        row.performClick();
        waitFor(() -> has(P, "granted/android.permission.CAMERA") && p.permissions.get(0).granted);
    }

    @Test
    public void positionMovesTheAppInTheGrid() throws Exception {
        install("com.example.a", "Alpha");
        full("移位");
        click(((AppLocationDialog) dialog()).locationList, 0);
        waitFor(() -> find(activity.appGridView, "Video") == 0);
    }

    @Test
    public void styleIsSaved() throws Exception {
        full("样式");
        ((StyleDialog) dialog()).findViewById(R.id.v_ys3).performClick();
        assertEquals(3, AppConfig.state.style);
    }

    @Test
    public void batchOpensTheBatchScreenWithTheAppMarked() throws Exception {
        full("批量");
        AppActivity batch = Robolectric.buildActivity(AppActivity.class, started()).setup().get();
        assertTrue(((AppItem) batch.appAdapter.data.get(find(batch.appListView, "Video"))).selected);
    }

    @Test
    public void copyBackAndReturn() throws Exception {
        act("Video", null).findViewById(R.id.v_copy_pack).performClick();
        assertEquals(P, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertFalse(full("返回").isShowing());
        activity.findViewById(R.id.v_btn_return).performClick();
        assertTrue(activity.isFinishing());
    }
}
