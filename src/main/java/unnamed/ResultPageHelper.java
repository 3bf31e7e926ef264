package unnamed;

import android.text.TextUtils;

import com.evtanix.plat.android.meigukaihu.MeiguKaihuActivity;

/** After the US account application is submitted: its draft (KaihuInfoCache, kept by phone number) is dropped. */
public final class ResultPageHelper {
    private ResultPageHelper() {
    }

    public static void handleSubmitSuccess(MeiguKaihuActivity activity, String phone) {
        // Without an activity or a phone there is no draft key, so nothing is removed.
        if (activity != null && !TextUtils.isEmpty(phone)) {
            KaihuInfoCache.remove(activity, phone);
        }
    }
}
