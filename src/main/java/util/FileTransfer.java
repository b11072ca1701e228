package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import adapter.FileItem;
import app.http.HttpClients;
import event.MessageEvent;
import fi.iki.elonen.NanoHTTPD;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The file-transfer server on NetworkInfo's port, started with the app. A phone's browser gets the
 * page (upload form and command box); another device of this program lists folders of root and
 * downloads files through /file/&lt;dir&gt;, and sends files by PUT /upload?name=&amp;dir=&amp;storage=.
 */
public final class FileTransfer extends NanoHTTPD {

    public static FileTransfer server;
    /** The folder /file/ serves, when not the internal storage. */
    public String root;

    public FileTransfer(int port) {
        super(port);
    }

    /** Writes the QR codes of the page (qrCode_share) and of its command box (qrCode_cmd), then starts the server once. */
    public static void start(Context context) {
        String address = NetworkInfo.instance.getHost() + ":" + NetworkInfo.instance.port;
        writeQrCode(address, new File(context.getFilesDir(), "qrCode_share"));
        writeQrCode(address + "/cmd", new File(context.getFilesDir(), "qrCode_cmd"));
        if (server == null) {
            try {
                server = new FileTransfer(NetworkInfo.instance.port);
                server.start();
            } catch (IOException e) {
                Log.e("FileTransfer", "port " + NetworkInfo.instance.port, e);
                server = null;
            }
        }
    }

    static void writeQrCode(String text, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            int[] pixels = new int[400 * 400];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = matrix.get(i % 400, i / 400) ? 0xFF000000 : 0xFFFFFFFF;
            }
            Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e("FileTransfer", "QR " + file, e);
            file.delete();
        }
    }

    /** A folder's files as the file lists show them: folders first, then by name; hidden ones as set. */
    public static File[] list(File dir) {
        File[] files = dir.listFiles(f -> AppConfig.state.showHiddenFiles || !f.isHidden());
        files = files == null ? new File[0] : files;
        Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        return files;
    }

    /** Copies at most length bytes of in to file (its folders made); in stays open. */
    public static void copy(InputStream in, File file, long length) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[65536];
            for (int n; length > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, length))) > 0; length -= n) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Tells the file page of a file received (type 8). */
    static String received(File file) {
        MessageEvent event = new MessageEvent(8);
        event.path = file.getPath();
        EventBus.getDefault().post(event);
        return event.path;
    }

    /** Downloads url (another device's /file/) into file; returns its path. */
    public static String download(String url, File file) throws IOException {
        try (okhttp3.Response response = HttpClients.holder.client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            copy(response.body().byteStream(), file, Long.MAX_VALUE);
        }
        return received(file);
    }

    /** The URL of path (its names encoded) on host's /file/; null when host ("address:port") isn't an address. */
    public static HttpUrl url(String host, String path) {
        HttpUrl base = HttpUrl.parse("http://" + host + "/file/");
        return base == null ? null : base.newBuilder().addPathSegments(path).build();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if ((uri + param(session, "dir")).contains("..")) {
                return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "");
            }
            if (uri.startsWith("/file/")) {
                File file = new File(root != null ? root : StorageHelper.storage.getInternalPath(), uri.substring(6));
                if (!file.exists()) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
                }
                if (file.isFile()) {
                    return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new FileInputStream(file), file.length());
                }
                JsonArray array = new JsonArray();
                for (File f : list(file)) {
                    array.add(new JsonObject().add("name", f.getName()).add("dir", f.isDirectory())
                            .add("size", f.length()).add("time", f.lastModified()));
                }
                return newFixedLengthResponse(Response.Status.OK, "application/json", array.toString());
            }
            if (uri.equals("/upload")) {
                String storage = param(session, "storage"), name = new File(param(session, "name")).getName();
                if (!AppConfig.state.usbPaths.contains(storage)) {
                    storage = StorageHelper.storage.getInternalPath();
                }
                File file = new File(storage + param(session, "dir"), name);
                copy(session.getInputStream(), file, Long.parseLong(session.getHeaders().get("content-length")));
                received(file);
                return newFixedLengthResponse("ok");
            }
            if (uri.equals("/cmd") && session.getMethod() == Method.POST) {
                session.parseBody(new HashMap<>());
                String command = param(session, "cmd").trim();
                AppConfig.state.pushItems.add(command);
                EventBus.getDefault().post(new MessageEvent(3, param(session, "mode") + command));
            } else if (uri.equals("/")) {
                // the phone has opened the page: the QR dialog closes, the file page shows the internal storage
                File dir = new File(StorageHelper.storage.getInternalPath());
                MessageEvent opened = new MessageEvent(9);
                opened.paths = new ArrayList<>();
                opened.paths.add(new FileItem("内部存储", dir.getPath()));
                opened.files = new ArrayList<>();
                for (File f : list(dir)) {
                    opened.files.add(new FileItem(f));
                }
                EventBus.getDefault().post(opened);
            }
            return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", page());
        } catch (Exception e) {
            Log.e("FileTransfer", uri, e);
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    static String param(IHTTPSession session, String name) {
        List<String> values = session.getParameters().get(name);
        return values == null ? "" : values.get(0);
    }

    /** The page with the storages to choose from. */
    static String page() {
        StringBuilder options = new StringBuilder("<option value=\"\">内部存储</option>");
        for (String usb : AppConfig.state.usbPaths) {
            options.append("<option value=\"").append(usb).append("\">U盘 ").append(usb).append("</option>");
        }
        InputStream in = FileTransfer.class.getResourceAsStream("/transfer.html");
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next().replace("$STORAGES", options);
    }
}
