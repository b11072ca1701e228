package loader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import adapter.ConnectionInfo;
import jcifs.CIFSContext;
import jcifs.context.SingletonContext;
import jcifs.smb.NtlmPasswordAuthenticator;
import jcifs.smb.SmbFile;
import model.RemoteFile;
import transfer.DownloadTask;

/** SMB 1 to 3 (jcifs-ng) on the server's host and port; paths are "share/folder/file", the root is the share. */
public final class SmbClient implements RemoteClient {

    public static int pageSize = 100;
    final ConnectionInfo config;
    final CIFSContext context;

    public SmbClient(ConnectionInfo config) {
        this.config = config;
        context = SingletonContext.getInstance().withCredentials(new NtlmPasswordAuthenticator(config.domain, config.user, config.password));
    }

    SmbFile file(String path, boolean dir) throws IOException {
        SmbFile f = new SmbFile("smb://" + config.host + (config.port > 0 ? ":" + config.port : "") + "/", context);
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].isEmpty()) {
                f = new SmbFile(f, parts[i] + (dir || i < parts.length - 1 ? "/" : ""));
            }
        }
        return f;
    }

    SmbFile file(RemoteFile dir, String name, boolean isDir) throws IOException {
        return file(dir.path + "/" + name, isDir);
    }

    public RemoteFile validate() throws IOException {
        if (!file(config.rootPath, true).exists()) {
            throw new FileNotFoundException(config.rootPath);
        }
        RemoteFile root = new RemoteFile();
        root.name = config.rootPath.isEmpty() ? config.host : config.rootPath;
        root.path = config.rootPath;
        root.isDir = true;
        return root;
    }

    public ArrayList<RemoteFile> list(RemoteFile dir) throws IOException {
        ArrayList<RemoteFile> all = new ArrayList<>();
        for (SmbFile f : file(dir.path, true).listFiles()) {
            String name = f.getName().replace("/", "");
            if (!dir.path.isEmpty() || !name.endsWith("$")) {
                all.add(RemoteClient.entry(name, dir.path.isEmpty() ? name : dir.path + "/" + name, f.getName().endsWith("/"), f.length(), f.lastModified()));
            }
        }
        return RemoteClient.page(all, dir);
    }

    public void download(RemoteFile file, File localDir, DownloadTask task) throws IOException {
        get(file(file.path, file.isDir), new File(localDir, file.name), task);
    }

    private void get(SmbFile src, File dst, DownloadTask task) throws IOException {
        if (src.getName().endsWith("/")) {
            dst.mkdirs();
            for (SmbFile f : src.listFiles()) {
                get(f, new File(dst, f.getName().replace("/", "")), task);
            }
            return;
        }
        task.name = dst.getName();
        task.total += src.length();
        try (InputStream in = src.getInputStream(); OutputStream out = new FileOutputStream(dst)) {
            DownloadTask.copy(in, out, task);
        } catch (IOException e) {
            dst.delete();
            throw e;
        }
    }

    public void upload(File file, RemoteFile dir) throws IOException {
        put(file, file(dir, file.getName(), file.isDirectory()));
    }

    private void put(File src, SmbFile dst) throws IOException {
        if (src.isDirectory()) {
            if (!dst.exists()) {
                dst.mkdir();
            }
            for (File f : src.listFiles()) {
                put(f, new SmbFile(dst, f.getName() + (f.isDirectory() ? "/" : "")));
            }
            return;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = dst.getOutputStream()) {
            DownloadTask.copy(in, out, null);
        }
    }

    public void delete(RemoteFile file) throws IOException {
        file(file.path, file.isDir).delete();
    }

    public void rename(RemoteFile file, String name) throws IOException {
        file(file.path, file.isDir).renameTo(file(file.path.substring(0, Math.max(0, file.path.lastIndexOf('/'))) + "/" + name, file.isDir));
    }

    public void move(RemoteFile file, RemoteFile dir) throws IOException {
        file(file.path, file.isDir).renameTo(file(dir, file.name, file.isDir));
    }

    public void copy(RemoteFile file, RemoteFile dir) throws IOException {
        file(file.path, file.isDir).copyTo(file(dir, file.name, file.isDir));
    }

    public void mkdir(RemoteFile dir, String name) throws IOException {
        file(dir, name, true).mkdir();
    }
}
