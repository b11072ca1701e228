package com.weltatro.appmanage.ui;

import static com.weltatro.appmanage.ui.Apps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.*;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.TextView;
import com.dongge.manager.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import adapter.AppItem;
import app.dialog.AppInfoDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStorageActivityTest {
    private static final String A = "com.example.a";
    private AppStorageActivity a;

    @Before
    public void start() throws Exception {
        stats(install(A, "Alpha"), 1, 10, 0);
        stats(install("com.example.b", "Beta"), 5, 4, 3);
        load();
        a = Robolectric.buildActivity(AppStorageActivity.class).setup().get();
        assertEquals("读取中", ((TextView) a.loadingView.findViewById(R.id.v_title)).getText().toString());
        waitFor(() -> a.appAdapter.getItemCount() == 2);
    }

    private static void stats(PackageInfo p, long code, long data, long cache) {
        StorageStats s = new StorageStats();
        s.codeBytes = code;
        s.dataBytes = data;
        s.cacheBytes = cache;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, p.packageName, Process.myUserHandle(), s);
    }

    private String first() {
        return ((AppItem) a.appAdapter.data.get(0)).name;
    }

    @Test
    public void sizesListedLargestFirst() {
        idle();
        TextView size = a.appListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_size);
        assertEquals("Alpha 11 B", first() + " " + size.getText());
        assertFalse(a.loadingView.isShowing());
    }

    @Test
    public void buttonsSortByCodeDataCacheSize() {
        String order = "";
        for (int id : new int[]{R.id.v_btn_size_code, R.id.v_btn_size_data, R.id.v_btn_size_cache, R.id.v_btn_size}) {
            a.findViewById(id).performClick();
            order += first() + " ";
        }
        assertEquals("Beta Alpha Beta Alpha ", order);
    }

    @Test
    public void clearCacheAndResetFromTheList() throws Exception {
        click(a.appListView, "Alpha");
        click(((AppInfoDialog) dialog()).actionList, "缓存");
        Object before = a.appAdapter.data.get(0);
        // the list is read again
        waitFor(() -> !has(A, "cache") && a.appAdapter.data.get(0) != before);
        click(a.appListView, "Alpha");
        click(((AppInfoDialog) dialog()).actionList, "重置");
        waitFor(() -> !has(A, "data"));
    }

    @Test
    public void back() {
        a.findViewById(R.id.v_btn_return).performClick();
        assertTrue(a.isFinishing());
    }
}
