package app.filebrowser;

import android.view.View;

import com.hjq.toast.Toaster;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.io.File;
import java.util.Collections;

import adapter.FileItem;
import adapter.TaskItem;
import app.dialog.AddServerDialog;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import collections.ListUtils;
import model.RemoteFile;
import util.AppConfig;
import util.ConfigState;

/**
 * The network page's lists. Clicks: 0 storages, 1 tasks, 2 servers, 4 and 5 left and right actions,
 * 6 and 14 paths, 7 and 16 files; long clicks: 3 servers, 8 and 19 files; 9 to 12 and 21 to 23
 * border keys; 20 the next page of the left files.
 */
public final class ActionListener implements ItemClickListener, TvRecyclerView.OnInBorderKeyEventListener, TvRecyclerView.OnLoadMoreListener {

    final FileBrowserFragment f;
    final int kind;

    public ActionListener(FileBrowserFragment f, int kind) {
        this.f = f;
        this.kind = kind;
    }

    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        Object item = adapter.data.get(position);
        RemoteFile remoteDir = (RemoteFile) ListUtils.get(f.pathAdapter.getItemCount() - 1, f.pathAdapter.data);
        FileItem dir = (FileItem) ListUtils.get(f.pathAdapter2.getItemCount() - 1, f.pathAdapter2.data);
        if (kind == 0) {
            f.pathAdapter2.setList(Collections.singletonList(item));
            f.loadFolder((FileItem) item, false);
        } else if (kind == 1 && !"等待".equals(((TaskItem) item).status)) {
            adapter.removeAt(position);
        } else if (kind == 2 && position == adapter.getItemCount() - 1) {
            AddServerDialog dialog = new AddServerDialog(f.activity, f.context);
            dialog.serverHelper = new ServerHelper(f);
            dialog.show();
        } else if (kind == 2) {
            f.selectedCategoryIndex = position;
            f.validatePath();
        } else if ((kind == 4 || kind == 5) && "切换".equals(item)) {
            toggleLayout(kind == 4);
        } else if (kind == 4 && remoteDir == null || kind == 5 && dir == null) {
            Toaster.show("请先打开目录");
        } else if (kind == 4 && "刷新".equals(item)) {
            f.loadFiles(false);
        } else if (kind == 4) {
            NameDialog.ask(f.activity, "新建文件夹", "", name -> FileMenuListener.run(f, "已新建", client -> client.mkdir(remoteDir, name)));
        } else if (kind == 5) {
            NameDialog.ask(f.activity, "新建文件夹", "", name -> {
                new File(dir.path, name).mkdir();
                f.loadFolder(dir, false);
            });
        } else if (kind == 6 || kind == 14) {
            while (adapter.getItemCount() > position + 1) {
                adapter.removeAt(adapter.getItemCount() - 1);
            }
            if (kind == 6) {
                f.loadFiles(false);
            } else {
                f.loadFolder((FileItem) item, false);
            }
        } else if (kind == 7 && ((RemoteFile) item).isDir) {
            f.pathAdapter.addItem(item);
            f.loadFiles(false);
        } else if (kind == 16 && ((FileItem) item).isDir) {
            f.pathAdapter2.addItem(item);
            f.loadFolder((FileItem) item, false);
        } else {
            onItemLongClick(adapter, view, position);
        }
    }

    public boolean onItemLongClick(RecyclerAdapter adapter, View view, int position) {
        if (kind == 3 && position < adapter.getItemCount() - 1) {
            f.showCategoryPopup(position, view);
        } else if (kind == 7 || kind == 8) {
            f.showFileLongPressMenu(position);
        } else if (kind == 16 || kind == 19) {
            f.showFileItemMenu(position);
        } else {
            return false;
        }
        return true;
    }

    /** Switches a pane's files between rows and two columns, and keeps the choice. */
    void toggleLayout(boolean left) {
        ConfigState s = AppConfig.state;
        int mode = (left ? s.leftLayoutMode : s.rightLayoutMode) == 0 ? 1 : 0;
        if (left) {
            s.leftLayoutMode = mode;
        } else {
            s.rightLayoutMode = mode;
        }
        s.store.putInt(left ? "mLeftLayout" : "mRightLayout", mode);
        s.save();
        (left ? f.fileList : f.fileList2).setLayoutManager(mode == 0 ? new V7LinearLayoutManager(f.context, 1, false) : new V7GridLayoutManager(f.context, 2));
    }

    /** The open tasks list keeps the focus but for up, to its button; the other lists leave it to the default. */
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return kind == 9 && (direction != View.FOCUS_UP || f.taskButtonLayout.requestFocus());
    }

    public void onLoadMore() {
        RemoteFile dir = (RemoteFile) ListUtils.get(f.pathAdapter.getItemCount() - 1, f.pathAdapter.data);
        if (dir != null && dir.hasMore) {
            dir.page++;
            f.loadFiles(true);
        }
    }
}
