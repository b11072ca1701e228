package app.filebrowser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.hjq.toast.Toaster;

import java.io.File;
import java.util.Locale;

import adapter.ConnectionInfo;
import adapter.FileItem;
import collections.ListUtils;
import loader.RemoteClient;
import model.RemoteFile;
import net.lingala.zip4j.ZipFile;
import util.AppConfig;
import util.ViewUtils;

/** The menu of a file of the network page's right pane (FileMenuDialog2). */
public final class FileActionCallback implements MenuHelper {

    final FileBrowserFragment f;
    final int position;
    final FileItem item;

    public FileActionCallback(FileBrowserFragment f, int position, FileItem item) {
        this.f = f;
        this.position = position;
        this.item = item;
    }

    public void onMenuItem(String name) {
        File file = new File(item.path);
        RemoteFile dir = (RemoteFile) ListUtils.get(f.pathAdapter.getItemCount() - 1, f.pathAdapter.data);
        int dot = item.name.lastIndexOf('.');
        File zip = new File(file.getParent(), (item.isDir || dot <= 0 ? item.name : item.name.substring(0, dot)) + ".zip");
        if (name.equals("打开") && item.isDir) {
            f.pathAdapter2.addItem(item);
            f.loadFolder(item, false);
        } else if (name.equals("打开") || name.equals("安装")) {
            open(f.context, file);
        } else if (name.equals("解压")) {
            // no password: a passworded archive is for the file manager's extract
            f.extractFile(position, "");
        } else if (name.equals("上传") && dir == null) {
            Toaster.show("请在左侧打开服务器目录");
        } else if (name.equals("上传")) {
            ConnectionInfo server = (ConnectionInfo) ListUtils.get(f.selectedCategoryIndex, f.categoryAdapter.data);
            LocalTask.start(f, item, name, () -> {
                RemoteClient.of(server).upload(file, dir);
                return true;
            });
        } else if (name.equals("删除")) {
            LocalTask.start(f, item, name, () -> LocalTask.sh("rm", "-rf", item.path));
        } else if (name.equals("压缩")) {
            LocalTask.start(f, item, name, () -> {
                if (item.isDir) {
                    new ZipFile(zip).addFolder(file);
                } else {
                    new ZipFile(zip).addFile(file);
                }
                return true;
            });
        } else {
            f.showCopyOrCutDialog(position, name.equals("移动"));
        }
    }

    public static void open(Context context, File file) {
        String name = file.getName();
        String opener = name.indexOf('.') > 0 ? AppConfig.state.getOpener(name.substring(name.lastIndexOf('.')).toLowerCase(Locale.getDefault())) : "";
        Intent intent = ViewUtils.viewIntent(context, file);
        try {
            // the opener is stored as a flattened component ("package/activity")
            context.startActivity(opener.isEmpty() ? intent : intent.setComponent(ComponentName.unflattenFromString(opener)));
        } catch (Exception e) {
            Toaster.show("没有能打开它的应用");
        }
    }
}
