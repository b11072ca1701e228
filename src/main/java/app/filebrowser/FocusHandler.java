package app.filebrowser;

import android.view.View;
import android.widget.TextView;

/** A file page button's word lights up while the button has the focus. */
public final class FocusHandler implements View.OnFocusChangeListener {

    public final TextView text;

    public FocusHandler(TextView text, int kind) {
        this.text = text;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        text.setTextColor(hasFocus ? 0xFFFFFFFF : 0xFFB0BEC5);
    }
}
