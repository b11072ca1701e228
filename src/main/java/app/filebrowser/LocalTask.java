package app.filebrowser;

import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapter.FileItem;
import adapter.TaskItem;
import collections.ListUtils;
import command.Commands;

/** A task of the network page's tasks list, run in turn off the main thread; its end comes back through the page's handler (kind 12). */
public final class LocalTask implements Runnable {

    static final ExecutorService executor = Executors.newSingleThreadExecutor();
    final FileBrowserFragment f;
    final TaskItem task;
    final Callable<Boolean> work;

    LocalTask(FileBrowserFragment f, TaskItem task, Callable<Boolean> work) {
        this.f = f;
        this.task = task;
        this.work = work;
    }

    public static void start(FileBrowserFragment f, FileItem item, String taskName, Callable<Boolean> work) {
        TaskItem task = new TaskItem(item.name, item.path, taskName);
        f.taskAdapter.addItem(task);
        f.taskCountText.setText("任务 " + f.pendingCount.incrementAndGet());
        executor.execute(new LocalTask(f, task, work));
    }

    public void run() {
        boolean done = false;
        try {
            done = work.call();
        } catch (Exception ignored) {
        }
        f.uiHandler.obtainMessage(0, done ? 1 : 0, 0, task).sendToTarget();
    }

    public static void done(FileBrowserFragment f, Message msg) {
        TaskItem task = (TaskItem) msg.obj;
        task.status = msg.arg1 == 1 ? "完成" : "失败";
        f.taskAdapter.notifyItemChanged(f.taskAdapter.data.indexOf(task));
        f.taskCountText.setText("任务 " + f.pendingCount.decrementAndGet());
        f.loadFolder((FileItem) ListUtils.get(f.pathAdapter2.getItemCount() - 1, f.pathAdapter2.data), false);
        if (task.taskName.equals("上传") && f.pathAdapter.getItemCount() > 0) {
            f.loadFiles(false);
        }
    }

    /** Runs a tool of the device (rm, cp, mv) on files. */
    static boolean sh(String... command) {
        return Commands.run(new ProcessBuilder(command)).succeeded();
    }
}
