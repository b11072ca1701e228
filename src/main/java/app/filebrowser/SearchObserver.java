package app.filebrowser;

import java.util.ArrayList;
import java.util.List;

import adapter.FileItem;
import com.dongge.manager.R;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Shows what SearchTask found under a path bar of "搜索结果：keyword" (no path). */
public final class SearchObserver implements Observer<Object> {

    public final FileManagerFragment fragment;
    public final String keyword;
    public final ArrayList<FileItem> results;

    public SearchObserver(FileManagerFragment fragment, String keyword, ArrayList<FileItem> results, ArrayList<String> emptyPaths) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.results = results;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object done) {
        fragment.pathAdapter.setList(List.of(new FileItem("搜索结果：" + keyword, "", true)));
        fragment.fileAdapter.setList(results);
        fragment.showEmptyHint(R.drawable.tp_nofile, "没有找到", results.isEmpty());
    }

    @Override
    public void onError(Throwable e) {
        fragment.loadingDialog.dismissDialog();
    }

    @Override
    public void onComplete() {
        fragment.loadingDialog.dismissDialog();
    }
}
