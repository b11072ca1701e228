package app.filebrowser;

import java.util.ArrayList;

/**
 * The page that searches files (FileManagerFragment); the search-name dialog hands it the keyword.
 */
public interface FileBrowser {

    void searchFiles(boolean caseSensitive, ArrayList pathList, String keyword, boolean searchSubFolders, boolean ignorePunctuation, boolean asyncSearch);
}
