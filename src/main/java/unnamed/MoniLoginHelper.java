package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The simulated gold login flow: verifies the user's gold account (GoldVerifier) and, when it
 * exists, logs it in through MoniAccountManager, whose listeners are told. stop() drops a reply
 * that has not arrived yet.
 */
public class MoniLoginHelper {
    private volatile boolean running;

    public void start() {
        running = true;
        final String userId = MiddlewareProxy.getUserId();
        GoldVerifier.verify(userId, new GoldVerifier.GoldVerifyListener() {
            @Override
            public void onSuccess(final String id) {
                // running is checked when the reply arrives, so a stop() before it drops the
                // login. login runs on the UI thread, so listeners are told there.
                if (running) UiThreadHelper.post(() -> MoniAccountManager.getInstance().login(id));
                // A stop() after the post does not cancel the login already posted.
                running = false;
            }

            @Override
            public void onFailed() {
                running = false;
            }

            @Override
            public void onCancelled() {
                running = false;
            }
        });
    }

    public void stop() {
        running = false;
    }
}
