package app.filebrowser;

import android.view.KeyEvent;
import android.view.View;

/** Keys on the file page's buttons: down from the top ones (kinds 0 to 5), up from paste (6), to the files. */
public final class KeyHandler implements View.OnKeyListener {

    public final FileManagerFragment fragment;
    public final int kind;

    public KeyHandler(FileManagerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int toFiles = kind == 6 ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN;
        if (keyCode != toFiles || fragment.fileAdapter.getItemCount() == 0) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.fileRecycler.requestFocus();
        }
        return true;
    }
}
