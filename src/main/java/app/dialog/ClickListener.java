package app.dialog;

import android.view.View;

/**
 * Clicks on the buttons of the dialogs of this package; owner is the dialog, kind the button.
 */
public final class ClickListener implements View.OnClickListener {

    public final Object owner;
    public final int kind;

    public ClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (owner instanceof WifiDirDialog) {
            // 0 up a folder, 1 close, 2 reload; the folder shown follows "内部存储/" in the path line
            WifiDirDialog dialog = (WifiDirDialog) owner;
            String dir = dialog.pathText.getText().toString().substring(5);
            if (kind == 0) {
                dialog.loadDirectory(dir.substring(0, dir.lastIndexOf('/', dir.length() - 2) + 1));
            } else if (kind == 1) {
                dialog.dismiss();
            } else {
                dialog.loadDirectory(dir);
            }
        }
    }
}
