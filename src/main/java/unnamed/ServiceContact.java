package unnamed;

import android.app.Activity;

import com.evtanix.plat.monitrade.R;

/** The customer service contact, for devices that can't call it: shown as a message to note down. */
public final class ServiceContact {
    private ServiceContact() {
    }

    public static void show(Activity activity) {
        // The activity must not be null; the text comes from the kaihu_service_contact resource.
        PageTracker.showMessage(activity, activity.getString(R.string.kaihu_service_contact));
    }
}
