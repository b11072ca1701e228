package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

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
import app.filebrowser.SearchTask;

@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {

    static void make(File root, String path, long modified) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "x");
        file.setLastModified(modified);
    }

    static List<String> names(List<FileItem> items) {
        List<String> names = new ArrayList<>();
        for (FileItem item : items) names.add(item.name);
        return names;
    }

    @Test
    public void aTypeSearchesTheChosenStorageAsTheBoxesSay() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        make(root, "b.apk", 1000);
        make(root, "dl/A.APK", 2000);
        make(root, ".hide/h.apk", 3000);
        make(root, "Android/data/pkg/d.apk", 4000);
        make(root, "notes.txt", 5000);
        // the page runs the task as FileManagerFragment.searchFiles does
        ArrayList<FileItem> results = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchDialog dialog = new SearchDialog(activity, activity, (caseSensitive, paths, keyword, byName, hidden, data) ->
                new SearchTask(paths, hidden, data, keyword, caseSensitive, byName, results).call());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.hideFileBox.setChecked(true);
        dialog.typeList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // by name, hidden files in, Android/data left out
        assertEquals(List.of("A.APK", "b.apk", "h.apk"), names(results));
    }

    @Test
    public void aNameSearchFindsFoldersTooNewestFirstWhenSortedByTime() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "t");
        make(root, "Music/song.mp3", 1000);
        make(root, "music.txt", 3000);
        make(root, ".music/x", 4000);
        new File(root, "Music").setLastModified(2000);
        util.AppConfig.state.sortByName = false;
        ArrayList<FileItem> results = new ArrayList<>();
        new SearchTask(new ArrayList<>(List.of(root.getPath())), false, false, "MUSIC", false, true, results).call();
        assertEquals(List.of("music.txt", "Music"), names(results));
    }
}
