package app.dialog;

/** Told whether a StartPasswordDialog was confirmed. */
public interface PasswordCallback {

    void onResult(boolean ok);
}
