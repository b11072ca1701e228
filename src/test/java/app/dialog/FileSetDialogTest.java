package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adapter.OptionItem;
import util.AppConfig;
import util.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class FileSetDialogTest {

    private static void click(FileSetDialog dialog, int row) {
        dialog.listView.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void togglesAndFileTypesTakeEffectOnClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileSetDialog dialog = new FileSetDialog(activity, activity, (a, b, c, d, e, f) -> { });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        click(dialog, 1);
        assertTrue(AppConfig.state.showHiddenFiles);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("mFile_hidden", false));
        click(dialog, 5);
        assertEquals(1, AppConfig.state.menuGravity);
        assertEquals("文件菜单靠左", ((OptionItem) dialog.settingsAdapter.data.get(5)).name);

        assertFalse(ViewUtils.isType(2, "photo.HEIC"));
        dialog.imageEdit.setText("jpg png, .heic");
        dialog.dismiss();
        assertEquals("jpg|png|heic", AppConfig.state.imageFileType);
        assertTrue(ViewUtils.isType(2, "photo.HEIC"));
        assertFalse(ViewUtils.isType(2, "photo.gif"));
    }
}
