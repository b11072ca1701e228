package app.filebrowser;

import com.hjq.toast.Toaster;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import action.RestartAction;
import adapter.FileItem;
import adapter.TaskItem;
import androidx.activity.h_2;
import androidx.emoji2.text.w_2;
import app.dialog.ActionDialog;
import app.dialog.InputPasswordDialog;
import app.dialog.MessageDialog;
import app.dialog.PermissionDialog;
import collections.ListUtils;
import event.MessageEvent;
import exec.Executors2;
import util.AppConfig;
import util.ShellRunner;
import util.StorageHelper;
import util.ViewUtils;

/**
 * What the file menu (ApkInfoDialog) and the text dialog (ActionDialog) of the file at position do.
 */
public final class MenuActionListener implements ActionDialog.Callback {

    public final FileManagerFragment fragment;
    public final int position;

    public MenuActionListener(FileManagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /** An action of the file menu on the fragment's selectedItem. */
    public void onMenu(String action) {
        FileManagerFragment f = fragment;
        FileItem item = f.selectedItem;
        switch (action) {
            case "打开":
                if (item.isDir) {
                    f.pathAdapter.addData(item);
                    f.openFolder(item, false);
                } else {
                    ChmodCallback.open(f, item);
                }
                break;
            case "解压":
                if (isEncrypted(item.path)) {
                    new InputPasswordDialog(f.context, new RestartAction(1, f)).show();
                } else {
                    f.extractArchive("");
                }
                break;
            case "安装":
            case "重装":
                install(f, item);
                break;
            case "删除":
                ArrayList<FileItem> items = new ArrayList<>();
                items.add(item);
                new MessageDialog(f.activity, f.context, "删除 " + item.name + "？", "", "删除", "取消", () -> delete(f, items)).show();
                break;
            case "复制":
            case "剪切":
                f.clipboardList.clear();
                f.clipboardList.add(new TaskItem(item.name, item.path, action));
                showPaste(f);
                break;
            case "压缩":
                f.showCompressDialog(false);
                break;
            case "改名":
                new ActionDialog(f.activity, f.context, "改名", item.name, "请输入新名称", "确定", "", this).show();
                break;
            case "权限":
                ShellRunner.instance.exec("ls -ld '" + item.path.replace("'", "'\\''") + "'", out -> {
                    String mode = out.succeeded() && !out.lines().isEmpty() ? out.lines().get(0).split(" ")[0] : "";
                    if (mode.length() < 10) {
                        Toaster.show("无法读取权限");
                    } else {
                        new PermissionDialog(f.activity, f.context, item.path, mode).show();
                    }
                });
                break;
            case "目录":
                openParent(f, item);
                break;
            default:
                // "传送" comes with the file-transfer issue
                break;
        }
    }

    /** ActionDialog's button: the new name of the file (a favourite's note comes with its issue). */
    @Override
    public void onAction(int button, String text) {
        FileManagerFragment f = fragment;
        FileItem folder = (FileItem) ListUtils.get(f.pathAdapter.getItemCount() - 1, f.pathAdapter.data);
        if (button != 0 || folder == null || folder.name.equals("收藏栏") && folder.path.isEmpty()) {
            return;
        }
        File from = new File(f.selectedItem.path);
        File to = new File(from.getParentFile(), text.trim());
        if (text.trim().isEmpty() || text.contains("/") || to.exists() || !from.renameTo(to)) {
            Toaster.show("改名失败");
        } else if (folder.path.isEmpty()) {
            f.fileAdapter.setItem(position, new FileItem(to));
        } else {
            f.onReceiveEvent(new MessageEvent(10));
        }
    }

    static boolean isEncrypted(String path) {
        try (ZipFile zip = new ZipFile(path)) {
            return zip.isEncrypted();
        } catch (Exception e) {
            return false;
        }
    }

    /** Deletes the files in the background, then lists the folder again. */
    static void delete(FileManagerFragment f, List<FileItem> items) {
        f.loadingDialog.showWithTitle("删除中");
        new Thread(() -> {
            boolean all = true;
            for (FileItem item : items) {
                all &= h_2.delete(new File(item.path));
            }
            boolean deleted = all;
            f.messageHandler.post(() -> {
                if (f.multiMode) {
                    f.exitMultiSelect();
                    f.selectedFiles.clear();
                }
                FileManagerFragment.refreshAfterDelete(f);
                Toaster.show(deleted ? "已删除" : "有文件未能删除");
            });
        }).start();
    }

    /** Shows the paste button with what the clipboard holds. */
    static void showPaste(FileManagerFragment f) {
        f.pasteButton.setVisibility(0);
        f.pasteText.setVisibility(0);
        f.pasteText.setText(((TaskItem) f.clipboardList.get(0)).taskName + " " + f.clipboardList.size() + " 项，到目标目录按粘贴");
    }

    /**
     * Installs an APK through the privileged shell (pm install), or, without one or when the setting
     * forbids it, through the platform's installer.
     */
    static void install(FileManagerFragment f, FileItem item) {
        Toaster.show("安装 " + item.name);
        Executors2.executor.execute(() -> {
            if (AppConfig.state.disableCommandInstall || !w_2.x()) {
                f.messageHandler.post(() -> f.startActivity(ViewUtils.viewIntent(f.context, new File(item.path))));
                return;
            }
            ShellRunner.instance.exec("pm install -r '" + item.path.replace("'", "'\\''") + "'", out -> Toaster.show(
                    out.lines().contains("Success") ? "安装成功：" + item.name : "安装失败：" + String.join(" ", out.lines())));
        });
    }

    /** Lists the folder of a search result, with the path bar from its storage root. */
    static void openParent(FileManagerFragment f, FileItem item) {
        String folder = new File(item.path).getParent();
        ArrayList<FileItem> bar = new ArrayList<>();
        String internal = StorageHelper.storage.getInternalPath();
        if (!internal.isEmpty() && (folder + "/").startsWith(internal + "/")) {
            bar.add(new FileItem("内部存储", internal));
        }
        for (String usb : AppConfig.state.usbPaths) {
            if (bar.isEmpty() && (folder + "/").startsWith(usb + "/")) {
                bar.add(new FileItem("U盘", usb));
            }
        }
        if (bar.isEmpty()) {
            bar.add(new FileItem("根", "/"));
        }
        String path = bar.get(0).path;
        for (String name : folder.substring(path.length()).split("/")) {
            if (!name.isEmpty()) {
                path = path.endsWith("/") ? path + name : path + "/" + name;
                bar.add(new FileItem(name, path));
            }
        }
        f.pathAdapter.setList(bar);
        f.openFolder(bar.get(bar.size() - 1), false);
    }
}
