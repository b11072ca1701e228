package app.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/** Up and down between FileSetDialog's file-type fields. */
public final class KeyListener implements View.OnKeyListener {

    public final FileSetDialog dialog;
    public final int kind;

    public KeyListener(FileSetDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int next;
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            next = kind + 1;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            next = kind - 1;
        } else {
            return false;
        }
        FileSetDialog d = dialog;
        EditText[] fields = {d.apkEdit, d.zipEdit, d.imageEdit, d.videoEdit, d.musicEdit, d.txtEdit};
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (next < 0) {
                d.listView.requestFocus();
            } else if (next < fields.length) {
                fields[next].requestFocus();
            }
        }
        return true;
    }
}
