package app.dialog;

import com.hjq.toast.Toaster;

import java.io.File;
import java.io.IOException;

import adapter.FileItem;
import app.filebrowser.FileManagerFragment;
import collections.ListUtils;
import event.MessageEvent;

/**
 * CreateFileDialog's choice: asks the name, then makes the new file or folder in the folder on screen.
 */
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
        String name = text.trim();
        File file = new File(current.path, name);
        boolean made;
        try {
            made = !name.isEmpty() && !name.contains("/") && (folder ? file.mkdir() : file.createNewFile());
        } catch (IOException e) {
            made = false;
        }
        if (made) {
            fragment.onReceiveEvent(new MessageEvent(10));
        } else {
            Toaster.show("新建失败");
        }
    }
}
