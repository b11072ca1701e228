package adapter;

import android.view.View;
import android.widget.CheckBox;

import com.hjq.toast.Toaster;

import app.dialog.OpenWithDialog;

/**
 * Clicks on views of dialogs; kind picks the body, owner is the dialog, view the clicked view.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final Object owner;
    public final int kind;
    public final View view;

    public ViewClickListener(Object owner, int kind, View view) {
        this.owner = owner;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        switch (kind) {
            case 2: {
                // OpenWithDialog's "remember" box
                OpenWithDialog dialog = (OpenWithDialog) owner;
                if (((CheckBox) view).isChecked() && !dialog.extension.isEmpty()) {
                    Toaster.show(dialog.extension + " 文件以后用所选应用打开");
                }
                break;
            }
            default:
                break;
        }
    }
}
