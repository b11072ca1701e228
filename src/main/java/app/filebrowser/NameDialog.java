package app.filebrowser;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/** Asks for a name (new folder, rename); done gets it trimmed unless empty. */
public final class NameDialog {

    public interface Done {
        void name(String name);
    }

    public static void ask(Context context, String title, String text, Done done) {
        EditText edit = new EditText(context);
        edit.setSingleLine();
        edit.setText(text);
        new AlertDialog.Builder(context).setTitle(title).setView(edit).setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String name = edit.getText().toString().trim();
                    if (!name.isEmpty()) {
                        done.name(name);
                    }
                }).show();
    }
}
