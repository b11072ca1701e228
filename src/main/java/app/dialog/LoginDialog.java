/*
 * Full-screen login form prefilled with a ConnectionInfo's user and password, with an optional tip
 * line above it. Each edit field and the login button get a LoginKeyListener with its own index,
 * and the button also gets a click handler.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dongge.manager.R;

import adapter.ConnectionInfo;

public final class LoginDialog extends FullScreenDialog
{
    public final LoginListener listener;
    /**
     * Must be non-null by the time onCreate runs, since its user and password are read there.
     */
    public final ConnectionInfo account;
    public final String tipText;
    public EditText userEdit;
    public EditText passwordEdit;
    public TextView loginButton;
    public TextView tipView;

    public LoginDialog(Activity activity, Context context, ConnectionInfo driveAccount, LoginListener loginListener) {
        super(activity, context, R.layout.dialog_login_wp);
        this.listener = loginListener;
        this.account = driveAccount;
        this.tipText = "";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.tipView = (TextView) findViewById(R.id.v_text_ts);
        String str = this.tipText;
        // A null or empty tip hides the view with GONE (8) so it takes no layout space; any other
        // text is shown.
        if (str == null || str.isEmpty()) {
            this.tipView.setVisibility(8);
        } else {
            this.tipView.setText(str);
        }
        this.userEdit = (EditText) findViewById(R.id.v_edit_user);
        this.passwordEdit = (EditText) findViewById(R.id.v_edit_password);
        this.loginButton = (TextView) findViewById(R.id.v_btn_login);
        this.userEdit.setOnKeyListener(new LoginKeyListener(this, 0));
        this.passwordEdit.setOnKeyListener(new LoginKeyListener(this, 1));
        ConnectionInfo driveAccount = this.account;
        this.userEdit.setText(driveAccount.user);
        this.passwordEdit.setText(driveAccount.password);
        this.loginButton.setOnClickListener(new ClickActions(17, this));
        // The button handles key events as well as clicks, with index 2 after the edit fields' 0
        // and 1.
        this.loginButton.setOnKeyListener(new LoginKeyListener(this, 2));
    }
}
