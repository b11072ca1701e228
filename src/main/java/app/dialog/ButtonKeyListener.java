package app.dialog;

import android.view.KeyEvent;
import android.view.View;

/** Keys in a dialog's field that belong to its button: kind 2, Enter in the password field confirms. */
public final class ButtonKeyListener implements View.OnKeyListener {

    public final View button;
    public final int kind;

    public ButtonKeyListener(View button, int kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (kind != 2 || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            button.performClick();
        }
        return true;
    }
}
