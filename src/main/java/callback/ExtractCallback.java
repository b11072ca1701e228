package callback;

import com.hjq.toast.Toaster;

import java.util.function.Consumer;

import adapter.FileItem;
import app.filebrowser.FileBrowserFragment;
import collections.ListUtils;

/** The end of an extraction (its folder, or the exception); kind 6: the network page tells it and reloads its right pane. */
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
        f.progressDialog.dismissDialog();
        Toaster.show(result instanceof Exception ? "解压失败" : "解压完成");
        f.loadFolder((FileItem) ListUtils.get(f.pathAdapter2.getItemCount() - 1, f.pathAdapter2.data), false);
    }
}
