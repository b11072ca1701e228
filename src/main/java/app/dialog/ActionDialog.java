package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dongge.manager.R;

/**
 * A title, a text to edit (with a hint) and up to two buttons; a button whose word is "" is hidden.
 * A button closes the dialog and hands its number (0, 1) and the text to the callback.
 */
public final class ActionDialog extends BaseDialog {

    public interface Callback {
        void onAction(int button, String text);
    }

    public final EditText edit;

    public ActionDialog(Activity activity, Context context, String title, String text, String hint, String first, String second, Callback callback) {
        super(activity, context, R.layout.dialog_action, 0);
        ((TextView) findViewById(R.id.v_title)).setText(title);
        edit = findViewById(R.id.v_edit);
        edit.setText(text);
        edit.setHint(hint);
        edit.setSelection(text.length());
        button(R.id.v_btn_one, first, 0, callback);
        button(R.id.v_btn_two, second, 1, callback);
    }

    private void button(int id, String word, int number, Callback callback) {
        TextView button = findViewById(id);
        button.setText(word);
        button.setVisibility(word.isEmpty() ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            dismiss();
            callback.onAction(number, edit.getText().toString());
        });
    }
}
