package com.weltatro.appmanage.ui;

import static com.weltatro.appmanage.ui.Apps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.*;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.TextView;
import com.dongge.manager.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import adapter.AppItem;
import app.dialog.*;
import app.list.BatchTaskItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // AppInfoDialog shows the app's icon file
public class AppBatchAndStorageTest {
    private static final String A = "a.alpha", B = "a.beta";
    private AppActivity a;
    private AppStorageActivity s;

    @Before
    public void apps() throws Exception {
        stats(install(A, "Alpha").packageName, 1, 10, 0);
        stats(install(B, "Beta").packageName, 5, 4, 3);
        load();
        a = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void stats(String pkg, long code, long data, long cache) {
        StorageStats s = new StorageStats();
        s.codeBytes = code;
        s.dataBytes = data;
        s.cacheBytes = cache;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), s);
    }

    private String run(String entry) {
        click(a.appListView, "Alpha");
        click(a.gnListView, entry);
        BatchTaskDialog d = dialog();
        waitFor(d.confirmButton::isEnabled);
        d.confirmButton.performClick();
        assertFalse(d.isShowing());
        return ((BatchTaskItem) d.items.get(0)).statusText;
    }

    private boolean marked(int i) {
        return ((AppItem) a.appAdapter.data.get(i)).selected;
    }

    @Test
    public void markAllNoneAndBack() {
        click(a.gnListView, "全选");
        assertTrue(marked(0) && marked(1));
        click(a.gnListView, "不选");
        assertFalse(marked(0) || marked(1));
        click(a.gnListView, "返回");
        assertTrue(a.isFinishing());
    }

    @Test
    public void uninstall() {
        assertEquals("完成", run("卸载"));
        assertTrue(!has(A, ".") && has(B, "."));
    }

    @Test
    public void clearCache() {
        run("缓存");
        assertTrue(!has(A, "cache") && has(A, "data"));
    }

    @Test
    public void reset() {
        run("重置");
        assertTrue(!has(A, "data") && has(B, "data"));
    }

    @Test
    public void withoutShell() {
        noShell();
        a = Robolectric.buildActivity(AppActivity.class).setup().get();
        click(a.gnListView, "缓存");
        assertEquals("需要 adb 或 root 才可以使用此功能", ShadowToast.getTextOfLatestToast());
        assertEquals("已打开卸载界面", run("卸载"));
        assertEquals("package:" + A, started().getDataString());
    }

    private String storage() {
        if (s == null) {
            s = Robolectric.buildActivity(AppStorageActivity.class).setup().get();
            assertEquals("读取中", ((TextView) s.loadingView.findViewById(R.id.v_title)).getText());
        }
        waitFor(() -> s.appAdapter.getItemCount() > 0 && !s.loadingView.isShowing());
        return ((AppItem) s.appAdapter.data.get(0)).name;
    }

    @Test
    public void sizesAndSorting() {
        String order = storage();
        idle();
        order += " " + ((TextView) s.appListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_size)).getText();
        for (int id : new int[]{R.id.v_btn_size_code, R.id.v_btn_size_data, R.id.v_btn_size_cache, R.id.v_btn_size}) {
            s.findViewById(id).performClick();
            order += ", " + storage();
        }
        assertEquals("Alpha 11 B, Beta, Alpha, Beta, Alpha", order);
        s.findViewById(R.id.v_btn_return).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void storageActions() {
        storage();
        click(s.appListView, "Alpha");
        click(((AppInfoDialog) dialog()).actionList, "缓存");
        Object before = s.appAdapter.data.get(0);
        waitFor(() -> !has(A, "cache") && s.appAdapter.data.get(0) != before);
        click(s.appListView, "Alpha");
        click(((AppInfoDialog) dialog()).actionList, "重置");
        waitFor(() -> !has(A, "data"));
    }
}
