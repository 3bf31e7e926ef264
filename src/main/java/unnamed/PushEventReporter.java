package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/** Reports a push connection event (4: the push server changed) to the behaviour log. */
public final class PushEventReporter {
    private PushEventReporter() {
    }

    public static void report(int event) {
        Logger2.d("PushEventReporter", "push event " + event);
        // Recorded as "push_event_" plus the number, e.g. 4 gives "push_event_4".
        MiddlewareProxy.saveBehaviorStr("push_event_" + event);
    }
}
