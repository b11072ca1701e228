package app.worker;

import java.io.File;

import adapter.FileItem;
import util.BackgroundJob;

/** The app's own background runnables; kind picks the body. */
public final class WorkerRunnable implements Runnable {

    public final Object target;
    public final int kind;
    public final Object item;

    public WorkerRunnable(Object target, int kind, Object item) {
        this.target = target;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((BackgroundJob) target).extract(new File(((FileItem) item).path), "");
                break;
            default:
                break;
        }
    }
}
