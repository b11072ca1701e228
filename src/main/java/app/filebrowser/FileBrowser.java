package app.filebrowser;

import java.util.ArrayList;

/**
 * The page that searches files (FileManagerFragment); the search dialogs hand it what to find. keyword is a
 * type of SearchDialog, or with byName a part of the name (SearchTask); the page's own parameter names for the
 * flags are searchSubFolders = byName, ignorePunctuation = includeHidden, asyncSearch = includeAndroidData.
 */
public interface FileBrowser {

    void searchFiles(boolean caseSensitive, ArrayList pathList, String keyword, boolean byName, boolean includeHidden, boolean includeAndroidData);
}
