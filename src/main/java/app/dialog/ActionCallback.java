package app.dialog;

/**
 * The screen behind an AppInfoDialog: told when an action changed the dialog's app (uninstalled,
 * hidden, disabled, ...) so that it shows its apps again.
 */
public interface ActionCallback {

    void onAppChanged();
}
