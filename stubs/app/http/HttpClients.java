// Stand-in for the entry point of OkGo (renamed app.http here).
package app.http;

public final class HttpClients {

    public static final OkHttpHolder holder = new OkHttpHolder();
}
