package app.dialog;

import android.view.View;

import app.filebrowser.NameDialog;
import collections.ListUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import loader.RemoteClient;
import model.RemoteFile;

/** MoveToDirDialog's buttons: 0 reload, 1 choose the folder shown, 2 a new folder in it. */
public final class ClickListener implements View.OnClickListener {

    final MoveToDirDialog dialog;
    final int kind;

    public ClickListener(MoveToDirDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    public void onClick(View view) {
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
