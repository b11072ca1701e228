package app.filebrowser;

import java.io.File;

import adapter.FileItem;
import collections.ListUtils;
import control.DialogController;

/** Moves (isCut) or copies the right pane's file at position into the folder chosen in MoveToDirDialog2, as a task. */
public final class CopyCutCallback implements DialogController {

    final FileBrowserFragment f;
    final FileItem item;
    final boolean isCut;

    public CopyCutCallback(FileBrowserFragment f, int position, boolean isCut) {
        this.f = f;
        this.item = (FileItem) ListUtils.get(position, f.fileAdapter2.data);
        this.isCut = isCut;
    }

    public void onFolderChosen(FileItem dir) {
        File dst = new File(dir.path, item.name);
        LocalTask.start(f, item, isCut ? "移动" : "复制", () -> !dst.exists() && (isCut ? LocalTask.sh("mv", item.path, dst.getPath())
                : LocalTask.sh("cp", "-r", item.path, dst.getPath())));
    }
}
