/*
 * Exposes theme switching to React Native as "ThemeModule": JavaScript reads the Day and Night
 * constants, can switch the theme and can query the current one, and both methods answer through a
 * Promise.
 */
package com.velrezo.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.evtanix.android.theme.ThemeManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.UiThreadHelper;

public class ThemeModule extends ReactContextBaseJavaModule{
    public static final String KEY_THEME = "Theme";
    private static final String TAG = "ThemeModule";
    private static final String KEY_DAY = "Day";
    private static final String KEY_NIGHT = "Night";
    private static final String THEME_MODULE = "ThemeModule";

    public ThemeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return THEME_MODULE;
    }

    /**
     * Calls ThemeManager.changeMode on the UI thread and resolves the promise with the theme read
     * after that switch.
     */
    @ReactMethod
    public void changeTheme(final Promise promise) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThemeManager.changeMode();
                promise.resolve(ThemeManager.getCurrentTheme());
            }
        });
    }

    /**
     * Builds a fresh map on each call with Day as 0 and Night as 1.
     */
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put(KEY_DAY, 0);
        stringObjectMap.put(KEY_NIGHT, 1);
        return stringObjectMap;
    }

    /**
     * Resolves right away on the calling thread, without going through the UI thread.
     */
    @ReactMethod
    public void getCurrentTheme(Promise promise) {
        promise.resolve(ThemeManager.getCurrentTheme());
    }
}
