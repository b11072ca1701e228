package app.filebrowser;

import model.RemoteFile;

/** Gets the server folder chosen in MoveToDirDialog. */
public interface FileBrowserState {

    void onFolderChosen(RemoteFile dir);
}
