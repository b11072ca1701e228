package app.filebrowser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import adapter.FileItem;
import util.AppConfig;

/** Reads a local folder into its folders and files, sorted as the settings say; hidden ones when shown or showHidden. */
public final class FolderLoader implements Callable<Object> {

    final boolean showHidden;
    final FileItem dir;
    final ArrayList folders, files;

    public FolderLoader(boolean showHidden, FileItem dir, ArrayList folders, ArrayList files) {
        this.showHidden = showHidden;
        this.dir = dir;
        this.folders = folders;
        this.files = files;
    }

    public Object call() throws IOException {
        File[] list = new File(dir.path).listFiles();
        if (list == null) {
            throw new IOException(dir.path);
        }
        boolean byName = AppConfig.state.sortByName;
        Arrays.sort(list, (a, b) -> byName ? a.getName().compareToIgnoreCase(b.getName()) : Long.compare(b.lastModified(), a.lastModified()));
        for (File file : list) {
            if (!file.isHidden() || showHidden || AppConfig.state.showHiddenFiles) {
                (file.isDirectory() ? folders : files).add(new FileItem(file));
            }
        }
        return true;
    }
}
