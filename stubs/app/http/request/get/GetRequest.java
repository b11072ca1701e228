// Stand-in for the GET request of the OkGo HTTP library (renamed app.http here).
package app.http.request.get;

import app.http.request.HttpRequest;

public final class GetRequest extends HttpRequest {

    public GetRequest(String url) {
        super(url);
    }
}
