/*
 * Dialog that edits an FtpConfig for an FTP or FTPS login. onCreate copies the config's values
 * into the input fields, radio groups and encoding spinner, and only then attaches listeners.
 * RadioCheckListener and FtpKeyListener receive this dialog plus an index that tells them which
 * view they serve. The config reference is stored as given rather than copied, so it is shared
 * with the caller.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dongge.manager.R;

import adapter.ConnectionInfo;

public final class FtpLoginDialog extends BaseDialog {

    public final SmbLoginCallback callback;
    public final ConnectionInfo config;

    public EditText ipInput, portInput, userInput, passwordInput;
    public Spinner encodingSpinner;
    public RadioGroup modeGroup, securityGroup;
    public TextView loginButton;

    public FtpLoginDialog(Activity activity, Context context, ConnectionInfo ftpConfig, SmbLoginCallback callback) {
        super(activity, context, R.layout.dialog_ftp_login, 0);
        this.callback = callback;
        config = ftpConfig;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView title = findViewById(R.id.v_title);
        // type 4 is plain FTP, type 5 is FTPS
        if (config.type == 4) {
            title.setText("FTP");
        } else if (config.type == 5) {
            title.setText("FTPS");
        }
        ipInput = findViewById(R.id.v_edit_ip);
        // Focus starts on the host field, so key navigation begins there.
        ipInput.requestFocus();
        portInput = findViewById(R.id.v_edit_port);
        userInput = findViewById(R.id.v_edit_user);
        passwordInput = findViewById(R.id.v_edit_password);
        encodingSpinner = findViewById(R.id.v_spinner);
        modeGroup = findViewById(R.id.v_radioGroup);
        securityGroup = findViewById(R.id.v_radioGroup_security);
        loginButton = findViewById(R.id.v_btn_login);
        ipInput.setText(config.host);
        // Concatenating with an empty string turns the int port into text. Passing a bare int to
        // setText would be read as a string resource id.
        portInput.setText(config.port + "");
        userInput.setText(config.user);
        passwordInput.setText(config.password);
        if (config.passiveMode) {
            modeGroup.check(R.id.v_radio_passive);
        } else {
            modeGroup.check(R.id.v_radio_active);
        }
        // The security choice only applies to FTPS, so the group is made visible just for type 5.
        // For other types it keeps the visibility set in the layout.
        if (config.type == 5) {
            securityGroup.setVisibility(View.VISIBLE);
        }
        // The implicit or explicit radio is checked even when the group is hidden, so the group
        // always holds a selection.
        if (config.implicitTls) {
            securityGroup.check(R.id.v_radio_implicit);
        } else {
            securityGroup.check(R.id.v_radio_explicit);
        }
        // Listeners are attached after the initial check() calls, so restoring the saved values
        // does not fire them.
        modeGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 0));
        securityGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 1));

        // Entry 0 is the automatic option. The other entries are charset names that are compared
        // against config.encoding.
        String[] encodings = new String[]{"自动", "UTF-8", "UTF-8-BOM", "GBK", "GB2312", "GB18030", "BIG5", "BIG5-HKSCS", "UTF-16", "UTF-16BE", "UTF-16LE", "EUC-KR", "EUC-JP", "Shift_JIS", "CESU-8", "ISO-2022-JP", "ISO-2022-KR", "ISO-8859-1", "ISO-8859-2", "ISO-8859-3", "ISO-8859-4", "ISO-8859-5", "ISO-8859-6", "ISO-8859-7", "ISO-8859-8", "ISO-8859-9", "ISO-8859-10", "ISO-8859-11", "ISO-8859-12", "ISO-8859-13", "ISO-8859-14", "ISO-8859-15", "KOI8-R", "KOI8-U", "Windows-1250", "Windows-1251", "Windows-1252", "Windows-1253", "Windows-1254", "Windows-1255", "Windows-1256", "Windows-1257", "Windows-1258"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(appContext, android.R.layout.simple_spinner_item, encodings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        encodingSpinner.setAdapter(adapter);
        // Selects the entry equal to the stored encoding; for example "GBK" gives index 3. If
        // nothing matches, including a null encoding, the spinner stays on entry 0.
        for (int index = 0; index < encodings.length; index++) {
            if (encodings[index].equals(config.encoding)) {
                encodingSpinner.setSelection(index);
                break;
            }
        }
        encodingSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
        loginButton.setOnClickListener(new ClickActions(5, this));

        // Each FtpKeyListener gets this dialog and a fixed index, from 0 for the login button to 4
        // for the password field, which identifies the view it is attached to.
        loginButton.setOnKeyListener(new FtpKeyListener(this, 0));
        ipInput.setOnKeyListener(new FtpKeyListener(this, 1));
        portInput.setOnKeyListener(new FtpKeyListener(this, 2));
        userInput.setOnKeyListener(new FtpKeyListener(this, 3));
        passwordInput.setOnKeyListener(new FtpKeyListener(this, 4));
    }

}
