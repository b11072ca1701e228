package app.filebrowser;

import android.view.View;

import com.dongge.manager.R;
import com.hjq.toast.Toaster;

import java.util.List;

import collections.ListUtils;
import io.reactivex.observers.DisposableObserver;
import model.RemoteFile;

/** Shows a page of the server folder dir in the left list (after the others for loadMore) while it is still open. */
public final class LoadResultCallback extends DisposableObserver<Object> {

    final FileBrowserFragment f;
    final RemoteFile dir;
    final boolean loadMore;

    public LoadResultCallback(FileBrowserFragment f, RemoteFile dir, boolean loadMore) {
        this.f = f;
        this.dir = dir;
        this.loadMore = loadMore;
    }

    boolean shown() {
        if (ListUtils.get(f.pathAdapter.getItemCount() - 1, f.pathAdapter.data) != dir) {
            return false;
        }
        f.loadDirLayout.setVisibility(View.GONE);
        f.loadMoreLayout.setVisibility(View.GONE);
        return true;
    }

    public void onNext(Object result) {
        List list = (List) result;
        if (!shown()) {
            return;
        }
        if (loadMore) {
            f.fileAdapter.data.addAll(list);
            f.fileAdapter.notifyItemRangeInserted(f.fileAdapter.getItemCount() - list.size(), list.size());
        } else {
            f.fileAdapter.setList(list);
            f.showReadTip1(R.drawable.tp_nofile, "空文件夹", list.isEmpty());
        }
        f.fileList.setHasMoreData(dir.hasMore);
    }

    public void onError(Throwable e) {
        if (!shown()) {
            return;
        }
        if (loadMore) {
            dir.page--;
            f.fileList.setHasMoreData(true);
            Toaster.show("加载失败");
        } else {
            f.showReadTip1(R.drawable.tp_nodata, "读取失败", true);
        }
    }

    public void onComplete() {
    }
}
