package app.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/** StartPasswordDialog's keys: each arrow adds its sign to the password. */
public final class PasswordKeyListener implements View.OnKeyListener {

    public final StartPasswordDialog dialog;
    public final TextView passwordView;

    public PasswordKeyListener(StartPasswordDialog dialog, TextView passwordView) {
        this.dialog = dialog;
        this.passwordView = passwordView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // the key codes of up, down, left and right follow each other
        int sign = keyCode - KeyEvent.KEYCODE_DPAD_UP;
        if (sign < 0 || sign > 3) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.password += "UDLR".charAt(sign);
            StartPasswordDialog.maskPassword(dialog, passwordView);
        }
        return true;
    }
}
