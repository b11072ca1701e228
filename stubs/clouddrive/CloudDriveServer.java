/*
 * Stand-in for the cloud drives 蓝奏云 and 123网盘: the API loader.CloudClient speaks, one account's drive on a folder.
 * POST /api/<op> with form fields gives {"code": 0, ...} or {"code": 1, "msg"}: login(user, password) a token; with
 * it list(path, page, size) files [{name, dir, size, time}], hasMore; download, share(path) a url (GET: the file, a
 * folder as ZIP data); delete(path), rename(path, name), move, copy(path, to), mkdir(path, name), describe(path[,
 * text]) the description (kept while it runs).
 */
package clouddrive;

import com.eclipsesource.json.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;

public final class CloudDriveServer implements Closeable {

    public final int port;
    final HttpServer server;
    final Path root;
    final Set<String> tokens = ConcurrentHashMap.newKeySet();
    final Map<String, Path> links = new ConcurrentHashMap<>();
    final Map<Path, String> notes = new ConcurrentHashMap<>();

    public CloudDriveServer(int port, File folder, String user, String password) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = server.getAddress().getPort();
        root = folder.toPath().toAbsolutePath().normalize();
        server.createContext("/", x -> {
            JsonObject out = new JsonObject().add("code", 0);
            try {
                String op = x.getRequestURI().getPath();
                Map<String, String> q = new HashMap<>();
                for (String pair : new String(x.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                    String[] kv = pair.split("=", 2);
                    q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                Path p = path(q.getOrDefault("path", ""));
                if (op.startsWith("/f/")) {
                    get(x, Objects.requireNonNull(links.get(op.substring(3)), op));
                    return;
                } else if (op.equals("/api/login") && user.equals(q.get("user")) && password.equals(q.get("password"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    out.add("token", token);
                } else if (!tokens.contains(q.get("token"))) {
                    throw new IOException("账号或密码错误");
                } else if (op.equals("/api/list")) {
                    File[] all = p.toFile().listFiles();
                    Arrays.sort(all, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
                    int size = Integer.parseInt(q.get("size")), from = Math.min((Integer.parseInt(q.get("page")) - 1) * size, all.length);
                    JsonArray files = new JsonArray();
                    for (File f : Arrays.copyOfRange(all, from, Math.min(from + size, all.length))) {
                        files.add(new JsonObject().add("name", f.getName()).add("dir", f.isDirectory()).add("size", f.length())
                                .add("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(f.lastModified()))));
                    }
                    out.add("files", files).add("hasMore", from + size < all.length);
                } else if (op.equals("/api/download") || op.equals("/api/share")) {
                    String key = UUID.randomUUID().toString();
                    links.put(key, p);
                    out.add("url", "http://" + x.getRequestHeaders().getFirst("Host") + "/f/" + key);
                } else if (op.equals("/api/delete")) {
                    Files.walk(p).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                } else if (op.equals("/api/rename") || op.equals("/api/move")) {
                    Files.move(p, q.containsKey("name") ? p.resolveSibling(q.get("name")) : path(q.get("to")).resolve(p.getFileName()));
                } else if (op.equals("/api/copy")) {
                    Path to = path(q.get("to")).resolve(p.getFileName());
                    for (Path f : (Iterable<Path>) Files.walk(p)::iterator) {
                        Files.copy(f, to.resolve(p.relativize(f).toString()));
                    }
                } else if (op.equals("/api/mkdir")) {
                    Files.createDirectory(p.resolve(q.get("name")));
                } else if (op.equals("/api/describe")) {
                    if (q.containsKey("text")) {
                        notes.put(p, q.get("text"));
                    }
                    out.add("text", notes.getOrDefault(p, ""));
                } else {
                    throw new IOException(op);
                }
            } catch (Exception e) {
                out = new JsonObject().add("code", 1).add("msg", String.valueOf(e.getMessage()));
            }
            byte[] body = out.toString().getBytes("UTF-8");
            x.sendResponseHeaders(out.getInt("code", 0) == 0 ? 200 : 400, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    Path path(String rel) throws IOException {
        Path p = root.resolve(rel).normalize();
        if (!p.startsWith(root) || !Files.exists(p)) {
            throw new FileNotFoundException(rel);
        }
        return p;
    }

    /** A link's file, or its folder as ZIP data. */
    static void get(HttpExchange x, Path p) throws IOException {
        x.sendResponseHeaders(200, Files.isDirectory(p) ? 0 : Files.size(p));
        try (OutputStream out = x.getResponseBody()) {
            if (!Files.isDirectory(p)) {
                Files.copy(p, out);
                return;
            }
            ZipOutputStream zip = new ZipOutputStream(out);
            for (Path f : (Iterable<Path>) Files.walk(p).filter(Files::isRegularFile)::iterator) {
                zip.putNextEntry(new ZipEntry(p.getParent().relativize(f).toString()));
                Files.copy(f, zip);
            }
            zip.finish();
        } catch (IOException e) {
            // the download stopped
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new CloudDriveServer(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3]);
    }
}
