/*
 * Loads curve color tables from three asset text files once, when the class is first used, and
 * serves them by theme. It also forwards theme state, resource lookups, bitmap transforms and
 * listener registration to ThemeUtils. The static block fills curveDayMapping, curveNightMapping
 * and curveTextMapping. getCurveColor then checks ColorUtil's custom curve colors first and
 * otherwise picks the day or night map from the theme that ThemeUtils reports. Parse failures are
 * only logged, so a missing or broken file leaves its map partly or wholly empty instead of
 * stopping class loading.
 */
package com.evtanix.android.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.plat.android.HexinApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import unnamed.ColorUtil;
import unnamed.CurveTextColor;
import unnamed.Logger2;
import unnamed.SkinManager;
import unnamed.ThemeChangeListener;
import unnamed.ThemeUtils;

/**
 * 主题工具类
 */
public class ThemeManager {

    /** 主题：白天 */
    public static final int DAY = 0;
    /** 主体：黑夜 */
    public static final int NIGHT = 1;

    /** 红 */
    public static final String CURVE_RED = "red";
    /** 绿 */
    public static final String CURVE_GREEN = "green";
    /** 灰 */
    public static final String CURVE_GREY = "grey";

    /** 白天配置曲线颜色的文件 */
    private static final String CURVE_COLOR_DAY_FILENAME = "curvecolor.txt";
    /** 黑夜配置曲线颜色的文件 */
    private static final String CURVE_COLOR_NIGHT_FILENAME = "curvecolor_night.txt";

    /** 配置曲线文字颜色的文件 */
    private static final String CURVE_TEXT_COLOR_FILENAME = "curvetextcolor.txt";

    /** 日志 TAG */
    private static final String TAG = "ThemeManager";

    /** 白天的曲线线颜色数值映射 */
    private static HashMap<String, Integer> curveDayMapping = new HashMap<String, Integer>();
    /** 黑夜的曲线线颜色数值映射 */
    private static HashMap<String, Integer> curveNightMapping = new HashMap<String, Integer>();
    /** 曲线文字颜色数值映射 */
    private static SparseArray<CurveTextColor> curveTextMapping = new SparseArray<CurveTextColor>();

    static {
        // Runs on first use of the class, so every public method sees the tables already parsed;
        // within this class the maps are written only by the parse methods called from
        // initCurveColor.
        initCurveColor();
    }

    /**
     * 初始化曲线颜色
     */
    private static void initCurveColor() {
        // Day file first, night second, text file last; each parse catches its own errors, so a
        // failure in one file leaves the others intact.
        parseCurveColor(CURVE_COLOR_DAY_FILENAME, curveDayMapping);
        parseCurveColor(CURVE_COLOR_NIGHT_FILENAME, curveNightMapping);
        parseCurveTextColor(CURVE_TEXT_COLOR_FILENAME, curveTextMapping);
    }

