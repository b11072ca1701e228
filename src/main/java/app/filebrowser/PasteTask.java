package app.filebrowser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import adapter.FileItem;
import adapter.TaskItem;
import app.filebrowser.FileManagerFragment;
import collections.ListUtils;

/** The file page's copy or cut of a task's file into the folder it shows (kind 4), with the copy and delete it uses. */
public final class PasteTask implements Runnable {

    public final Object owner;
    public final int index;
    public final Object item;
    public final int kind;
    public final String folder;

    public PasteTask(Object owner, int index, Object item, int kind) {
        this.owner = owner;
        this.index = index;
        this.item = item;
        this.kind = kind;
        this.folder = kind == 4 ? current((FileManagerFragment) owner).path : null;
    }

    static FileItem current(FileManagerFragment fragment) {
        return (FileItem) ListUtils.get(fragment.pathAdapter.getItemCount() - 1, fragment.pathAdapter.data);
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // never over a file nor a folder into itself
                FileManagerFragment fragment = (FileManagerFragment) owner;
                TaskItem task = (TaskItem) item;
                File source = new File(task.path);
                File target = new File(folder, source.getName());
                boolean cut = task.taskName.equals("剪切");
                boolean done;
                try {
                    done = !target.exists() && !(target.getPath() + "/").startsWith(source.getPath() + "/")
                            && (cut && source.renameTo(target) || copy(source, target) && (!cut || delete(source)));
                } catch (IOException e) {
                    done = false;
                }
                task.status = done ? "完成" : "失败";
                fragment.messageHandler.post(() -> {
                    if (index < fragment.taskAdapter.getItemCount() && fragment.taskAdapter.data.get(index) == task) {
                        fragment.taskAdapter.setItem(index, task);
                    }
                    if (folder.equals(current(fragment).path)) {
                        fragment.openFolder(current(fragment), true);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    static boolean copy(File source, File target) throws IOException {
        File[] children = source.listFiles();
        if (children != null) {
            boolean all = target.mkdir();
            for (File child : children) {
                all = all && copy(child, new File(target, child.getName()));
            }
            return all;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }

    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
