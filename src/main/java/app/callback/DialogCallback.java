package app.callback;

/** What a ConfirmDialog's yes starts; kind picks the body. */
public final class DialogCallback implements Runnable {

    public final int kind;

    public DialogCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17:
            default:
                break;
        }
    }
}
