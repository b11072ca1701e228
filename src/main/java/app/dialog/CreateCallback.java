package app.dialog;

import com.hjq.toast.Toaster;

import java.io.File;

import adapter.FileItem;
import app.filebrowser.FileManagerFragment;
import collections.ListUtils;
import event.MessageEvent;

/** CreateFileDialog's choice: makes the file or folder. */
public final class CreateCallback implements ActionDialog.Callback {

    public final FileManagerFragment fragment;
    public boolean folder;

    public CreateCallback(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    public void create(boolean folder) {
        this.folder = folder;
        new ActionDialog(fragment.activity, fragment.context, folder ? "新建文件夹" : "新建文件", "", "请输入名称", "确定", "", this).show();
    }

    @Override
    public void onAction(int button, String text) {
        FileItem current = (FileItem) ListUtils.get(fragment.pathAdapter.getItemCount() - 1, fragment.pathAdapter.data);
        File file = new File(current.path, text.trim());
        try {
            if (!text.trim().isEmpty() && !text.contains("/") && (folder ? file.mkdir() : file.createNewFile())) {
                fragment.onReceiveEvent(new MessageEvent(10));
                return;
            }
        } catch (Exception e) {
        }
        Toaster.show("新建失败");
    }
}
