package com.weltatro.appmanage.ui;

import static com.weltatro.appmanage.ui.Apps.*;
import static org.junit.Assert.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import adapter.AppItem;
import app.dialog.BatchTaskDialog;
import app.list.BatchTaskItem;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private static final String A = "com.example.a";
    private AppActivity a;

    @Before
    public void start() throws Exception {
        install(A, "Alpha");
        install("com.example.b", "Beta");
        load();
        a = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Marks Alpha, runs the menu entry on the marked apps, closes the batch when done: Alpha's status. */
    private String run(String entry) throws Exception {
        click(a.appListView, "Alpha");
        click(a.gnListView, entry);
        BatchTaskDialog d = dialog();
        waitFor(d.confirmButton::isEnabled);
        d.confirmButton.performClick();
        assertFalse(d.isShowing());
        return ((BatchTaskItem) d.items.get(0)).statusText;
    }

    @Test
    public void markAllAndNone() {
        click(a.gnListView, "全选");
        for (Object app : a.appAdapter.data) assertTrue(((AppItem) app).selected);
        click(a.gnListView, "不选");
        for (Object app : a.appAdapter.data) assertFalse(((AppItem) app).selected);
    }

    @Test
    public void uninstallMarked() throws Exception {
        assertEquals("完成", run("卸载"));
        waitFor(() -> find(a.appListView, "Alpha") < 0 && find(a.appListView, "Beta") == 0);
    }

    @Test
    public void extractMarked() throws Exception {
        assertEquals("完成", run("提取"));
        assertTrue(backup("Alpha").exists() && !backup("Beta").exists());
    }

    @Test
    public void clearCacheOfMarked() throws Exception {
        run("缓存");
        assertTrue(!has(A, "cache") && has(A, "data") && has("com.example.b", "cache"));
    }

    @Test
    public void resetMarked() throws Exception {
        run("重置");
        assertTrue(!has(A, "data") && has("com.example.b", "data"));
    }

    @Test
    public void withoutShellOnlyThePlatformUninstall() throws Exception {
        noShell();
        a = Robolectric.buildActivity(AppActivity.class).setup().get();
        click(a.gnListView, "缓存");
        assertEquals("需要 adb 或 root 才可以使用此功能", ShadowToast.getTextOfLatestToast());
        assertEquals("已打开卸载界面", run("卸载"));
        assertEquals("package:" + A, started().getDataString());
    }

    @Test
    public void back() {
        click(a.gnListView, "返回");
        assertTrue(a.isFinishing());
    }
}
