package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dongge.manager.R;

/** A question with yes and no; yes runs the action. */
public final class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Activity activity, Context context, String title, String content, String yesText, String noText, Runnable action) {
        super(activity, context, R.layout.dialog_confirm, 0);
        ((TextView) findViewById(R.id.v_title)).setText(title);
        TextView contentView = findViewById(R.id.v_content);
        contentView.setText(content);
        contentView.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
        TextView yes = findViewById(R.id.v_btn_yes), no = findViewById(R.id.v_btn_no);
        if (!yesText.isEmpty()) yes.setText(yesText);
        if (!noText.isEmpty()) no.setText(noText);
        yes.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        no.setOnClickListener(v -> dismiss());
        yes.requestFocus();
    }
}
