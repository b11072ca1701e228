package util;

import com.hjq.toast.Toaster;

import app.util.TreeUriStore;

/** Messages to the user, shown as toasts. */
public final class Dialogs {

    public static TreeUriStore treeUriStore;

    public static void show(CharSequence text) {
        Toaster.show(text);
    }

    public static void show(CharSequence text, boolean longMessage) {
        if (longMessage) {
            Toaster.showLong(text);
        } else {
            Toaster.show(text);
        }
    }
}
