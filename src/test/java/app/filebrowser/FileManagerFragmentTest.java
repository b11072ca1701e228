package app.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dongge.manager.R;

import com.weltatro.appmanage.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import adapter.AppItem;
import adapter.FileItem;
import adapter.InfoItem;
import adapter.OptionItem;
import adapter.TaskItem;
import app.dialog.ApkInfoDialog;
import app.dialog.CreateFileDialog;
import app.dialog.MenuSetDialog;
import app.recycler.RecyclerAdapter;
import event.MessageEvent;
import net.lingala.zip4j.ZipFile;
import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FileManagerFragmentTest {

    File storage;
    FileManagerFragment page;

    @Before
    public void makeStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        new File(storage, "A").mkdirs();
        Files.write(new File(storage, "A/c.txt").toPath(), "cc".getBytes());
        Files.write(new File(storage, "b.txt").toPath(), "b".getBytes());
        new File(storage, "empty").mkdir();
        new File(storage, ".hidden").createNewFile();
    }

    void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = (FileManagerFragment) activity.pages.get(0);
        waitFor(() -> page.readProgress.getVisibility() == View.GONE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((RecyclerAdapter) list.getAdapter()).data) {
            names.add(item instanceof FileItem ? ((FileItem) item).name : item instanceof OptionItem ? ((OptionItem) item).name
                    : item instanceof InfoItem ? ((InfoItem) item).name + "=" + ((InfoItem) item).value
                    : item instanceof AppItem ? ((AppItem) item).activityName : item.toString());
        }
        return names;
    }

    static void click(RecyclerView list, String name) {
        idle();
        list.findViewHolderForAdapterPosition(names(list).indexOf(name)).itemView.performClick();
        idle();
    }

    static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog's button, with text typed into its field first when text isn't null. */
    static void press(int button, int field, String text) {
        Dialog d = dialog();
        if (text != null) ((EditText) d.findViewById(field)).setText(text);
        d.findViewById(button).performClick();
        idle();
    }

    /** Picks an action in the menu of a file (a long click on its row). */
    ApkInfoDialog menu(String file, String action) {
        idle();
        page.fileRecycler.findViewHolderForAdapterPosition(names(page.fileRecycler).indexOf(file)).itemView.performLongClick();
        ApkInfoDialog menu = (ApkInfoDialog) dialog();
        if (action != null) click(menu.fileList, action);
        return menu;
    }

    static Drawable icon(RecyclerView list, String file) {
        idle();
        return ((ImageView) list.findViewHolderForAdapterPosition(names(list).indexOf(file)).itemView.findViewById(R.id.v_icon)).getDrawable();
    }

    void waitForList(String... names) throws InterruptedException {
        waitFor(() -> names(page.fileRecycler).equals(List.of(names)));
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rootsAndFoldersOpenAndGoBackThroughThePathBar() throws Exception {
        start();
        assertEquals(List.of("A", "empty", "b.txt"), names(page.fileRecycler));
        click(page.fileRecycler, "b.txt");
        assertEquals("没有可以打开此文件的应用", ShadowToast.getTextOfLatestToast());
        assertEquals(null, dialog());
        assertEquals(List.of("内部存储"), names(page.pathRecycler));
        assertTrue(page.storageInfoText.getText().toString().startsWith("内部存储："));
        click(page.fileRecycler, "A");
        waitFor(() -> names(page.fileRecycler).equals(List.of("c.txt")));
        assertEquals(List.of("内部存储", "A"), names(page.pathRecycler));
        click(page.pathRecycler, "内部存储");
        waitForList("A", "empty", "b.txt");
        click(page.fileRecycler, "empty");
        waitFor(() -> page.readTsLayout.getVisibility() == View.VISIBLE);
        assertEquals("无文件", page.readTsText.getText().toString());
        assertTrue(names(page.rootRecycler).containsAll(List.of("内部存储", "Download", "根")));
    }

    @Test
    public void fileOpensWithTheAppChosenAndRemembered() throws Exception {
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("text/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
        start();
        click(page.fileRecycler, "b.txt");
        Dialog openWith = dialog();
        openWith.findViewById(R.id.v_check).performClick();
        click(openWith.findViewById(R.id.v_list), viewer.getClassName());
        assertEquals(viewer, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        assertEquals(viewer.flattenToString(), AppConfig.state.getOpener(".txt"));
        click(page.fileRecycler, "b.txt");
        assertEquals(openWith, dialog());
        assertEquals(viewer, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    @Test
    public void deleteAsksThenRemovesTheFile() throws Exception {
        start();
        menu("b.txt", "删除");
        press(R.id.v_btn_yes, 0, null);
        waitForList("A", "empty");
        assertFalse(new File(storage, "b.txt").exists());
    }

    @Test
    public void copyAndCutArePastedAsTasks() throws Exception {
        start();
        menu("b.txt", "复制");
        click(page.fileRecycler, "A");
        waitForList("c.txt");
        page.pasteButton.performClick();
        waitFor(() -> ((TaskItem) page.taskAdapter.data.get(0)).status.equals("完成"));
        waitForList("b.txt", "c.txt");
        menu("b.txt", "剪切");
        click(page.pathRecycler, "内部存储");
        waitForList("A", "empty", "b.txt");
        click(page.fileRecycler, "empty");
        waitForList();
        page.pasteButton.performClick();
        waitForList("b.txt");
        assertFalse(new File(storage, "A/b.txt").exists());
        assertEquals(View.GONE, page.pasteButton.getVisibility());
        // a file of that name is there: nothing is overwritten
        menu("b.txt", "复制");
        page.pasteButton.performClick();
        waitFor(() -> ((TaskItem) page.taskAdapter.data.get(0)).status.equals("失败"));
    }

    @Test
    public void renameTakesTheNewName() throws Exception {
        start();
        menu("b.txt", "改名");
        press(R.id.v_btn_one, R.id.v_edit, "d.txt");
        waitForList("A", "empty", "d.txt");
    }

    @Test
    public void compressWithPasswordThenExtractAsksForIt() throws Exception {
        start();
        menu("A", "压缩");
        press(R.id.v_btn_one, R.id.v_password, "pw");
        waitForList("A", "empty", "A.zip", "b.txt");
        assertTrue(new ZipFile(new File(storage, "A.zip")).isEncrypted());
        menu("A.zip", "解压");
        press(R.id.v_btn_one, R.id.v_edit, "no");
        waitForToast("解压失败：密码错误");
        assertFalse(new File(storage, "A(1)").exists());
        menu("A.zip", "解压");
        press(R.id.v_btn_one, R.id.v_edit, "pw");
        waitFor(() -> new File(storage, "A(1)/A/c.txt").exists());
    }

    @Test
    public void chmodRunsThroughThePrivilegedShell() throws Exception {
        start();
        menu("b.txt", "权限");
        waitFor(() -> dialog() instanceof app.dialog.PermissionDialog);
        dialog().findViewById(R.id.v_other_w).performClick();
        press(R.id.v_btn_yes, 0, null);
        waitFor(() -> {
            try {
                return Files.getPosixFilePermissions(new File(storage, "b.txt").toPath()).contains(PosixFilePermission.OTHERS_WRITE);
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void searchResultMenuOpensItsFolder() throws Exception {
        start();
        MessageEvent found = new MessageEvent(9);
        found.paths = new ArrayList<>(List.of(new FileItem("搜索结果：c", "", true)));
        found.files = new ArrayList<>(List.of(new FileItem(new File(storage, "A/c.txt"))));
        EventBus.getDefault().post(found);
        assertFalse(names(menu("c.txt", null).fileList).contains("权限"));
        click(((ApkInfoDialog) dialog()).fileList, "目录");
        waitForList("c.txt");
        assertEquals(List.of("内部存储", "A"), names(page.pathRecycler));
    }

    @Test
    public void apkMenuShowsTheCachedInfoAndTheStateAgainstTheInstalledApp() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.demo";
        installed.versionCode = 1;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        new File(System.getenv("STANDIN_HOME"), "packages/com.example.demo").mkdirs();
        try (ZipOutputStream apk = new ZipOutputStream(new FileOutputStream(new File(storage, "app.apk")))) {
            apk.putNextEntry(new ZipEntry("lib/arm64-v8a/libx.so"));
            apk.write(1);
        }
        File info = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apkico/" + storage.getName() + "app.apk_info.json");
        info.getParentFile().mkdirs();
        Files.write(info.toPath(), "{\"名称\":\"Demo\",\"包名\":\"com.example.demo\",\"代号\":\"1.1\",\"版本\":2,\"minsdk\":21}".getBytes());
        start();
        waitFor(() -> AppConfig.state.installedApps.stream().anyMatch(app -> app.packageName.equals("com.example.demo")));
        click(page.fileRecycler, "app.apk");
        ApkInfoDialog menu = (ApkInfoDialog) dialog();
        assertEquals("新版本", menu.stateText.getText().toString());
        assertEquals("安装", names(menu.fileList).get(0));
        assertEquals(View.VISIBLE, menu.apkInfoLayout.getVisibility());
        waitFor(() -> names(menu.apkInfoList).equals(List.of("名称=Demo", "包名=com.example.demo", "代号=1.1", "版本=2",
                "适配=android 5.0 以上", "架构=v8a,")));
        assertTrue(new String(Files.readAllBytes(info.toPath())).contains("\"架构\":\"v8a,\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // an APK's icon file, decoded as on a device
    public void apkInstallsThroughThePlatformOrThePrivilegedShell() throws Exception {
        Files.copy(new File("target/resources.ap_").toPath(), new File(storage, "app.apk").toPath());
        File installed = new File(System.getenv("STANDIN_HOME"), "packages/com.dongge.manager");
        PasteTask.delete(installed);
        start();
        assertTrue(icon(page.fileRecycler, "app.apk") instanceof BitmapDrawable);
        assertFalse(icon(page.fileRecycler, "b.txt") instanceof BitmapDrawable);
        AppConfig.state.disableCommandInstall = true;
        ApkInfoDialog apk = menu("app.apk", "安装");
        assertTrue(names(apk.apkInfoList).containsAll(List.of("包名=com.dongge.manager", "代号=1.0", "版本=1")));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        AppConfig.state.disableCommandInstall = false;
        menu("app.apk", "安装");
        waitForToast("安装成功：app.apk");
        assertTrue(installed.isDirectory());
    }

    List<String> selected() {
        List<String> names = new ArrayList<>();
        for (Object item : page.selectedFiles) names.add(((FileItem) item).name);
        return names;
    }

    @Test
    public void multiSelectMenuMarksFiltersAndDeletes() throws Exception {
        Files.write(new File(storage, "x.apk").toPath(), "x".getBytes());
        start();
        page.multiButton.performClick();
        click(page.fileRecycler, "A");
        assertEquals(List.of("A"), selected());
        click(page.rootRecycler, "应用");
        assertEquals(List.of("x.apk"), selected());
        click(page.rootRecycler, "全选");
        assertEquals(4, selected().size());
        click(page.rootRecycler, "不选");
        assertEquals(List.of(), selected());
        click(page.rootRecycler, "文件");
        assertEquals(List.of("b.txt", "x.apk"), selected());
        click(page.rootRecycler, "删除");
        press(R.id.v_btn_yes, 0, null);
        waitForList("A", "empty");
        assertEquals(View.VISIBLE, page.pathLayout.getVisibility());
        page.multiButton.performClick();
        click(page.rootRecycler, "退出多选");
        assertEquals(page.rootAdapter, page.rootRecycler.getAdapter());
    }

    @Test
    public void menuKeyOpensTheFocusedRowsMenuOrOnTheTopMenuTheMenuSettings() throws Exception {
        start();
        MainActivity activity = (MainActivity) page.requireActivity();
        page.fileRecycler.findViewHolderForAdapterPosition(names(page.fileRecycler).indexOf("b.txt")).itemView.requestFocus();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_MENU));
        assertEquals("b.txt", ((ApkInfoDialog) dialog()).item.name);
        dialog().dismiss();
        activity.menuList.requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(dialog() instanceof MenuSetDialog);
    }

    @Test
    public void newFolderIsMadeInTheFolderShown() throws Exception {
        start();
        page.newButton.performClick();
        click(((CreateFileDialog) dialog()).itemList, "文件夹");
        press(R.id.v_btn_one, R.id.v_edit, "N");
        waitForList("A", "empty", "N", "b.txt");
        assertTrue(new File(storage, "N").isDirectory());
    }

    @Test
    public void viewStyleChangesTheGridAndIsKept() throws Exception {
        start();
        page.styleButton.performClick();
        assertEquals(3, ((GridLayoutManager) page.fileRecycler.getLayoutManager()).getSpanCount());
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getInt("mFile_style", 0));
    }

    @Test
    public void folderSizesAreCounted() throws Exception {
        start();
        page.lengthButton.performClick();
        waitForToast("统计完成");
        assertEquals(2, ((FileItem) page.fileAdapter.data.get(0)).size);
    }

    @Test
    public void reloadListsAgainAsTheSettingsSay() throws Exception {
        start();
        Files.write(new File(storage, "new.txt").toPath(), "n".getBytes());
        String[] byTime = {"empty", "A", "new.txt", "b.txt", ".hidden"};
        for (int i = 0; i < byTime.length; i++) new File(storage, byTime[i]).setLastModified(1000000L - i * 1000);
        AppConfig.state.showHiddenFiles = true;
        AppConfig.state.sortByName = false;
        page.reloadButton.performClick();
        waitForList(byTime);
    }
}
