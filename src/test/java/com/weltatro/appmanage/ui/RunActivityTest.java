package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import adapter.OptionItem;
import adapter.ProcessAdapter;

/** Root through the su stand-in; the processes are this machine's. */
@RunWith(RobolectricTestRunner.class)
public class RunActivityTest {

    private Process sleep;

    @After
    public void stopSleep() {
        if (sleep != null) sleep.destroy();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static int row(RunActivity activity, long pid) {
        for (int i = 0; i < activity.processAdapter.data.size(); i++) {
            if (((ProcessAdapter.Item) activity.processAdapter.data.get(i)).pid == pid) return i;
        }
        return -1;
    }

    private static void clickMenu(RunActivity activity, String name) {
        for (int i = 0; i < activity.menuAdapter.data.size(); i++) {
            if (((OptionItem) activity.menuAdapter.data.get(i)).name.equals(name)) {
                activity.menuList.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clickEndsTheProcess() throws Exception {
        sleep = new ProcessBuilder("sleep", "600").start();
        long pid = sleep.pid();
        RunActivity activity = Robolectric.buildActivity(RunActivity.class).setup().get();
        assertTrue(activity.memoryText.getText().toString().matches("系统内存：.*剩余：.*\n虚拟内存：.*"));
        waitFor(() -> row(activity, pid) >= 0);
        ProcessAdapter.Item item = (ProcessAdapter.Item) activity.processAdapter.data.get(row(activity, pid));
        assertTrue(item.name.equals("sleep") && item.memory > 0);

        activity.processList.scrollToPosition(row(activity, pid));
        shadowOf(Looper.getMainLooper()).idle();
        activity.processList.findViewHolderForAdapterPosition(row(activity, pid)).itemView.performClick();
        waitFor(() -> !sleep.isAlive() && row(activity, pid) < 0 && !activity.memoryLoader.isShowing());
    }

    @Test
    public void refreshListsNewProcessesAndReturnCloses() throws Exception {
        RunActivity activity = Robolectric.buildActivity(RunActivity.class).setup().get();
        waitFor(() -> !activity.processAdapter.data.isEmpty());
        sleep = new ProcessBuilder("sleep", "600").start();
        assertFalse(row(activity, sleep.pid()) >= 0);
        clickMenu(activity, "刷新");
        waitFor(() -> row(activity, sleep.pid()) >= 0);
        clickMenu(activity, "返回");
        assertTrue(activity.isFinishing());
    }
}
