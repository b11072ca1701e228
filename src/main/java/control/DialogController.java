package control;

import adapter.FileItem;

/** Gets the local folder chosen in MoveToDirDialog2. */
public interface DialogController {

    void onFolderChosen(FileItem dir);
}
