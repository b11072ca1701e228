package app.dialog;

import android.view.KeyEvent;
import android.view.View;

import com.dongge.manager.R;

/** Key listeners on port fields; kind picks the body. */
public final class PortKeyListener implements View.OnKeyListener {

    public final int kind;
    public final Object owner;

    public PortKeyListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (kind) {
            case 2:
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    ((SettingsDialog) owner).findViewById(R.id.v_list1).requestFocus();
                }
                return true;
            default:
                return false;
        }
    }
}
