package app.task;

import app.list.BatchTaskItem;

/**
 * The work of a BatchTaskDialog: runTask does task on one item on the dialog's worker and returns its
 * status text; onFinished runs on the main thread once every item is done.
 */
public interface BatchTaskListener {

    String runTask(String task, BatchTaskItem item);

    void onFinished();
}
