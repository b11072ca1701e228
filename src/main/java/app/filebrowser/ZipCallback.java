package app.filebrowser;

import com.hjq.toast.Toaster;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.util.ArrayList;

import adapter.FileItem;
import event.MessageEvent;

/**
 * ZipDialog's answer: the selected file (or in multi-select the marked ones) packed into the archive,
 * AES-encrypted when a password is given.
 */
public final class ZipCallback {

    public final FileManagerFragment fragment;
    public final boolean multiSelect;

    public ZipCallback(FileManagerFragment fragment, boolean multiSelect) {
        this.fragment = fragment;
        this.multiSelect = multiSelect;
    }

    public void onZip(String archive, String password) {
        FileManagerFragment f = fragment;
        ArrayList<FileItem> items = new ArrayList<>();
        if (multiSelect) {
            items.addAll(f.selectedFiles);
            f.exitMultiSelect();
            f.selectedFiles.clear();
        } else {
            items.add(f.selectedItem);
        }
        f.loadingDialog.showWithTitle("压缩中");
        new Thread(() -> {
            String error = null;
            ZipParameters parameters = new ZipParameters();
            if (!password.isEmpty()) {
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(EncryptionMethod.AES);
            }
            try (ZipFile zip = new ZipFile(archive, password.isEmpty() ? null : password.toCharArray())) {
                for (FileItem item : items) {
                    File file = new File(item.path);
                    if (file.isDirectory()) {
                        zip.addFolder(file, parameters);
                    } else {
                        zip.addFile(file, parameters);
                    }
                }
            } catch (Exception e) {
                error = e.getMessage();
            }
            String failure = error;
            f.messageHandler.post(() -> {
                f.loadingDialog.dismissDialog();
                Toaster.show(failure == null ? "已压缩到 " + new File(archive).getName() : "压缩失败：" + failure);
                f.onReceiveEvent(new MessageEvent(10));
            });
        }).start();
    }
}
