package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dongge.manager.R;

/**
 * A message with a title and up to two buttons (a title or button whose word is "" is hidden): the
 * first runs onConfirm, either closes the dialog.
 */
public final class MessageDialog extends BaseDialog {

    public MessageDialog(Activity activity, Context context, String message, String title, String confirm, String cancel, Runnable onConfirm) {
        super(activity, context, R.layout.dialog_message, 0);
        TextView titleView = findViewById(R.id.v_title);
        titleView.setText(title);
        titleView.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.v_content)).setText(message);
        TextView first = findViewById(R.id.v_btn_one);
        first.setText(confirm);
        first.setVisibility(confirm.isEmpty() ? View.GONE : View.VISIBLE);
        first.setOnClickListener(v -> {
            dismiss();
            onConfirm.run();
        });
        TextView second = findViewById(R.id.v_btn_two);
        second.setText(cancel);
        second.setVisibility(cancel.isEmpty() ? View.GONE : View.VISIBLE);
        second.setOnClickListener(v -> dismiss());
    }
}
