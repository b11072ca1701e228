package app.filebrowser;

import android.app.AlertDialog;

import com.hjq.toast.Toaster;

import adapter.ConnectionInfo;
import app.dialog.MoveToDirDialog;
import collections.ListUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import loader.CloudClient;
import loader.RemoteClient;
import model.RemoteFile;

/**
 * The menu of a file of the network page's left pane (FileMenuDialog, kind 0): download, install,
 * delete, rename, move or copy (into a folder chosen in MoveToDirDialog), share link, description; "返回" closes it.
 */
public final class FileMenuListener implements MenuHelper, FileBrowserState {

    final FileBrowserFragment f;
    final int position;
    final int kind;
    final RemoteFile file;
    String action;

    public FileMenuListener(FileBrowserFragment f, int position, int kind) {
        this.f = f;
        this.position = position;
        this.kind = kind;
        this.file = (RemoteFile) ListUtils.get(position, f.fileAdapter.data);
    }

    interface Work {
        void on(RemoteClient client) throws Exception;
    }

    public void onMenuItem(String name) {
        if (name.equals("下载") || name.equals("安装")) {
            f.downloadFile(position, name.equals("安装"));
        } else if (name.equals("删除")) {
            run(f, "已删除", client -> client.delete(file));
        } else if (name.equals("改名")) {
            NameDialog.ask(f.activity, name, file.name, newName -> run(f, "已改名", client -> client.rename(file, newName)));
        } else if (name.equals("移动") || name.equals("复制")) {
            action = name;
            MoveToDirDialog dialog = new MoveToDirDialog(f.activity, f.context);
            dialog.show();
            dialog.config = (ConnectionInfo) ListUtils.get(f.selectedCategoryIndex, f.categoryAdapter.data);
            dialog.dirState = this;
            dialog.titleText.setText(name + "到");
            dialog.pathAdapter.addItem(f.pathAdapter.data.get(0));
            dialog.loadDirectory();
        } else if (name.equals("分享") || name.equals("描述")) {
            CloudClient client = new CloudClient((ConnectionInfo) ListUtils.get(f.selectedCategoryIndex, f.categoryAdapter.data));
            Observable.fromCallable(() -> name.equals("分享") ? client.url(file, "share") : client.describe(file, null)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(text -> {
                        if (name.equals("分享")) {
                            new AlertDialog.Builder(f.activity).setTitle("分享链接").setMessage(text).setPositiveButton("确定", null).show();
                        } else {
                            NameDialog.ask(f.activity, name, text, desc -> run(f, "已保存", c -> ((CloudClient) c).describe(file, desc)));
                        }
                    }, e -> Toaster.show("操作失败"));
        }
    }

    public void onFolderChosen(RemoteFile dir) {
        boolean move = action.equals("移动");
        run(f, move ? "已移动" : "已复制", client -> {
            if (move) {
                client.move(file, dir);
            } else {
                client.copy(file, dir);
            }
        });
    }

    static void run(FileBrowserFragment f, String done, Work work) {
        ConnectionInfo server = (ConnectionInfo) ListUtils.get(f.selectedCategoryIndex, f.categoryAdapter.data);
        Observable.fromCallable(() -> {
            work.on(RemoteClient.of(server));
            return true;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            Toaster.show(done);
            f.loadFiles(false);
        }, e -> Toaster.show("操作失败"));
    }
}
