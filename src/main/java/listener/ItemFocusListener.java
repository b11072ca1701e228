package listener;

import android.view.View;

import com.weltatro.appmanage.db.MyDb;
import com.weltatro.appmanage.ui.CleanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import adapter.FileItem;
import dao.FileListDao;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import util.AppConfig;
import util.StorageHelper;

/** CleanActivity's buttons: 0 return, 1 delete the marked files. */
public final class ItemFocusListener implements View.OnClickListener {

    public final CleanActivity activity;
    public final int kind;

    public ItemFocusListener(CleanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CleanActivity a = activity;
        if (kind == 0) {
            a.finish();
            return;
        }
        if (a.rotateAnimator1.isRunning()) {
            return;
        }
        ArrayList<FileItem> marked = new ArrayList<>();
        for (Object item : a.fileAdapter.data) {
            if (((FileItem) item).selected) {
                marked.add((FileItem) item);
            }
        }
        if (marked.isEmpty()) {
            a.finish();
            return;
        }
        a.tipsText.setText("正在清理…");
        a.rotateAnimator1.start();
        a.rotateAnimator2.start();
        Observable.fromCallable(() -> clean(marked)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CleanResultObserver(a, 1));
    }

    /** also each folder left empty (not a storage root) */
    static int clean(List<FileItem> files) {
        FileListDao dao = MyDb.instance.fileListDao();
        LinkedHashSet<String> folders = new LinkedHashSet<>();
        int deleted = 0;
        for (FileItem item : files) {
            File file = new File(item.path);
            if (file.delete()) {
                deleted++;
            }
            if (!file.exists()) {
                dao.deleteByPath(item.path);
                folders.add(item.parent);
            }
        }
        folders.remove(null);
        folders.remove(StorageHelper.storage.getInternalPath());
        folders.removeAll(AppConfig.state.usbPaths);
        for (String folder : folders) {
            CleanActivity.deleteFolder(folder);
        }
        return deleted;
    }
}
