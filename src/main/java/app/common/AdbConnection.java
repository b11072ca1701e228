package app.common;

import android.util.Base64;

import com.tananaev.adblib.AdbCrypto;
import com.tananaev.adblib.AdbStream;
import com.weltatro.appmanage.base.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import exec.Executors2;
import output.CommandOutput;
import util.AppConfig;

/** The app's own ADB client to adbd at 127.0.0.1:adbPort. */
public final class AdbConnection {

    public static final AdbConnection instance = new AdbConnection();
    /** ends each output with the exit code on a line of its own */
    private static final String EXIT = "\n\u0001exit:";

    private com.tananaev.adblib.AdbConnection connection;
    private int port;

    public synchronized boolean connect() {
        if (connection != null && port == AppConfig.state.adbPort) return true;
        close();
        port = AppConfig.state.adbPort;
        Future<com.tananaev.adblib.AdbConnection> opening = Executors2.executor.submit(this::open);
        try {
            connection = opening.get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            opening.cancel(true);
        }
        return connection != null;
    }

    private com.tananaev.adblib.AdbConnection open() throws Exception {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress("127.0.0.1", port), 3000);
        com.tananaev.adblib.AdbConnection c = com.tananaev.adblib.AdbConnection.create(socket, crypto());
        // waits for the user to allow this key on the device
        if (!c.connect(10, TimeUnit.SECONDS, false)) {
            c.close();
            throw new IOException("adb not authorised");
        }
        return c;
    }

    private static AdbCrypto crypto() throws Exception {
        File dir = App.instance.getFilesDir(), key = new File(dir, "adbkey"), pub = new File(dir, "adbkey.pub");
        com.tananaev.adblib.AdbBase64 base64 = data -> Base64.encodeToString(data, Base64.NO_WRAP);
        if (key.exists() && pub.exists()) return AdbCrypto.loadAdbKeyPair(base64, key, pub);
        AdbCrypto crypto = AdbCrypto.generateAdbKeyPair(base64);
        crypto.saveAdbKeyPair(key, pub);
        return crypto;
    }

    public void reconnect(Runnable after) {
        Executors2.executor.execute(() -> {
            synchronized (this) {
                close();
            }
            connect();
            if (after != null) after.run();
        });
    }

    private void close() {
        if (connection == null) return;
        try {
            connection.close();
        } catch (IOException ignored) {
        }
        connection = null;
    }

    public CommandOutput run(String command) {
        for (int attempt = 0; attempt < 2; attempt++) {
            if (!connect()) break;
            com.tananaev.adblib.AdbConnection c;
            synchronized (this) {
                c = connection;
            }
            try {
                AdbStream stream = c.open("shell:(" + command + "\n) 2>&1; printf '" + EXIT.replace("\n", "\\n") + "%s' $?");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try {
                    while (true) bytes.write(stream.read());
                } catch (IOException end) {
                    if (!stream.isClosed()) throw end;
                }
                String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                int at = text.lastIndexOf(EXIT);
                if (at < 0) return CommandOutput.of(text, -1);
                return CommandOutput.of(text.substring(0, at), Integer.parseInt(text.substring(at + EXIT.length()).trim()));
            } catch (Exception e) {
                synchronized (this) {
                    if (connection == c) close();
                }
            }
        }
        return CommandOutput.failed("adb未连接：127.0.0.1:" + AppConfig.state.adbPort);
    }
}
