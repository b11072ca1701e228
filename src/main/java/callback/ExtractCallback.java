package callback;

import com.hjq.toast.Toaster;

import java.util.function.Consumer;

import adapter.FileItem;
import app.filebrowser.FileBrowserFragment;
import collections.ListUtils;

/** The end of an extraction; the network page tells it and reloads. */
public final class ExtractCallback implements Consumer<Object> {

    final Object owner;

    public ExtractCallback(int position, int kind, Object owner) {
        this.owner = owner;
    }

    public void accept(Object result) {
        FileBrowserFragment f = (FileBrowserFragment) owner;
        f.progressDialog.dismissDialog();
        Toaster.show(result instanceof Exception ? "解压失败" : "解压完成");
        f.loadFolder((FileItem) ListUtils.get(f.pathAdapter2.getItemCount() - 1, f.pathAdapter2.data), false);
    }
}
