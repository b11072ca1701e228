package app.filebrowser;

import static app.filebrowser.FileManagerFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dongge.manager.R;
import com.weltatro.appmanage.db.MyDb;
import com.weltatro.appmanage.ui.CleanActivity;
import com.weltatro.appmanage.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adapter.TaskItem;
import app.dialog.FileSetDialog;
import app.dialog.QrShareDialog;
import app.dialog.SearchDialog;
import app.dialog.WifiDirDialog;
import model.RemoteFile;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import util.FileTransfer;
import util.NetworkInfo;

/** The file page's root-bar tools, favourites and transfer, on FileManagerFragmentTest's page and helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FilePageToolsTest {

    final FileManagerFragmentTest t = new FileManagerFragmentTest();
    FileTransfer peer;

    @Before
    public void makeStorage() throws Exception {
        t.makeStorage();
    }

    @After
    public void stopServers() {
        if (peer != null) peer.stop();
        if (peer == FileTransfer.server) FileTransfer.server = null;
    }

    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    static long rows(String where, String... args) {
        return DatabaseUtils.queryNumEntries(MyDb.instance.getReadableDatabase(), "fileList", where, args);
    }

    /** A USB drive the system mounts at a new folder holding files. */
    static void usbDrive(String... files) throws Exception {
        File usb = Files.createTempDirectory("usb").toFile();
        for (String file : files) {
            new File(usb, file).getParentFile().mkdirs();
            Files.write(new File(usb, file).toPath(), file.getBytes());
        }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "public:8,1", usb, "U盘", Process.myUserHandle(), "mounted").setIsRemovable(true).build());
    }

    @Test
    public void favouritesAreAddedListedRenamedAndRemoved() throws Exception {
        t.start();
        click(t.page.fileRecycler, "A");
        t.waitForList("c.txt");
        t.page.collectButton.performClick();
        click(t.page.rootRecycler, "收藏栏");
        t.waitForList("A");
        t.page.fileRecycler.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        press(R.id.v_btn_one, R.id.v_edit, "我的A");
        t.waitForList("我的A");
        click(t.page.fileRecycler, "我的A");
        t.waitForList("c.txt");
        click(t.page.pathRecycler, "收藏栏");
        t.page.fileRecycler.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        press(R.id.v_btn_two, 0, null);
        t.waitForList();
        assertFalse(names(t.page.rootRecycler).contains("收藏栏"));
    }

    @Test
    public void keywordSearchRefusesAnEmptyWordAndShowsWhatItFinds() throws Exception {
        t.start();
        click(t.page.rootRecycler, "文件搜索");
        click(((SearchDialog) dialog()).typeList, "关键字");
        press(R.id.v_btn_confirm, R.id.v_edit, " ");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        press(R.id.v_btn_confirm, R.id.v_edit, "C");
        t.waitForList("c.txt");
        assertEquals(List.of("搜索结果：C"), names(t.page.pathRecycler));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the image decoded as on a device
    public void settingsShowHiddenFilesAndImagePreviewsAtOnce() throws Exception {
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(t.storage, "p.png")));
        t.start();
        assertTrue(icon(t.page.fileRecycler, "p.png") instanceof BitmapDrawable);
        click(t.page.rootRecycler, "设置");
        click(((FileSetDialog) dialog()).listView, "显示隐藏文件");
        t.waitForList("A", "empty", ".hidden", "b.txt", "p.png");
        click(((FileSetDialog) dialog()).listView, "关闭图片预览");
        assertFalse(icon(t.page.fileRecycler, "p.png") instanceof BitmapDrawable);
    }

    @Test
    public void scanPutsTheStoragesFilesInTheTable() throws Exception {
        t.start();
        // the scan that starts with the page
        String a = new File(t.storage, "A").getPath();
        waitFor(() -> rows("parent=?", a) == 1 && t.page.dirScanLayout.getVisibility() == View.GONE
                && names(t.page.rootRecycler).contains("扫描"));
        Files.write(new File(a, "new.tmp").toPath(), "n".getBytes());
        click(t.page.rootRecycler, "扫描");
        waitFor(() -> rows("parent=?", a) == 2);
        waitForToast("扫描完成：" + rows(null) + " 个文件和文件夹");
        assertEquals(View.GONE, t.page.dirScanLayout.getVisibility());
    }

    @Test
    public void cleanScreenDeletesTheJunkAndThePageListsAgain() throws Exception {
        Files.write(new File(t.storage, "x.tmp").toPath(), "x".getBytes());
        t.start();
        t.waitForList("A", "empty", "b.txt", "x.tmp");
        waitFor(() -> CleanActivity.findJunkFiles().size() == 1);
        click(t.page.rootRecycler, "清理");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CleanActivity> screen = Robolectric.buildActivity(CleanActivity.class, started).setup();
        waitFor(() -> screen.get().fileAdapter.getItemCount() == 1);
        screen.get().yesButton.performClick();
        waitFor(() -> screen.get().tipsText.getText().toString().startsWith("清理完成"));
        // 确定 again closes the screen
        screen.get().yesButton.performClick();
        screen.pause().stop().destroy();
        t.waitForList("A", "empty", "b.txt");
    }

    @Test
    public void usbDriveShowsAndIsEjected() throws Exception {
        File volumes = new File(System.getenv("STANDIN_HOME"), "volumes");
        volumes.getParentFile().mkdirs();
        Files.write(volumes.toPath(), "public:8,1 mounted ABCD-1234\n".getBytes());
        t.start();
        usbDrive("song.mp3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("U盘已插入", ShadowToast.getTextOfLatestToast());
        FileBrowserFragment network = (FileBrowserFragment) ((MainActivity) t.page.requireActivity()).pages.get(1);
        assertTrue(names(network.storageList).contains("U盘0"));
        click(t.page.rootRecycler, "U盘");
        t.waitForList("song.mp3");
        click(t.page.rootRecycler, "拔出U盘");
        waitFor(() -> volumes.length() == "public:8,1 unmounted ABCD-1234\n".length());
        // the system takes the volume away
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).resetStorageVolumeList();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("U盘已拔出", ShadowToast.getTextOfLatestToast());
        assertFalse(names(network.storageList).contains("U盘0"));
        assertFalse(names(t.page.rootRecycler).contains("U盘"));
        assertFalse(names(t.page.rootRecycler).contains("拔出U盘"));
        assertEquals(0, t.page.fileAdapter.getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareDialogReceivesFilesIntoThePageAndClosesWhenThePhoneOpensThePage() throws Exception {
        t.start();
        if (FileTransfer.server != null) FileTransfer.server.stop();
        FileTransfer.server = null;
        NetworkInfo.instance.ip = "127.0.0.1";
        NetworkInfo.instance.port = freePort();
        FileTransfer.start(RuntimeEnvironment.getApplication());
        peer = FileTransfer.server;
        String address = "http://127.0.0.1:" + NetworkInfo.instance.port;
        click(t.page.rootRecycler, "文件互传");
        Dialog share = dialog();
        assertTrue(share instanceof QrShareDialog && share.isShowing());
        OkHttpClient phone = new OkHttpClient();
        phone.newCall(new Request.Builder().url(address + "/upload?name=d.txt").put(RequestBody.create(MediaType.get("text/plain"), "d"))
                .build()).execute().close();
        t.waitForList("d.txt", "A", "empty", "b.txt");
        assertTrue(shadowOf(t.page.soundPool).wasResourcePlayed(R.raw.sound1));
        phone.newCall(new Request.Builder().url(address + "/").build()).execute().close();
        waitFor(() -> !share.isShowing());
    }

    WifiDirDialog browse(String address) {
        click(t.page.rootRecycler, "文件互传");
        dialog().findViewById(R.id.v_btn_browse).performClick();
        press(R.id.v_btn_one, R.id.v_edit, address);
        return (WifiDirDialog) dialog();
    }

    static List<String> listing(WifiDirDialog dialog) {
        List<String> names = new ArrayList<>();
        for (Object file : dialog.fileAdapter.data) names.add(((RemoteFile) file).name);
        return dialog.loadingBar.getVisibility() == View.GONE ? names : List.of();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the share dialog's QR code
    public void anotherDevicesFilesAreBrowsedAndOneTakenIntoTheOpenFolder() throws Exception {
        File other = Files.createTempDirectory("other").toFile();
        new File(other, "docs").mkdir();
        Files.write(new File(other, "docs/readme.txt").toPath(), new byte[]{7});
        Files.write(new File(other, "photo#1.jpg").toPath(), new byte[]{9, 9});
        peer = new FileTransfer(freePort());
        peer.root = other.getPath();
        peer.start();
        t.start();
        click(t.page.fileRecycler, "A");
        t.waitForList("c.txt");
        browse("127.0.0.1:" + freePort());
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("连接失败"));
        WifiDirDialog dir = browse("127.0.0.1:" + peer.getListeningPort());
        waitFor(() -> listing(dir).equals(List.of("docs", "photo#1.jpg")));
        RecyclerView list = dir.findViewById(R.id.v_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> listing(dir).equals(List.of("readme.txt")));
        assertEquals("内部存储/docs/", dir.pathText.getText().toString());
        dir.yesButton.performClick();
        Files.write(new File(other, "new.txt").toPath(), new byte[]{1});
        dir.findViewById(R.id.v_btn_refresh).performClick();
        waitFor(() -> listing(dir).equals(List.of("docs", "new.txt", "photo#1.jpg")));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> names(t.page.fileRecycler).contains("photo#1.jpg"));
        assertArrayEquals(new byte[]{9, 9}, Files.readAllBytes(new File(t.storage, "A/photo#1.jpg").toPath()));
        // a file gone from the other device since it was listed isn't taken
        new File(other, "new.txt").delete();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> "下载失败：HTTP 404".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(new File(t.storage, "A/new.txt").exists());
    }

    @Test
    public void folderIsSentToAnotherDeviceAsTasks() throws Exception {
        peer = new FileTransfer(freePort());
        peer.start();
        usbDrive("pics/p.jpg", "pics/sub/q.txt");
        t.start();
        click(t.page.rootRecycler, "U盘");
        t.waitForList("pics");
        t.menu("pics", "传送");
        press(R.id.v_btn_one, R.id.v_edit, "127.0.0.1:" + peer.getListeningPort());
        // the other device keeps what it receives in its internal storage
        File p = new File(t.storage, "pics/p.jpg"), q = new File(t.storage, "pics/sub/q.txt");
        waitFor(() -> p.exists() && q.exists() && t.page.taskAdapter.data.stream().allMatch(task -> ((TaskItem) task).status.equals("完成")));
        assertArrayEquals("pics/p.jpg".getBytes(), Files.readAllBytes(p.toPath()));
        assertArrayEquals("pics/sub/q.txt".getBytes(), Files.readAllBytes(q.toPath()));
        t.menu("pics", "传送");
        press(R.id.v_btn_one, R.id.v_edit, " ");
        waitFor(() -> t.page.taskAdapter.data.stream().filter(task -> ((TaskItem) task).status.equals("失败")).count() == 2);
    }
}
