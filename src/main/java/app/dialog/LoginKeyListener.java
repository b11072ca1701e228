package app.dialog;

import android.view.KeyEvent;
import android.view.View;

/** Up and down between LoginDialog's user (0), password (1) and login button (2), round. */
public final class LoginKeyListener implements View.OnKeyListener {

    final LoginDialog dialog;
    final int index;

    public LoginKeyListener(LoginDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int step = keyCode == KeyEvent.KEYCODE_DPAD_UP ? 2 : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : 0;
        View[] fields = {dialog.userEdit, dialog.passwordEdit, dialog.loginButton};
        return event.getAction() == KeyEvent.ACTION_DOWN && step > 0 && fields[(index + step) % 3].requestFocus();
    }
}
