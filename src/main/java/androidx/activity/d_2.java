package androidx.activity;

import app.dialog.FullScreenDialog;

/**
 * The app's own runnables of lambda group d_2; kind picks the body, target is what it acts on.
 */
public final class d_2 implements Runnable {

    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                // posted by FullScreenDialog.show() to rootView: shrink to the laid-out root
                ((FullScreenDialog) target).applySize(true);
                break;
            default:
                break;
        }
    }
}
