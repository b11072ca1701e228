package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.weltatro.appmanage.ui.ShellActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import adapter.OptionItem;
import app.dialog.QrShareDialog;
import event.MessageEvent;
import model.RemoteFile;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The transfer server on loopback as this device, the phone an HTTP client, another device a second server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileTransferTest {

    private final OkHttpClient phone = new OkHttpClient();
    private final List<MessageEvent> events = new CopyOnWriteArrayList<>();
    private FileTransfer peer;
    private String address;

    @Before
    public void startOnLoopback() throws Exception {
        if (FileTransfer.server != null) FileTransfer.server.stop();
        FileTransfer.server = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NetworkInfo.instance.ip = "127.0.0.1";
        NetworkInfo.instance.port = freePort();
        address = "http://127.0.0.1:" + NetworkInfo.instance.port;
        FileTransfer.start(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        FileTransfer.server.stop();
        if (peer != null) peer.stop();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String get(String path) throws Exception {
        return phone.newCall(new Request.Builder().url(address + path).build()).execute().body().string();
    }

    private static String qrText(String name) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(RuntimeEnvironment.getApplication().getFilesDir() + "/" + name);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static void click(ShellActivity activity, String shortcut) {
        int position = 0;
        while (!((OptionItem) activity.shortcutAdapter.data.get(position)).name.equals(shortcut)) position++;
        activity.shortcutList.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareDialogShowsTheAddressAndClosesWhenThePhoneOpensThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QrShareDialog dialog = new QrShareDialog(activity, activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(address, qrText("qrCode_share"));
        assertEquals(View.VISIBLE, dialog.findViewById(com.dongge.manager.R.id.v_qrCode).getVisibility());
        assertTrue(dialog.<android.widget.TextView>findViewById(com.dongge.manager.R.id.v_ip).getText().toString().endsWith(address));
        assertTrue(get("/").contains("type=\"file\""));
        waitFor(() -> !dialog.isShowing());

        NetworkInfo.instance.ip = "10.1.2.3";
        QrShareDialog second = new QrShareDialog(activity, activity);
        second.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("IP不对，没有局域网无法使用", ShadowToast.getTextOfLatestToast());
        second.findViewById(com.dongge.manager.R.id.v_btn_close).performClick();
        assertTrue(!second.isShowing());
    }

    @Test
    public void fileFromThePhoneLandsInTheChosenStorage() throws Exception {
        File usb = Files.createTempDirectory("usb").toFile();
        AppConfig.state.usbPaths.add(usb.getPath());
        assertTrue(get("/").contains("value=\"" + usb.getPath() + "\""));
        // as the page's upload does it: one PUT per file
        HttpUrl url = HttpUrl.get(address + "/upload").newBuilder().addQueryParameter("name", "照片 1.jpg")
                .addQueryParameter("storage", usb.getPath()).build();
        byte[] bytes = {1, 2, 3, 4, 5};
        assertEquals("ok", phone.newCall(new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.get("image/jpeg"), bytes)).build()).execute().body().string());
        File received = new File(usb, "照片 1.jpg");
        assertArrayEquals(bytes, Files.readAllBytes(received.toPath()));
        assertEquals(received.getPath(), events.stream().filter(e -> e.type == 8).findFirst().get().path);
    }

    @Test
    public void commandFromThePhoneRunsInTheShellAndIsKeptAsPushed() throws Exception {
        ShellActivity shell = Robolectric.buildActivity(ShellActivity.class).setup().get();
        click(shell, "扫码输入");
        assertEquals(View.VISIBLE, shell.qrCodeView.getVisibility());
        assertEquals(address + "/cmd", qrText("qrCode_cmd"));
        phone.newCall(new Request.Builder().url(address + "/cmd")
                .post(new FormBody.Builder().add("mode", "0").add("cmd", "echo from-phone").build()).build()).execute().close();
        waitFor(() -> shell.outputText.getText().toString().equals("from-phone"));
        assertEquals(View.GONE, shell.qrCodeView.getVisibility());

        ShellActivity later = Robolectric.buildActivity(ShellActivity.class).setup().get();
        click(later, "推送");
        assertEquals("echo from-phone", later.outputText.getText().toString());
        assertEquals("echo from-phone", later.commandInput.getText().toString());
    }

}

