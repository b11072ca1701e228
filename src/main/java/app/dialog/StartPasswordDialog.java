/*
 * Full-screen dialog where a start password is either set (isSetup) or entered using remote keys.
 * The title view holds the click, long-click and key listeners, which receive this dialog and the
 * password view; maskPassword shows the current password as asterisks. The callback gets true only
 * from confirm() and false from every close that goes through dismiss().
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dongge.manager.R;

public final class StartPasswordDialog extends Dialog {

    public final boolean isSetup;
    public final PasswordCallback callback;
    public String password = "";
    public String passwordHint = "";

    public StartPasswordDialog(Context context, boolean isSetup, PasswordCallback callback) {
        super(context, android.R.style.Theme);
        // Feature 1 is no title and flag 1024 is fullscreen. Window features must be requested
        // before setContentView, so this order matters.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.dialog_start_password);
        this.isSetup = isSetup;
        this.callback = callback;
    }

    public static void maskPassword(StartPasswordDialog dialog, TextView view) {
        String masked = "";
        // One asterisk per character, so a 4-character password shows as "****".
        for (int index = 0; index < dialog.password.length(); index++) {
            masked += "*";
        }
        view.setText(masked);
    }

    public final void confirm() {
        if (callback != null) {
            callback.onResult(true);
        }
        // Calls super.dismiss() directly so the overridden dismiss() does not also report false.
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        if (callback != null) {
            callback.onResult(false);
        }
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView title = findViewById(R.id.v_title);
        TextView pwdView = findViewById(R.id.v_pwd);
        TextView tsView = findViewById(R.id.v_ts);
        pwdView.setText("");
        // The title takes focus so that key presses reach the listeners attached to it.
        title.requestFocus();
        if (isSetup) {
            title.setText("请设置管家启动密码");
            tsView.setText("使用按键（上 下 左 右）来设置密码\n\n按OK键确认密码，输错了就长按按OK键");
        } else {
            title.setText("请输入管家启动密码");
            tsView.setText("");
        }

        title.setOnLongClickListener(new PasswordLongClickListener(this, pwdView));
        title.setOnClickListener(new PasswordClickListener(this, pwdView, title));
        title.setOnKeyListener(new PasswordKeyListener(this, pwdView));
    }
}
