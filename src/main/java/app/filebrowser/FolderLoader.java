package app.filebrowser;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.Callable;

import adapter.FileItem;
import util.AppConfig;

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
        for (File child : children == null ? new File[0] : children) {
            if (AppConfig.state.showHiddenFiles || !child.getName().startsWith(".")) {
                (child.isDirectory() ? folders : files).add(new FileItem(child));
            }
        }
        // by name, else newest first
        Comparator<FileItem> order = AppConfig.state.sortByName ? (a, b) -> a.name.compareToIgnoreCase(b.name)
                : (a, b) -> Long.compare(b.lastModified, a.lastModified);
        folders.sort(order);
        files.sort(order);
        return folder;
    }
}
