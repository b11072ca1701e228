// Stand-in for OkGo's entry point of the OkGo HTTP library (renamed app.http here; not served by any
// registry), written from this project's calls: the shared holder of the okhttp client.
package app.http;

public final class HttpClients {

    public static final OkHttpHolder holder = new OkHttpHolder();
}
