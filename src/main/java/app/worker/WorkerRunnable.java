package app.worker;

import java.io.File;

import adapter.FileItem;
import androidx.fragment.app.w_2;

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
                ((w_2) target).extract(new File(((FileItem) item).path), "");
                break;
            default:
                break;
        }
    }
}
