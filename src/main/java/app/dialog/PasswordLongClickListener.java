package app.dialog;

import android.view.View;
import android.widget.TextView;

/** StartPasswordDialog's long OK: clears what was entered. */
public final class PasswordLongClickListener implements View.OnLongClickListener {

    public final StartPasswordDialog dialog;
    public final TextView passwordView;

    public PasswordLongClickListener(StartPasswordDialog dialog, TextView passwordView) {
        this.dialog = dialog;
        this.passwordView = passwordView;
    }

    @Override
    public boolean onLongClick(View view) {
        dialog.password = "";
        StartPasswordDialog.maskPassword(dialog, passwordView);
        return true;
    }
}
