package app.list;

import adapter.AppItem;

/** An app in a BatchTaskDialog, with the status of its task ("" while waiting). */
public class BatchTaskItem {

    public final AppItem app;
    public String statusText = "";

    public BatchTaskItem(AppItem app) {
        this.app = app;
    }
}
