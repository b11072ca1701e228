package app.dialog;

/**
 * Told how a StartPasswordDialog ended: true when the password was confirmed (or set).
 */
public interface PasswordCallback {

    void onResult(boolean ok);
}
