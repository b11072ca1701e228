package app.list;

import adapter.AppItem;

/** An app in a BatchTaskDialog with its status ("" while waiting). */
public class BatchTaskItem {

    public final AppItem app;
    public String statusText = "";

    public BatchTaskItem(AppItem app) {
        this.app = app;
    }
}
