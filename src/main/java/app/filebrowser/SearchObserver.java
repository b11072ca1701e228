package app.filebrowser;

import java.util.ArrayList;

import adapter.FileItem;
import com.dongge.manager.R;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows what SearchTask found: the path bar holds "搜索结果：keyword" (no path) and the list the found
 * files.
 */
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
        FileManagerFragment f = fragment;
        ArrayList<FileItem> bar = new ArrayList<>();
        bar.add(new FileItem("搜索结果：" + keyword, "", true));
        f.pathAdapter.setList(bar);
        f.fileAdapter.setList(results);
        f.showEmptyHint(R.drawable.tp_nofile, "没有找到", results.isEmpty());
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
