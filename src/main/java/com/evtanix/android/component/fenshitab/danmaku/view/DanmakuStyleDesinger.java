/*
 * Configures Paint objects for danmaku bubbles from an integer style: styles up to 99 get solid
 * theme colors with alpha chosen by day flag, and styles 100 and above get horizontal gradients
 * built from theme colors. The expected order on one paint is designBgPaint, then designTrans to
 * fit the unit-wide gradient to the bubble, then designBorderPaint, which turns the same paint
 * into a stroke. For gradient styles other than 100 and 101, the border reuses the shader that
 * designBgPaint left on the paint and adds a color filter. Gradients and border filters are cached
 * per theme value read from ThemeUtils, and one shared instance is reached through
 * Companion.getDesigner(). The preview methods draw a fill-only and a bordered sample of styles
 * 0–9, 100–104 and 200–202.
 */
package com.evtanix.android.component.fenshitab.danmaku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.SparseArray;

import com.evtanix.android.component.fenshitab.danmaku.decoration.Icons;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * 弹幕样式设计器, 所有与样式相关的操作由此生成
 */
public final class DanmakuStyleDesinger {

    /**
     * Lazily built border filters, one per branch of designBorderFilter; once created they are
     * reused for the life of the instance.
     */
    private ColorMatrixColorFilter mDayBorderFilter;
    private ColorMatrixColorFilter mNgtBorderFilter;
    /**
     * Gradient cache keyed by tranThemeShaderId, so the same style gets separate entries for theme
     * value 1 and for any other theme value; entries are never removed.
     */
    private final SparseArray<Shader> mGradient = new SparseArray<>();
    /**
     * Reused by every designTrans call instead of allocating a matrix per draw; each call resets
     * it with setScale before translating.
     */
    private final Matrix mTransMatrix = new Matrix();
    /**
     * Single rectangle returned by designIconDrawRect; each call overwrites it, so a caller must
     * copy the values before asking for the next icon's rect.
     */
    private RectF mIconRect = new RectF(0, 0, 0, 0);

