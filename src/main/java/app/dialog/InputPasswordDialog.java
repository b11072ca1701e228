/*
 * Dialog for typing an extraction password: onCreate sets the title and connects the text field
 * and the first button to listeners, with the click listener receiving this dialog and the field.
 * The RestartAction is kept in a public field so those listeners can reach it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dongge.manager.R;

import app.list.ConfirmClickListener;
import dialog.ButtonKeyListener;
import action.RestartAction;

public final class InputPasswordDialog extends Dialog {

    public final RestartAction action;

    public InputPasswordDialog(Context context, RestartAction action) {
        super(context);
        // The content is set in the constructor so the views already exist when onCreate looks
        // them up.
        setContentView(R.layout.dialog_input);
        this.action = action;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.v_title)).setText("输入解压密码");

        TextView buttonOne = findViewById(R.id.v_btn_one);
        EditText edit = findViewById(R.id.v_edit);
        // The field's key listener is given the confirm button.
        edit.setOnKeyListener(new ButtonKeyListener(buttonOne, 2));
        buttonOne.setOnClickListener(new ConfirmClickListener(this, 6, edit));

        findViewById(R.id.v_btn_two).setOnClickListener(new ClickActions(18, this));
    }
}
