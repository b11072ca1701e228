package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

import adapter.ConnectionInfo;
import adapter.FileAdapter;
import adapter.FileItem;
import app.dialog.AddServerDialog;
import app.dialog.FileMenuDialog;
import app.dialog.ProgressDialog;
import app.filebrowser.FolderLoader;
import app.progress.ProgressCallback;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import io.reactivex.functions.Consumer;

/** The app's list clicks, ticks and background reads of lambda group a1_2; kind picks the body, target is what it acts on. */
public final class a1_2 implements ItemClickListener, Consumer<Object>, Callable<Object> {

    public final int kind;
    public final Object target;

    public a1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        Object item = adapter.data.get(position);
        switch (kind) {
            case 20: {
                AddServerDialog dialog = (AddServerDialog) target;
                ConnectionInfo server = (ConnectionInfo) item;
                dialog.dismiss();
                dialog.serverHelper.open(new ConnectionInfo(server.type, server.port, server.name));
                break;
            }
            case 21:
                ((FileMenuDialog) target).dismiss();
                ((FileMenuDialog) target).callback.onMenuItem((String) item);
                break;
            default:
                break;
        }
    }

    public void accept(Object value) {
        switch (kind) {
            case 14: {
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
                break;
            }
            default:
                break;
        }
    }

    public Object call() {
        switch (kind) {
            case 8: {
                // MoveToDirDialog2: a local folder's folders
                ArrayList folders = new ArrayList();
                try {
                    new FolderLoader(false, (FileItem) target, folders, new ArrayList()).call();
                } catch (Exception ignored) {
                }
                return folders;
            }
            default:
                return null;
        }
    }
}
