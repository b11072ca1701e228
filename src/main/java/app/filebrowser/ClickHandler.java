package app.filebrowser;

import android.view.View;

import com.hjq.toast.Toaster;

import java.io.File;

import adapter.FileItem;
import adapter.TaskItem;
import app.dialog.CreateCallback;
import app.dialog.CreateFileDialog;
import collections.ListUtils;
import event.MessageEvent;
import util.AppConfig;
import util.ConfigState;

/**
 * The file page's buttons; kind says which: 0 view style, 1 reload, 3 multi-select, 4 new, 5 folder
 * sizes, 6 paste ("收藏", 2, comes with the favourites issue).
 */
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
        switch (kind) {
            case 0: {
                // the next of the six view styles, kept in the settings
                ConfigState config = AppConfig.state;
                config.fileViewStyle = (config.fileViewStyle + 1) % 6;
                config.store.putInt("mFile_style", config.fileViewStyle);
                config.save();
                f.updateGridLayout();
                f.fileRecycler.setAdapter(f.fileAdapter);
                Toaster.show("样式 " + (config.fileViewStyle + 1));
                break;
            }
            case 1:
                f.onReceiveEvent(new MessageEvent(10));
                break;
            case 3:
                f.multiMode = true;
                f.selectedFiles.clear();
                f.pathLayout.setVisibility(8);
                f.rootRecycler.setAdapter(f.menuAdapter);
                f.fileRecycler.requestFocus();
                Toaster.show("多选：点文件选中，向上到菜单");
                break;
            case 4:
                if (inFolder) {
                    new CreateFileDialog(f.activity, f.context, new CreateCallback(f)).show();
                } else {
                    Toaster.show("请先打开一个目录");
                }
                break;
            case 5:
                f.countDirectories();
                break;
            case 6: {
                if (!inFolder) {
                    Toaster.show("请先打开目标目录");
                    break;
                }
                boolean keep = AppConfig.state.allowMultiPaste;
                for (Object entry : f.clipboardList) {
                    TaskItem clip = (TaskItem) entry;
                    keep &= clip.taskName.equals("复制");
                    f.selectedItem = new FileItem(new File(clip.path));
                    f.startTask(clip.taskName);
                }
                // a cut file is gone from where it was; a copy stays on the clipboard if the settings say so
                if (!keep) {
                    f.clipboardList.clear();
                    f.pasteButton.setVisibility(8);
                    f.pasteText.setVisibility(8);
                    f.fileRecycler.requestFocus();
                }
                break;
            }
            default:
                break;
        }
    }
}
