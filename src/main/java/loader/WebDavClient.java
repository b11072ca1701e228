package loader;

import java.io.*;
import java.text.*;
import java.util.*;

import javax.xml.parsers.DocumentBuilderFactory;

import adapter.ConnectionInfo;
import model.RemoteFile;
import okhttp3.*;
import org.w3c.dom.*;
import transfer.DownloadTask;

/** WebDAV on okhttp (http:// unless the host names https://); a folder's path ends with "/". */
public final class WebDavClient implements RemoteClient {

    static final OkHttpClient http = new OkHttpClient();
    final ConnectionInfo config;
    final HttpUrl base;

    public WebDavClient(ConnectionInfo config) {
        this.config = config;
        HttpUrl url = HttpUrl.get(config.host.contains("://") ? config.host : "http://" + config.host);
        base = config.port > 0 ? url.newBuilder().port(config.port).build() : url;
    }

    HttpUrl url(String path) {
        return base.newBuilder().encodedPath("/").addPathSegments(path.substring(1)).build();
    }

    Response call(String method, String path, RequestBody body, String... headers) throws IOException {
        Request.Builder request = new Request.Builder().url(url(path)).method(method, body);
        if (!config.user.isEmpty()) {
            request.header("Authorization", Credentials.basic(config.user, config.password));
        }
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        Response response = http.newCall(request.build()).execute();
        if (!response.isSuccessful() && !(response.code() == 405 && method.equals("MKCOL"))) {
            response.close();
            throw new IOException(response.code() + " " + method + " " + path);
        }
        return response;
    }

    ArrayList<RemoteFile> children(String dir, String depth) throws IOException {
        ArrayList<RemoteFile> all = new ArrayList<>();
        try (Response response = call("PROPFIND", dir, null, "Depth", depth)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            NodeList list = factory.newDocumentBuilder().parse(response.body().byteStream()).getElementsByTagNameNS("DAV:", "response");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                boolean isDir = e.getElementsByTagNameNS("DAV:", "collection").getLength() > 0;
                String path = "", size = text(e, "getcontentlength");
                for (String segment : base.resolve(text(e, "href")).pathSegments()) {
                    path += segment.isEmpty() ? "" : "/" + segment;
                }
                Date time = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(text(e, "getlastmodified"), new ParsePosition(0));
                RemoteFile file = RemoteClient.entry(path.substring(path.lastIndexOf('/') + 1), path + (isDir ? "/" : ""), isDir, size.isEmpty() ? 0 : Long.parseLong(size), time == null ? 0 : time.getTime());
                if (!file.path.equals(dir)) {
                    all.add(file);
                }
            }
        } catch (Exception e) {
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        return all;
    }

    static String text(Element e, String name) {
        NodeList list = e.getElementsByTagNameNS("DAV:", name);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    void send(String method, RemoteFile file, String to) throws IOException {
        call(method, file.path, null, "Destination", url(to + (file.isDir ? "/" : "")).toString(), "Overwrite", "F").close();
    }

    public RemoteFile validate() throws IOException {
        String root = ("/" + config.rootPath + "/").replaceAll("/+", "/");
        children(root, "0");
        return RemoteClient.entry(config.rootPath.isEmpty() ? config.host : config.rootPath, root, true, 0, 0);
    }

    public ArrayList<RemoteFile> list(RemoteFile dir) throws IOException {
        return RemoteClient.page(children(dir.path, "1"), dir);
    }

    public void download(RemoteFile file, File localDir, DownloadTask task) throws IOException {
        File dst = new File(localDir, file.name);
        if (file.isDir) {
            dst.mkdirs();
            for (RemoteFile f : children(file.path, "1")) {
                download(f, dst, task);
            }
            return;
        }
        task.name = file.name;
        try (Response response = call("GET", file.path, null); OutputStream out = new FileOutputStream(dst)) {
            task.total += Math.max(0, response.body().contentLength());
            DownloadTask.copy(response.body().byteStream(), out, task);
        } catch (IOException e) {
            dst.delete();
            throw e;
        }
    }

    public void upload(File file, RemoteFile dir) throws IOException {
        if (!file.isDirectory()) {
            call("PUT", dir.path + file.getName(), RequestBody.create(null, file)).close();
            return;
        }
        mkdir(dir, file.getName());
        for (File f : file.listFiles()) {
            upload(f, RemoteClient.entry("", dir.path + file.getName() + "/", true, 0, 0));
        }
    }

    public void delete(RemoteFile file) throws IOException {
        call("DELETE", file.path, null).close();
    }

    public void rename(RemoteFile file, String name) throws IOException {
        send("MOVE", file, file.path.substring(0, file.path.lastIndexOf('/', file.path.length() - 2) + 1) + name);
    }

    public void move(RemoteFile file, RemoteFile dir) throws IOException {
        send("MOVE", file, dir.path + file.name);
    }

    public void copy(RemoteFile file, RemoteFile dir) throws IOException {
        send("COPY", file, dir.path + file.name);
    }

    public void mkdir(RemoteFile dir, String name) throws IOException {
        call("MKCOL", dir.path + name + "/", null).close();
    }
}