    /**
     * 解析 CURVE_COLOR_DAY_FILENAME 和 CURVE_COLOR_NIGHT_FILENAME 文件的内容，解析后保存到 mapping 中
     */
    private static void parseCurveColor(String fileName, HashMap<String, Integer> mapping) {
        // Callers here pass only the file name constants; a null or empty name throws before any
        // asset is opened.
        if (fileName == null || "".equals(fileName)) {
            throw new NullPointerException("parseCurveColor():fileName is null");
        }
        BufferedReader bfReader = null;
        InputStream is = null;
        // If getInstance() yields null, the getAssets() call below fails inside the try, is only
        // logged, and the map stays empty.
        Context context = HexinApplication.getInstance();
        try {
            // 读取曲线颜色配置文件
            is = context.getAssets().open(fileName);
            bfReader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line;
            while ((line = bfReader.readLine()) != null) {
                // 返回值：key=value 例如：red=fbb7ba
                String[] strArray = line.split("=");
                // split drops trailing empty parts, so "red=" gives one element and "a=b=c" gives
                // three, and both fail the length check; "=fbb7ba" fails isArrayAvaliable because
                // its key is empty.
                if (isArrayAvaliable(strArray) && strArray.length == 2) {
                    // 将十六进制颜色字符串“fbb7ba”转化为数值 0xfbb7ba
                    int color = (int) Long.parseLong(strArray[1], 16);
                    // A six-digit value gets full alpha, e.g. "fbb7ba" becomes 0xFFFBB7BA; an
                    // eight-digit value keeps its own alpha.
                    if (strArray[1].length() == 6) {
                        // 添加 alpha 蒙板
                        mapping.put(strArray[0], 0xFF000000 | color);
                    } else {
                        // The value is parsed as a long and cast to int, so an eight-digit value
                        // above 7fffffff keeps its top byte instead of overflowing; a non-hex
                        // value throws NumberFormatException.
                        mapping.put(strArray[0], color);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing asset or a bad hex value, ends the whole loop:
            // later lines are not read, while entries already put remain.
            Logger2.log(TAG, "parseCurveColor():e=" + e.getMessage());
        } finally {
            // The reader is closed first; the stream is closed again afterwards for the case where
            // the reader was never created.
            try {
                if (bfReader != null) {
                    bfReader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    /**
     * 解析 CURVE_TEXT_COLOR_FILENAME 的内容，解析后保存到 mapping 中
     */
    private static void parseCurveTextColor(String fileName, SparseArray<CurveTextColor> mapping) {
        if (fileName == null || "".equals(fileName)) {
            throw new NullPointerException("parseCurveColor():fileName is null");
        }
        BufferedReader bfReader = null;
        InputStream is = null;
        Context context = HexinApplication.getInstance();
        try {
            // 读取曲线颜色配置文件
            is = context.getAssets().open(fileName);
            bfReader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line;
            // Holds the entry built from the current line and is reset to null after each put, so
            // a line whose value part is malformed adds nothing instead of repeating the previous
            // entry.
            CurveTextColor curveTextColor = null;
            // Example: "3=red&green,grey" stores key 3 with main colors {red, green} and desc
            // color grey; "5=red,grey" stores key 5 with the single main color red.
            while ((line = bfReader.readLine()) != null) {
                // 返回值：key=value 例如：3=red&green,grey
                String[] strArray = line.split("=");
                if (isArrayAvaliable(strArray) && strArray.length == 2) {
                    // A key that isn't a decimal integer throws NumberFormatException, and the
                    // catch below then ends parsing of the whole file.
                    int scape = Integer.parseInt(strArray[0].trim());
                    String[] descAr = strArray[1].split(",");
                    // The value must have exactly two non-empty comma parts, so "red" or
                    // "red,green,grey" is skipped.
                    if (isArrayAvaliable(descAr) && descAr.length == 2) {
                        curveTextColor = new CurveTextColor();
                        String mainStr = descAr[0].trim();
                        if (mainStr.indexOf('&') >= 0) {
                            curveTextColor.setMainColors(mainStr.split("&"));
                        } else {
                            curveTextColor.setMainColors(new String[]{mainStr});
                        }
                        curveTextColor.setDescColor(descAr[1].trim());
                    }
                    // 添加新的元素
                    if (curveTextColor != null) {
                        // A repeated key replaces the earlier entry in the SparseArray.
                        mapping.put(scape, curveTextColor);
                        curveTextColor = null;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(TAG, "parseCurveColor():e=" + e.getMessage());
        } finally {
            try {
                if (bfReader != null) {
                    bfReader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    /**
     * 判断 strings 是否可用（非空）
     */
    private static boolean isArrayAvaliable(String[] strings) {
        // Returns false for null or when any element is null or empty; an empty array passes, but
        // both callers also require a fixed length.
        if (strings == null) {
            return false;
        }
        for (String str : strings) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 通过 colorKey 获取曲线颜色
     *
     * @param colorKey 曲线颜色的 key：
     *   <p>如 {@link #CURVE_RED}
     *   <p>{@link #CURVE_GREEN}
     *   <p>{@link #CURVE_GREY}
     * @return 曲线颜色
     */
    public static int getCurveColor(String colorKey) {
        // An empty key throws instead of returning a default color.
        if(TextUtils.isEmpty(colorKey)) {
            throw new NullPointerException("getCurveColor():your input colorKey=" + colorKey);
        }

        // When custom curve colors are on, a nonzero custom color is returned at once; zero means
        // none and falls back to the theme table, whose value is then passed through
        // ColorUtil.adjustCurveColor.
        boolean isColorByMACD = ColorUtil.isCustomCurveColor();
        if (isColorByMACD) {
            int macdColor = ColorUtil.getCustomCurveColor(colorKey);
            if (macdColor != 0) {
                return macdColor;
            }
        }

        Integer colorValue;
        // Any theme value other than DAY selects the night table.
        if (getCurrentTheme() == DAY) {
            colorValue = curveDayMapping.get(colorKey);
        } else {
            colorValue = curveNightMapping.get(colorKey);
        }
        // A key absent from the selected table throws, and that includes every key when that
        // table's file failed to load.
        if (colorValue == null) {
            throw new IllegalArgumentException("getCurveColor():No color found by the key="
                    + colorKey);
        } else {
            if (isColorByMACD) {
                return ColorUtil.adjustCurveColor(colorValue, colorKey);
            } else {
                return colorValue;
            }
        }
    }

    /**
     * 设置当前的主题。
     *
     * @param mode 主题
     */
    public static void setCurrentTheme(int mode) {
        ThemeUtils.setTheme(mode);
    }

    /**
     * 获取当前主题
     *
     * @return 当前主题
     * @see #DAY 白天
     * @see #NIGHT 黑夜
     */
    public static int getCurrentTheme() {
        return ThemeUtils.getTheme();
    }

    /**
     * 从 R.drawable 中获取当前主题的图片
     */
    public static int getDrawableRes(Context context, int resId) {
        return ThemeUtils.getDrawableRes(context, resId);
    }

    /**
     * 从 R.color 中获取当前主题的颜色值
     */
    public static int getColor(Context context, int resId) {
        return ThemeUtils.getColor(context, resId);
    }

    /**
     * 从 R.color 中获取当前主题的颜色列表
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        return ThemeUtils.getColorStateList(context, resId);
    }

    /**
     * 从 R.drawable 中获取当前主题的位图
     */
    public static Bitmap getBitmap(Context context, int resId, int dp) {
        return ThemeUtils.getBitmap(context, resId, dp);
    }

    /**
     * 从 R.drawable 中读取图片，并按当前主题变换
     */
    public static Bitmap getTransformedBitmap(Context context, int resId) {
        return ThemeUtils.getTransformedBitmap(context, resId);
    }

    /**
     * 从 R.drawable 中读取图片，并按当前主题变换
     */
    public static Bitmap getTransformedBitmap(Context context, int resId, int transparentAfter) {
        return ThemeUtils.getTransformedBitmap(context, resId, transparentAfter);
    }

    /**
     * 按当前主题变换图片
     */
    public static Bitmap getTransformedBitmap(Bitmap bitmap) {
        return ThemeUtils.getTransformedBitmap(bitmap);
    }

    /**
     * 改变黑夜模式与白天模式
     */
    public static void changeMode() {
        // The theme switches before the skin callback fires, so a callback that reads
        // getCurrentTheme() sees the new mode; with no registered callback only ThemeUtils is
        // updated.
        ThemeUtils.changeMode();
        SkinManager.SkinChangeCallback changeCallback = SkinManager.getInstance().getSkinChangeCallback();
        if (changeCallback != null) {
            changeCallback.onSkinChange();
        }
    }

    /** 添加主题切换监听 */
    public static void addThemeChangeListener(ThemeChangeListener listener) {
        ThemeUtils.addThemeChangeListener(listener);
    }

    /** 移除主题切换监听 */
    public static void removeThemeChangeListener(ThemeChangeListener listener) {
        ThemeUtils.removeThemeChangeListener(listener);
    }

    /** 获取文字颜色映射表 */
    public static SparseArray<CurveTextColor> getCurveTextMapping() {
        // Returns the shared array filled at class load, not a copy, so a caller's changes are
        // seen by every later caller.
        return curveTextMapping;
    }
}
