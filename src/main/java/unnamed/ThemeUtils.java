/*
 * Holds one app-wide day or night theme in static state and maps resource ids, colours and bitmaps
 * to the form they take in it. getResId is the step every colour, drawable and bitmap lookup goes
 * through, and night ids found by name are remembered in NIGHT_IDS. setTheme changes the theme
 * under the class lock, empties the bitmap cache and then calls each listener outside any lock.
 * The one-line methods are aliases of these few.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.LongSparseArray;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's day (0) and night (1) themes. A resource {@code name} has its night form in the
 * resource {@code name_night} of the same type; where none exists the resource serves both.
 * Bitmaps without a night form are dimmed for the night theme.
 */
public final class ThemeUtils {
    public static final int DAY = 0;
    public static final int NIGHT = 1;
    private static final String NIGHT_SUFFIX = "_night";
    private static final float NIGHT_BRIGHTNESS = 0.6f;

    /**
     * Guarded by the class monitor, which getTheme takes as a static synchronized method and
     * setTheme takes explicitly. Only NIGHT selects night resources and dimming; any other value
     * gets the day resources.
     */
    private static int theme = DAY;
    private static final List<ThemeChangeListener> LISTENERS = new ArrayList<>();
    /**
     * Maps an id to its night id, or to itself when there is none, so each name lookup runs once.
     * It is never cleared, since the mapping does not depend on the current theme.
     */
    private static final SparseArray<Integer> NIGHT_IDS = new SparseArray<>();
    /**
     * Keyed by owner id in the high 32 bits and resource id in the low 32; each entry is only
     * right for the theme it was made in, hence the clear in setTheme.
     */
    private static final LongSparseArray<Bitmap> BITMAPS = new LongSparseArray<>();

    private ThemeUtils() {
    }

    public static synchronized int getTheme() {
        return theme;
    }

    /**
     * These read the same value as getTheme; with a theme other than 0 or 1, isNightMode and
     * isDayTheme are both false.
     */
    public static int getCurrentTheme() { return getTheme(); }
    public static int getCurrentThemeType() { return getTheme(); }
    public static int getThemeId() { return getTheme(); }
    public static int getThemeIndex() { return getTheme(); }
    public static int getThemeMode() { return getTheme(); }
    public static int getThemeType() { return getTheme(); }
    public static int getThemeValue() { return getTheme(); }
    public static boolean isNightMode() { return getTheme() == NIGHT; }
    /** The dark ("hei") mode: the night theme. */
    public static boolean isHkMode() { return isNightMode(); }
    public static boolean isDayTheme() { return getTheme() == DAY; }
    public static boolean isWhiteTheme() { return isDayTheme(); }
    public static void switchTheme() { changeMode(); }

    /** Sets the theme; the listeners are told when it changes. */
    public static void setTheme(int mode) {
        synchronized (ThemeUtils.class) {
            // Setting the current mode again returns here, with no cache clear and no listener
            // calls.
            if (theme == mode) {
                return;
            }
            theme = mode;
            BITMAPS.clear();
        }
        // Called after the monitor is released and on the caller's thread, so listeners never run
        // while this class's lock is held.
        notifyListeners();
    }

    /** Switches between day and night. */
    public static void changeMode() {
        setTheme(getTheme() == DAY ? NIGHT : DAY);
    }

    private static void notifyListeners() {
        List<ThemeChangeListener> copy;
        synchronized (LISTENERS) {
            // Listeners run on a snapshot, so one that adds or removes listeners during its
            // callback does not disturb the loop.
            copy = new ArrayList<>(LISTENERS);
        }
        for (ThemeChangeListener l : copy) {
            l.notifyThemeChanged();
        }
    }

