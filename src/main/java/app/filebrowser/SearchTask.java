package app.filebrowser;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import adapter.FileItem;

/** FileManagerFragment.searchFiles' search into results: it comes with the favourites-and-search issue. */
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
