package unnamed;

import android.content.Context;

import com.evmelin.third.models.ThirdUserInfo;

/** Signs in with a third-party account's user info through the sign-in service (LoginService). */
public final class ThirdLoginHelper {
    private ThirdLoginHelper() {
    }

    public static void requestLogin(int loginType, Context context, ThirdUserInfo userInfo, AuthCallback callback) {
        // The same loginType goes to both the call and LoginService.adapt; keep the two in step.
        LoginService.INSTANCE.thirdLogin(loginType, context, userInfo, LoginService.adapt(loginType, callback));
    }
}
