package app.dialog;

import android.content.pm.PackageInfo;

import com.dongge.manager.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adapter.FileAdapter;
import com.weltatro.appmanage.ui.MyProgressViewTest;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import loader.CloudClient;
import model.RemoteFile;
import transfer.DownloadTask;
import util.ViewUtils;

import com.weltatro.appmanage.ui.ImmersiveActivity;
import io.reactivex.functions.Consumer;
import listener.OptionSelectListener;

/**
 * Receives a background job's result on the main thread; kind picks the owner's handling.
 */
public final class TaskCallback implements Consumer<Object> {

    public final int kind;
    public final Object owner;

    public TaskCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 0:
                // AppInfoDialog: the app's PackageInfo, when it could be read
                if (result instanceof PackageInfo) ((AppInfoDialog) owner).packageInfo = (PackageInfo) result;
                break;
            case 5: {
                // SmbLoginDialog (kind 1): the file got from the address parsed, with progress, until the dialog closes
                SmbLoginDialog dialog = (SmbLoginDialog) owner;
                RemoteFile file = (RemoteFile) dialog.target;
                MyProgressViewTest bar = (MyProgressViewTest) dialog.portOrProgressView;
                File dst = new File((String) dialog.shareEdit, dialog.titleText.getText().toString());
                DownloadTask task = new DownloadTask();
                Disposable tick = Observable.interval(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
                    task.cancelled = file.cancelled;
                    bar.setCurrentCount(task.total > 0 ? task.done * 100f / task.total : 0);
                    dialog.userOrProgressText.setText(FileAdapter.formatSize(task.done) + " / " + FileAdapter.formatSize(task.total));
                });
                Observable.fromCallable(() -> CloudClient.fetch((String) result, dst, task)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(done -> {
                            tick.dispose();
                            bar.setCurrentCount(100);
                            dialog.userOrProgressText.setText("下载完成");
                            dialog.passwordOrDownButton.setText(ViewUtils.isApk(dst.getName()) ? "安装" : "打开");
                            ((SmbLoginCallback) dialog.domainEdit).onDownloaded(dst);
                        }, e -> {
                            tick.dispose();
                            dialog.userOrProgressText.setText(file.cancelled ? "已取消下载" : result instanceof Exception ? "解析失败" : "下载失败");
                            dialog.passwordOrDownButton.setText("关闭");
                        });
                break;
            }
            case 7: {
                // MoveToDirDialog: the folders read (DirLoadTask), or the exception that stopped the read
                MoveToDirDialog dialog = (MoveToDirDialog) owner;
                dialog.loadingView.setVisibility(8);
                boolean failed = result instanceof Exception;
                if (!failed) {
                    dialog.fileAdapter.setList((List) result);
                }
                if (failed || ((List) result).isEmpty()) {
                    dialog.showLoading(failed ? R.drawable.tp_nodata : R.drawable.tp_nofile, failed ? "读取失败" : "没有文件夹", true);
                }
                break;
            }
            case 8: {
                // ImmersiveActivity: the apps and the policy read on start (RestartAction 17)
                ImmersiveActivity a = (ImmersiveActivity) owner;
                a.appAdapter.setList((List) result);
                OptionSelectListener.show(a);
                a.displayModeList.setSelection(a.displayIndex);
                a.displayModeList.requestFocus();
                break;
            }
            default:
                break;
        }
    }
}
