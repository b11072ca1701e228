package app.list;

import android.view.KeyEvent;
import android.view.View;

import com.dongge.manager.R;

import app.dialog.InputDialog;

/** Key listeners on edit boxes; kind picks the body. */
public final class EditKeyListener implements View.OnKeyListener {

    public final Object owner;
    public final int kind;

    public EditKeyListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (kind) {
            case 2:
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    ((InputDialog) owner).findViewById(R.id.v_btn_confirm).performClick();
                }
                return true;
            default:
                return false;
        }
    }
}
