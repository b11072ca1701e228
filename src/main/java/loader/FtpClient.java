package loader;

import java.io.*;
import java.util.ArrayList;

import adapter.ConnectionInfo;
import app.filebrowser.PasteTask;
import model.RemoteFile;
import org.apache.commons.net.ftp.*;
import transfer.DownloadTask;

/** FTP, and FTPS for type 5 (implicit or explicit TLS), on commons-net; a session per job. */
public final class FtpClient implements RemoteClient {

    final ConnectionInfo config;

    public FtpClient(ConnectionInfo config) {
        this.config = config;
    }

    interface Job<T> {
        T on(FTPClient ftp) throws IOException;
    }

    <T> T run(Job<T> job) throws IOException {
        FTPClient ftp = config.type == 5 ? new FTPSClient(config.implicitTls) : new FTPClient();
        ftp.setConnectTimeout(15000);
        ftp.setAutodetectUTF8(config.encoding.isEmpty());
        ftp.setControlEncoding(config.encoding.isEmpty() ? "ISO-8859-1" : config.encoding.replace("-BOM", ""));
        try {
            ftp.connect(config.host, config.port);
            ok(ftp, ftp.login(config.user.isEmpty() ? "anonymous" : config.user, config.password));
            if (ftp instanceof FTPSClient) {
                ((FTPSClient) ftp).execPBSZ(0);
                ((FTPSClient) ftp).execPROT("P");
            }
            if (config.passiveMode) {
                ftp.enterLocalPassiveMode();
            }
            ok(ftp, ftp.setFileType(FTP.BINARY_FILE_TYPE));
            return job.on(ftp);
        } finally {
            ftp.disconnect();
        }
    }

    static boolean ok(FTPClient ftp, boolean done) throws IOException {
        if (!done) {
            throw new IOException(ftp.getReplyString());
        }
        return true;
    }

    static String join(String dir, String name) {
        return dir.endsWith("/") ? dir + name : dir + "/" + name;
    }

    static FTPFile[] children(FTPClient ftp, String dir) throws IOException {
        ok(ftp, ftp.changeWorkingDirectory(dir));
        return ftp.listFiles(null, f -> !f.getName().matches("\\.\\.?"));
    }

    public RemoteFile validate() throws IOException {
        return run(ftp -> {
            String root = config.rootPath.isEmpty() ? ftp.printWorkingDirectory() : config.rootPath;
            ok(ftp, ftp.changeWorkingDirectory(root));
            return RemoteClient.entry(config.rootPath.isEmpty() ? config.host : root, root, true, 0, 0);
        });
    }

    public ArrayList<RemoteFile> list(RemoteFile dir) throws IOException {
        ArrayList<RemoteFile> all = new ArrayList<>();
        for (FTPFile f : run(ftp -> children(ftp, dir.path))) {
            all.add(RemoteClient.entry(f.getName(), join(dir.path, f.getName()), f.isDirectory(), f.getSize(), f.getTimestamp() == null ? 0 : f.getTimestamp().getTimeInMillis()));
        }
        return RemoteClient.page(all, dir);
    }

    public void download(RemoteFile file, File localDir, DownloadTask task) throws IOException {
        run(ftp -> get(ftp, file.path, file.isDir, new File(localDir, file.name), task));
    }

    boolean get(FTPClient ftp, String path, boolean dir, File dst, DownloadTask task) throws IOException {
        if (dir) {
            dst.mkdirs();
            for (FTPFile f : children(ftp, path)) {
                get(ftp, join(path, f.getName()), f.isDirectory(), new File(dst, f.getName()), task);
            }
            return true;
        }
        task.name = dst.getName();
        String size = ftp.getSize(path);
        task.total += size == null ? 0 : Long.parseLong(size);
        InputStream in = ftp.retrieveFileStream(path);
        ok(ftp, in != null);
        try (InputStream from = in; OutputStream out = new FileOutputStream(dst)) {
            DownloadTask.copy(from, out, task);
        } catch (IOException e) {
            dst.delete();
            throw e;
        }
        return ok(ftp, ftp.completePendingCommand());
    }

    public void upload(File file, RemoteFile dir) throws IOException {
        run(ftp -> put(ftp, file, join(dir.path, file.getName())));
    }

    boolean put(FTPClient ftp, File src, String path) throws IOException {
        if (!src.isDirectory()) {
            try (InputStream in = new FileInputStream(src)) {
                return ok(ftp, ftp.storeFile(path, in));
            }
        }
        ftp.makeDirectory(path);
        for (File f : src.listFiles()) {
            put(ftp, f, join(path, f.getName()));
        }
        return true;
    }

    public void delete(RemoteFile file) throws IOException {
        run(ftp -> remove(ftp, file.path, file.isDir));
    }

    boolean remove(FTPClient ftp, String path, boolean dir) throws IOException {
        if (dir) {
            for (FTPFile f : children(ftp, path)) {
                remove(ftp, join(path, f.getName()), f.isDirectory());
            }
            ftp.changeToParentDirectory();
        }
        return ok(ftp, dir ? ftp.removeDirectory(path) : ftp.deleteFile(path));
    }

    public void rename(RemoteFile file, String name) throws IOException {
        run(ftp -> ok(ftp, ftp.rename(file.path, file.path.substring(0, file.path.lastIndexOf('/') + 1) + name)));
    }

    public void move(RemoteFile file, RemoteFile dir) throws IOException {
        run(ftp -> ok(ftp, ftp.rename(file.path, join(dir.path, file.name))));
    }

    public void copy(RemoteFile file, RemoteFile dir) throws IOException {
        File tmp = new File(System.getProperty("java.io.tmpdir"), "copy" + System.nanoTime());
        tmp.mkdirs();
        try {
            download(file, tmp, new DownloadTask());
            upload(new File(tmp, file.name), dir);
        } finally {
            PasteTask.delete(tmp);
        }
    }

    public void mkdir(RemoteFile dir, String name) throws IOException {
        run(ftp -> ok(ftp, ftp.makeDirectory(join(dir.path, name))));
    }
}
