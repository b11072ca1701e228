package app.filebrowser;

import com.hjq.toast.Toaster;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import action.RestartAction;
import adapter.FileItem;
import adapter.TaskItem;
import util.PrivilegedShell;
import app.dialog.ActionDialog;
import app.dialog.InputPasswordDialog;
import app.dialog.ConfirmDialog;
import app.dialog.PermissionDialog;
import app.dialog.WifiDirDialog;
import collections.ListUtils;
import event.MessageEvent;
import exec.Executors2;
import util.AppConfig;
import util.FileTransfer;
import util.NetworkInfo;
import util.ShellRunner;
import util.StorageHelper;
import util.ViewUtils;
import util.BackgroundJob;

/** What the file menu (ApkInfoDialog) and ActionDialog do with the file at position (selectedItem). */
public final class MenuActionListener implements ActionDialog.Callback {

    public final FileManagerFragment fragment;
    public final int position;

    public MenuActionListener(FileManagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /** The address last sent to. */
    static String sendHost = "";

    /** An action of the file menu. */
    public void onMenu(String action) {
        FileManagerFragment f = fragment;
        FileItem item = f.selectedItem;
        if (action.equals("打开")) {
            ChmodCallback.open(f, item);
        } else if (action.equals("解压") && isEncrypted(item.path)) {
            new InputPasswordDialog(f.context, new RestartAction(1, f)).show();
        } else if (action.equals("解压")) {
            f.extractArchive("");
        } else if (action.equals("安装") || action.equals("重装")) {
            install(f, item);
        } else if (action.equals("删除")) {
            delete(f, List.of(item));
        } else if (action.equals("复制") || action.equals("剪切")) {
            clip(f, List.of(item), action);
        } else if (action.equals("压缩")) {
            f.showCompressDialog(false);
        } else if (action.equals("改名")) {
            new ActionDialog(f.activity, f.context, "改名", item.name, "请输入新名称", "确定", "", this).show();
        } else if (action.equals("权限")) {
            ShellRunner.instance.exec("ls -ld " + quote(item.path), out -> {
                String mode = out.succeeded() && !out.lines().isEmpty() ? out.lines().get(0).split(" ")[0] : "";
                if (mode.length() < 10) {
                    Toaster.show("无法读取权限");
                } else {
                    new PermissionDialog(f.activity, f.context, item.path, mode).show();
                }
            });
        } else if (action.equals("目录")) {
            openParent(f, item);
        } else if (action.equals("传送")) {
            new ActionDialog(f.activity, f.context, "传送到另一台设备", sendHost, "对方的地址，如 192.168.1.8:9898", "传送", "",
                    (button, text) -> {
                        sendHost = text.trim();
                        new Thread(() -> f.sendFilesRecursive(host(sendHost), "", item)).start();
                    }).show();
        }
    }

    /** "address" or "address:port" of another device, with NetworkInfo's port when none is given. */
    static String host(String address) {
        return address.contains(":") ? address : address + ":" + NetworkInfo.instance.port;
    }

    /** 文件互传's other device: its files (WifiDirDialog) at the address asked, taken into the folder shown. */
    static void browse(FileManagerFragment f) {
        new ActionDialog(f.activity, f.context, "浏览另一台设备", sendHost, "对方的地址，如 192.168.1.8:9898", "浏览", "", (button, text) -> {
            sendHost = text.trim();
            String host = host(sendHost);
            if (FileTransfer.url(host, "") == null) {
                Toaster.show("请输入对方的地址");
                return;
            }
            String folder = ((FileItem) ListUtils.get(f.pathAdapter.getItemCount() - 1, f.pathAdapter.data)).path;
            BackgroundJob downloadFolder = new BackgroundJob(0);
            downloadFolder.target = folder.isEmpty() ? StorageHelper.storage.getInternalPath() : folder;
            new WifiDirDialog(f.activity, f.context, host, downloadFolder).show();
        }).show();
    }

    /** ActionDialog's buttons: in the favourites a new note (0) or the favourite removed (1), else the file's new name (0). */
    @Override
    public void onAction(int button, String text) {
        FileManagerFragment f = fragment;
        FileItem folder = (FileItem) ListUtils.get(f.pathAdapter.getItemCount() - 1, f.pathAdapter.data);
        if (folder.name.equals("收藏栏") && folder.path.isEmpty()) {
            ArrayList<FileItem> favorites = AppConfig.state.getFavorites();
            if (button == 1) {
                favorites.remove(position);
            } else {
                favorites.get(position).name = text.trim().isEmpty() ? new File(f.selectedItem.path).getName() : text.trim();
            }
            AppConfig.state.setFavorites(favorites);
            f.showHomeList(false);
            f.buildRootList();
            return;
        }
        if (button != 0) {
            return;
        }
        File from = new File(f.selectedItem.path), to = new File(from.getParentFile(), text.trim());
        if (text.trim().isEmpty() || text.contains("/") || to.exists() || !from.renameTo(to)) {
            Toaster.show("改名失败");
        } else if (folder.path.isEmpty()) {
            f.fileAdapter.setItem(position, new FileItem(to));
        } else {
            f.onReceiveEvent(new MessageEvent(10));
        }
    }

    /** path as one word of a shell command. */
    static String quote(String path) {
        return "'" + path.replace("'", "'\\''") + "'";
    }

    static boolean isEncrypted(String path) {
        try (ZipFile zip = new ZipFile(path)) {
            return zip.isEncrypted();
        } catch (Exception e) {
            return false;
        }
    }

    /** Asks, deletes the files in the background, then lists the folder again. */
    static void delete(FileManagerFragment f, List<FileItem> items) {
        String what = items.size() == 1 ? items.get(0).name : items.size() + " 项";
        new ConfirmDialog(f.activity, f.context, "删除 " + what + "？", "", "删除", "取消", () -> new Thread(() -> {
            f.messageHandler.post(() -> f.loadingDialog.showWithTitle("删除中"));
            boolean all = true;
            for (FileItem item : items) {
                all &= PasteTask.delete(new File(item.path));
            }
            String message = all ? "已删除" : "有文件未能删除";
            f.messageHandler.post(() -> {
                if (f.multiMode) {
                    f.exitMultiSelect();
                    f.selectedFiles.clear();
                }
                FileManagerFragment.refreshAfterDelete(f);
                Toaster.show(message);
            });
        }).start()).show();
    }

    /** Puts the files on the clipboard for "复制" or "剪切" and shows the paste button. */
    static void clip(FileManagerFragment f, List<FileItem> items, String action) {
        f.clipboardList.clear();
        for (FileItem item : items) {
            f.clipboardList.add(new TaskItem(item.name, item.path, action));
        }
        f.pasteButton.setVisibility(0);
        f.pasteText.setVisibility(0);
        f.pasteText.setText(action + " " + items.size() + " 项，到目标目录按粘贴");
    }

    /** Installs an APK with pm through the privileged shell, else through the platform's installer. */
    static void install(FileManagerFragment f, FileItem item) {
        Toaster.show("安装 " + item.name);
        Executors2.executor.execute(() -> {
            if (AppConfig.state.disableCommandInstall || !PrivilegedShell.isAvailable()) {
                f.messageHandler.post(() -> f.startActivity(ViewUtils.viewIntent(f.context, new File(item.path))));
            } else {
                ShellRunner.instance.exec("pm install -r " + quote(item.path), out -> Toaster.show(
                        out.lines().contains("Success") ? "安装成功：" + item.name : "安装失败：" + String.join(" ", out.lines())));
            }
        });
    }

    /** Lists the folder of a search result, the path bar starting at its storage root. */
    static void openParent(FileManagerFragment f, FileItem item) {
        String internal = StorageHelper.storage.getInternalPath(), folder = new File(item.path).getParent();
        boolean inside = !internal.isEmpty() && (folder + "/").startsWith(internal + "/");
        ArrayList<FileItem> bar = new ArrayList<>(List.of(inside ? new FileItem("内部存储", internal) : new FileItem("根", "/")));
        for (String name : folder.substring(bar.get(0).path.length()).split("/")) {
            if (!name.isEmpty()) {
                bar.add(new FileItem(name, new File(bar.get(bar.size() - 1).path, name).getPath()));
            }
        }
        f.pathAdapter.setList(bar);
        f.openFolder(bar.get(bar.size() - 1), false);
    }
}
