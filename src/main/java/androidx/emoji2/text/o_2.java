package androidx.emoji2.text;

import java.io.File;

import androidx.fragment.app.w_2;

/** The app's runnables of group o_2; kind 3 extracts archive a into folder b with the extractor target (w_2 kind 5). */
public final class o_2 implements Runnable {

    final Object target, a, b;
    final int kind;

    public o_2(Object target, Object a, Object b, int kind) {
        this.target = target;
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    public void run() {
        try {
            if (kind == 3) {
                ((w_2) target).extract((File) a, (String) b);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
