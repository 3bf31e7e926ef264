/*
 * Maps a fixed set of literal ARGB values onto the ColorResources4 theme colours, and records
 * whether the current activity is shown on a secondary display. setupProjection null-checks the
 * activity and calls initProjection. When isShownInProjection reports a display id other than 0
 * and 4096, initProjection sets the static projectionActive flag; otherwise it registers a
 * DisplayManager listener, guarded by displayListenerRegistered. The four toThemeColor variants
 * differ only in the literal values they match, and the three wrappers at the end pick among them.
 * Both static flags are plain unsynchronised fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ColorUtils {
    /**
     * Only initProjection sets this, and nothing in this class resets it. Once it is true, a later
     * call on a non-projected activity leaves it true.
     */
    public static boolean projectionActive = false;

    /**
     * Once set, this is never cleared, so later calls to registerDisplayListener return at once
     * whatever context they pass.
     */
    private static boolean displayListenerRegistered = false;


    /**
     * This has no null check of its own. A null activity makes isShownInProjection return false,
     * and registerDisplayListener then throws the RuntimeException from checkNotNull.
     */
    public static void initProjection(Activity activity) {
        if (isShownInProjection(activity)) {
            projectionActive = true;
            // This reports on every call that finds the activity projected, even when the flag was
            // already true.
            TouPingLogger.reportOpenPhone();
        } else {
            // Only the first call that reaches this branch registers the listener.
            registerDisplayListener(activity);
        }
    }


    /**
     * This throws a plain RuntimeException, not a NullPointerException, so a caller that catches
     * only NPE will not catch it.
     */
    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new RuntimeException("illegal input params. Params is null!");
        }
    }

    /**
     * 将固定颜色映射为主题颜色，其他颜色原样返回
     */
    public static int toThemeColorA(int color) {
        // The comparison uses the whole 32-bit value, alpha included. Example: 0xFF339E28 returns
        // ColorResources4.green, but 0x80339E28 and 0xFF123456 match no branch and come back
        // unchanged.
        if (color == 0xFF777777 || color == 0xFF000000) {
            color = ColorResources4.normal;
        } else if (color == 0xFFFF4433) {
            color = ColorResources4.red;
        } else if (color == 0xFF339E28) {
            color = ColorResources4.green;
        } else if (color == 0xFFFFA800) {
            color = ColorResources4.yellow;
        } else if (color == 0xFF00FFFF) {
            color = ColorResources4.cyan;
        } else if (color == 0xFF888888) {
            color = ColorResources4.normal;
        }
        return color;
    }

    /**
     * This follows the same chain as toThemeColorA with a different literal set. For example,
     * 0xFFFF0000 returns ColorResources4.red here, while toThemeColorA returns it unchanged.
     */
    public static int toThemeColorB(int color) {
        if (color == 0xFFFFFFFF || color == 0xFF000000) {
            color = ColorResources4.normal;
        } else if (color == 0xFFFF0000) {
            color = ColorResources4.red;
        } else if (color == 0xFF00FF00) {
            color = ColorResources4.green;
        } else if (color == 0xFFFFFF54) {
            color = ColorResources4.yellow;
        } else if (color == 0xFF00FFFF) {
            color = ColorResources4.cyan;
        } else if (color == 0xFF888888) {
            color = ColorResources4.normal;
        }
        return color;
    }

    /**
     * This is identical to toThemeColorA, except that 0xFFE0E0E0 takes the place of 0xFF777777 as
     * a value mapped to normal.
     */
    public static int toThemeColorC(int color) {
        if (color == 0xFFE0E0E0 || color == 0xFF000000) {
            color = ColorResources4.normal;
        } else if (color == 0xFFFF4433) {
            color = ColorResources4.red;
        } else if (color == 0xFF339E28) {
            color = ColorResources4.green;
        } else if (color == 0xFFFFA800) {
            color = ColorResources4.yellow;
        } else if (color == 0xFF00FFFF) {
            color = ColorResources4.cyan;
        } else if (color == 0xFF888888) {
            color = ColorResources4.normal;
        }
        return color;
    }

    /**
     * This is identical to toThemeColorA, except that 0xFFD3D1D1 takes the place of 0xFF777777 as
     * a value mapped to normal.
     */
    public static int toThemeColorD(int color) {
        if (color == 0xFFD3D1D1 || color == 0xFF000000) {
            color = ColorResources4.normal;
        } else if (color == 0xFFFF4433) {
            color = ColorResources4.red;
        } else if (color == 0xFF339E28) {
            color = ColorResources4.green;
        } else if (color == 0xFFFFA800) {
            color = ColorResources4.yellow;
        } else if (color == 0xFF00FFFF) {
            color = ColorResources4.cyan;
        } else if (color == 0xFF888888) {
            color = ColorResources4.normal;
        }
        return color;
    }

    /**
     * 初始化
     */
    public static void setupProjection(Activity activity) {
        // This fails on null before isShownInProjection runs; the exception is the same one
        // initProjection would reach.
        checkNotNull(activity);
        initProjection(activity);
    }

    public static boolean isApi26() {
        // This is an exact match, so it returns false on level 25 and on 27 and above.
        return (Build.VERSION.SDK_INT == 26);
    }

    /**
     * 判断是否是投屏状态
     */
    public static boolean isProjectionActive() {
        return projectionActive;
    }

    /**
     * 当前Activity是否是投屏时候显示的
     */
    public static boolean isShownInProjection(Activity activity) {
        // When ProjectionConfig is not enabled this returns false without reading the window, so
        // projectionActive can only be set while it is enabled.
        if (activity != null && ProjectionConfig.getInstance().isEnabled()) {
            try {
                WindowManager windowManager = activity.getWindowManager();
                if (windowManager != null) {
                    Display display = windowManager.getDefaultDisplay();
                    if (display != null) {
                        // Id 0 is Display.DEFAULT_DISPLAY. Any other id except 4096 counts as
                        // projected: id 2 gives true, and 4096 gives false.
                        if (display.getDisplayId() != 0 && display.getDisplayId() != 4096) {
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            } catch (RuntimeException e) {
                DebugLogger.getInstance().error("PSUtils", "isShowInProjectionDisplay", e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 设置是否启用默认焦点高亮（仅 API 26）
     */
    public static void setDefaultFocusHighlight(View rootView, boolean enable) {
        if (Build.VERSION.SDK_INT == 26) {
            if (rootView != null) {
                try {
                    // The method is looked up by reflection on every call. getDeclaredMethod finds
                    // it only if View itself declares it, and the three reflection exceptions are
                    // printed and swallowed.
                    Method setDefaultFocusHighlightEnabled = View.class.getDeclaredMethod("setDefaultFocusHighlightEnabled", boolean.class);
                    setDefaultFocusHighlightEnabled.setAccessible(true);
                    setDefaultFocusHighlightEnabled.invoke(rootView, enable);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 注册Display状态监听
     */
    public static void registerDisplayListener(Context context) {
        checkNotNull(context);
        // Because of this check-then-set, only the first call registers; every later call returns
        // here.
        if (displayListenerRegistered) {
            return;
        }
        displayListenerRegistered = true;

        // The listener captures only this DisplayManager from the application context, not the
        // context argument.
        final DisplayManager displayManager = (DisplayManager) context.getApplicationContext().getSystemService(Context.DISPLAY_SERVICE);
        // A null Handler delivers the callbacks on the calling thread's Looper.
        displayManager.registerDisplayListener(
                new DisplayManager.DisplayListener() {

                    @Override
                    public void onDisplayAdded(int displayId) {
                        AmLogger.log("AM_PS", "PSUtils onDisplayAdded() called with: displayId = [" + displayId + "]");
                        // This uses the same 0/4096 test as isShownInProjection, but it only
                        // reports and never sets projectionActive.
                        if (displayId != 0 && displayId != 4096) {
                            TouPingLogger.reportPhone();
                        }
                        // After the report, this logs every display that is currently known, not
                        // only the one that was added.
                        Display[] displays = displayManager.getDisplays();
                        int length = displays.length;
                        for (int i = 0; i < length; i++) {
                            Display displayInfo = displays[i];
                            AmLogger.log("AM_PS", "PSUtils foreach called with: displayInfo = [" + displayInfo.toString() + "]");
                        }
                    }

                    @Override
                    public void onDisplayChanged(int displayId) {
                        AmLogger.log("AM_PS", "PSUtils onDisplayChanged() called with: displayId = [" + displayId + "]");
                    }

                    @Override
                    public void onDisplayRemoved(int displayId) {
                        AmLogger.log("AM_PS", "PSUtils onDisplayRemoved() called with: displayId = [" + displayId + "]");
                    }
                }, null
        );
    }

    /** Turns a colour parsed from "#RRGGBBAA" (which Color.parseColor reads as AARRGGBB) into its ARGB value. */
    public static int convertRgbaToArgb(int rgba) {
        // Example: 0x11223344 gives 0x44000000 | 0x00112233 = 0x44112233. The unsigned shift keeps
        // the top byte zero: for 0xFF000080 it gives 0x00FF0000, where a signed shift would smear
        // the sign into 0xFFFF0000.
        return (rgba << 24) | (rgba >>> 8);
    }

    // The names the projection-screen views call. transformColor is given -1 (white) for "no
    // value", which only toThemeColorB maps to the normal colour; the other two take the base mapping.

    public static int transformColor(int color) {
        return toThemeColorB(color);
    }

    public static int toColor(int color) {
        return toThemeColorA(color);
    }

    /**
     * This gives the same result as toColor for every input.
     */
    public static int getTextColor(int color) {
        return toThemeColorA(color);
    }
}
