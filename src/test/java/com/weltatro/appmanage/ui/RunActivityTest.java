package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.weltatro.appmanage.ui.Apps.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapter.ProcessAdapter;

/** Root through the su stand-in; the processes are this machine's. */
@RunWith(RobolectricTestRunner.class)
public class RunActivityTest {

    private Process sleep;

    @After
    public void stopSleep() {
        if (sleep != null) sleep.destroy();
    }

    private static int row(RunActivity a, long pid) {
        for (int i = 0; i < a.processAdapter.data.size(); i++) {
            if (((ProcessAdapter.Item) a.processAdapter.data.get(i)).pid == pid) return i;
        }
        return -1;
    }

    @Test
    public void clickEndsTheProcess() throws Exception {
        sleep = new ProcessBuilder("sleep", "600").start();
        long pid = sleep.pid();
        RunActivity a = Robolectric.buildActivity(RunActivity.class).setup().get();
        assertTrue(a.memoryText.getText().toString().matches("系统内存：.*剩余：.*\n虚拟内存：.*"));
        waitFor(() -> row(a, pid) >= 0);
        ProcessAdapter.Item item = (ProcessAdapter.Item) a.processAdapter.data.get(row(a, pid));
        assertTrue(item.name.equals("sleep") && item.memory > 0);

        click(a.processList, row(a, pid));
        waitFor(() -> !sleep.isAlive() && row(a, pid) < 0 && !a.memoryLoader.isShowing());
    }

    @Test
    public void refreshListsNewProcessesAndReturnCloses() throws Exception {
        RunActivity a = Robolectric.buildActivity(RunActivity.class).setup().get();
        waitFor(() -> !a.processAdapter.data.isEmpty());
        sleep = new ProcessBuilder("sleep", "600").start();
        assertFalse(row(a, sleep.pid()) >= 0);
        click(a.menuList, 1); // 刷新
        waitFor(() -> row(a, sleep.pid()) >= 0);
        click(a.menuList, 0); // 返回
        assertTrue(a.isFinishing());
    }
}
