package app.task;

import app.list.BatchTaskItem;

/** A BatchTaskDialog's work: runTask on the worker, onFinished on the main thread. */
public interface BatchTaskListener {

    String runTask(String task, BatchTaskItem item);

    void onFinished();
}
