package unnamed;

import com.evtanix.android.service.push.PushService;

/** Hands a clicked third-party push to the push service, which records it and opens the app on it. */
public final class PushDispatcher {
    private PushDispatcher() {
    }

    public static void dispatch(PushProtocol protocol) {
        // A null protocol or protocol string drops the click.
        if (protocol == null || protocol.getProtocolString() == null) {
            return;
        }
        PushService.getInstance().processPushClick(protocol.getContext(),
                new ThirdPartyPushMessage(protocol.getProtocolString(), 0));
    }
}
