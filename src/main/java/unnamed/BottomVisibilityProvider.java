package unnamed;

import com.evtanix.android.component.share.picshare.QRData;

import java.util.HashMap;

/** A web page that shows the share banner of the app and hears the result of a QR code scan. */
public interface BottomVisibilityProvider {
    /**
     * All three defaults do nothing, so a page overrides only the calls it handles.
     */
    default void recevieQrData(int entrance, QRData qrData) {
    }

    default void displayBanner(int flag, String title, String url, String actionKey, HashMap<String, String> extra, int entrance) {
    }

    default void setPlatforms(String platform) {
    }
}
