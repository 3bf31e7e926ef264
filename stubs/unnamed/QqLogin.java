// Stand-in for the QQ sign-in SDK's result hand-off (a sign-in service, not rebuilt): there is no
// QQ app or SDK here, so the result that the login page forwards always ends the QQ sign-in as
// cancelled, on the same bus channel the login page hears for a cancelled third-party sign-in.
package unnamed;

import android.content.Intent;

import com.evtanix.liveeventbus.LiveEventBus;

public final class QqLogin {
    public static final QqLogin INSTANCE = new QqLogin();

    private QqLogin() {
    }

    /** Takes the QQ activity result (request 11101): reported as a cancelled sign-in. */
    public void loginQQWithResult(int requestCode, int resultCode, Intent data) {
        LiveEventBus.<ThirdPayload.ThirdResult>get("thirdLogoutEvent").post(new ThirdPayload.ThirdResult(resultCode, ""));
    }
}
