package app.dialog;

import com.dongge.manager.R;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Results of the dialogs' background tasks; kind 7: MoveToDirDialog's folders (or the exception that stopped the read). */
public final class TaskCallback implements Consumer<Object> {

    final int kind;
    final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void accept(Object result) {
        switch (kind) {
            case 7: {
                MoveToDirDialog dialog = (MoveToDirDialog) target;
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
            default:
                break;
        }
    }
}
