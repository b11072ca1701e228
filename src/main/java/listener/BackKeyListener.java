package listener;

import android.view.KeyEvent;
import android.view.View;

import com.dongge.manager.R;

/** ImmersiveActivity's return button: down enters the display modes. */
public final class BackKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) view.getRootView().findViewById(R.id.v_list_gn1).requestFocus();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }
}
