/*
 * Lazily builds one ReactInstanceManager, only when the application exists and the bundle asset
 * can be opened. Root views are kept in a list without duplicates. Foreground and full-screen are
 * plain flags set by callers. The instance getter and the root-view methods are synchronized on
 * this object, while the flag accessors are not.
 */
package unnamed;

import android.app.Application;

import com.evtanix.plat.android.HexinApplication;
import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.shell.MainReactPackage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's one React Native host and the root views mounted on it. The host runs the JS bundle
 * from the assets ({@link #BUNDLE_ASSET}); without that bundle there is no host (null), and the root
 * views start nothing.
 */
public final class ReactManager {
    public static final String BUNDLE_ASSET = "index.android.bundle";
    private static final ReactManager INSTANCE = new ReactManager();

    private final List<ReactRootView> rootViews = new ArrayList<>();
    private ReactInstanceManager reactInstanceManager;
    private boolean foreground;
    private boolean fullScreen;

    private ReactManager() {
    }

    public static ReactManager getInstance() {
        return INSTANCE;
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        Application app = HexinApplication.getInstance();
        // The check repeats on every call while the instance is null, so a missing application or
        // bundle yields null each time. Once built, the same instance is always returned.
        if (reactInstanceManager == null && app != null && hasBundle(app)) {
            reactInstanceManager = ReactInstanceManager.builder()
                    .setApplication(app)
                    .setBundleAssetName(BUNDLE_ASSET)
                    .setJSMainModuleName("index.android")
                    .addPackage(new MainReactPackage())
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                    .build();
        }
        return reactInstanceManager;
    }

    private static boolean hasBundle(Application app) {
        try {
            // The asset is opened and closed only to test that it exists; an IOException counts as
            // missing.
            app.getAssets().open(BUNDLE_ASSET).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized void addRootView(ReactRootView view) {
        // The contains check keeps a view that is added twice in the list only once.
        if (!rootViews.contains(view)) rootViews.add(view);
    }

    public synchronized void removeRootView(ReactRootView view) {
        rootViews.remove(view);
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void handleException(Exception e) {
        // String.valueOf turns a null message into the text "null" rather than passing null.
        Logger2.error("ReactManager", String.valueOf(e.getMessage()), e);
    }
}
