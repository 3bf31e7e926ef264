/*
 * Starts phone check-code requests and check-code logins through LoginService. requestCheckCode
 * refuses a blank phone and otherwise sends the request, relaying the service's answer to a
 * CheckCodeHelper.Listener. The AuthCallback login overload adapts its callback and runs through
 * the LoginCallback overload.
 */
package unnamed;

import android.content.Context;

/** The phone login's check-code requests and login, sent through the sign-in service (LoginService). */
public final class CheckCodeManager {
    public static final CheckCodeManager instance = new CheckCodeManager();

    private CheckCodeManager() {
    }

    /** @return true when the request went out */
    public boolean requestCheckCode(Context context, int type, String phone, String countryCode, CheckCodeHelper.Listener listener) {
        // A null, empty or whitespace-only phone sends nothing, tells the listener nothing and
        // returns false.
        if (phone == null || phone.trim().isEmpty()) return false;
        LoginService.INSTANCE.requestCheckCode(context, type, phone, countryCode, "", false,
                (requestType, errorCode, msg, data, extra) -> {
                    // The listener gets the request type and error code from the service, but the
                    // phone and country code this call was given; sessionId is always null here.
                    if (listener != null) listener.onResult(requestType, errorCode, phone, countryCode, null);
                });
        // True means only that the request was handed to LoginService, not that a code was sent.
        return true;
    }

    public void login(Context context, int type, String phone, String code, String countryCode, LoginCallback callback) {
        LoginService.INSTANCE.checkCodeLogin(context, type, phone, code, countryCode, callback, false);
    }

    public void login(Context context, int type, String phone, String code, String countryCode, AuthCallback callback) {
        login(context, type, phone, code, countryCode, LoginService.adapt(type, callback));
    }
}
