package com.weltatro.appmanage.ui;

import static com.weltatro.appmanage.ui.Apps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dongge.manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import action.RestartAction;
import adapter.AppItem;
import app.dialog.AppInfoDialog;
import app.dialog.AppLocationDialog;
import app.dialog.AppStartDialog;
import app.dialog.PermissionDialog2;
import app.dialog.StyleDialog;
import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    private static final String P = "com.example.video";
    private MoreAppActivity activity;

    private AppInfoDialog open(String label) {
        load();
        activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        click(activity.appGridView, label);
        return dialog();
    }

    /** The full action set (mode 0): opened as showAppDialog opens mode 2; no first-commit screen asks for it. */
    private AppInfoDialog openFull(String label) {
        open(label).dismiss();
        AppInfoDialog d = new AppInfoDialog(activity, activity, 0, (AppItem) AppConfig.state.installedApps.get(find(activity.appGridView, label)), 0, new RestartAction(18, activity));
        d.show();
        return d;
    }

    /** The state the grid shows on the app's tile, null while the grid doesn't list it. */
    private String mark(String label) {
        int i = find(activity.appGridView, label);
        if (i < 0) return null;
        idle();
        TextView t = activity.appGridView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.v_check);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void hideAndShowAgain() throws Exception {
        install(P, "Video");
        click(open("Video").actionList, "隐藏");
        waitFor(() -> "已隐藏".equals(mark("Video")));
        assertTrue(has(P, "hidden"));
        click(((AppInfoDialog) showAgain()).actionList, "取消隐藏");
        waitFor(() -> "".equals(mark("Video")));
        assertFalse(has(P, "hidden"));
    }

    private Object showAgain() {
        activity.showAppDialog(find(activity.appGridView, "Video"));
        return dialog();
    }

    @Test
    public void disableAndEnable() throws Exception {
        install(P, "Video");
        click(open("Video").actionList, "禁用");
        waitFor(() -> "已禁用".equals(mark("Video")));
        click(((AppInfoDialog) showAgain()).actionList, "解禁");
        waitFor(() -> "".equals(mark("Video")));
        assertFalse(has(P, "disabled"));
    }

    @Test
    public void uninstallThroughTheShell() throws Exception {
        install(P, "Video");
        click(open("Video").actionList, "卸载");
        waitFor(() -> mark("Video") == null);
        assertFalse(new File(STATE, P).exists());
    }

    @Test
    public void uninstallWithoutShellOpensThePlatformScreen() throws Exception {
        install(P, "Video");
        noShell();
        click(open("Video").actionList, "卸载");
        Intent intent = started();
        assertEquals("android.intent.action.UNINSTALL_PACKAGE", intent.getAction());
        assertEquals("package:" + P, intent.getDataString());
    }

    @Test
    public void extractCopiesTheApk() throws Exception {
        install(P, "Video");
        click(open("Video").actionList, "提取");
        File copy = new File(Environment.getExternalStorageDirectory(), "AppBackup/Video.apk");
        waitFor(copy::exists);
        assertEquals("apk of " + P, Files.readString(copy.toPath()));
    }

    @Test
    public void launchStartsTheOnlyEntry() throws Exception {
        install(P, "Video");
        entry(P, "Main", Intent.CATEGORY_LAUNCHER);
        click(open("Video").actionList, "启动");
        assertEquals(P + ".Main", started().getComponent().getClassName());
    }

    @Test
    public void launchAsksWhichOfSeveralEntries() throws Exception {
        install(P, "Video");
        entry(P, "Main", Intent.CATEGORY_LAUNCHER);
        entry(P, "Tv", Intent.CATEGORY_LEANBACK_LAUNCHER);
        click(open("Video").actionList, "启动");
        click(((AppStartDialog) dialog()).recyclerView, "Main");
        assertEquals(P + ".Main", started().getComponent().getClassName());
    }

    @Test
    public void restoreAndForceDeleteRemovedApps() throws Exception {
        install(P, "Video", "system", "removed");
        install("com.example.old", "Old", "removed");
        click(open("Video").actionList, "恢复安装");
        waitFor(() -> "".equals(mark("Video")));
        assertEquals("已卸载", mark("Old"));
        activity.showAppDialog(find(activity.appGridView, "Old"));
        click(((AppInfoDialog) dialog()).actionList, "强制删除");
        waitFor(() -> mark("Old") == null);
        assertFalse(new File(STATE, "com.example.old").exists());
    }

    @Test
    public void detailsOpenTheSystemScreen() throws Exception {
        install(P, "Video");
        noShell();
        click(openFull("Video").actionList, "详情");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
    }

    @Test
    public void permissionsAreListedAndGranted() throws Exception {
        PackageInfo info = install(P, "Video");
        info.requestedPermissions = new String[]{"android.permission.CAMERA"};
        info.requestedPermissionsFlags = new int[]{0};
        PermissionInfo camera = new PermissionInfo();
        camera.name = "android.permission.CAMERA";
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(activityPm()).addPermissionInfo(camera);
        AppInfoDialog d = openFull("Video");
        waitFor(() -> d.packageInfo != null);
        click(d.actionList, "权限");
        PermissionDialog2 p = dialog();
        idle();
        View row = p.permissionList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("拍摄照片和视频", ((TextView) row.findViewById(R.id.v_desc)).getText().toString());
        row.performClick();
        waitFor(() -> has(P, "granted/android.permission.CAMERA") && p.permissions.get(0).granted);
    }

    private static android.content.pm.PackageManager activityPm() {
        return org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
    }

    @Test
    public void positionMovesTheAppInTheGrid() throws Exception {
        install("com.example.a", "Alpha");
        install(P, "Video");
        click(openFull("Video").actionList, "移位");
        click(((AppLocationDialog) dialog()).locationList, 0);
        waitFor(() -> find(activity.appGridView, "Video") == 0);
    }

    @Test
    public void styleIsSaved() throws Exception {
        install(P, "Video");
        click(openFull("Video").actionList, "样式");
        ((StyleDialog) dialog()).findViewById(R.id.v_ys3).performClick();
        assertEquals(3, AppConfig.state.style);
    }

    @Test
    public void batchOpensTheBatchScreenWithTheAppMarked() throws Exception {
        install(P, "Video");
        click(openFull("Video").actionList, "批量");
        AppActivity batch = Robolectric.buildActivity(AppActivity.class, started()).setup().get();
        assertTrue(((AppItem) batch.appAdapter.data.get(find(batch.appListView, "Video"))).selected);
    }

    @Test
    public void copyAndBack() throws Exception {
        install(P, "Video");
        AppInfoDialog d = open("Video");
        d.findViewById(R.id.v_copy_pack).performClick();
        assertEquals(P, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        click(openFull("Video").actionList, "返回");
        assertFalse(((AppInfoDialog) dialog()).isShowing());
        activity.findViewById(R.id.v_btn_return).performClick();
        assertTrue(activity.isFinishing());
    }
}
