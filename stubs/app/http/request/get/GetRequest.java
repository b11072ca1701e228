// Stand-in for the GET request of OkGo (renamed app.http here).
package app.http.request.get;

import app.http.request.HttpRequest;

public final class GetRequest extends HttpRequest {

    public GetRequest(String url) {
        super(url);
    }
}
