// Stand-in for GeckoView's org.mozilla.geckoview.WebResponse: a response the engine hands out (a download).
package org.mozilla.geckoview;

import java.util.Map;

public class WebResponse {
    public final String uri;
    public final Map<String, String> headers;

    public WebResponse(String uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }
}
