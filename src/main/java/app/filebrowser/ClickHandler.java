package app.filebrowser;

import android.view.View;

import com.hjq.toast.Toaster;

import java.io.File;
import java.util.ArrayList;

import adapter.FileItem;
import adapter.TaskItem;
import app.dialog.CreateCallback;
import app.dialog.CreateFileDialog;
import collections.ListUtils;
import event.MessageEvent;
import util.AppConfig;
import util.ConfigState;

/** The file page's buttons: 0 view style, 1 reload, 2 "收藏" (the folder shown), 3 multi-select, 4 new, 5 folder sizes, 6 paste. */
public final class ClickHandler implements View.OnClickListener {

    public final FileManagerFragment fragment;
    public final int kind;

    public ClickHandler(FileManagerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FileManagerFragment f = fragment;
        FileItem folder = (FileItem) ListUtils.get(f.pathAdapter.getItemCount() - 1, f.pathAdapter.data);
        boolean inFolder = folder != null && !folder.path.isEmpty();
        ConfigState config = AppConfig.state;
        if (kind == 0) {
            // the next of the six view styles, kept
            config.fileViewStyle = (config.fileViewStyle + 1) % 6;
            config.store.putInt("mFile_style", config.fileViewStyle);
            config.save();
            f.updateGridLayout();
            f.fileRecycler.setAdapter(f.fileAdapter);
        } else if (kind == 1) {
            f.onReceiveEvent(new MessageEvent(10));
        } else if (kind == 3) {
            f.multiMode = true;
            f.selectedFiles.clear();
            f.pathLayout.setVisibility(8);
            f.rootRecycler.setAdapter(f.menuAdapter);
            f.fileRecycler.requestFocus();
        } else if (kind == 5) {
            f.countDirectories();
        } else if (!inFolder && (kind == 2 || kind == 4 || kind == 6)) {
            Toaster.show("请先打开一个目录");
        } else if (kind == 2) {
            ArrayList<FileItem> favorites = config.getFavorites();
            if (favorites.stream().anyMatch(item -> item.path.equals(folder.path))) {
                Toaster.show("已在收藏栏");
                return;
            }
            favorites.add(new FileItem(folder.name, folder.path, true));
            config.setFavorites(favorites);
            f.buildRootList();
            Toaster.show("已收藏：" + folder.name);
        } else if (kind == 4) {
            new CreateFileDialog(f.activity, f.context, new CreateCallback(f)).show();
        } else if (kind == 6) {
            // a cut file is gone from where it was; a copy stays on the clipboard if the settings say so
            boolean keep = config.allowMultiPaste;
            for (Object entry : f.clipboardList) {
                TaskItem clip = (TaskItem) entry;
                keep &= clip.taskName.equals("复制");
                f.selectedItem = new FileItem(new File(clip.path));
                f.startTask(clip.taskName);
            }
            if (!keep) {
                f.clipboardList.clear();
                f.pasteButton.setVisibility(8);
                f.pasteText.setVisibility(8);
            }
        }
    }
}
