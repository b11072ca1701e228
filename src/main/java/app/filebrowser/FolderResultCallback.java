package app.filebrowser;

import android.view.View;

import com.dongge.manager.R;

import java.util.ArrayList;

import adapter.FileItem;
import collections.ListUtils;
import io.reactivex.observers.DisposableObserver;

/** Shows a folder FolderLoader read, folders first; kind 1 in the network page's right pane while it is still open there. */
public final class FolderResultCallback extends DisposableObserver<Object> {

    final Object owner;
    final FileItem dir;
    final ArrayList folders, files;
    final int kind;

    public FolderResultCallback(Object owner, FileItem dir, ArrayList folders, ArrayList files, int kind) {
        this.owner = owner;
        this.dir = dir;
        this.folders = folders;
        this.files = files;
        this.kind = kind;
    }

    public void onNext(Object result) {
        FileBrowserFragment f = (FileBrowserFragment) owner;
        if (kind == 1 && ListUtils.get(f.pathAdapter2.getItemCount() - 1, f.pathAdapter2.data) == dir) {
            f.progressView.setVisibility(View.GONE);
            ArrayList list = new ArrayList(folders);
            list.addAll(files);
            f.fileAdapter2.setList(list);
            if (result == null || list.isEmpty()) {
                f.showReadTip2(result == null ? R.drawable.tp_nodata : R.drawable.tp_nofile, result == null ? "无法读取" : "空文件夹", true);
            }
        }
    }

    public void onError(Throwable e) {
        onNext(null);
    }

    public void onComplete() {
    }
}
