package dialog;

import android.view.KeyEvent;
import android.view.View;

import com.weltatro.appmanage.ui.CleanActivity;

/** Key listeners on buttons; kind picks the body. */
public final class ButtonKeyListener implements View.OnKeyListener {

    public final int kind;
    public final Object owner;

    public ButtonKeyListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public ButtonKeyListener(View button, int kind) {
        this(kind, button);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (kind) {
            case 2:
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    ((View) owner).performClick();
                }
                return true;
            case 4: {
                CleanActivity activity = (CleanActivity) owner;
                if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || activity.fileAdapter.getItemCount() == 0) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    activity.fileListView.requestFocus();
                }
                return true;
            }
            default:
                return false;
        }
    }
}
