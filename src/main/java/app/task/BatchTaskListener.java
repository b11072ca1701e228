package app.task;

import app.list.BatchTaskItem;

/** A BatchTaskDialog's work. */
public interface BatchTaskListener {

    String runTask(String task, BatchTaskItem item);

    void onFinished();
}
