package com.weltatro.appmanage.ui;

import static com.weltatro.appmanage.ui.Apps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import com.dongge.manager.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.*;
import java.nio.file.Files;
import adapter.AppItem;
import app.dialog.*;
import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // AppInfoDialog shows the app's icon file
public class MoreAppActivityTest {
    private static final String P = "a.video", V = "Video";
    private MoreAppActivity activity;
    private AppsFragment page;

    @Before
    public void video() throws Exception {
        install(P, V);
    }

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

    /** The full menu (mode 0): a long press on the app in the launcher's page 我的应用. */
    private AppInfoDialog full(String action) {
        if (page == null) {
            load();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.open("我的应用");
            idle();
            page = (AppsFragment) main.pages.get(2);
        }
        idle();
        page.grid.findViewHolderForAdapterPosition(find(page.grid, V)).itemView.performLongClick();
        AppInfoDialog d = dialog();
        if (action != null) click(d.actionList, action);
        return d;
    }

    private String mark(String label) {
        int i = find(activity.appGridView, label);
        if (i < 0) return null;
        idle();
        TextView t = activity.appGridView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.v_check);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    @Test
    public void hideAndDisable() {
        act(V, "隐藏");
        waitFor(() -> has(P, "hidden") && "已隐藏".equals(mark(V)));
        act(V, "取消隐藏");
        waitFor(() -> !has(P, "hidden") && "".equals(mark(V)));
        act(V, "禁用");
        waitFor(() -> has(P, "disabled") && "已禁用".equals(mark(V)));
        act(V, "解禁");
        waitFor(() -> !has(P, "disabled") && "".equals(mark(V)));
    }

    @Test
    public void uninstall() {
        act(V, "卸载");
        waitFor(() -> !has(P, "data"));
        waitFor(() -> find(activity.appGridView, V) < 0);
    }

    @Test
    public void withoutShell() {
        noShell();
        act(V, "卸载");
        assertEquals("package:" + P, started().getDataString());
        full("详情");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
    }

    @Test
    public void extract() throws Exception {
        act(V, "提取");
        waitFor(backup(V)::exists);
        assertEquals("apk of " + P, Files.readString(backup(V).toPath()));
    }

    @Test
    public void launch() {
        entry("Main", Intent.CATEGORY_LAUNCHER);
        act(V, "启动");
        assertEquals(P + ".Main", started().getComponent().getClassName());
        entry("Tv", Intent.CATEGORY_LEANBACK_LAUNCHER);
        act(V, "启动");
        click(((AppStartDialog) dialog()).recyclerView, "Tv");
        assertEquals(P + ".Tv", started().getComponent().getClassName());
    }

    @Test
    public void launcherPageStartsTheAppOnClickOrOpensItsMenu() {
        entry("Main", Intent.CATEGORY_LAUNCHER);
        AppInfoDialog menu = full(null);
        assertNotNull(((ImageView) menu.findViewById(R.id.v_dialog_ico)).getDrawable());
        menu.dismiss();
        click(page.grid, V);
        assertEquals(P + ".Main", started().getComponent().getClassName());
        AppConfig.state.clickApp = false;
        click(page.grid, V);
        assertNotSame(menu, dialog());
        assertNull(started());
    }

    private static void entry(String name, String category) {
        ComponentName c = new ComponentName(P, P + "." + name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        shadowOf(pm()).addActivityIfNotPresent(c).nonLocalizedLabel = name;
        shadowOf(pm()).addIntentFilterForActivity(c, filter);
    }

    @Test
    public void restoreAndForceDelete() throws Exception {
        install(P, V, "system", "removed");
        install("a.old", "Old", "removed");
        act(V, "恢复安装");
        waitFor(() -> "".equals(mark(V)));
        act("Old", "强制删除");
        waitFor(() -> !has("a.old", "removed"));
    }

    @Test
    public void permissions() throws Exception {
        PackageInfo info = install(P, V);
        PermissionInfo camera = new PermissionInfo();
        camera.name = "android.permission.CAMERA";
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(pm()).addPermissionInfo(camera);
        info.requestedPermissions = new String[]{camera.name};
        info.requestedPermissionsFlags = new int[1];
        AppInfoDialog d = full(null);
        waitFor(() -> d.packageInfo != null);
        click(d.actionList, "权限");
        PermissionDialog2 p = dialog();
        idle();
        View row = p.permissionList.getChildAt(0);
        assertEquals("拍摄照片和视频", ((TextView) row.findViewById(R.id.v_desc)).getText().toString());
        row.performClick();
        waitFor(() -> has(P, "granted/" + camera.name) && p.permissions.get(0).granted);
    }

    @Test
    public void position() throws Exception {
        install("a.alpha", "Alpha");
        full("移位");
        AppLocationDialog location = dialog();
        assertEquals(5, location.columns);
        click(location.locationList, 0);
        waitFor(() -> find(page.grid, V) == 0);
        load();
        assertEquals(P, AppConfig.state.installedApps.get(0).packageName);
    }

    @Test
    public void styleAndBatch() {
        full("样式");
        ((StyleDialog) dialog()).findViewById(R.id.v_ys3).performClick();
        assertEquals(3, AppConfig.state.style);
        assertEquals(7, ((GridLayoutManager) page.grid.getLayoutManager()).getSpanCount());
        full("批量");
        AppActivity batch = Robolectric.buildActivity(AppActivity.class, started()).setup().get();
        assertTrue(((AppItem) batch.appAdapter.data.get(find(batch.appListView, V))).selected);
    }

    @Test
    public void backAndReturn() {
        assertFalse(full("返回").isShowing());
        act(V, null);
        activity.findViewById(R.id.v_btn_return).performClick();
        assertTrue(activity.isFinishing());
    }
}
