package app.filebrowser;

import com.hjq.toast.Toaster;

import java.io.File;

import adapter.FileItem;
import app.dialog.ProgressDialog;
import collections.ListUtils;
import io.reactivex.observers.DisposableObserver;
import model.RemoteFile;
import transfer.DownloadTask;

/** The end of a download: closes its ProgressDialog, reloads the right pane, opens a file got for the cache (toCache). */
public final class DownloadResultCallback extends DisposableObserver<Object> {

    final FileBrowserFragment f;
    final ProgressDialog dialog;
    final DownloadTask task;
    final boolean toCache;
    final RemoteFile file;

    public DownloadResultCallback(FileBrowserFragment f, ProgressDialog dialog, DownloadTask task, boolean toCache, RemoteFile file) {
        this.f = f;
        this.dialog = dialog;
        this.task = task;
        this.toCache = toCache;
        this.file = file;
    }

    public void onNext(Object result) {
        dialog.dismiss();
        Toaster.show("下载完成");
        if (toCache) {
            FileActionCallback.open(f.context, new File(task.localPath, file.name));
        }
        f.loadFolder((FileItem) ListUtils.get(f.pathAdapter2.getItemCount() - 1, f.pathAdapter2.data), false);
    }

    public void onError(Throwable e) {
        dialog.dismiss();
        Toaster.show(task.cancelled ? "已取消下载" : "下载失败");
    }

    public void onComplete() {
    }
}
