package app.filebrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.*;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.dongge.manager.R;
import com.weltatro.appmanage.ui.MainActivity;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import android.os.storage.StorageManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import adapter.FileItem;
import adapter.TaskItem;
import app.dialog.*;
import app.recycler.RecyclerAdapter;
import clouddrive.CloudDriveServer;
import loader.CloudClient;
import loader.SmbClient;
import model.RemoteFile;
import net.lingala.zip4j.ZipFile;
import util.AppConfig;

/** The network page in the main screen; SMB against Debian's samba, started here on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FileBrowserFragmentTest {

    static Process smbd;
    static File smb, share;
    static int port;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File local;
    FileBrowserFragment f;
    CloudDriveServer drive;

    @BeforeClass
    public static void startSamba() throws Exception {
        smb = Files.createTempDirectory("smbd").toFile();
        share = new File(smb, "share");
        share.mkdir();
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        StringBuilder conf = new StringBuilder("[global]\nsmb ports = " + port + "\nbind interfaces only = yes\ninterfaces = lo\n"
                + "disable netbios = yes\nload printers = no\nprintcap name = /dev/null\ndisable spoolss = yes\nlog file = " + smb + "/log\n"
                + "passdb backend = tdbsam:" + smb + "/passdb.tdb\n");
        for (String dir : new String[]{"private dir", "state directory", "cache directory", "lock directory", "pid directory", "ncalrpc dir"}) {
            File path = new File(smb, dir.substring(0, 2));
            path.mkdir();
            conf.append(dir).append(" = ").append(path).append('\n');
        }
        conf.append("[share]\npath = ").append(share).append("\nread only = no\n");
        File file = new File(smb, "smb.conf");
        Files.write(file.toPath(), conf.toString().getBytes());
        Process passwd = new ProcessBuilder("/usr/bin/smbpasswd", "-c", file.getPath(), "-a", "-s", "root").start();
        passwd.getOutputStream().write("pw\npw\n".getBytes());
        passwd.getOutputStream().close();
        assertEquals(0, passwd.waitFor());
        // its own session: smbd ends its process group when it stops
        smbd = new ProcessBuilder("setsid", "/usr/sbin/smbd", "--foreground", "--no-process-group", "-s", file.getPath())
                .redirectErrorStream(true).redirectOutput(new File(smb, "out")).start();
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                // not up yet
            }
        }
    }

    @AfterClass
    public static void stopSamba() throws Exception {
        smbd.destroy();
        smbd.waitFor();
        new ProcessBuilder("rm", "-rf", smb.getPath()).start().waitFor();
    }

    @Before
    public void emptyShare() throws Exception {
        // samba keeps the share's folder open: only its contents go
        for (File file : share.listFiles()) new ProcessBuilder("rm", "-rf", file.getPath()).start().waitFor();
        local = tmp.newFolder("usb");
        SmbClient.pageSize = CloudClient.pageSize = 100;
    }

    @After
    public void stopDrive() {
        if (drive != null) drive.close();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    void listed(RecyclerAdapter adapter, String... names) throws InterruptedException {
        try {
            waitFor(() -> names(adapter).equals(List.of(names)));
        } finally {
            assertEquals(f.readTipText1.getText().toString(), List.of(names), names(adapter));
        }
    }

    static List<String> names(RecyclerAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Object o : adapter.data) {
            names.add(o instanceof FileItem ? ((FileItem) o).name : o instanceof RemoteFile ? ((RemoteFile) o).name : o.toString());
        }
        return names;
    }

    void start() throws Exception {
        AppConfig.state.usbPaths.add(local.getPath());
        // the same drive as the system reports it, as the file page looks for it
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "public:8,1", local, "U盘", android.os.Process.myUserHandle(), "mounted").setIsRemovable(true).build());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Object page : activity.pages) {
            if (page instanceof FileBrowserFragment) f = (FileBrowserFragment) page;
        }
        activity.pager.setCurrentItem(activity.pages.indexOf(f));
        waitFor(() -> f.progressView.getVisibility() == View.GONE);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(RecyclerView list, String name) {
        return row(list, names((RecyclerAdapter) list.getAdapter()).indexOf(name));
    }

    static void click(RecyclerView list, String name) {
        row(list, name).performClick();
    }

    static <T extends Dialog> T dialog() {
        return (T) ShadowDialog.getLatestDialog();
    }

    static void answer(String name) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(alert).getView()).setText(name);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    void local(String file, String entry) {
        click(f.fileList2, file);
        click(((FileMenuDialog2) dialog()).menuView, entry);
    }

    void remote(String file, String entry) {
        row(f.fileList, file).performLongClick();
        click(((FileMenuDialog) dialog()).menuList, entry);
    }

    void login(String password) throws Exception {
        row(f.categoryList, f.categoryAdapter.getItemCount() - 1).performClick();
        row(((AddServerDialog) dialog()).serverList, 2).performClick();
        SmbLoginDialog login = dialog();
        login.hostEdit.setText("127.0.0.1");
        login.hostEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(login.portOrProgressView.isFocused());
        ((EditText) login.portOrProgressView).setText("" + port);
        login.userOrProgressText.setText("root");
        login.passwordOrDownButton.setText(password);
        ((EditText) login.shareEdit).setText("share");
        login.titleText.performClick();
        waitFor(() -> f.loadDirLayout.getVisibility() == View.GONE);
    }

    @Test
    public void localPaneOpensStoragesFoldersPathAndNewFolder() throws Exception {
        new File(local, "docs").mkdir();
        new File(local, "docs/a.txt").createNewFile();
        start();
        assertEquals(List.of("U盘0"), names(f.storageAdapter));
        listed(f.fileAdapter2, "docs");
        click(f.fileList2, "docs");
        listed(f.fileAdapter2, "a.txt");
        assertEquals(List.of("U盘0", "docs"), names(f.pathAdapter2));
        click(f.pathList2, "U盘0");
        listed(f.fileAdapter2, "docs");
        click(f.actionList2, "新建");
        answer("made");
        listed(f.fileAdapter2, "docs", "made");
        assertTrue(new File(local, "made").isDirectory());
        click(f.actionList2, "切换");
        assertEquals(1, f.context.getSharedPreferences("config", 0).getInt("mRightLayout", 0));
    }

    @Test
    public void localMenuOpensInstallsAndExtracts() throws Exception {
        new File(local, "a.txt").createNewFile();
        new File(local, "app.apk").createNewFile();
        new ZipFile(new File(local, "z.zip")).addFile(tmp.newFile("inside.txt"));
        start();
        listed(f.fileAdapter2, "a.txt", "app.apk", "z.zip");
        local("a.txt", "打开");
        assertEquals("text/*", shadowOf(f.activity).getNextStartedActivity().getType());
        // with the app the file manager remembered for .txt
        AppConfig.state.store.putString("mOpener.txt", "v/v.View").commit();
        local("a.txt", "打开");
        assertEquals(new ComponentName("v", "v.View"), shadowOf(f.activity).getNextStartedActivity().getComponent());
        local("app.apk", "安装");
        assertEquals("application/vnd.android.package-archive", shadowOf(f.activity).getNextStartedActivity().getType());
        local("z.zip", "解压");
        listed(f.fileAdapter2, "z", "a.txt", "app.apk", "z.zip");
        assertTrue(new File(local, "z/inside.txt").exists());
        assertEquals("解压完成", ShadowToast.getTextOfLatestToast());
    }

    void chooseDst() throws Exception {
        MoveToDirDialog2 to = dialog();
        listed(to.fileAdapter, "dst");
        click(to.fileList, "dst");
        to.yesButton.performClick();
    }

    @Test
    public void localTasksDeleteCompressMoveAndCopy() throws Exception {
        new File(local, "dst").mkdir();
        Files.write(new File(local, "a.txt").toPath(), "A".getBytes());
        new File(local, "b.txt").createNewFile();
        new File(local, "c.txt").createNewFile();
        start();
        listed(f.fileAdapter2, "dst", "a.txt", "b.txt", "c.txt");
        local("c.txt", "删除");
        listed(f.fileAdapter2, "dst", "a.txt", "b.txt");
        local("a.txt", "压缩");
        listed(f.fileAdapter2, "dst", "a.txt", "a.zip", "b.txt");
        local("a.txt", "复制");
        chooseDst();
        waitFor(() -> new File(local, "dst/a.txt").exists() && f.pendingCount.get() == 0);
        listed(f.fileAdapter2, "dst", "a.txt", "a.zip", "b.txt");
        local("b.txt", "移动");
        chooseDst();
        listed(f.fileAdapter2, "dst", "a.txt", "a.zip");
        assertEquals("A", new String(Files.readAllBytes(new File(local, "dst/a.txt").toPath())));
        assertTrue(new File(local, "dst/b.txt").exists());
        assertEquals("任务 0", f.taskCountText.getText().toString());
        f.taskButtonLayout.performClick();
        assertEquals(View.VISIBLE, f.taskLayout.getVisibility());
        List<String> tasks = new ArrayList<>();
        for (Object task : f.taskAdapter.data) tasks.add(((TaskItem) task).taskName + ((TaskItem) task).status);
        assertEquals(List.of("删除完成", "压缩完成", "复制完成", "移动完成"), tasks);
        f.taskButtonLayout.performClick();
        assertEquals(View.GONE, f.taskLayout.getVisibility());
    }

    @Test
    public void smbLoginValidatesSavesOnceListsAndTakesUploads() throws Exception {
        new File(share, "hello.txt").createNewFile();
        Files.write(new File(local, "up.txt").toPath(), "up".getBytes());
        start();
        login("pw");
        listed(f.fileAdapter, "hello.txt");
        assertEquals(List.of("share"), names(f.pathAdapter));
        login("pw");
        assertEquals("已存在", ShadowToast.getTextOfLatestToast());
        listed(f.fileAdapter, "hello.txt");
        assertEquals(1, AppConfig.state.getCategories().size());
        assertEquals("SMB 127.0.0.1", ((TextView) row(f.categoryList, 0)).getText().toString());
        assertEquals("添加", ((TextView) row(f.categoryList, 1)).getText().toString());
        local("up.txt", "上传");
        listed(f.fileAdapter, "hello.txt", "up.txt");
        assertEquals("up", new String(Files.readAllBytes(new File(share, "up.txt").toPath())));
    }

    @Test
    public void popupEditsAndDeletesASavedServer() throws Exception {
        new File(share, "hello.txt").createNewFile();
        start();
        login("wrong");
        assertEquals("连接失败", f.readTipText1.getText().toString());
        row(f.categoryList, 0).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.v_edit));
        SmbLoginDialog edit = dialog();
        assertEquals("127.0.0.1", edit.hostEdit.getText().toString());
        edit.passwordOrDownButton.setText("pw");
        edit.titleText.performClick();
        listed(f.fileAdapter, "hello.txt");
        assertEquals("pw", AppConfig.state.getCategories().get(0).password);
        row(f.categoryList, 0).performLongClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.v_delete));
        assertTrue(AppConfig.state.getCategories().isEmpty());
        assertEquals(1, f.categoryAdapter.getItemCount());
        assertEquals(0, f.fileAdapter.getItemCount());
    }

    @Test
    public void smbListsFoldersPageByPage() throws Exception {
        for (int i = 0; i < 12; i++) new File(share, String.format("f%02d", i)).createNewFile();
        new File(share, "sub").mkdir();
        new File(share, "sub/inner").createNewFile();
        SmbClient.pageSize = 5;
        start();
        login("pw");
        listed(f.fileAdapter, "sub", "f00", "f01", "f02", "f03");
        for (int count : new int[]{10, 13}) {
            row(f.fileList, f.fileAdapter.getItemCount() - 1).requestFocus();
            waitFor(() -> f.fileAdapter.getItemCount() == count);
        }
        click(f.fileList, "sub");
        listed(f.fileAdapter, "inner");
        click(f.pathList, "share");
        waitFor(() -> f.fileAdapter.getItemCount() == 5);
    }

    @Test
    public void smbDownloadShowsProgressAndCancels() throws Exception {
        Files.write(new File(share, "small.bin").toPath(), new byte[300000]);
        try (RandomAccessFile big = new RandomAccessFile(new File(share, "big.bin"), "rw")) {
            big.setLength(1L << 30);
        }
        start();
        login("pw");
        listed(f.fileAdapter, "big.bin", "small.bin");
        remote("small.bin", "下载");
        assertEquals("正在下载", ((ProgressDialog) dialog()).titleView.getText().toString());
        listed(f.fileAdapter2, "small.bin");
        assertEquals(300000, new File(local, "small.bin").length());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        remote("big.bin", "下载");
        ProgressDialog big = dialog();
        waitFor(() -> big.sizeView.getText().toString().endsWith("/ 1.00GB") && big.speedView.getText().toString().endsWith("/s"));
        big.findViewById(R.id.v_btn_cancel).performClick();
        waitFor(() -> "已取消下载".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(local, "big.bin").exists());
    }

    @Test
    public void remoteMenuDeletesRenamesMovesAndCopies() throws Exception {
        new File(share, "sub").mkdir();
        new File(share, "f.txt").createNewFile();
        start();
        login("pw");
        listed(f.fileAdapter, "sub", "f.txt");
        for (String entry : new String[]{"复制", "移动"}) {
            remote(entry.equals("复制") ? "f.txt" : "g.txt", entry);
            MoveToDirDialog to = dialog();
            assertEquals(entry + "到", to.titleText.getText().toString());
            listed(to.fileAdapter, "sub");
            click(to.fileList, "sub");
            to.confirmButton.performClick();
            if (entry.equals("复制")) {
                waitFor(() -> new File(share, "sub/f.txt").exists() && "已复制".equals(ShadowToast.getTextOfLatestToast()));
                listed(f.fileAdapter, "sub", "f.txt");
                remote("f.txt", "改名");
                answer("g.txt");
                listed(f.fileAdapter, "sub", "g.txt");
            }
        }
        listed(f.fileAdapter, "sub");
        assertTrue(new File(share, "sub/g.txt").exists() && new File(share, "sub/f.txt").exists());
        remote("sub", "返回");
        assertFalse(dialog().isShowing());
        remote("sub", "删除");
        waitFor(() -> !new File(share, "sub").exists() && f.fileAdapter.getItemCount() == 0);
    }

    void cloud(int type, String password) throws Exception {
        if (drive == null) drive = new CloudDriveServer(0, share, "u", "pw");
        AppConfig.state.cloud1Url = AppConfig.state.cloud2Url = "http://127.0.0.1:" + drive.port;
        row(f.categoryList, f.categoryAdapter.getItemCount() - 1).performClick();
        row(((AddServerDialog) dialog()).serverList, type - 1).performClick();
        LoginDialog login = dialog();
        login.userEdit.setText("u");
        login.passwordEdit.setText(password);
        login.loginButton.performClick();
        waitFor(() -> f.loadDirLayout.getVisibility() == View.GONE);
    }

    @Test
    public void cloudLoginListsPageByPage() throws Exception {
        for (int i = 0; i < 12; i++) new File(share, String.format("f%02d", i)).createNewFile();
        new File(share, "sub").mkdir();
        CloudClient.pageSize = 5;
        start();
        cloud(1, "wrong");
        assertEquals("连接失败", f.readTipText1.getText().toString());
        cloud(1, "pw");
        assertEquals("已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("蓝奏云 u", ((TextView) row(f.categoryList, 0)).getText().toString());
        listed(f.fileAdapter, "sub", "f00", "f01", "f02", "f03");
        for (int count : new int[]{10, 13}) {
            row(f.fileList, f.fileAdapter.getItemCount() - 1).requestFocus();
            waitFor(() -> f.fileAdapter.getItemCount() == count);
        }
        assertEquals("正在加载更多", f.loadMoreText.getText().toString());
    }

    @Test
    public void cloudDownloadCancelsOpensAndInstalls() throws Exception {
        new File(share, "d").mkdir();
        Files.write(new File(share, "d/x.txt").toPath(), "x".getBytes());
        Files.write(new File(share, "a.mp4").toPath(), new byte[300000]);
        new File(share, "app.apk").createNewFile();
        try (RandomAccessFile big = new RandomAccessFile(new File(share, "big.bin"), "rw")) {
            big.setLength(1L << 30);
        }
        ComponentName player = new ComponentName("p", "p.Play");
        start();
        shadowOf(f.activity.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(f.activity.getPackageManager()).addIntentFilterForActivity(player, new IntentFilter(Intent.ACTION_VIEW, "video/*"));
        cloud(2, "pw");
        for (String name : new String[]{"d", "a.mp4"}) {
            remote(name, "下载");
            SmbLoginDialog down = dialog();
            waitFor(() -> "打开".contentEquals(down.passwordOrDownButton.getText()));
        }
        assertEquals(300000, new File(local, "a.mp4").length());
        assertEquals("d/x.txt", new ZipFile(new File(local, "d.rar")).getFileHeaders().get(0).getFileName());
        ((SmbLoginDialog) dialog()).passwordOrDownButton.performClick();
        row(((WallpaperOpenDialog) dialog()).listView, 0).performClick();
        assertEquals(player, shadowOf(f.activity).getNextStartedActivity().getComponent());
        remote("big.bin", "下载");
        SmbLoginDialog big = dialog();
        waitFor(() -> big.userOrProgressText.getText().toString().endsWith("/ 1.00GB"));
        big.passwordOrDownButton.performClick();
        waitFor(() -> "已取消下载".contentEquals(big.userOrProgressText.getText()) && !new File(local, "big.bin").exists());
        remote("app.apk", "安装");
        waitFor(() -> "安装".contentEquals(((SmbLoginDialog) dialog()).passwordOrDownButton.getText()));
        assertEquals("application/vnd.android.package-archive", shadowOf(f.activity).getNextStartedActivity().getType());
    }

    static ShadowAlertDialog alert(String title) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void cloudMenuCopiesRenamesSharesMoves() throws Exception {
        new File(share, "sub").mkdir();
        Files.write(new File(share, "f.txt").toPath(), "F".getBytes());
        start();
        cloud(2, "pw");
        listed(f.fileAdapter, "sub", "f.txt");
        for (String entry : new String[]{"复制", "移动"}) {
            remote(entry.equals("复制") ? "f.txt" : "g.txt", entry);
            MoveToDirDialog to = dialog();
            listed(to.fileAdapter, "sub");
            click(to.fileList, "sub");
            to.confirmButton.performClick();
            if (entry.equals("复制")) {
                waitFor(() -> new File(share, "sub/f.txt").exists());
                cloud(1, "pw");
                remote("f.txt", "改名");
                answer("g.txt");
                listed(f.fileAdapter, "sub", "g.txt");
                remote("g.txt", "分享");
                try (InputStream in = new URL(alert("分享链接").getMessage().toString()).openStream()) {
                    assertEquals("F", new String(in.readAllBytes()));
                }
            }
        }
        for (String note : new String[]{"", "notes"}) {
            listed(f.fileAdapter, "sub");
            remote("sub", "描述");
            assertEquals(note, ((EditText) alert("描述").getView()).getText().toString());
            ShadowToast.reset();
            answer("notes");
            waitFor(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertTrue(new File(share, "sub/g.txt").exists());
        listed(f.fileAdapter, "sub");
        remote("sub", "删除");
        waitFor(() -> !new File(share, "sub").exists() && f.fileAdapter.getItemCount() == 0);
    }
}
