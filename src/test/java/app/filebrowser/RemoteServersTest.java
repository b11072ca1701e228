package app.filebrowser;

import static app.filebrowser.FileBrowserFragmentTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import com.dongge.manager.R;
import org.apache.ftpserver.*;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.impl.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.List;
import app.dialog.*;

/** The network page on FTP, FTPS and WebDAV servers on loopback. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RemoteServersTest {

    static File dir, www;
    static Process httpd;
    static int ftp, dav;
    final FileBrowserFragmentTest t = new FileBrowserFragmentTest();

    static Process run(String command) throws IOException {
        return new ProcessBuilder("sh", "-c", command).directory(dir).start();
    }

    @BeforeClass
    public static void startServers() throws Exception {
        dir = Files.createTempDirectory("servers").toFile();
        www = new File(dir, "www");
        try (ServerSocket a = new ServerSocket(0); ServerSocket b = new ServerSocket(0)) {
            ftp = a.getLocalPort();
            dav = b.getLocalPort();
        }
        String conf = "";
        for (String m : "mpm_prefork authz_core dav dav_fs".split(" ")) {
            conf += "LoadModule " + m + "_module /usr/lib/apache2/modules/mod_" + m + ".so\n";
        }
        Files.writeString(new File(dir, "conf").toPath(), conf + "ServerRoot " + dir + "\nListen 127.0.0.1:" + dav + "\nPidFile pid\nErrorLog log\nUser www-data\n"
                + "Group www-data\nDAVLockDB lock\nDocumentRoot .\n<Directory " + www + ">\nDav On\n</Directory>\n");
        assertEquals(0, run("chmod 777 . && keytool -genkeypair -keystore ks -storepass secret -dname CN=x -keyalg RSA").waitFor());
        httpd = run("exec setsid /usr/sbin/apache2 -f " + dir + "/conf -DFOREGROUND");
        FtpServerFactory server = new FtpServerFactory();
        SslConfigurationFactory ssl = new SslConfigurationFactory();
        ssl.setKeystoreFile(new File(dir, "ks"));
        ssl.setKeystorePassword("secret");
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(ftp);
        listener.setSslConfiguration(ssl.createSslConfiguration());
        server.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("u");
        user.setPassword("pw");
        user.setHomeDirectory(www.getPath());
        user.setAuthorities(List.of(new WritePermission()));
        server.getUserManager().save(user);
        server.createServer().start();
        waitFor(() -> new File(dir, "pid").exists());
    }

    @AfterClass
    public static void stopServers() throws Exception {
        httpd.destroy();
        run("rm -rf " + dir).waitFor();
    }

    @Before
    public void start() throws Exception {
        assertEquals(0, run("rm -rf www usb && mkdir -m 777 www usb && printf hi > www/hello.txt && printf up > usb/up.txt").waitFor());
        t.local = new File(dir, "usb");
        t.start();
    }

    <T extends android.app.Dialog> T add(int type) {
        row(t.f.categoryList, t.f.categoryAdapter.getItemCount() - 1).performClick();
        row(((AddServerDialog) dialog()).serverList, type - 1).performClick();
        return dialog();
    }

    FtpLoginDialog ftp(int type) {
        FtpLoginDialog login = add(type);
        login.ipInput.setText("127.0.0.1");
        login.portInput.setText("" + ftp);
        login.userInput.setText("u");
        login.passwordInput.setText("pw");
        return login;
    }

    void roundTrip(View login) throws Exception {
        login.performClick();
        t.listed(t.f.fileAdapter, "hello.txt");
        t.remote("hello.txt", "下载");
        t.listed(t.f.fileAdapter2, "hello.txt", "up.txt");
        assertEquals("hi", Files.readString(new File(dir, "usb/hello.txt").toPath()));
        t.local("up.txt", "上传");
        t.listed(t.f.fileAdapter, "hello.txt", "up.txt");
        assertEquals("up", Files.readString(new File(www, "up.txt").toPath()));
    }

    @Test
    public void ftpActive() throws Exception {
        FtpLoginDialog login = ftp(4);
        login.modeGroup.check(R.id.v_radio_active);
        login.encodingSpinner.setSelection(3);
        waitFor(() -> "GBK".equals(login.config.encoding) && !login.config.passiveMode);
        roundTrip(login.loginButton);
    }

    @Test
    public void ftps() throws Exception {
        roundTrip(ftp(5).loginButton);
    }

    @Test
    public void webDav() throws Exception {
        SmbLoginDialog login = add(7);
        login.hostEdit.setText("127.0.0.1");
        ((TextView) login.portOrProgressView).setText("" + dav);
        ((TextView) login.shareEdit).setText("www");
        roundTrip(login.titleText);
    }

    void to(String file, String entry) throws Exception {
        t.remote(file, entry);
        MoveToDirDialog to = dialog();
        t.listed(to.fileAdapter, "sub");
        click(to.fileList, "sub");
        to.confirmButton.performClick();
    }

    @Test
    public void ftpMenu() throws Exception {
        new File(www, "sub").mkdir();
        ftp(4).loginButton.performClick();
        t.listed(t.f.fileAdapter, "sub", "hello.txt");
        to("hello.txt", "复制");
        waitFor(() -> "已复制".equals(ShadowToast.getTextOfLatestToast()));
        t.listed(t.f.fileAdapter, "sub", "hello.txt");
        t.remote("hello.txt", "改名");
        answer("g.txt");
        t.listed(t.f.fileAdapter, "sub", "g.txt");
        to("g.txt", "移动");
        t.listed(t.f.fileAdapter, "sub");
        assertEquals(2, new File(www, "sub").list().length);
        t.remote("sub", "删除");
        t.listed(t.f.fileAdapter);
    }
}
