package app.dialog;

import android.view.View;
import android.widget.EditText;

/** Focus listeners of dialogs; kind 0: FileSetDialog. */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Object owner;

    public FocusChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind != 0 || !hasFocus) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            field.setSelection(field.length());
        } else {
            ((FileSetDialog) owner).rootScroll.smoothScrollTo(0, 0);
        }
    }
}
