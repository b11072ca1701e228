package app.dialog;

import android.view.KeyEvent;
import android.view.View;

/** Up and down between SmbLoginDialog's fields: index 1 to 6 host to share, 0 the login button, round. */
public final class SmbKeyListener implements View.OnKeyListener {

    final SmbLoginDialog dialog;
    final int index;

    public SmbKeyListener(SmbLoginDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int step = keyCode == KeyEvent.KEYCODE_DPAD_UP ? 6 : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : 0;
        View[] fields = {dialog.titleText, dialog.hostEdit, dialog.portOrProgressView, dialog.userOrProgressText,
                dialog.passwordOrDownButton, (View) dialog.domainEdit, (View) dialog.shareEdit};
        return event.getAction() == KeyEvent.ACTION_DOWN && step > 0 && fields[(index + step) % 7].requestFocus();
    }
}