    public static void addThemeChangeListener(ThemeChangeListener listener) {
        synchronized (LISTENERS) {
            // Null and an already registered listener are ignored, so each change calls a listener
            // once.
            if (listener != null && !LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
        }
    }

    public static void removeThemeChangeListener(ThemeChangeListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }

    public static void addListener(ThemeChangeListener l) { addThemeChangeListener(l); }
    public static void addThemeListener(ThemeChangeListener l) { addThemeChangeListener(l); }
    public static void register(ThemeChangeListener l) { addThemeChangeListener(l); }
    public static void registerListener(ThemeChangeListener l) { addThemeChangeListener(l); }
    public static void registerThemeListener(ThemeChangeListener l) { addThemeChangeListener(l); }
    public static void removeListener(ThemeChangeListener l) { removeThemeChangeListener(l); }
    public static void removeThemeListener(ThemeChangeListener l) { removeThemeChangeListener(l); }
    public static void unregister(ThemeChangeListener l) { removeThemeChangeListener(l); }
    public static void unregisterListener(ThemeChangeListener l) { removeThemeChangeListener(l); }
    public static void unregisterThemeListener(ThemeChangeListener l) { removeThemeChangeListener(l); }

    /** The id of the resource to use in the current theme: its night form at night, if any. */
    public static int getResId(Context context, int resId) {
        // By day, for id 0 or without a context nothing is looked up or cached.
        if (getTheme() != NIGHT || resId == 0 || context == null) {
            return resId;
        }
        synchronized (NIGHT_IDS) {
            Integer id = NIGHT_IDS.get(resId);
            if (id == null) {
                id = resId;
                try {
                    Resources res = context.getResources();
                    // For an id named icon the night form is the resource icon_night of the same
                    // type and package; getIdentifier gives 0 when none exists.
                    String name = res.getResourceEntryName(resId);
                    // A name already ending in _night is kept as its own night form.
                    if (!name.endsWith(NIGHT_SUFFIX)) {
                        int night = res.getIdentifier(name + NIGHT_SUFFIX, res.getResourceTypeName(resId),
                                res.getResourcePackageName(resId));
                        if (night != 0) {
                            id = night;
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    // not a resource of this app: used as it is
                }
                // Stored even when equal to resId, so ids without a night form, or without a name,
                // are also resolved only once.
                NIGHT_IDS.put(resId, id);
            }
            return id;
        }
    }

    public static int getDrawableRes(Context context, int resId) { return getResId(context, resId); }
    public static int getDrawableId(Context context, int resId) { return getResId(context, resId); }
    public static int getDrawableResId(Context context, int resId) { return getResId(context, resId); }
    public static int getThemeDrawable(Context context, int resId) { return getResId(context, resId); }
    public static int getThemeDrawableRes(Context context, int resId) { return getResId(context, resId); }
    public static int getThemeResId(Context context, int resId) { return getResId(context, resId); }
    public static int getDrawable(Context context, int resId) { return getResId(context, resId); }
    public static int getThemedResId(Context context, int resId) { return getResId(context, resId); }
    public static int getThemeRes(Context context, int resId) { return getResId(context, resId); }
    public static int getThemeResource(Context context, int resId) { return getResId(context, resId); }
    public static int getThemedDrawable(Context context, int resId) { return getResId(context, resId); }
    public static int getThemedDrawableId(Context context, int resId) { return getResId(context, resId); }
    public static int getThemedDrawableRes(Context context, int resId) { return getResId(context, resId); }
    public static int resolveDrawable(Context context, int resId) { return getResId(context, resId); }

    /** The colour of {@code resId} in the current theme. */
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, getResId(context, resId));
    }

    public static int getThemeColor(Context context, int resId) { return getColor(context, resId); }
    public static int getTransformedColor(Context context, int resId) { return getColor(context, resId); }
    public static int getColorRes(Context context, int resId) { return getColor(context, resId); }
    public static int getColorValue(Context context, int resId) { return getColor(context, resId); }
    public static int resolveColor(Context context, int resId) { return getColor(context, resId); }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, getResId(context, resId));
    }

    public static Bitmap getBitmap(Context context, int resId) { return getBitmap(context, 0, resId); }

    /** The bitmap of {@code resId} in the current theme, cached per owner page. */
    public static Bitmap getBitmap(Context context, int ownerId, int resId) {
        // The mask stops a negative resId from sign-extending into the owner bits; owner 1 and
        // resId 0x7f080001 give the key 0x000000017f080001, so one resource cached for two owners
        // makes two entries.
        long key = ((long) ownerId << 32) | (resId & 0xffffffffL);
        synchronized (BITMAPS) {
            Bitmap bmp = BITMAPS.get(key);
            // A recycled entry is replaced; a failed decode returns null and caches nothing, so
            // the next call tries again.
            if (bmp == null || bmp.isRecycled()) {
                bmp = getTransformedBitmap(context, resId);
                if (bmp != null) {
                    BITMAPS.put(key, bmp);
                }
            }
            return bmp;
        }
    }

    public static Bitmap getTransformedBitmap(Context context, int resId) {
        int id = getResId(context, resId);
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), id);
        // Only a bitmap that kept its day id is dimmed at night; one with its own night form is
        // used as designed.
        return id == resId ? getTransformedBitmap(bmp) : bmp;
    }

    /** As {@link #getTransformedBitmap(Context, int)}; the pixels with an alpha below {@code transparentAfter} become transparent. */
    public static Bitmap getTransformedBitmap(Context context, int resId, int transparentAfter) {
        Bitmap bmp = getTransformedBitmap(context, resId);
        if (bmp == null) {
            return null;
        }
        // setPixels needs a mutable bitmap, so an immutable one is copied as ARGB_8888; a mutable
        // one is edited in place.
        Bitmap out = bmp.isMutable() ? bmp : bmp.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            // The top byte is the alpha, 0 to 255; with transparentAfter 128, pixel 0x7FFFFFFF
            // (alpha 127) becomes 0, fully transparent, while 0x80FFFFFF stays. A value of 0
            // changes nothing.
            if ((px[i] >>> 24) < transparentAfter) {
                px[i] = 0;
            }
        }
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** The bitmap as the current theme shows it: dimmed at night, unchanged by day. */
    public static Bitmap getTransformedBitmap(Bitmap bitmap) {
        if (bitmap == null || getTheme() != NIGHT) {
            return bitmap;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix cm = new ColorMatrix();
        // Scales red, green and blue by NIGHT_BRIGHTNESS and keeps alpha, so opaque white comes
        // out as 255,153,153,153 in ARGB.
        cm.setScale(NIGHT_BRIGHTNESS, NIGHT_BRIGHTNESS, NIGHT_BRIGHTNESS, 1f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    public static Bitmap adaptBitmap(Bitmap bitmap) { return getTransformedBitmap(bitmap); }
    public static Bitmap getThemeBitmap(Bitmap bitmap) { return getTransformedBitmap(bitmap); }
    public static Bitmap toBitmap(Bitmap bitmap) { return getTransformedBitmap(bitmap); }
    public static Bitmap toThemeBitmap(Bitmap bitmap) { return getTransformedBitmap(bitmap); }
    public static Bitmap getThemedBitmap(Bitmap bitmap) { return getTransformedBitmap(bitmap); }
    public static Bitmap transformBitmap(Bitmap bitmap) { return getTransformedBitmap(bitmap); }
}
