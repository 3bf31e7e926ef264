package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rise and fall colours of quotes. In the default mode red rises and green falls; the
 * colour-blind mode ({@link #MODE_SWAPPED}) swaps the red and green of every quote colour, image and
 * curve. Curve colours can also be set one by one (custom curve colours).
 */
public final class ColorUtil {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SWAPPED = 1;

    /**
     * Volatile, so every thread sees the latest mode.
     */
    private static volatile int colorMode = MODE_DEFAULT;
    private static volatile int themeId;
    private static final Map<String, Integer> customCurveColors = new ConcurrentHashMap<>();
    private static final CopyOnWriteArrayList<ThemeChangeListener> listeners = new CopyOnWriteArrayList<>();

    private ColorUtil() {
    }

    public static int getColorMode() {
        return colorMode;
    }

    public static boolean isColorBlindMode() {
        return colorMode == MODE_SWAPPED;
    }

    public static boolean isColorBlindness() {
        return isColorBlindMode();
    }

    /** Switches between the two modes and tells the listeners. */
    public static void switchColorMode() {
        colorMode = colorMode == MODE_SWAPPED ? MODE_DEFAULT : MODE_SWAPPED;
        // Bumped before the listeners run, so a listener that reads getThemeId sees the new value.
        themeId++;
        // The list is copy-on-write, so a listener may remove itself while it is being told.
        for (ThemeChangeListener l : listeners) {
            l.notifyThemeChanged();
        }
    }

    /** Changes whenever the colours change, so a view can tell that it must redraw. */
    public static int getThemeId() {
        return themeId;
    }

    /** The night theme (not kept by this class: the day theme is used). */
    public static boolean isNightTheme() {
        return false;
    }

    public static void addThemeListener(ThemeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeThemeListener(ThemeChangeListener listener) {
        listeners.remove(listener);
    }

    /** The colour as the current mode shows it: red and green swapped in the colour-blind mode. */
    public static int transformColor(int color) {
        if (colorMode != MODE_SWAPPED) {
            return color;
        }
        // The unsigned shift keeps the alpha byte from sign-extending. Example: 0xFFE93030 becomes
        // 0xFF30E930.
        int a = color >>> 24;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return (a << 24) | (g << 16) | (r << 8) | b;
    }

    public static int convertColor(int color) {
        return transformColor(color);
    }

    public static int adjustColor(int color) {
        return transformColor(color);
    }

    public static int getThemeAdjustedColor(int color) {
        return transformColor(color);
    }

    public static int getStockColor(int color) {
        return transformColor(color);
    }

    public static int getColor(Context context, int resId) {
        return transformColor(context.getColor(resId));
    }

    public static int getThemeColor(Context context, int resId) {
        return getColor(context, resId);
    }

    /**
     * Unlike getColor, the state list is returned as it is, not swapped.
     */
    public static ColorStateList getThemeColorStateList(Context context, int resId) {
        return context.getColorStateList(resId);
    }

    public static int getDrawableRes(Context context, int resId) {
        return resId;
    }

    public static int getThemeDrawableRes(Context context, int resId) {
        return resId;
    }

    /** The bitmap with red and green swapped in the colour-blind mode. */
    public static Bitmap transformBitmap(Bitmap bitmap) {
        if (bitmap == null || colorMode != MODE_SWAPPED) {
            return bitmap;
        }
        // Swapped mode returns a new bitmap on every call; default mode returns the same instance.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Red out takes green in and green out takes red in; blue and alpha pass through.
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0})));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /** A picture as the current colour mode shows it (see transformBitmap). */
    public static Bitmap toBitmap(Bitmap bitmap) {
        return transformBitmap(bitmap);
    }

    // ----- custom curve colours

    public static boolean isCustomCurveColor() {
        // The swapped mode counts as custom even when no curve colour is set.
        return !customCurveColors.isEmpty() || colorMode == MODE_SWAPPED;
    }

    public static void setCustomCurveColor(String key, int color) {
        customCurveColors.put(key, color);
    }

    /** The colour set for the curve key, or 0 when none is set. */
    public static int getCustomCurveColor(String key) {
        Integer c = customCurveColors.get(key);
        // 0 means no colour is set, and a stored 0 reads the same.
        return c == null ? 0 : c;
    }

    /** The theme's colour of the curve as the current mode shows it. */
    public static int adjustCurveColor(Integer color, String key) {
        // The key is not consulted; only the mode decides.
        return color == null ? 0 : transformColor(color);
    }
}
