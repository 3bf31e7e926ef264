package unnamed;

import android.content.Context;

/** Sends and verifies phone check codes through the user-login calls of LoginManager. */
public final class CheckCodeApi {
    public static final CheckCodeApi INSTANCE = new CheckCodeApi();

    private CheckCodeApi() {
    }

    /** @return true when the request went out */
    public boolean sendCode(Context context, int type, String mobile, String countryCode, String extra,
                            LoginRequestHelper.ResultCallback callback) {
        // extra is not passed on. The result only says whether LoginManager sent the request.
        return LoginManager.INSTANCE.requestCheckCode(context, type, mobile, countryCode, callback);
    }

    public void verifyCode(Context context, int type, String mobile, String countryCode, String code,
                           LoginRequestHelper.ResultCallback callback) {
        // The answer arrives through callback.
        LoginManager.INSTANCE.verifyCheckCode(context, type, mobile, countryCode, code, callback);
    }
}
