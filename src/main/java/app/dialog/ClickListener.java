package app.dialog;

import android.view.View;

import app.filebrowser.NameDialog;
import collections.ListUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import loader.RemoteClient;
import model.RemoteFile;

/**
 * Clicks on the buttons of the dialogs of this package; owner is the dialog, kind the button.
 */
public final class ClickListener implements View.OnClickListener {

    public final Object owner;
    public final int kind;

    public ClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (owner instanceof WifiDirDialog) {
            // 0 up a folder, 1 close, 2 reload; the folder shown follows "内部存储/" in the path line
            WifiDirDialog dialog = (WifiDirDialog) owner;
            String dir = dialog.pathText.getText().toString().substring(5);
            if (kind == 0) {
                dialog.loadDirectory(dir.substring(0, dir.lastIndexOf('/', dir.length() - 2) + 1));
            } else if (kind == 1) {
                dialog.dismiss();
            } else {
                dialog.loadDirectory(dir);
            }
        } else if (owner instanceof MoveToDirDialog) {
            // 0 reload, 1 choose the folder shown, 2 a new folder in it
            MoveToDirDialog dialog = (MoveToDirDialog) owner;
            RemoteFile dir = (RemoteFile) ListUtils.get(dialog.pathAdapter.getItemCount() - 1, dialog.pathAdapter.data);
            if (kind == 1) {
                dialog.dismiss();
                dialog.dirState.onFolderChosen(dir);
            } else if (kind == 2) {
                NameDialog.ask(dialog.ownerActivity, "新建文件夹", "", name -> Observable.fromCallable(() -> {
                    RemoteClient.of(dialog.config).mkdir(dir, name);
                    return true;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(done -> dialog.loadDirectory(), e -> dialog.loadDirectory()));
            } else {
                dialog.loadDirectory();
            }
        }
    }
}
