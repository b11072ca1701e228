package app.filebrowser;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.hjq.toast.Toaster;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import adapter.FileItem;
import adapter.TaskItem;
import app.dialog.MessageDialog;
import app.dialog.OpenWithDialog;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import collections.ListUtils;
import util.AppConfig;
import util.ViewUtils;

/**
 * The file page's list listeners; kind says which: 1 a file clicked, 2 a file long-clicked, 3 a key at
 * the edge of the files, 4 the multi-select menu, 5 the root bar, 6 the path bar, 7 a key at the
 * edge of the path bar.
 */
public final class ChmodCallback implements ItemClickListener, TvRecyclerView.OnInBorderKeyEventListener {

    public final FileManagerFragment fragment;
    public final int kind;

    public ChmodCallback(FileManagerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        FileManagerFragment f = fragment;
        Object clicked = ListUtils.get(position, adapter.data);
        switch (kind) {
            case 1: {
                FileItem item = (FileItem) clicked;
                if (f.multiMode) {
                    select(f, position, !item.selected);
                } else if (item.isDir) {
                    f.pathAdapter.addData(item);
                    f.openFolder(item, false);
                } else if (ViewUtils.isApk(item.name) || ViewUtils.isArchive(item.name)) {
                    f.showFileMenu(position);
                } else {
                    open(f, item);
                }
                break;
            }
            case 4:
                multiSelectMenu(f, ((FileItem) clicked).name);
                break;
            case 5: {
                // the roots of the favourites-and-search, transfer and USB issues have no path
                FileItem root = (FileItem) clicked;
                if (root.name.equals("收藏栏")) {
                    f.showHomeList(false);
                } else if (!root.path.isEmpty()) {
                    ArrayList<FileItem> bar = new ArrayList<>();
                    bar.add(root);
                    f.pathAdapter.setList(bar);
                    f.openFolder(root, false);
                }
                break;
            }
            case 6: {
                // back to an entry of the path bar: the entries after it go
                FileItem entry = (FileItem) clicked;
                if (entry.path.isEmpty()) {
                    if (entry.name.equals("收藏栏")) {
                        f.showHomeList(false);
                    }
                    break;
                }
                f.pathAdapter.setList(new ArrayList(f.pathAdapter.data.subList(0, position + 1)));
                f.openFolder(entry, false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(RecyclerAdapter adapter, View view, int position) {
        if (kind == 2) {
            fragment.showFileMenu(position);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        FileManagerFragment f = fragment;
        if (kind == 3) {
            // up from the files to the path bar (the menu in multi-select), down to the tasks
            if (direction == View.FOCUS_UP) {
                (f.multiMode ? f.rootRecycler : f.pathRecycler).requestFocus();
            } else if (direction == View.FOCUS_DOWN && f.tasksRecycler.getVisibility() == View.VISIBLE) {
                f.tasksRecycler.requestFocus();
            }
            return true;
        }
        if (kind == 7) {
            if (direction == View.FOCUS_DOWN && f.fileAdapter.getItemCount() > 0) {
                return f.fileRecycler.requestFocus();
            }
            return direction == View.FOCUS_UP && f.rootRecycler.requestFocus();
        }
        return false;
    }

    /** Marks or unmarks the file at position for the multi-select menu. */
    static void select(FileManagerFragment f, int position, boolean selected) {
        FileItem item = (FileItem) f.fileAdapter.data.get(position);
        if (item.selected != selected) {
            item.selected = selected;
            if (selected) {
                f.selectedFiles.add(item);
            } else {
                f.selectedFiles.remove(item);
            }
            f.fileAdapter.setItem(position, item);
        }
    }

    /** The multi-select menu's entries. */
    static void multiSelectMenu(FileManagerFragment f, String entry) {
        int count = f.fileAdapter.getItemCount();
        switch (entry) {
            case "退出多选":
                f.exitMultiSelect();
                f.selectedFiles.clear();
                return;
            case "全选":
            case "不选":
            case "文件":
            case "应用":
                // "文件" marks the files (no folders), "应用" the APKs
                for (int i = 0; i < count; i++) {
                    FileItem item = (FileItem) f.fileAdapter.data.get(i);
                    select(f, i, entry.equals("全选") || entry.equals("文件") && !item.isDir || entry.equals("应用") && !item.isDir && ViewUtils.isApk(item.name));
                }
                Toaster.show("已选 " + f.selectedFiles.size() + " 项");
                return;
            default:
                break;
        }
        ArrayList<FileItem> chosen = new ArrayList<>(f.selectedFiles);
        if (chosen.isEmpty()) {
            Toaster.show("请先选择文件");
            return;
        }
        switch (entry) {
            case "删除":
                new MessageDialog(f.activity, f.context, "删除选中的 " + chosen.size() + " 项？", "", "删除", "取消",
                        () -> MenuActionListener.delete(f, chosen)).show();
                break;
            case "复制":
            case "剪切":
                f.clipboardList.clear();
                for (FileItem item : chosen) {
                    f.clipboardList.add(new TaskItem(item.name, item.path, entry));
                }
                MenuActionListener.showPaste(f);
                f.exitMultiSelect();
                f.selectedFiles.clear();
                break;
            case "安装":
                for (FileItem item : chosen) {
                    if (ViewUtils.isApk(item.name)) {
                        MenuActionListener.install(f, item);
                    }
                }
                break;
            case "压缩":
                f.showCompressDialog(true);
                break;
            default:
                break;
        }
    }

    /** Opens a file with the app remembered for its type, else lets the user choose one. */
    public static void open(FileManagerFragment f, FileItem item) {
        File file = new File(item.path);
        int dot = item.path.lastIndexOf('.');
        String opener = dot > 0 ? AppConfig.state.getOpener(item.path.substring(dot).toLowerCase(Locale.getDefault())) : "";
        if (opener.isEmpty()) {
            new OpenWithDialog(f.activity, f.context, item.path).show();
            return;
        }
        Intent intent = ViewUtils.viewIntent(f.context, file).setComponent(ComponentName.unflattenFromString(opener));
        try {
            f.startActivity(intent);
        } catch (Exception e) {
            Toaster.show("无法打开：" + e.getMessage());
        }
    }
}
