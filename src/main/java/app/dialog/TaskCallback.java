package app.dialog;

import android.content.pm.PackageInfo;

import com.dongge.manager.R;

import java.util.List;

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
