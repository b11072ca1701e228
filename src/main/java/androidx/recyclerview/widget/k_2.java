package androidx.recyclerview.widget;

import java.io.File;

import androidx.fragment.app.w_2;

/** The app's own runnables of lambda group k_2; kind picks the body, target and arg are what it acts on. */
public final class k_2 implements Runnable {

    public final Object target;
    public final int kind;
    public final Object arg;

    public k_2(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                // the file menu's APK: which ABIs it carries
                ((w_2) target).readAbis((File) arg);
                break;
            default:
                break;
        }
    }
}
