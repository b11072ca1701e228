package app.filebrowser;

import android.view.KeyEvent;
import android.view.View;

/** Keys on the network page: 0 down on the tasks button enters the open tasks list; 1 right and 2 left actions keep the default. */
public final class KeyListener implements View.OnKeyListener {

    final FileBrowserFragment f;
    final int kind;

    public KeyListener(FileBrowserFragment f, int kind) {
        this.f = f;
        this.kind = kind;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return kind == 0 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN
                && f.taskLayout.isShown() && f.taskList.requestFocus();
    }
}
