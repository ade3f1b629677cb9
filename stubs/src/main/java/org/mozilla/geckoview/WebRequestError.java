// Stand-in for GeckoView's org.mozilla.geckoview.WebRequestError: the error a failed load reports.
package org.mozilla.geckoview;

public class WebRequestError {
    public WebRequestError() {
    }
}
