package app.filebrowser;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import adapter.FileItem;

/**
 * A file search for FileManagerFragment.searchFiles; it fills results. The search itself comes with
 * the favourites-and-search issue: until then it finds nothing.
 */
public final class SearchTask implements Callable<Object> {

    public final ArrayList<FileItem> results;

    public SearchTask(ArrayList pathList, boolean ignorePunctuation, boolean asyncSearch, String keyword, boolean caseSensitive,
            boolean searchSubFolders, ArrayList<FileItem> results) {
        this.results = results;
    }

    @Override
    public Object call() {
        return results;
    }
}
