package app.dialog;

import adapter.ConnectionInfo;

/** Gets the account LoginDialog logs in with. */
public interface LoginListener {

    void onLogin(ConnectionInfo account);
}
