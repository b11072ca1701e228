package dialog;

import android.view.KeyEvent;
import android.view.View;

import com.weltatro.appmanage.ui.CleanActivity;

/**
 * Key listeners on buttons; kind picks the body, owner is the screen.
 */
public final class ButtonKeyListener implements View.OnKeyListener {

    public final int kind;
    public final Object owner;

    public ButtonKeyListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (kind) {
            case 4: {
                // CleanActivity's 确定: right goes to the junk list while it has files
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
