package dialog;

import android.view.KeyEvent;
import android.view.View;

import adapter.CommandAdapter;
import com.weltatro.appmanage.ui.ShellActivity;

/** Key listeners on command fields; kind picks the body. */
public final class CommandKeyListener implements View.OnKeyListener {

    public final int kind;
    public final Object owner;

    public CommandKeyListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (kind) {
            case 6: {
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    CommandAdapter adapter = ((ShellActivity) owner).shortcutAdapter;
                    adapter.listener.onItemClick(adapter, view, adapter.selected == 1 ? 1 : 0);
                }
                return true;
            }
            default:
                return false;
        }
    }
}
