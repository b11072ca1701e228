package app.filebrowser;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import com.eclipsesource.json.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.Callable;

import adapter.FileItem;
import com.weltatro.appmanage.base.App;
import util.AppConfig;
import util.Dialogs;
import util.ViewUtils;

/** Lists a folder in the background into its folders and files, sorted and with hidden ones as the settings say. */
public final class FolderLoader implements Callable<Object> {

    public final FileItem folder;
    public final ArrayList<FileItem> folders, files;

    public FolderLoader(FileManagerFragment fragment, boolean reload, FileItem folder, ArrayList<FileItem> folders, ArrayList<FileItem> files) {
        this.folder = folder;
        this.folders = folders;
        this.files = files;
    }

    /** The network page's right pane. */
    public FolderLoader(boolean reload, FileItem folder, ArrayList folders, ArrayList files) {
        this(null, reload, folder, folders, files);
    }

    @Override
    public Object call() {
        File[] children = new File(folder.path).listFiles();
        ArrayList<FileItem> items = new ArrayList<>();
        if (children == null) {
            listTree(items);
        }
        for (File child : children == null ? new File[0] : children) {
            items.add(new FileItem(child));
        }
        for (FileItem item : items) {
            if (AppConfig.state.showHiddenFiles || !item.name.startsWith(".")) {
                (item.isDir ? folders : files).add(item);
            }
            if (AppConfig.state.showAppIcon && !item.isDir && ViewUtils.isApk(item.name)) {
                cacheApk(item.path);
            }
        }
        // by name, else newest first
        Comparator<FileItem> order = AppConfig.state.sortByName ? (a, b) -> a.name.compareToIgnoreCase(b.name)
                : (a, b) -> Long.compare(b.lastModified, a.lastModified);
        folders.sort(order);
        files.sort(order);
        return folder;
    }

    /** An APK's details and icon for its file menu and row: apkico/<parent folder><name><suffix>. */
    public static File apkCache(String path, String suffix) {
        File file = new File(path);
        return new File(App.instance.getCacheDir(), "apkico/" + file.getParentFile().getName() + file.getName() + suffix);
    }

    /** Writes an APK's _info.json (名称, 包名, 代号, 版本, minsdk) and icon once, as the file menu reads them. */
    static void cacheApk(String path) {
        File info = apkCache(path, "_info.json");
        PackageManager pm = App.instance.getPackageManager();
        PackageInfo apk = info.exists() ? null : pm.getPackageArchiveInfo(path, 0);
        if (apk == null) {
            return;
        }
        ApplicationInfo app = apk.applicationInfo;
        app.sourceDir = app.publicSourceDir = path;
        AppConfig.state.writeIcon(app, pm, apkCache(path, ".png"));
        try (FileWriter out = new FileWriter(info)) {
            out.write(new JsonObject().add("名称", app.loadLabel(pm).toString()).add("包名", apk.packageName)
                    .add("代号", String.valueOf(apk.versionName)).add("版本", apk.versionCode)
                    .add("minsdk", Build.VERSION.SDK_INT >= 24 ? app.minSdkVersion : 0).toString());
        } catch (IOException ignored) {
        }
    }

    /** A folder of a volume the app reaches through the tree granted for its root (request 8000), by its documents. */
    void listTree(ArrayList<FileItem> items) {
        for (Map.Entry<String, String> grant : Dialogs.treeUriStore.uris.entrySet()) {
            if (!(folder.path + "/").startsWith(grant.getKey() + "/")) {
                continue;
            }
            Uri tree = Uri.parse(grant.getValue());
            // a volume's documents are "ABCD-1234:" and "ABCD-1234:dir/name"
            String id = DocumentsContract.getTreeDocumentId(tree) + folder.path.substring(grant.getKey().length());
            id = id.replace(":/", ":");
            try (Cursor c = App.instance.getContentResolver().query(DocumentsContract.buildChildDocumentsUriUsingTree(tree, id), new String[]{
                    Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_SIZE,
                    Document.COLUMN_LAST_MODIFIED}, null, null, null)) {
                while (c != null && c.moveToNext()) {
                    FileItem item = new FileItem(folder.path + "/" + c.getString(1), c.getString(1), folder.path, c.getLong(3), null,
                            c.getLong(4), Document.MIME_TYPE_DIR.equals(c.getString(2)));
                    item.document = DocumentsContract.buildDocumentUriUsingTree(tree, c.getString(0));
                    items.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }
}
