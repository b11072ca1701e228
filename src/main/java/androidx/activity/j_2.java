package androidx.activity;

import app.dialog.BaseDialog;

/**
 * The app's own runnables of lambda group j_2; kind picks the body, target is what it acts on.
 */
public final class j_2 implements Runnable {

    public final int kind;
    public final Object target;

    public j_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                // DeviceInfoDialog's thread: the public-address lookup
                ((androidx.fragment.app.w_2) target).lookupAddress();
                break;
            case 17:
                // posted by BaseDialog.show() to v_root: the window takes v_root's laid-out size
                ((BaseDialog) target).applyWindowSize(false);
                break;
            default:
                break;
        }
    }
}
