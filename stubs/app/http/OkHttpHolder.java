// Stand-in for the client holder of the OkGo HTTP library (renamed app.http here; not served by any
// registry), written from this project's calls.
package app.http;

import okhttp3.OkHttpClient;

public final class OkHttpHolder {

    public OkHttpClient client = new OkHttpClient();
}
