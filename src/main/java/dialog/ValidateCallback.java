package dialog;

import android.view.View;

import com.dongge.manager.R;

import java.util.Collections;

import adapter.ConnectionInfo;
import app.filebrowser.FileBrowserFragment;
import collections.ListUtils;
import io.reactivex.observers.DisposableObserver;

/** The check of a server; kind 3: its root opens in the network page's left pane, or the pane tells it failed. */
public final class ValidateCallback extends DisposableObserver<Object> {

    final FileBrowserFragment f;
    final ConnectionInfo category;
    final int kind;

    public ValidateCallback(FileBrowserFragment f, ConnectionInfo category, int kind) {
        this.f = f;
        this.category = category;
        this.kind = kind;
    }

    public void onNext(Object root) {
        if (ListUtils.get(f.selectedCategoryIndex, f.categoryAdapter.data) != category) {
            return;
        }
        if (root == null) {
            f.loadDirLayout.setVisibility(View.GONE);
            f.showReadTip1(R.drawable.tp_nodata, "连接失败", true);
        } else {
            f.pathAdapter.setList(Collections.singletonList(root));
            f.loadFiles(false);
        }
    }

    public void onError(Throwable e) {
        onNext(null);
    }

    public void onComplete() {
    }
}
