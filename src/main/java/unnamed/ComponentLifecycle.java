package unnamed;

import android.os.Bundle;

import com.evtanix.android.component.share.picshare.QRData;

/**
 * A component that follows the theme and hears QR code results and share platforms; as a fragment
 * component (ComponentFragment) it also gets its arguments and the fragment's view lifecycle.
 */
public interface ComponentLifecycle {
    /**
     * Every method has an empty default, so a component overrides only the events it uses.
     */
    default void recevieQrData(int entrance, QRData qrData) {
    }
    default void setPlatforms(String platform) {
    }
    default void notifyThemeChanged() {
    }
    default void handleArguments(Bundle arguments) {
    }
    default void onComponentViewCreated() {
    }
    default void onComponentResume() {
    }
    default void onComponentPause() {
    }
    default void onComponentStop() {
    }
    default void onComponentDestroy() {
    }
}
