package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.weltatro.appmanage.ui.Apps.waitFor;

import android.os.Environment;

import com.weltatro.appmanage.db.MyDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import adapter.FileItem;

@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {

    private static File make(File root, String path) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "x");
        return file;
    }

    @Test
    public void scannedJunkFilesAreListedAndDeletedWithTheirEmptiedFolders() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        make(root, "cache/a/x.tmp");
        make(root, "cache/a/y.LOG");
        File keep = make(root, "cache/keep.txt");
        make(root, "logs/z.cache");
        make(root, "top.temp");
        assertEquals(8, MyDb.instance.fileListDao().scan(List.of(root.getPath())));

        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        waitFor(() -> activity.fileAdapter.getItemCount() == 4);
        List<String> names = new ArrayList<>();
        for (Object item : activity.fileAdapter.data) names.add(((FileItem) item).name);
        names.sort(null);
        assertEquals(List.of("top.temp", "x.tmp", "y.LOG", "z.cache"), names);
        assertEquals("发现4个垃圾文件，按确定删除选中的文件", activity.tipsText.getText().toString());

        activity.yesButton.performClick();
        waitFor(() -> activity.tipsText.getText().toString().equals("清理完成，删除了4个文件"));
        assertEquals(0, activity.fileAdapter.getItemCount());
        assertFalse(new File(root, "cache/a").exists());
        assertFalse(new File(root, "logs").exists());
        assertTrue(keep.exists());
        assertTrue(root.exists());
        assertTrue(CleanActivity.findJunkFiles().isEmpty());

        // nothing left to clean: 确定 closes the screen
        activity.yesButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
