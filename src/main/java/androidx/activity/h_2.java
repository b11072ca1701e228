package androidx.activity;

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

/**
 * The app's own runnables of lambda group h_2; kind picks the body, owner, index and item are what it
 * acts on.
 */
public final class h_2 implements Runnable {

    public final Object owner;
    public final int index;
    public final Object item;
    public final int kind;
    /** Kind 4: the folder on screen when the task was started, where the file goes. */
    public final String folder;

    public h_2(Object owner, int index, Object item, int kind) {
        this.owner = owner;
        this.index = index;
        this.item = item;
        this.kind = kind;
        this.folder = kind == 4 ? currentFolder((FileManagerFragment) owner) : null;
    }

    static String currentFolder(FileManagerFragment fragment) {
        FileItem last = (FileItem) ListUtils.get(fragment.pathAdapter.getItemCount() - 1, fragment.pathAdapter.data);
        return last == null ? "" : last.path;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // a task of the file page's tasks bar: "复制" or "剪切" its file into folder
                FileManagerFragment fragment = (FileManagerFragment) owner;
                TaskItem task = (TaskItem) item;
                fragment.messageHandler.post(() -> setStatus(fragment, "进行中"));
                boolean done;
                try {
                    File source = new File(task.path);
                    File target = new File(folder, source.getName());
                    // never over a file that is there, nor a folder into itself
                    if (folder.isEmpty() || target.exists() || (target.getPath() + "/").startsWith(source.getPath() + "/")) {
                        throw new IOException("no place for " + target);
                    }
                    if (!task.taskName.equals("剪切") || !source.renameTo(target)) {
                        copy(source, target);
                        if (task.taskName.equals("剪切") && !delete(source)) {
                            throw new IOException("not deleted: " + source);
                        }
                    }
                    done = true;
                } catch (IOException e) {
                    done = false;
                }
                String status = done ? "完成" : "失败";
                fragment.messageHandler.post(() -> {
                    setStatus(fragment, status);
                    // the folder on screen got the file: list it again
                    if (folder.equals(currentFolder(fragment))) {
                        fragment.openFolder((FileItem) ListUtils.get(fragment.pathAdapter.getItemCount() - 1, fragment.pathAdapter.data), true);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    private void setStatus(FileManagerFragment fragment, String status) {
        ((TaskItem) item).status = status;
        if (index < fragment.taskAdapter.getItemCount() && fragment.taskAdapter.data.get(index) == item) {
            fragment.taskAdapter.setItem(index, item);
        }
    }

    /** Copies a file, or a folder with all it holds. */
    static void copy(File source, File target) throws IOException {
        if (source.isDirectory()) {
            File[] children = source.listFiles();
            if (!target.mkdir() || children == null) {
                throw new IOException("not copied: " + source);
            }
            for (File child : children) {
                copy(child, new File(target, child.getName()));
            }
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Deletes a file, or a folder with all it holds; false when something stays. */
    public static boolean delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
