package app.dialog;

/** Told when an AppInfoDialog's action changed its app. */
public interface ActionCallback {

    void onAppChanged();
}
