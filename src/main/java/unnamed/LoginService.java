package unnamed;

import android.content.Context;

import com.evmelin.third.models.ThirdUserInfo;

/**
 * STAND-IN for the user sign-in service (phone check codes, check-code login, third-party login).
 * The sign-in server is outside the build and not shown, so every request ends at once with a
 * failure ({@link #ERROR_NO_SERVICE}) sent to its callback; nothing signs in.
 */
public final class LoginService {
    public static final LoginService INSTANCE = new LoginService();
    /**
     * This code is reported as the result code or error code to every callback.
     */
    public static final int ERROR_NO_SERVICE = -1;
    private static final String NO_SERVICE = "登录服务不可用";

    private LoginService() {
    }

    public void requestCheckCode(Context context, int type, String mobile, String countryCode, String extra,
                                 boolean develop, LoginRequestHelper.ResultCallback callback) {
        // The callback is called before this method returns; a null callback means nothing is
        // reported.
        if (callback != null) callback.onResult(type, ERROR_NO_SERVICE, NO_SERVICE, null, null);
    }

    public void checkCodeLogin(Context context, int type, String mobile, String code, String extra,
                               LoginCallback callback, boolean develop) {
        if (callback != null) callback.onFailure(type, ERROR_NO_SERVICE, NO_SERVICE);
    }

    public void thirdLogin(int type, Context context, ThirdUserInfo userInfo, LoginCallback callback) {
        if (callback != null) callback.onFailure(type, ERROR_NO_SERVICE, NO_SERVICE);
    }

    public void loginByAccount(Context context, int type, String account, String password, String extra,
                               AuthCallback callback) {
        if (callback != null) callback.onAuthError(type, ERROR_NO_SERVICE, NO_SERVICE);
    }

    /** The login result told to an AuthCallback (the login pages' form) as a LoginCallback. */
    public static LoginCallback adapt(int requestType, AuthCallback callback) {
        // Success reports the requestType given to adapt and drops the userId. Failure reports the
        // type it receives.
        return new LoginCallback() {
            @Override
            public void onSuccess(int userId) {
                if (callback != null) callback.onAuthSuccess(requestType);
            }

            @Override
            public void onFailure(int type, int errorCode, String errorTxt) {
                if (callback != null) callback.onAuthError(type, errorCode, errorTxt);
            }
        };
    }
}
