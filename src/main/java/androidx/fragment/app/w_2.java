package androidx.fragment.app;

/**
 * The app's own background jobs of lambda group w_2; kind picks the job.
 */
public final class w_2 {

    public final int kind;

    public w_2(int kind) {
        this.kind = kind;
    }
}
