package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dongge.manager.R;

/** A message, a title and up to two buttons ("" hides one): the first runs onConfirm, either closes it. */
public final class MessageDialog extends BaseDialog {

    public MessageDialog(Activity activity, Context context, String message, String title, String confirm, String cancel, Runnable onConfirm) {
        super(activity, context, R.layout.dialog_input, 0);
        int[] views = {R.id.v_content, R.id.v_title, R.id.v_btn_one, R.id.v_btn_two};
        String[] words = {message, title, confirm, cancel};
        for (int i = 0; i < 4; i++) {
            TextView view = findViewById(views[i]);
            view.setText(words[i]);
            view.setVisibility(words[i].isEmpty() ? View.GONE : View.VISIBLE);
        }
        findViewById(R.id.v_edit).setVisibility(View.GONE);
        findViewById(R.id.v_btn_one).setOnClickListener(v -> {
            dismiss();
            onConfirm.run();
        });
        findViewById(R.id.v_btn_two).setOnClickListener(v -> dismiss());
    }
}