    /**
     * 配置背景画笔
     */
    public void designBgPaint(Paint paint, int style, boolean isDay) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        // Clearing shader and filter first matters because the same paint may still carry a
        // gradient or border filter from an earlier bubble.
        paint.setShader(null);
        paint.setColorFilter(null);
        paint.setStyle(Paint.Style.FILL);
        // Styles up to 99 are solid colors; anything larger, including values with no gradient
        // such as 105, goes to designLgBgShader and falls back to the default gray when it returns
        // null.
        if (style <= 99) {
            designPureBgPaint(paint, style, isDay);
        } else {
            Shader shader = designLgBgShader(style);
            if (shader != null) {
                paint.setShader(shader);
                // Alpha applies on top of the gradient colors: style 200 gets 0x99 (153) by day
                // and 0x7f (127) otherwise, and every other gradient gets 0x7f or 0x66 (102).
                switch (style) {
                    case 200:
                        paint.setAlpha(isDay ? 0x99 : 0x7f);
                        break;
                    default:
                        paint.setAlpha(isDay ? 0x7f : 0x66);
                        break;
                }

            } else {
                designDefaultBgPaint(paint, isDay);
            }
        }
    }

    /**
     * 配置纯色样式背景画笔
     */
    private void designPureBgPaint(Paint paint, int style, boolean isDay) {
        // Styles 0, 8 and 9 share the origin color, and an unknown style under 100, such as -1 or
        // 42, gets the default gray. Most colors use alpha 0x33 by day and 0x19 otherwise, while
        // the VIP gold is stronger at 102 and 76.
        switch (style) {
            case DanmakuStyleDesinger.PURE_ORIGIN:
            case 8:
            case DanmakuStyleDesinger.PURE_MAX:
                paint.setColor(Companion.getThemeColor(R.color.danmaku_origin));
                paint.setAlpha(isDay ? 0x33 : 0x19);
                break;
            case DanmakuStyleDesinger.PURE_RISE:
                paint.setColor(Companion.getThemeColor(R.color.red_E93030));
                paint.setAlpha(isDay ? 0x33 : 0x19);
                break;
            case DanmakuStyleDesinger.PURE_FALL:
                paint.setColor(Companion.getThemeColor(R.color.danmaku_green));
                paint.setAlpha(isDay ? 0x33 : 0x19);
                break;
            case DanmakuStyleDesinger.PURE_VIP:
                paint.setColor(Companion.getThemeColor(R.color.danmaku_gold));
                paint.setAlpha(isDay ? 102 : 76);
                break;
            case 4:
                paint.setColor(Companion.getThemeColor(R.color.danmaku_1acedd));
                paint.setAlpha(isDay ? 0x33 : 0x19);
                break;
            case DanmakuStyleDesinger.PURE_ANNOUNCE:
                paint.setColor(Companion.getThemeColor(R.color.blue_4691EE));
                paint.setAlpha(isDay ? 0x33 : 0x19);
                break;
            case 6:
                paint.setColor(Companion.getThemeColor(R.color.danmaku_9c27b0));
                paint.setAlpha(isDay ? 0x33 : 0x19);
                break;
            case DanmakuStyleDesinger.PURE_B_GREEN:
                paint.setColor(Companion.getThemeColor(R.color.danmaku_6cc497));
                paint.setAlpha(isDay ? 0x33 : 0x19);
                break;
            default:
                designDefaultBgPaint(paint, isDay);
                break;
        }
    }

    /**
     * 生成渐变样式背景着色器, 按主题缓存
     */
    public Shader designLgBgShader(int style) {
        // Lookup uses the theme-signed key, so a gradient cached under the other theme value is
        // not returned; for example, style 100 with theme value 1 looks up key -100.
        int styleId = tranThemeShaderId(style);
        Shader shader = mGradient.get(styleId);
        if (shader == null) {
            switch (style) {
                case 100:
                    // Each gradient runs from x 0 to 1 in unit space. designTrans or the preview
                    // matrix later scales it to the bubble width, and MIRROR tiling covers pixels
                    // outside that span.
                    shader = new LinearGradient(0, 0, 1, 0,
                            Companion.getThemeColor(R.color.danmaku_100_1),
                            Companion.getThemeColor(R.color.danmaku_100_2),
                            Shader.TileMode.MIRROR);
                    break;
                case 101:
                    shader = new LinearGradient(0, 0, 1, 0,
                            Companion.getThemeColor(R.color.danmaku_101_1),
                            Companion.getThemeColor(R.color.danmaku_101_2),
                            Shader.TileMode.MIRROR);
                    break;
                case 102:
                    shader = new LinearGradient(0, 0, 1, 0,
                            Companion.getThemeColor(R.color.danmaku_102_1),
                            Companion.getThemeColor(R.color.danmaku_102_2),
                            Shader.TileMode.MIRROR);
                    break;
                case 103:
                    shader = new LinearGradient(0, 0, 1, 0,
                            Companion.getThemeColor(R.color.danmaku_103_1),
                            Companion.getThemeColor(R.color.danmaku_103_2),
                            Shader.TileMode.MIRROR);
                    mGradient.put(styleId, shader);
                    break;
                case 104:
                    shader = new LinearGradient(0, 0, 1, 0,
                            Companion.getThemeColor(R.color.danmaku_104_1),
                            Companion.getThemeColor(R.color.danmaku_104_2),
                            Shader.TileMode.MIRROR);
                    break;
                case 200:
                    shader = new LinearGradient(0, 0, 1, 0,
                            new int[]{Companion.getThemeColor(R.color.danmaku_200_1),
                                    Companion.getThemeColor(R.color.danmaku_200_2),
                                    Companion.getThemeColor(R.color.danmaku_200_3)},
                            new float[]{0, .52f, 1},
                            Shader.TileMode.MIRROR);
                    break;
                case 201:
                    shader = new LinearGradient(0, 0, 1, 0,
                            Companion.getThemeColor(R.color.danmaku_201_1),
                            Companion.getThemeColor(R.color.danmaku_201_2),
                            Shader.TileMode.MIRROR);
                    break;
                case 202:
                    shader = new LinearGradient(0, 0, 1, 0,
                            Companion.getThemeColor(R.color.danmaku_202_1),
                            Companion.getThemeColor(R.color.danmaku_202_2),
                            Shader.TileMode.MIRROR);
                    break;
            }

            // Only non-null shaders are cached, so an unsupported style such as 105 returns null
            // each time and leaves the cache unchanged.
            if (shader != null) {
                mGradient.put(styleId, shader);
            }
        }
        return shader;
    }

    /**
     * 配置默认背景画笔
     */
    private void designDefaultBgPaint(Paint paint, boolean isDay) {
        // Shared fallback for unknown styles: gray at alpha 0x33 by day and 0x19 otherwise.
        paint.setColor(Companion.getThemeColor(R.color.gray_666666));
        paint.setAlpha(isDay ? 0x33 : 0x19);
    }

    /**
     * 配置边框画笔
     * @param paint 画笔
     * @param style 样式
     */
    public void designBorderPaint(Paint paint, int style) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        // Turns the paint into a 1-pixel stroke. For gradient styles other than 100 and 101, the
        // shader left by designBgPaint stays on the paint, so designBgPaint and designTrans must
        // run first or the border is drawn with whatever the paint held before.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);

        // Styles 100 and 101 get fixed solid border colors here; every other style takes the
        // general path below.
        if (!designSpecialBorder(paint, style)) {
            if (style <= 9) {
                paint.setShader(null);
                paint.setColorFilter(null);
                // Solid styles are outlined in the same color as their text.
                paint.setColor(Companion.getDesignedTextColor(style));
            } else {
                // Gradient styles keep the existing shader and only add a color filter, so the
                // border is a boosted version of the fill gradient.
                paint.setColorFilter(designBorderFilter());
            }

            // Full opacity replaces the lower background alpha still set on the paint.
            paint.setAlpha(255);
        }
    }

    /**
     * 设置动画位移
     */
    public void designTrans(int style, Paint paint, float startX, float startY, float widthRatio) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        // Solid styles have no shader to position.
        if (style <= 99) {
            return;
        }
        // Scale comes before translate: the unit gradient is first stretched to widthRatio pixels,
        // then moved to the start point. For example, widthRatio 128 and startX 16 map gradient x
        // 0..1 to pixels 16..144.
        mTransMatrix.setScale(widthRatio, 1);
        mTransMatrix.postTranslate(startX, startY);
        Shader shader = paint.getShader();
        if (shader != null) {
            shader.setLocalMatrix(mTransMatrix);
        }
    }

    /**
     * 计算icon的绘制空间
     */
    public RectF designIconDrawRect(Icons icon, float startX, float startY) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // The rect starts at the given corner and takes the icon's own width and height.
        mIconRect.set(startX, startY, startX + icon.getWidth(), startY + icon.getHeight());
        return mIconRect;
    }

    /**
     * 特殊样式的边框
     */
    private boolean designSpecialBorder(Paint paint, int style) {
        // Returns true only when the style was fully configured here, which tells
        // designBorderPaint to skip its general path.
        boolean designed;
        switch (style) {
            case 100:
                paint.setShader(null);
                paint.setColorFilter(null);
                paint.setColor(Companion.getThemeColor(R.color.danmaku_100_bor));
                paint.setAlpha(255);
                designed = true;
                break;
            case 101:
                paint.setShader(null);
                paint.setColorFilter(null);
                paint.setColor(Companion.getThemeColor(R.color.danmaku_101_bor));
                paint.setAlpha(255);
                designed = true;
                break;
            default:
                designed = false;
        }

        return designed;
    }

    /**
     * 渐变自动边框滤镜
     */
    private ColorMatrixColorFilter designBorderFilter() {
        // Theme value 0 raises saturation four times. Any other value scales red, green and blue
        // by 1.5 and leaves alpha unchanged. Each filter is built once and cached in its field.
        if (ThemeUtils.getTheme() == 0) {
            if (mDayBorderFilter == null) {
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(4.0f);
                mDayBorderFilter = new ColorMatrixColorFilter(colorMatrix);
            }
            return mDayBorderFilter;
        } else {
            if (mNgtBorderFilter == null) {
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setScale(1.5f,  1.5f, 1.5f, 1.0f);
                mNgtBorderFilter = new ColorMatrixColorFilter(colorMatrix);
            }
            return mNgtBorderFilter;
        }
    }

    /**
     * 渐变样式缓存id转换, 按主题区分
     */
    private int tranThemeShaderId(int style) {
        // Negating the style keeps theme-1 keys apart from the others, since only positive styles
        // 100–202 produce gradients; for example, 200 becomes -200.
        return ThemeUtils.getTheme() == 1 ? -style : style;
    }

    /**
     * 绘制弹幕全部样式图集
     */
    public void getAllStylePreView(Canvas canvas, Matrix matrix, Paint paint, int width, int height, float textOffset) {
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        Intrinsics.checkNotNullParameter(paint, "paint");
        // A null canvas draws nothing, while matrix and paint are still checked for null.
        if (canvas == null) {
            return;
        }

        paint.setColor(Color.BLUE);
        // The title baseline is shifted by textOffset so the text centers vertically on y 36.
        canvas.drawText("弹幕样式图鉴大全", 16, 36 + textOffset, paint);
        float startY = 100;
        RectF rect = new RectF(0, 0, 0, 0);
        // Centered alignment stays on the paint after this method returns, so it affects later
        // text drawn with the same paint.
        paint.setTextAlign(Paint.Align.CENTER);
        int i;
        // Rows come in three groups: solid styles 0–9, gradients 100–104, then 200–202. Each row
        // advances by height plus 8 px, with 16 px extra between groups. getPreViewHeight repeats
        // this arithmetic and must change with it.
        for (i = 0; i <= 9; i++) {
            drawStyle(canvas, matrix, paint, startY, i, rect, width, height, textOffset);
            startY += height + 8;
        }
        startY += 16;
        for (i = 100; i <= 104; i++) {
            drawStyle(canvas, matrix, paint, startY, i, rect, width, height, textOffset);
            startY += height + 8;
        }
        startY += 16;
        for (i = 200; i <= 202; i++) {
            drawStyle(canvas, matrix, paint, startY, i, rect, width, height, textOffset);
            startY += height + 8;
        }
    }

    /**
     * 获取预览图高度
     */
    public int getPreViewHeight(int height) {
        // Same layout sum as getAllStylePreView, without drawing: 100 + 18 rows × (height + 8) + 2
        // × 16. For example, height 28 gives 100 + 648 + 32 = 780.
        int startY = 100;
        for (int i = 0; i <= 9; i++) {
            startY += height + 8;
        }
        startY += 16;
        for (int i = 100; i <= 104; i++) {
            startY += height + 8;
        }
        startY += 16;
        for (int i = 200; i <= 202; i++) {
            startY += height + 8;
        }

        return startY;
    }

    /**
     * 绘制单样式的无边框和有边框两个图例
     */
    private void drawStyle(Canvas canvas, Matrix matrix, Paint paint, float startY, int style, RectF rect, int width, int height, float textOffset) {
        // The left cell spans x 16 to width + 16. The translate then draws the bordered copy width
        // + 16 px to the right using the same rect.
        rect.set(16, startY, width + 16, startY + height);
        drawStyleCell(canvas, matrix, paint, startY, style, rect, width, height, textOffset, false);
        canvas.save();
        canvas.translate(width + 16, 0);
        drawStyleCell(canvas, matrix, paint, startY, style, rect, width, height, textOffset, true);
        canvas.restore();
    }

    /**
     * 绘制单样式图例
     */
    private void drawStyleCell(Canvas canvas, Matrix matrix, Paint paint, float startY, int style, RectF rect, int width, int height, float textOffset, boolean border) {
        // The preview always uses the non-day alpha values.
        designBgPaint(paint, style, false);
        if (style > 9) {
            // Applies the caller's matrix, which scales the unit gradient to the cell width, in
            // place of designTrans.
            paint.getShader().setLocalMatrix(matrix);
        }

        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
        if (border) {
            designBorderPaint(paint, style);
            canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
        }

        // Resets shader, filter and style so the label is drawn as solid text in the style's text
        // color.
        paint.setShader(null);
        paint.setColorFilter(null);
        paint.setColor(Companion.getDesignedTextColor(style));
        paint.setStyle(Paint.Style.FILL);
        String text = "编号: " + style;
        canvas.drawText(text, width / 2f + 8, startY + height / 2f + textOffset, paint);
    }


    ///////////////////////////////////////////
    // 样式ID
    ///////////////////////////////////////////

    public static final int PURE_ORIGIN = 0;
    public static final int PURE_RISE = 1;
    public static final int PURE_FALL = 2;
    public static final int PURE_VIP = 3;
    public static final int PURE_ANNOUNCE = 5;
    public static final int PURE_B_GREEN = 7;
    public static final int PURE_MAX = 9;
    /**
     * Boundary between solid styles (up to 99) and gradient styles, matching the style <= 99
     * checks used throughout; MLG_MAX is the largest gradient style id.
     */
    public static final int PURE_UP_LIMIT = 99;
    public static final int MLG_MAX = 202;

    /** 渐变样式100~104中的最大值 */
    public static final int PLG_MAX = 104;

    ///////////////////////////////////////////
    //// 设计辅助方法和类
    ///////////////////////////////////////////
    public static final Companion Companion = new Companion();
    /**
     * 弹幕样式设计器, 单例
     */
    static final class InstanceGetter {
        /**
         * Holder pattern: the designer is created when InstanceGetter is first initialized, which
         * happens on the first getDesigner call.
         */
        public static final InstanceGetter INSTANCE = new InstanceGetter();
        private static final DanmakuStyleDesinger instance = new DanmakuStyleDesinger();

        private InstanceGetter() {}

        public final DanmakuStyleDesinger getInstance() {
            return instance;
        }
    }

    static public final class Companion {
        private Companion(){}

        public final DanmakuStyleDesinger getDesigner() {
            return InstanceGetter.INSTANCE.getInstance();
        }

        /**
         * 获取纯色样式的颜色, 越界后取默认值
         * @param origin 原始样式
         * @return 存在的样式
         */
        public final int getCompatibleColor(int origin) {
            // Only 0–7 pass through. Anything outside, for example 9 or -1, becomes PURE_ORIGIN
            // (0), so styles 8 and 9 also map to 0.
            return (origin < 0 || DanmakuStyleDesinger.PURE_B_GREEN < origin) ? DanmakuStyleDesinger.PURE_ORIGIN : origin;
        }

        /**
         * 获取主题色值
         */
        private final int getThemeColor(int resId) {
            // Colors are resolved against the current activity at call time. Gradients cached
            // earlier keep the colors they were built with.
            return ThemeUtils.getColor((Context)MiddlewareProxy.getCurrentActivity(), resId);
        }

        /**
         * 是否是填色样式
         */
        public final boolean isFillColor(int style) {
            // Uses the same style <= 99 split as designBgPaint and designTrans, so negative values
            // also count as fill.
            return style <= 99;
        }

        /**
         * 获取字体颜色
         */
        public final int getDesignedTextColor(int style) {
            int color;
            // Style 8 reuses the rise red and style 9 uses a separate green. Gradient styles have
            // their own text colors, and unknown values fall back to the same gray as style 0.
            switch (style) {
                case 0:
                    color = getThemeColor(R.color.gray_666666);
                    break;
                case 1:
                    color = getThemeColor(R.color.red_E93030);
                    break;
                case 2:
                    color = getThemeColor(R.color.danmaku_green);
                    break;
                case 3:
                    color = getThemeColor(R.color.danmaku_gold);
                    break;
                case 4:
                    color = getThemeColor(R.color.danmaku_1acedd);
                    break;
                case 5:
                    color = getThemeColor(R.color.blue_4691EE);
                    break;
                case 6:
                    color = getThemeColor(R.color.danmaku_9c27b0);
                    break;
                case 7:
                    color = getThemeColor(R.color.danmaku_6cc497);
                    break;
                case 8:
                    color = getThemeColor(R.color.red_E93030);
                    break;
                case 9:
                    color = getThemeColor(R.color.green_009900);
                    break;
                case 100:
                    color = getThemeColor(R.color.danmaku_100_text);
                    break;
                case 101:
                    color = getThemeColor(R.color.danmaku_101_text);
                    break;
                case 102:
                    color = getThemeColor(R.color.danmaku_102_text);
                    break;
                case 103:
                    color = getThemeColor(R.color.danmaku_103_text);
                    break;
                case 104:
                    color = getThemeColor(R.color.danmaku_104_text);
                    break;
                case 200:
                    color = getThemeColor(R.color.danmaku_200_text);
                    break;
                case 201:
                    color = getThemeColor(R.color.danmaku_201_text);
                    break;
                case 202:
                    color = getThemeColor(R.color.danmaku_202_text);
                    break;
                default:
                    color = getThemeColor(R.color.gray_666666);
                    break;

            }
            return color;
        }
    }
}
