/*
 * Keeps a paused flag and the last screen size itself, and hands initialisation to AppController
 * and UI manager swaps to MiddlewareProxy. onActivityPaused sets the flag and resetScreenSize
 * clears it, so isPaused holds only between a pause and the next reset.
 */
package unnamed;

import android.util.DisplayMetrics;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

/** The runtime over {@link AppController}: the UI manager in use is the middleware's. */
public class AppRuntimeImpl extends AppRuntime {
    private ScreenSizeInfo screenSize;
    private boolean paused;

    @Override
    public boolean isInitialized() {
        return AppController.getInstance().isInitialized();
    }

    public void setUiManager(UiManager manager) {
        MiddlewareProxy.setUIManager(manager);
    }

    @Override
    public void onLeaveLandscape() {
        MainController main = AppController.getInstance().getMainController();
        // With no main controller, the current UI manager stays in place.
        if (main != null) {
            MiddlewareProxy.setUIManager(main);
        }
    }

    @Override
    public void onActivityPaused() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void resetScreenSize(ScreenSizeInfo info) {
        paused = false;
        // A given size wins. Otherwise the display metrics are read, and with no application
        // instance the old size is kept, which is null before any reset.
        if (info != null) {
            screenSize = info;
        } else if (HexinApplication.getInstance() != null) {
            DisplayMetrics dm = HexinApplication.getInstance().getResources().getDisplayMetrics();
            screenSize = new ScreenSizeInfo(dm.widthPixels, dm.heightPixels);
        }
    }

    @Override
    public ScreenSizeInfo getScreenSize() {
        return screenSize;
    }
}
