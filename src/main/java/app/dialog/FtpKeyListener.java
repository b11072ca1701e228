package app.dialog;

import android.view.KeyEvent;
import android.view.View;

/** Up and down between FtpLoginDialog's fields (1-4) and button (0), round. */
public final class FtpKeyListener implements View.OnKeyListener {

    final FtpLoginDialog dialog;
    final int index;

    public FtpKeyListener(FtpLoginDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int step = keyCode == KeyEvent.KEYCODE_DPAD_UP ? 4 : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : 0;
        View[] fields = {dialog.loginButton, dialog.ipInput, dialog.portInput, dialog.userInput, dialog.passwordInput};
        return event.getAction() == KeyEvent.ACTION_DOWN && step > 0 && fields[(index + step) % 5].requestFocus();
    }
}
