// Stand-in for androidx.lifecycle's obfuscated LifecycleRegistry: c(event) handles a lifecycle event.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class q_2 {
    /** The events received, in order, so a test can see them. */
    public final List<Lifecycle.Event> events = new ArrayList<>();

    /**
     * Only records the event, where LifecycleRegistry would also move its state and notify
     * observers.
     */
    public void c(Lifecycle.Event event) {
        events.add(event);
    }
}
