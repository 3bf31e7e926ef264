package unnamed;

import com.evtanix.liveeventbus.LiveEventBus;

/**
 * The common part of a login's result: it records the signed-in state and posts the result on the
 * auth channels of the event bus (authResultEvent, authErrorEvent of EventsDefineAsAuthEvents).
 * Subclasses add their own handling and call super.
 */
public abstract class BaseAuthCallback implements AuthCallback {
    protected String tag = "AuthCallback";

    @Override
    public void onAuthSuccess(int requestType) {
        // The state is set before the post, so observers of the event already see the user signed
        // in.
        AuthState.INSTANCE.setAuthSuccess(true);
        LiveEventBus.<AuthPayload.AuthResult>get("authResultEvent").post(new AuthPayload.AuthResult(requestType));
    }

    @Override
    public void onAuthError(int requestType, int resultCode, String errorMsg) {
        // An error only posts; the signed-in state is left as it was, not set to false.
        LiveEventBus.<AuthPayload.AuthError>get("authErrorEvent").post(new AuthPayload.AuthError(resultCode, errorMsg));
    }
}
