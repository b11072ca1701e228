package app.filebrowser;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.Callable;

import adapter.FileItem;
import util.AppConfig;
import util.ConfigState;

/**
 * Lists a folder in the background: its folders and its files, each sorted as the settings say (by
 * name, else newest first), hidden ones (".name") only when the settings show them.
 */
public final class FolderLoader implements Callable<Object> {

    public final FileManagerFragment fragment;
    public final boolean reload;
    public final FileItem folder;
    public final ArrayList<FileItem> folders;
    public final ArrayList<FileItem> files;

    public FolderLoader(FileManagerFragment fragment, boolean reload, FileItem folder, ArrayList<FileItem> folders, ArrayList<FileItem> files) {
        this.fragment = fragment;
        this.reload = reload;
        this.folder = folder;
        this.folders = folders;
        this.files = files;
    }

    @Override
    public Object call() {
        ConfigState config = AppConfig.state;
        File[] children = new File(folder.path).listFiles();
        if (children != null) {
            for (File child : children) {
                if (config.showHiddenFiles || !child.getName().startsWith(".")) {
                    (child.isDirectory() ? folders : files).add(new FileItem(child));
                }
            }
        }
        Comparator<FileItem> order = config.sortByName ? (a, b) -> a.name.compareToIgnoreCase(b.name)
                : (a, b) -> Long.compare(b.lastModified, a.lastModified);
        folders.sort(order);
        files.sort(order);
        return folder;
    }
}
