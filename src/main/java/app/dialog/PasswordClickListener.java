package app.dialog;

import android.view.View;
import android.widget.TextView;

import util.AppConfig;
import util.ConfigState;
import util.Dialogs;

/** StartPasswordDialog's OK: sets the password (twice) or checks it. */
public final class PasswordClickListener implements View.OnClickListener {

    public final StartPasswordDialog dialog;
    public final TextView passwordView;
    public final TextView titleView;

    public PasswordClickListener(StartPasswordDialog dialog, TextView passwordView, TextView titleView) {
        this.dialog = dialog;
        this.passwordView = passwordView;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View view) {
        ConfigState config = AppConfig.state;
        String entered = dialog.password;
        if (!dialog.isSetup) {
            if (entered.equals(config.password)) {
                dialog.confirm();
            } else {
                Dialogs.show("密码错误");
                dialog.dismiss();
            }
            return;
        }
        if (entered.isEmpty()) {
            Dialogs.show("请先用按键输入密码");
            return;
        }
        dialog.password = "";
        StartPasswordDialog.maskPassword(dialog, passwordView);
        if (dialog.passwordHint.isEmpty()) {
            dialog.passwordHint = entered;
            titleView.setText("请再次输入密码");
        } else if (!entered.equals(dialog.passwordHint)) {
            dialog.passwordHint = "";
            titleView.setText("两次密码不一致，请重新设置");
        } else {
            config.password = entered;
            config.store.putString("mPassword", entered);
            config.save();
            dialog.confirm();
        }
    }
}
