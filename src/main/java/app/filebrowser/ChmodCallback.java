package app.filebrowser;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.dongge.manager.R;
import com.hjq.toast.Toaster;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adapter.FileItem;
import app.dialog.FileSetDialog;
import app.dialog.OpenWithDialog;
import app.dialog.QrShareDialog;
import app.dialog.SearchDialog;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import com.weltatro.appmanage.ui.CleanActivity;
import util.AppConfig;
import util.Dialogs;
import util.NetworkInfo;
import util.ShellRunner;
import util.ViewUtils;

/**
 * The file page's list listeners: 1 a file clicked, 2 long-clicked, 3 a key at the edge of the files,
 * 4 the multi-select menu, 5 the root bar, 6 the path bar, 7 a key at the edge of the path bar.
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
        FileItem item = (FileItem) adapter.data.get(position);
        if (kind == 1 && f.multiMode) {
            select(f, position, !item.selected);
        } else if (kind == 1 && !item.isDir && (ViewUtils.isApk(item.name) || ViewUtils.isArchive(item.name))) {
            f.showFileMenu(position);
        } else if (kind == 1) {
            open(f, item);
        } else if (kind == 4) {
            multiSelectMenu(f, item.name);
        } else if ((kind == 5 || kind == 6) && item.name.equals("收藏栏")) {
            f.showHomeList(false);
        } else if (kind == 5 && item.path.isEmpty()) {
            tool(f, item.name);
        } else if ((kind == 5 || kind == 6) && !item.path.isEmpty()) {
            // a root starts the path bar, an entry of it drops those after it
            f.pathAdapter.setList(kind == 5 ? List.of(item) : f.pathAdapter.data.subList(0, position + 1));
            if (kind == 5 && item.name.startsWith("U盘") && new File(item.path).listFiles() == null
                    && !Dialogs.treeUriStore.uris.containsKey(item.path)) {
                // a USB volume the app may not read (Android 11+): the user grants its tree, then request 8000 opens it
                f.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 8000);
            } else {
                f.openFolder(item, false);
            }
        }
    }

    @Override
    public boolean onItemLongClick(RecyclerAdapter adapter, View view, int position) {
        if (kind == 2) {
            fragment.showFileMenu(position);
        }
        return kind == 2;
    }

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        FileManagerFragment f = fragment;
        // from the files up to the path bar (the menu in multi-select) or down to the tasks; from the path
        // bar down to the files or up to the roots
        View up = kind == 3 ? (f.multiMode ? f.rootRecycler : f.pathRecycler) : f.rootRecycler;
        View down = kind == 3 ? f.tasksRecycler : f.fileRecycler;
        boolean moved = direction == View.FOCUS_UP ? up.requestFocus() : direction == View.FOCUS_DOWN && down.requestFocus();
        return kind == 3 || kind == 7 && moved;
    }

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

    static void multiSelectMenu(FileManagerFragment f, String entry) {
        if (entry.equals("退出多选")) {
            f.exitMultiSelect();
            f.selectedFiles.clear();
            return;
        }
        if (List.of("全选", "不选", "文件", "应用").contains(entry)) {
            // "文件" marks the files (no folders), "应用" the APKs
            for (int i = 0; i < f.fileAdapter.getItemCount(); i++) {
                FileItem item = (FileItem) f.fileAdapter.data.get(i);
                select(f, i, entry.equals("全选") || !item.isDir && (entry.equals("文件") || entry.equals("应用") && ViewUtils.isApk(item.name)));
            }
            Toaster.show("已选 " + f.selectedFiles.size() + " 项");
            return;
        }
        ArrayList<FileItem> chosen = new ArrayList<>(f.selectedFiles);
        if (chosen.isEmpty()) {
            Toaster.show("请先选择文件");
        } else if (entry.equals("删除")) {
            MenuActionListener.delete(f, chosen);
        } else if (entry.equals("复制") || entry.equals("剪切")) {
            MenuActionListener.clip(f, chosen, entry);
            f.exitMultiSelect();
            f.selectedFiles.clear();
        } else if (entry.equals("安装")) {
            for (FileItem item : chosen) {
                if (ViewUtils.isApk(item.name)) {
                    MenuActionListener.install(f, item);
                }
            }
        } else if (entry.equals("压缩")) {
            f.showCompressDialog(true);
        }
    }

    /** The root bar's entries without a folder. */
    static void tool(FileManagerFragment f, String name) {
        if (name.equals("文件互传")) {
            QrShareDialog share = new QrShareDialog(f.activity, f.context);
            share.show();
            share.findViewById(R.id.v_btn_browse).setOnClickListener(v -> {
                share.dismiss();
                MenuActionListener.browse(f);
            });
        } else if (name.equals("文件搜索")) {
            new SearchDialog(f.activity, f.context, f).show();
        } else if (name.equals("设置")) {
            new FileSetDialog(f.activity, f.context, f).show();
        } else if (name.equals("清理")) {
            f.startActivity(new Intent(f.context, CleanActivity.class));
        } else if (name.equals("扫描") && NetworkInfo.instance.scanAvailable) {
            new Thread(new ScanRunnable(f, 1)).start();
        } else if (name.equals("拔出U盘")) {
            // the mounted public volumes unmounted by the storage manager; without a privileged shell the user
            // ejects in the system's storage settings
            ShellRunner.instance.exec("for v in $(sm list-volumes public | grep ' mounted ' | cut -d' ' -f1); do sm unmount $v; done",
                    out -> {
                        if (!out.succeeded()) {
                            f.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
                        }
                    });
        }
    }

    /** Opens a folder, or a file with the app remembered for its type, else with the one the user picks. */
    public static void open(FileManagerFragment f, FileItem item) {
        if (item.isDir) {
            f.pathAdapter.addData(item);
            f.openFolder(item, false);
            return;
        }
        int dot = item.name.lastIndexOf('.');
        String opener = dot > 0 ? AppConfig.state.getOpener(item.name.substring(dot).toLowerCase(Locale.getDefault())) : "";
        if (opener.isEmpty() && f.context.getPackageManager().queryIntentActivities(ViewUtils.viewIntent(f.context, new File(item.path)), PackageManager.GET_DISABLED_COMPONENTS).isEmpty()) {
            Toaster.show("没有可以打开此文件的应用");
            return;
        }
        if (opener.isEmpty()) {
            new OpenWithDialog(f.activity, f.context, item.path).show();
            return;
        }
        try {
            f.startActivity(ViewUtils.viewIntent(f.context, new File(item.path)).setComponent(ComponentName.unflattenFromString(opener)));
        } catch (Exception e) {
            Toaster.show("无法打开：" + e.getMessage());
        }
    }
}
