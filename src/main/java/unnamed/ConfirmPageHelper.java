package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.evtanix.plat.android.meigukaihu.MeiguKaihuActivity;
import com.evtanix.plat.android.meigukaihu.bean.BasicInfo;
import com.evtanix.plat.monitrade.R;

/**
 * After the client info is loaded (BasicInfoParser), opens the page for the application's state: 1
 * verifying, 3 opened and 4 refused open QueryResultFragment with that result type (the Bundle keys it
 * reads); any other state means no application yet, which opens the basic info page, refilled from the
 * cached info. From the query page (fromQuery) with no application, a "no record" toast is shown
 * instead. The server's state codes are not shown anywhere: these follow QueryResultFragment's types.
 */
public final class ConfirmPageHelper {
    private ConfirmPageHelper() {
    }

    public static void showBasicInfo(MeiguKaihuActivity activity, BasicInfo info, boolean fromQuery) {
        if (activity == null) {
            return;
        }
        // A null info gives an empty status, which matches no result type and falls through to the
        // last two branches.
        String status = info == null ? "" : info.getAccountType();
        Bundle args = new Bundle();
        if (info != null) {
            args.putString("timeCommit", info.getExpiryDate());
            args.putString("timeFinish", info.getIssueDate());
        }
        if ("1".equals(status)) {
            args.putInt("resultType", 1);
            activity.openPage("resultVerifying", args);
        } else if ("3".equals(status)) {
            args.putInt("resultType", 3);
            args.putString("accountNumber", info.getIdNumber());
            args.putString("name", info.getSurname() + info.getMiddleName());
            activity.openPage("resultAlreadyOpened", args);
        } else if ("4".equals(status)) {
            args.putInt("resultType", 4);
            args.putString("refusereason", info.getAddress());
            activity.openPage("resultRefused", args);
        } else if (fromQuery && (info == null || TextUtils.isEmpty(info.getSurname()))) {
            ToastUtil2.makeText(activity, activity.getString(R.string.can_not_find_record), 2000, 3).show();
        } else {
            // The Bundle built above is not passed to this page.
            activity.openPage("basicInfo");
        }
    }
}
