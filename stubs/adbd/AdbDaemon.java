/* Stand-in for the device's adbd on 127.0.0.1: "shell:" runs sh here. */
package adbd;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

public class AdbDaemon implements Closeable {
    static final int CNXN = 0x4e584e43, AUTH = 0x48545541, OPEN = 0x4e45504f, OKAY = 0x59414b4f,
            CLSE = 0x45534c43, WRTE = 0x45545257;
    static final int VERSION = 0x01000000, MAX_DATA = 4096, AUTH_TOKEN = 1;

    private final ServerSocket server;
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();

    private AdbDaemon(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static AdbDaemon start(int port) throws IOException {
        AdbDaemon d = new AdbDaemon(port);
        thread(() -> {
            try {
                while (true) {
                    Conn c = d.new Conn(d.server.accept());
                    d.conns.add(c);
                    thread(c);
                }
            } catch (IOException ignored) {
            }
        });
        return d;
    }

    public void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) c.close();
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 5555);
        Thread.currentThread().join();
    }

    static void thread(Runnable r) {
        Thread t = new Thread(r, "adbd");
        t.setDaemon(true);
        t.start();
    }

    class Conn implements Runnable {
        final Socket socket;
        final OutputStream out;
        final Map<Integer, Stream> streams = new ConcurrentHashMap<>();
        int nextId, maxData = MAX_DATA;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            out = socket.getOutputStream();
        }

        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                byte[] head = new byte[24];
                while (true) {
                    in.readFully(head);
                    ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                    int cmd = b.getInt(), arg0 = b.getInt(), arg1 = b.getInt(), len = b.getInt();
                    byte[] data = new byte[len];
                    in.readFully(data);
                    handle(cmd, arg0, arg1, data);
                }
            } catch (IOException ignored) {
            } finally {
                close();
            }
        }

        void handle(int cmd, int arg0, int arg1, byte[] data) throws IOException {
            Stream s;
            switch (cmd) {
                case CNXN:
                    maxData = Math.min(arg1 > 0 ? arg1 : MAX_DATA, MAX_DATA);
                    byte[] token = new byte[20];
                    new SecureRandom().nextBytes(token);
                    send(AUTH, AUTH_TOKEN, 0, token);
                    break;
                case AUTH:
                    if (arg0 != AUTH_TOKEN)
                        send(CNXN, VERSION, maxData, "device::ro.product.name=standin;ro.product.model=standin;\0"
                                .getBytes(StandardCharsets.UTF_8));
                    break;
                case OPEN:
                    String dest = new String(data, StandardCharsets.UTF_8);
                    int nul = dest.indexOf('\0');
                    if (nul >= 0) dest = dest.substring(0, nul);
                    if (!dest.startsWith("shell:")) {
                        send(CLSE, 0, arg0, null);
                        break;
                    }
                    String command = dest.substring(6);
                    ProcessBuilder pb = command.isEmpty() ? new ProcessBuilder("sh") : new ProcessBuilder("sh", "-c", command);
                    Process p = pb.redirectErrorStream(true).directory(new File("/")).start();
                    s = new Stream(++nextId, arg0, p);
                    streams.put(s.localId, s);
                    send(OKAY, s.localId, s.remoteId, null);
                    thread(s);
                    break;
                case OKAY:
                    s = streams.get(arg1);
                    if (s != null) s.ready.release();
                    break;
                case WRTE:
                    s = streams.get(arg1);
                    if (s == null) break;
                    Stream st = s;
                    thread(() -> { // the client sends its next WRTE only after our OKAY
                        try {
                            st.process.getOutputStream().write(data);
                            st.process.getOutputStream().flush();
                        } catch (IOException ignored) {
                        }
                        try {
                            send(OKAY, st.localId, st.remoteId, null);
                        } catch (IOException ignored) {
                        }
                    });
                    break;
                case CLSE:
                    s = streams.remove(arg1);
                    if (s != null) s.close();
                    break;
            }
        }

        void send(int cmd, int arg0, int arg1, byte[] data) throws IOException {
            int len = data == null ? 0 : data.length, sum = 0;
            for (int i = 0; i < len; i++) sum += data[i] & 0xff;
            ByteBuffer b = ByteBuffer.allocate(24 + len).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(cmd).putInt(arg0).putInt(arg1).putInt(len).putInt(sum).putInt(~cmd);
            if (len > 0) b.put(data);
            synchronized (out) {
                out.write(b.array());
                out.flush();
            }
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            for (Stream s : streams.values()) s.close();
            streams.clear();
        }

        /** pumps the process's output, one WRTE per OKAY */
        class Stream implements Runnable {
            final int localId, remoteId;
            final Process process;
            final Semaphore ready = new Semaphore(0);
            volatile boolean closed;

            Stream(int localId, int remoteId, Process process) {
                this.localId = localId;
                this.remoteId = remoteId;
                this.process = process;
            }

            public void run() {
                byte[] buf = new byte[maxData];
                try (InputStream in = process.getInputStream()) {
                    int n;
                    while (!closed && (n = in.read(buf)) > 0) {
                        byte[] chunk = new byte[n];
                        System.arraycopy(buf, 0, chunk, 0, n);
                        send(WRTE, localId, remoteId, chunk);
                        ready.acquire();
                    }
                    if (!closed && streams.remove(localId) != null) {
                        process.waitFor();
                        send(CLSE, localId, remoteId, null);
                    }
                } catch (IOException | InterruptedException ignored) {
                } finally {
                    close();
                }
            }

            void close() {
                closed = true;
                ready.release();
                process.descendants().forEach(ProcessHandle::destroy);
                process.destroy();
            }
        }
    }
}
