package androidx.emoji2.text;

import java.io.File;

import util.BackgroundJob;

/** The app's own runnables of lambda group o_2. */
public final class o_2 implements Runnable {

    public final Object a, b, c;
    public final int kind;

    public o_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((BackgroundJob) a).extract((File) b, (String) c);
                break;
            default:
                break;
        }
    }
}
