package app.dialog;

import android.view.View;

import java.io.File;

import adapter.FileItem;
import app.filebrowser.NameDialog;
import collections.ListUtils;

/** MoveToDirDialog2's buttons: 0 reload, 1 choose the folder shown, 2 a new folder in it. */
public final class MoveToDirClickListener implements View.OnClickListener {

    final MoveToDirDialog2 dialog;
    final int kind;

    public MoveToDirClickListener(MoveToDirDialog2 dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    public void onClick(View view) {
        FileItem dir = (FileItem) ListUtils.get(dialog.pathAdapter.getItemCount() - 1, dialog.pathAdapter.data);
        if (kind == 1) {
            dialog.dismiss();
            dialog.callback.onFolderChosen(dir);
        } else if (kind == 2) {
            NameDialog.ask(dialog.ownerActivity, "新建文件夹", "", name -> {
                new File(dir.path, name).mkdir();
                dialog.loadDirectory();
            });
        } else {
            dialog.loadDirectory();
        }
    }
}
