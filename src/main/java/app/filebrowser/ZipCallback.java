package app.filebrowser;

import com.hjq.toast.Toaster;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.util.ArrayList;

import adapter.FileItem;
import event.MessageEvent;

/** ZipDialog's answer: the file (in multi-select the marked ones) packed, AES-encrypted with a password. */
public final class ZipCallback {

    public final FileManagerFragment fragment;
    public final boolean multiSelect;

    public ZipCallback(FileManagerFragment fragment, boolean multiSelect) {
        this.fragment = fragment;
        this.multiSelect = multiSelect;
    }

    public void onZip(String archive, String password) {
        FileManagerFragment f = fragment;
        ArrayList<FileItem> items = new ArrayList<>(multiSelect ? f.selectedFiles : java.util.List.of(f.selectedItem));
        if (multiSelect) {
            f.exitMultiSelect();
            f.selectedFiles.clear();
        }
        f.loadingDialog.showWithTitle("压缩中");
        new Thread(() -> {
            ZipParameters parameters = new ZipParameters();
            parameters.setEncryptFiles(!password.isEmpty());
            parameters.setEncryptionMethod(EncryptionMethod.AES);
            String error = null;
            try (ZipFile zip = new ZipFile(archive, password.toCharArray())) {
                for (FileItem item : items) {
                    File file = new File(item.path);
                    if (file.isDirectory()) {
                        zip.addFolder(file, parameters);
                    } else {
                        zip.addFile(file, parameters);
                    }
                }
            } catch (Exception e) {
                error = "压缩失败：" + e.getMessage();
            }
            String message = error == null ? "已压缩到 " + new File(archive).getName() : error;
            f.messageHandler.post(() -> {
                f.loadingDialog.dismissDialog();
                Toaster.show(message);
                f.onReceiveEvent(new MessageEvent(10));
            });
        }).start();
    }
}
