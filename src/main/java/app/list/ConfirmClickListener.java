package app.list;

import android.view.View;
import android.widget.EditText;

import com.hjq.toast.Toaster;

import java.util.ArrayList;

import app.dialog.InputDialog;
import app.dialog.InputPasswordDialog;
import app.filebrowser.FileBrowser;
import util.AppConfig;
import util.StorageHelper;

/** Confirm buttons of dialogs with an edit box; kind picks the body. */
public final class ConfirmClickListener implements View.OnClickListener {

    public final Object owner;
    public final int kind;
    public final EditText edit;

    public ConfirmClickListener(Object owner, int kind, EditText edit) {
        this.owner = owner;
        this.kind = kind;
        this.edit = edit;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5: {
                InputDialog dialog = (InputDialog) owner;
                if (edit.getText().toString().trim().isEmpty()) {
                    // every name holds the empty word: the dialog stays for one
                    Toaster.show("请输入关键字");
                    break;
                }
                ArrayList<String> roots = new ArrayList<>();
                if (!StorageHelper.storage.getInternalPath().isEmpty()) {
                    roots.add(StorageHelper.storage.getInternalPath());
                }
                roots.addAll(AppConfig.state.usbPaths);
                dialog.dismiss();
                ((FileBrowser) dialog.secondView).searchFiles(false, roots, edit.getText().toString(), true, false, false);
                break;
            }
            case 6: {
                InputPasswordDialog dialog = (InputPasswordDialog) owner;
                dialog.dismiss();
                dialog.action.accept(edit.getText().toString());
                break;
            }
            default:
                break;
        }
    }
}
