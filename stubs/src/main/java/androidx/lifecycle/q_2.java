// Stand-in for androidx.lifecycle's obfuscated LifecycleRegistry: c(event) handles a lifecycle event.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class q_2 {
    /** The events received, in order, so a test can see them. */
    public final List<i_2> events = new ArrayList<>();

    public void c(i_2 event) {
        events.add(event);
    }
}
