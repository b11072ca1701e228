package app.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Focus listeners on edit boxes; kind picks the body. */
public final class EditFocusListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Context context;

    public EditFocusListener(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 1: {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    imm.showSoftInput(view, 0);
                } else {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            }
            default:
                break;
        }
    }
}
