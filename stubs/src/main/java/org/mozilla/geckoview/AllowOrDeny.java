// Stand-in for GeckoView's org.mozilla.geckoview.AllowOrDeny: a load request's answer.
package org.mozilla.geckoview;

public enum AllowOrDeny {
    ALLOW,
    DENY
}
