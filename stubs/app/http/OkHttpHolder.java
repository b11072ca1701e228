// Stand-in for the client holder of OkGo (renamed app.http here).
package app.http;

import okhttp3.OkHttpClient;

public final class OkHttpHolder {

    public OkHttpClient client = new OkHttpClient();
}
