package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Runs the host's phone-login actions handed to the account-opening main page (extras action, qsid, phone,
 * code): query_verify_code and query_result go to LoginRequestManager, whose listeners are the host's login view;
 * cancel_req cancels the outstanding request; every action keeps the broker it names for this session.
 * Not shown by the code: the account-opening server's verify-code and query requests (LoginRequestManager answers
 * as its stand-in does).
 */
public final class KaihuActionHandler {
    private static final KaihuActionHandler INSTANCE = new KaihuActionHandler();

    public static KaihuActionHandler getInstance() {
        return INSTANCE;
    }

    public void handle(Activity activity, Intent intent, Activity page) {
        if (intent == null) {
            return;
        }
        String action = intent.getStringExtra("action");
        String qsId = intent.getStringExtra("qsid");
        // The broker is stored before the action is looked at, so it is kept even for an unknown
        // or missing action.
        if (!TextUtils.isEmpty(qsId)) {
            ConfigManager2.setQsId(activity, qsId);
        }
        // Other actions, and a null one, do nothing beyond storing the broker.
        if ("cancel_req".equals(action)) {
            LoginRequestManager.getInstance().cancelRequest();
        } else if ("query_verify_code".equals(action) || "query_result".equals(action)) {
            // The whole intent goes on, so the request reads phone and code from its extras.
            LoginRequestManager.getInstance().sendRequest(intent);
        }
    }
}
