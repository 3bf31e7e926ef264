package unnamed;

import com.evtanix.android.component.share.picshare.QRData;

/** A component that follows the theme and hears QR code results and share platforms. */
public interface ComponentLifecycle {
    default void recevieQrData(int entrance, QRData qrData) {
    }

    default void setPlatforms(String platform) {
    }

    default void notifyThemeChanged() {
    }
}
