package app.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

import action.RestartAction;
import adapter.AppItem;
import adapter.ConnectionInfo;
import adapter.FileAdapter;
import adapter.FileItem;
import adapter.OptionItem;
import app.dialog.AddServerDialog;
import app.dialog.AppInfoDialog;
import app.dialog.AppLocationDialog;
import app.dialog.AppStartDialog;
import app.dialog.CreateFileDialog;
import app.dialog.FileMenuDialog;
import app.dialog.MenuSetDialog;
import app.dialog.ProgressDialog;
import app.dialog.WallpaperOpenDialog;
import app.dialog.WifiDirDialog;
import app.filebrowser.FolderLoader;
import app.progress.ProgressCallback;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import com.weltatro.appmanage.ui.AppStorageActivity;
import event.MessageEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import model.RemoteFile;
import util.AppActions;
import util.AppConfig;
import util.ConfigState;
import util.Dialogs;
import util.FileTransfer;
import util.ViewUtils;

/**
 * List-click listeners, ticks (accept) and background reads (call);
 * kind picks the body, target is what it acts on.
 */
public final class ListActions implements ItemClickListener, Consumer<Object>, Callable<Object> {

    public final int kind;
    public final Object target;

    public ListActions(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        switch (kind) {
            case 6: {
                // AppLocationDialog: the picked cell is the app's new place
                AppLocationDialog dialog = (AppLocationDialog) target;
                dialog.dismiss();
                dialog.locationCallback.onLocation(position);
                break;
            }
            case 7: {
                // AppStartDialog: starts the picked entry
                AppStartDialog dialog = (AppStartDialog) target;
                dialog.dismiss();
                AppActions.start(dialog.ownerActivity, (AppItem) adapter.data.get(position));
                break;
            }
            case 10: {
                // FileSetDialog's options: rows 0-4 switch a setting, row 5 moves the file menu (centre, left,
                // right); the file page then lists its folder again
                ConfigState config = AppConfig.state;
                OptionItem item = (OptionItem) adapter.data.get(position);
                if (position < 5) {
                    boolean on = item.selected = !item.selected;
                    if (position == 0) config.sortByName = on;
                    else if (position == 1) config.showHiddenFiles = on;
                    else if (position == 2) config.showAppIcon = on;
                    else if (position == 3) config.allowMultiPaste = on;
                    else config.closeImagePreview = on;
                    config.store.putBoolean(new String[]{"mFile_search_sort", "mFile_hidden", "mFile_appIcon",
                            "mFile_multiPaste", "mFile_noPreview"}[position], on);
                } else {
                    config.menuGravity = (config.menuGravity + 1) % 3;
                    config.store.putInt("mFile_menuGravity", config.menuGravity);
                    item.name = new String[]{"文件菜单居中", "文件菜单靠左", "文件菜单靠右"}[config.menuGravity];
                }
                config.save();
                adapter.setItem(position, item);
                EventBus.getDefault().post(new MessageEvent(10));
                break;
            }
            case 13: {
                // CreateFileDialog: "文件" (0) or "文件夹" (1)
                CreateFileDialog dialog = (CreateFileDialog) target;
                dialog.dismiss();
                dialog.callback.create(position == 1);
                break;
            }
            case 15: {
                // MenuSetDialog's entries: a click shows or hides one (stored on confirm)
                OptionItem item = (OptionItem) ((MenuSetDialog) target).adapter.data.get(position);
                item.selected = !item.selected;
                adapter.setItem(position, item);
                break;
            }
            case 19: {
                // WifiDirDialog: a folder of the other device opens, a file is taken
                WifiDirDialog dialog = (WifiDirDialog) target;
                RemoteFile file = (RemoteFile) adapter.data.get(position);
                if (file.isDir) {
                    dialog.loadDirectory(file.path + "/");
                } else {
                    // taken into the folder the file page shows (folder.target); the page hears of it as of a received file
                    dialog.loadingBar.setVisibility(View.VISIBLE);
                    String url = FileTransfer.url(dialog.host, file.path).toString();
                    File local = new File((String) dialog.folder.target, file.name);
                    Observable.fromCallable(() -> FileTransfer.download(url, local)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(path -> dialog.loadingBar.setVisibility(View.GONE), error -> {
                                dialog.loadingBar.setVisibility(View.GONE);
                                Dialogs.show("下载失败：" + error.getMessage());
                            });
                }
                break;
            }
            case 20: {
                // AddServerDialog: the login of the kind chosen, for a new entry
                AddServerDialog dialog = (AddServerDialog) target;
                ConnectionInfo server = (ConnectionInfo) adapter.data.get(position);
                dialog.dismiss();
                dialog.serverHelper.open(new ConnectionInfo(server.type, server.port, server.name));
                break;
            }
            case 21:
                // FileMenuDialog: the entry goes to its callback
                ((FileMenuDialog) target).dismiss();
                ((FileMenuDialog) target).callback.onMenuItem((String) adapter.data.get(position));
                break;
            case 26: {
                // AppStorageActivity: the app's storage actions (cache, reset, extract, ...)
                AppStorageActivity activity = (AppStorageActivity) target;
                AppInfoDialog dialog = new AppInfoDialog(activity, activity, position, (AppItem) adapter.data.get(position), 1, new RestartAction(18, activity));
                dialog.show();
                dialog.actionList.setSelection(0);
                dialog.actionList.requestFocus();
                break;
            }
            case 22: {
                // WallpaperOpenDialog: the file got from a cloud drive opens (plays) in the app chosen
                WallpaperOpenDialog dialog = (WallpaperOpenDialog) target;
                AppItem app = (AppItem) adapter.data.get(position);
                dialog.dismiss();
                dialog.appContext.startActivity(ViewUtils.viewIntent(dialog.appContext, new File(dialog.selectedPath))
                        .setClassName(app.packageName, app.activityName));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void accept(Object value) {
        if (kind == 14) {
            // ProgressDialog's tick: percent, file, size, average speed and time of its transfer
            ProgressDialog dialog = (ProgressDialog) target;
            ProgressCallback p = dialog.callback;
            long done = p.done(), total = p.total(), ms = Math.max(1, System.currentTimeMillis() - dialog.lastUpdateTime);
            int percent = total > 0 ? (int) (done * 100 / total) : 0;
            dialog.percentView.setText(percent + "%");
            dialog.progressView.setCurrentCount(percent);
            dialog.line1View.setText(p.name());
            dialog.sizeView.setText(FileAdapter.formatSize(done) + " / " + FileAdapter.formatSize(total));
            dialog.speedView.setText(FileAdapter.formatSize(done * 1000 / ms) + "/s");
            dialog.timeView.setText(String.format(Locale.ROOT, "%02d:%02d", ms / 60000, ms / 1000 % 60));
        }
    }

    @Override
    public Object call() {
        // kind 8, MoveToDirDialog2: a local folder's folders
        ArrayList folders = new ArrayList();
        new FolderLoader(false, (FileItem) target, folders, new ArrayList()).call();
        return folders;
    }
}
