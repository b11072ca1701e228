package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dongge.manager.R;

/** A title, a text to edit and up to two buttons ("" hides one). */
public final class ActionDialog extends BaseDialog {

    public interface Callback {
        void onAction(int button, String text);
    }

    public final EditText edit;

    public ActionDialog(Activity activity, Context context, String title, String text, String hint, String first, String second, Callback callback) {
        super(activity, context, R.layout.dialog_input, 0);
        ((TextView) findViewById(R.id.v_title)).setText(title);
        edit = findViewById(R.id.v_edit);
        edit.setText(text);
        edit.setHint(hint);
        int[] buttons = {R.id.v_btn_one, R.id.v_btn_two};
        String[] words = {first, second};
        for (int i = 0; i < 2; i++) {
            int number = i;
            TextView button = findViewById(buttons[i]);
            button.setText(words[i]);
            button.setVisibility(words[i].isEmpty() ? View.GONE : View.VISIBLE);
            button.setOnClickListener(v -> {
                dismiss();
                callback.onAction(number, edit.getText().toString());
            });
        }
    }
}
