package app.dialog;

import adapter.ConnectionInfo;

/** Gets the account that LoginDialog logs in with. */
public interface LoginListener {

    void onLogin(ConnectionInfo account);
}
