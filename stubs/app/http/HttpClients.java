// Stand-in for the entry point of the OkGo HTTP library (renamed app.http here).
package app.http;

public final class HttpClients {

    public static final OkHttpHolder holder = new OkHttpHolder();
}
