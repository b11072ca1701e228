package app.dialog;

import com.dongge.manager.R;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Shows the folders read for a dialog; kind 1 MoveToDirDialog2. */
public final class LoadResultObserver implements Consumer<Object> {

    final int kind;
    final Object target;

    public LoadResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void accept(Object result) {
        if (kind == 1) {
            MoveToDirDialog2 dialog = (MoveToDirDialog2) target;
            dialog.loadingView.setVisibility(8);
            dialog.fileAdapter.setList((List) result);
            dialog.showReadTs(R.drawable.tp_nofile, "没有文件夹", ((List) result).isEmpty());
        }
    }
}
