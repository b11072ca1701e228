package loader;

import com.eclipsesource.json.*;

import java.io.*;
import java.util.ArrayList;

import adapter.ConnectionInfo;
import adapter.FileAdapter;
import model.RemoteFile;
import okhttp3.*;
import transfer.DownloadTask;
import util.AppConfig;

/** The cloud drives (type 1 蓝奏云, type 2 123网盘) by their API at the cloud1Url / cloud2Url setting (stubs/clouddrive); paths as SMB's. */
public final class CloudClient implements RemoteClient {

    public static int pageSize = 100;
    static final OkHttpClient http = new OkHttpClient();
    final ConnectionInfo config;
    String token = "";

    public CloudClient(ConnectionInfo config) {
        this.config = config;
    }

    /** POSTs op with the token (logged in first) and name, value pairs; the answer if its code is 0. */
    JsonObject call(String op, String... fields) throws IOException {
        if (token.isEmpty() && !op.equals("login")) {
            token = call("login", "user", config.user, "password", config.password).getString("token", "");
        }
        FormBody.Builder form = new FormBody.Builder().add("token", token);
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        String base = config.type == 1 ? AppConfig.state.cloud1Url : AppConfig.state.cloud2Url;
        try (Response r = http.newCall(new Request.Builder().url(base + "/api/" + op).post(form.build()).build()).execute()) {
            JsonObject o = Json.parse(r.body().string()).asObject();
            if (o.getInt("code", 1) != 0) {
                throw new IOException(o.getString("msg", op));
            }
            return o;
        }
    }

    public RemoteFile validate() throws IOException {
        call("list", "path", "", "page", "1", "size", "0");
        RemoteFile root = new RemoteFile();
        root.name = config.name;
        root.path = "";
        root.isDir = true;
        return root;
    }

    public ArrayList<RemoteFile> list(RemoteFile dir) throws IOException {
        JsonObject o = call("list", "path", dir.path, "page", "" + Math.max(1, dir.page), "size", "" + pageSize);
        ArrayList<RemoteFile> files = new ArrayList<>();
        for (JsonValue v : o.get("files").asArray()) {
            JsonObject j = v.asObject();
            RemoteFile r = new RemoteFile();
            r.name = j.getString("name", "");
            r.path = dir.path.isEmpty() ? r.name : dir.path + "/" + r.name;
            r.isDir = j.getBoolean("dir", false);
            r.sizeText = r.isDir ? "" : FileAdapter.formatSize(j.getLong("size", 0));
            r.timeText = j.getString("time", "");
            files.add(r);
        }
        dir.hasMore = o.getBoolean("hasMore", false);
        return files;
    }

    /** The address to get file from (op "download", a folder packed) or to share it. */
    public String url(RemoteFile file, String op) throws IOException {
        return call(op, "path", file.path).getString("url", "");
    }

    /** Sets file's description unless text is null; gives the one it has. */
    public String describe(RemoteFile file, String text) throws IOException {
        return (text == null ? call("describe", "path", file.path) : call("describe", "path", file.path, "text", text)).getString("text", "");
    }

    /** Gets url into dst with task's progress, until cancelled. */
    public static File fetch(String url, File dst, DownloadTask task) throws IOException {
        try (Response r = http.newCall(new Request.Builder().url(url).build()).execute(); OutputStream out = new FileOutputStream(dst)) {
            if (!r.isSuccessful()) {
                throw new IOException(r.message());
            }
            task.total = r.body().contentLength();
            DownloadTask.copy(r.body().byteStream(), out, task);
        } catch (IOException e) {
            dst.delete();
            throw e;
        }
        return dst;
    }

    public void download(RemoteFile file, File localDir, DownloadTask task) throws IOException {
        fetch(url(file, "download"), new File(localDir, file.name + (file.isDir ? ".rar" : "")), task);
    }

    public void upload(File file, RemoteFile dir) {
        throw new UnsupportedOperationException("上传");
    }

    public void delete(RemoteFile file) throws IOException {
        call("delete", "path", file.path);
    }

    public void rename(RemoteFile file, String name) throws IOException {
        call("rename", "path", file.path, "name", name);
    }

    public void move(RemoteFile file, RemoteFile dir) throws IOException {
        call("move", "path", file.path, "to", dir.path);
    }

    public void copy(RemoteFile file, RemoteFile dir) throws IOException {
        call("copy", "path", file.path, "to", dir.path);
    }

    public void mkdir(RemoteFile dir, String name) throws IOException {
        call("mkdir", "path", dir.path, "name", name);
    }
}
