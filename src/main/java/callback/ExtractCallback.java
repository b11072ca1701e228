package callback;

import com.hjq.toast.Toaster;

import adapter.FileItem;
import app.filebrowser.FileBrowserFragment;
import collections.ListUtils;
import io.reactivex.functions.Consumer;

/** The end of an extraction (true or the exception) on its worker; kind 6: the network page shows it and reloads its right pane. */
public final class ExtractCallback implements Consumer<Object> {

    final int position;
    final int kind;
    final Object owner;

    public ExtractCallback(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    public void accept(Object result) {
        FileBrowserFragment f = (FileBrowserFragment) owner;
        f.uiHandler.post(() -> {
            f.progressDialog.dismissDialog();
            Toaster.show(result instanceof Exception ? "解压失败" : "解压完成");
            f.loadFolder((FileItem) ListUtils.get(f.pathAdapter2.getItemCount() - 1, f.pathAdapter2.data), false);
        });
    }
}
