package androidx.fragment.app;

import android.view.View;

import java.io.File;

import app.dialog.WifiDirDialog;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import model.RemoteFile;
import util.Dialogs;
import util.FileTransfer;
import util.NetworkInfo;
import util.StorageHelper;

/**
 * The app's own list-click listeners of lambda group a1_2; kind picks the body, target is what it acts on.
 */
public final class a1_2 implements ItemClickListener {

    public final int kind;
    public final Object target;

    public a1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        switch (kind) {
            case 19: {
                // WifiDirDialog: a folder of the other device opens, a file is taken
                WifiDirDialog dialog = (WifiDirDialog) target;
                RemoteFile file = (RemoteFile) adapter.data.get(position);
                if (file.isDir) {
                    dialog.loadDirectory(file.path + "/");
                } else {
                    // taken into the internal storage; the file page hears of it as of a received file
                    dialog.loadingBar.setVisibility(View.VISIBLE);
                    String url = "http://" + dialog.host + ":" + NetworkInfo.instance.port + "/file/" + file.path;
                    File local = new File(StorageHelper.storage.getInternalPath(), file.name);
                    Observable.fromCallable(() -> FileTransfer.download(url, local)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(path -> dialog.loadingBar.setVisibility(View.GONE), error -> {
                                dialog.loadingBar.setVisibility(View.GONE);
                                Dialogs.show("下载失败：" + error.getMessage());
                            });
                }
                break;
            }
            default:
                break;
        }
    }
}
