// Stand-in for the GET request of the OkGo HTTP library (renamed app.http here; not served by any
// registry), written from this project's calls.
package app.http.request.get;

import app.http.request.HttpRequest;

public final class GetRequest extends HttpRequest {

    public GetRequest(String url) {
        super(url);
    }
}
