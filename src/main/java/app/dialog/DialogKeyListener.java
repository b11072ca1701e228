package app.dialog;

import android.view.KeyEvent;
import android.view.View;

/** Key listeners on dialog views; kind picks the body. */
public final class DialogKeyListener implements View.OnKeyListener {

    public final int kind;

    public DialogKeyListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (kind) {
            case 1:
                // InputDialog's loading title swallows keys, Back too, until dismissDialog()
                return true;
            default:
                return false;
        }
    }
}
