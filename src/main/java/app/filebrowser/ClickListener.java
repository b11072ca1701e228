package app.filebrowser;

import android.view.View;

/** The network page's tasks list: 0 a click on it closes it, 1 its button opens or closes it. */
public final class ClickListener implements View.OnClickListener {

    final FileBrowserFragment f;
    final int kind;

    public ClickListener(FileBrowserFragment f, int kind) {
        this.f = f;
        this.kind = kind;
    }

    public void onClick(View view) {
        boolean open = kind == 1 && !f.taskLayout.isShown();
        f.taskLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            f.taskList.requestFocus();
        }
    }
}
