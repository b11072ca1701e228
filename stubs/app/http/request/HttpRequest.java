// Stand-in for the request base of OkGo (renamed app.http here).
package app.http.request;

import java.util.LinkedHashMap;
import java.util.Map;

import app.http.HttpClients;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;

public class HttpRequest {

    public final String url;
    public Object tag;
    public final Map<String, String> headers = new LinkedHashMap<>();

    protected HttpRequest(String url) {
        this.url = url;
    }

    public void execute(Callback callback) {
        Request request = new Request.Builder().url(url).tag(tag).headers(Headers.of(headers)).build();
        HttpClients.holder.client.newCall(request).enqueue(callback);
    }
}
