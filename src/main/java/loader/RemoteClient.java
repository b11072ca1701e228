package loader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import adapter.ConnectionInfo;
import adapter.FileAdapter;
import model.RemoteFile;
import transfer.DownloadTask;

/** The network page's work on one kind of server; the loaders' modes make it, of() by the server's type. */
public interface RemoteClient {

    RemoteFile validate() throws Exception;

    ArrayList<RemoteFile> list(RemoteFile dir) throws Exception;

    void download(RemoteFile file, File localDir, DownloadTask task) throws Exception;

    void upload(File file, RemoteFile dir) throws Exception;

    void delete(RemoteFile file) throws Exception;

    void rename(RemoteFile file, String name) throws Exception;

    void move(RemoteFile file, RemoteFile dir) throws Exception;

    void copy(RemoteFile file, RemoteFile dir) throws Exception;

    void mkdir(RemoteFile dir, String name) throws Exception;

    static RemoteClient of(ConnectionInfo config) {
        switch (config.type) {
            case 1:
            case 2:
                return new CloudClient(config);
            case 3:
                return new SmbClient(config);
            case 4:
            case 5:
                return new FtpClient(config);
            case 7:
                return new WebDavClient(config);
            default:
                throw new UnsupportedOperationException(config.name);
        }
    }

    static RemoteFile entry(String name, String path, boolean isDir, long size, long time) {
        RemoteFile r = new RemoteFile();
        r.name = name;
        r.path = path;
        r.isDir = isDir;
        r.sizeText = isDir ? "" : FileAdapter.formatSize(size);
        r.timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        return r;
    }

    static ArrayList<RemoteFile> page(ArrayList<RemoteFile> all, RemoteFile dir) {
        all.sort((a, b) -> a.isDir != b.isDir ? (a.isDir ? -1 : 1) : a.name.compareToIgnoreCase(b.name));
        int from = Math.min(Math.max(0, dir.page - 1) * SmbClient.pageSize, all.size()), to = Math.min(from + SmbClient.pageSize, all.size());
        dir.hasMore = to < all.size();
        return new ArrayList<>(all.subList(from, to));
    }
}
