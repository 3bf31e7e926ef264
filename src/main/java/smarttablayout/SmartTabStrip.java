/*
 * Draws the strip's decorations around its child tab views: an indicator for the selected tab, an
 * overline, an underline, and vertical dividers between tabs. The constructor reads every style
 * setting once from the layout attributes into final fields. Defaults come from the theme's
 * foreground color and the screen density. Scroll progress arrives through onPageScrolled, which
 * stores the pending position and offset and invalidates. drawIndicator then runs from onDraw or
 * from dispatchDraw, depending on isDrawDecorationAfterTab. Colors come from getTabColorizer,
 * which prefers a custom colorizer and otherwise uses the ColorPalette filled from the attributes.
 */
package smarttablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.evtanix.android.bank.common.utils.AlgorithmUtil;

import unnamed.IndicationInterpolator;
import unnamed.SmartTabLayoutStyleable;
import unnamed.ViewUtils;

public class SmartTabStrip extends LinearLayout {

    /**
     * 指示器是否总是在中间
     */
    public final boolean isIndicatorAlwaysInCenter;

    /**
     * 指示器是否不包含tab的内边距
     */
    public final boolean isIndicatorWithoutPadding;

    /**
     * 指示器是否在前面
     */
    public final boolean isIndicatorInFront;

    /**
     * 指示器的粗细
     */
    public final int indicatorThickness;

    /**
     * 指示器的宽度
     */
    public final int indicatorWidth;

    /**
     * 指示器的画笔
     */
    public final Paint indicatorPaint;

    /**
     * 指示器的圆角半径
     */
    public final float indicatorCornerRadius;

    /**
     * 指示器的位置
     * 0：底部；1：顶部；2：居中
     */
    public final int indicatorGravity;

    /**
     * 分割线高度占比
     */
    public final float dividerHeightRatio;

    /**
     * 分割线的画笔
     */
    public final Paint dividerPaint;

    /**
     * 分割线的粗细
     */
    public final int dividerThickness;

    /**
     * 是否在绘制tab之后再绘制装饰
     */
    public final boolean isDrawDecorationAfterTab;

    /**
     * 指示器的插值器
     */
    public IndicationInterpolator indicationInterpolator;

    /**
     * 自定义的颜色配置
     */
    public SmartTabLayout.TabColorizer customTabColorizer;


    /**
     * 顶部分割线配置
     */
    public final Paint decorationPaint;

    /**
     * Height in pixels of the band drawn at the top edge; zero, the default, turns it off.
     */
    public final int overlineThickness;

    /**
     * Color of the top band; by default the theme foreground color with alpha 0x26.
     */
    public final int overlineColor;

    /**
     * 底部直线配置
     */
    public final int underlineThickness;
    /**
     * Color of the bottom band; by default the theme foreground color with alpha 0x26, like the
     * overline.
     */
    public final int underlineColor;

    /**
     * Palette built from the indicatorColors and dividerColors attributes, used whenever
     * customTabColorizer is null.
     */
    public final ColorPalette defaultTabColorizer;
    /**
     * Reused for every indicator draw, so drawing allocates no rectangle.
     */
    public final RectF indicatorRect = new RectF();
    /**
     * Inset cached on the first draw when isNeedScrollAnimation is set; -1 marks it as not yet
     * computed, and nothing in this class resets it.
     */
    public float indicatorOffset = -1.0f;

    /**
     * When true, drawIndicator returns at once, so the overline, underline and dividers disappear
     * along with the indicator.
     */
    public boolean isHideIndicator = false;

    /**
     * 是否需要滑动的动画
     */
    public boolean isNeedScrollAnimation;
    /**
     * 是否需要滑动变形动画
     */
    public boolean isIndicatorScrollThicknessAnimation;

    /**
     * Committed position, updated only when a scroll settles at offset zero; drawing reads
     * selectedPositionPending instead.
     */
    public int selectedPosition;
    /**
     * Left-hand page of the current scroll, taken from each onPageScrolled call; the indicator
     * starts from this child.
     */
    public int selectedPositionPending;
    /**
     * Progress from this page toward the next one; any value above 0 blends the color and slides
     * the indicator edges.
     */
    public float positionOffset;

    /**
     * The attrs are used only to read styled attributes; super receives only the context, so
     * LinearLayout itself applies none of them.
     */
    public SmartTabStrip(Context context, AttributeSet attrs) {
        super(context);

        // ViewGroups skip onDraw by default; clearing this flag lets onDraw paint the indicator
        // before the children are drawn.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // The theme's foreground color, with reduced alpha, becomes the default overline,
        // underline and divider color.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;

        // 各种指示器的默认设置
        final int defaultIndicatorThickness = (int) (8 * density); // 指示器的粗细
        // A zero default radius makes drawIndicatorRect use drawRect rather than drawRoundRect.
        final float defaultIndicatorCornerRadius = 0f * density; // 指示器的圆角半径
        final int defaultOverlineColor = withAlpha(themeForegroundColor, (byte) 0x26);
        // With zero thickness drawOverline returns early, so no overline appears unless the
        // attribute sets one.
        final int defaultOverlineThickness = (int) (0f * density);
        final int defaultUnderlineColor = withAlpha(themeForegroundColor, (byte) 0x26);
        final int defaultUnderlineThickness = (int) (2f * density); // 低线的厚度
        // Each divider takes half of the strip's height by default; drawDividers clamps the ratio
        // and centers the line.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final float defaultDividerHeight = 0.5f;
        final int defaultDividerColor = withAlpha(themeForegroundColor, (byte) 0x20);
        final int defaultDividerThickness = (int) (1f * density);

        /* STL for SmartTabLayout */
        final TypedArray mTypedArray = context.obtainStyledAttributes(attrs, SmartTabLayoutStyleable.ifund_stl_SmartTabLayout);

        // 是否在中间
        final boolean indicatorAlwaysInCenter = mTypedArray.getBoolean(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_indicatorAlwaysInCenter, false);

        // 是否在字眼的内部
        final boolean indicatorWithoutPadding = mTypedArray.getBoolean(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_indicatorWithoutPadding, false);

        // When true, the overline and underline are painted before the indicator, so the indicator
        // lies on top of them.
        final boolean indicatorInFront = mTypedArray.getBoolean(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_indicatorInFront, false);

        // Passed to IndicationInterpolator.of at the end of the constructor to choose how the
        // indicator edges move.
        final int indicatorInterpolation = mTypedArray.getInt(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_indicatorInterpolation, 0);

        // 下划线在哪里
        final int indicatorGravity = mTypedArray.getInt(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_indicatorGravity, 0);

        // 下划线的颜色
        final int indicatorColor = mTypedArray.getColor(SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_indicatorColor, -13388315);

        // -1 means no color-array resource was given; the single indicatorColor is then wrapped
        // into an array below.
        final int indicatorColorsId = mTypedArray.getResourceId(SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_indicatorColors, -1);

        // 下划线的粗细
        final int indicatorThickness = mTypedArray.getDimensionPixelSize(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_indicatorThickness, defaultIndicatorThickness);

        // getLayoutDimension also accepts match_parent, which reads as -1 and, like the default,
        // makes the indicator span the whole tab. A value of 0 hides the indicator.
        final int indicatorWidth = mTypedArray.getLayoutDimension(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_indicatorWidth, -1);

        // 下划线的圆角
        final float indicatorCornerRadius = mTypedArray.getDimension(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_indicatorCornerRadius, defaultIndicatorCornerRadius);

        // 顶部配置信息
        final int overlineColor = mTypedArray.getColor(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_overlineColor, defaultOverlineColor);

        final int overlineThickness = mTypedArray.getDimensionPixelSize(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_overlineThickness, defaultOverlineThickness);

        // 底部直线配置
        final int underlineColor = mTypedArray.getColor(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_underlineColor, defaultUnderlineColor);

        final int underlineThickness = mTypedArray.getDimensionPixelSize(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_underlineThickness, defaultUnderlineThickness);

        // 分割线的颜色
        final int dividerColor = mTypedArray.getColor(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_dividerColor, defaultDividerColor);

        final int dividerColorsId = mTypedArray.getResourceId(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_dividerColors, -1);

        // 分割线的粗细
        final int dividerThickness = mTypedArray.getDimensionPixelSize(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_dividerThickness, defaultDividerThickness);

        // Chooses whether decorations are drawn from dispatchDraw, after the children, or from
        // onDraw, before them.
        final boolean drawDecorationAfterTab = mTypedArray.getBoolean(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_drawDecorationAfterTab, false);

        // 是否需要滑动动画
        isNeedScrollAnimation = mTypedArray.getBoolean(
                SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_isNeedScrollAnimation, false);

        // 是否需要滑动变形动画
        isIndicatorScrollThicknessAnimation = mTypedArray.getBoolean(SmartTabLayoutStyleable.ifund_stl_SmartTabLayout_ifund_stl_indicatorScrollThicknessAnimation, false);

        // Every attribute is read before this point; the TypedArray must not be used after
        // recycle.
        mTypedArray.recycle();

        // 直线的颜色集合
        final int[] indicatorColors;
        if (indicatorColorsId == -1) {
            indicatorColors = new int[]{indicatorColor};
        } else {
            // A given resource replaces the single color completely; ColorPalette cycles its
            // entries by position.
            indicatorColors = getResources().getIntArray(indicatorColorsId);
        }

        // 分割线的颜色集合
        final int[] dividerColors;
        if (dividerColorsId == -1) {
            dividerColors = new int[]{dividerColor};
        } else {
            dividerColors = getResources().getIntArray(dividerColorsId);
        }

        /*
          1.初始化默认配置
         */
        // 指示器的颜色 分割线的颜色配置

        defaultTabColorizer = new ColorPalette();
        defaultTabColorizer.setIndicatorColors(indicatorColors);
        defaultTabColorizer.setDividerColors(dividerColors);

        this.overlineThickness = overlineThickness;
        this.overlineColor = overlineColor;
        this.underlineThickness = underlineThickness;
        this.underlineColor = underlineColor;
        decorationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        isIndicatorAlwaysInCenter = indicatorAlwaysInCenter;
        isIndicatorWithoutPadding = indicatorWithoutPadding;
        isIndicatorInFront = indicatorInFront;
        this.indicatorThickness = indicatorThickness;
        this.indicatorWidth = indicatorWidth;
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.indicatorCornerRadius = indicatorCornerRadius;
        this.indicatorGravity = indicatorGravity;
        this.dividerHeightRatio = defaultDividerHeight;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Dividers are drawn with drawLine, so the stroke width is what gives them their
        // thickness.
        dividerPaint.setStrokeWidth(dividerThickness);
        this.dividerThickness = dividerThickness;
        isDrawDecorationAfterTab = drawDecorationAfterTab;
        // Maps the attribute's integer to an interpolator; setIndicationInterpolator can replace
        // it later.
        indicationInterpolator = IndicationInterpolator.of(indicatorInterpolation);
    }

    /**
     * Mixes two colors channel by channel, weighting color1 by ratio. Red (255,0,0) and blue
     * (0,0,255) at ratio 0.25 give (63,0,191) after truncation. Alpha is dropped, and the result
     * is always opaque.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Keeps the RGB channels and replaces alpha; the byte is widened to int for Color.argb, so
     * 0x26 becomes 38 and 0x20 becomes 32.
     */
    public static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Sets the colors to be used for tab dividers. These will be used by the
     * default generator{@link ColorPalette}.
     *
     * @param colors an array of colors, each being a color packed with alpha channel
     */
    public void setDividerColors(final @ColorInt int... colors) {
        // Dropping any custom colorizer lets the new divider colors take effect, since
        // getTabColorizer prefers a custom one.
        customTabColorizer = null;
        defaultTabColorizer.setDividerColors(colors);
        invalidate();
    }

    /**
     * 设置指示器的插值器
     *
     * @param interpolator 插值器
     */
    public void setIndicationInterpolator(final IndicationInterpolator interpolator) {
        // The new interpolator applies from the next draw, even in the middle of a scroll.
        indicationInterpolator = interpolator;
        invalidate();
    }

    public void setSelectedIndicatorColors(@ColorInt final int... colors) {
        // Clearing the custom colorizer also returns divider colors to the palette, not only
        // indicator colors.
        customTabColorizer = null;
        defaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    /**
     * Set the {@link SmartTabLayout.TabColorizer} to be used used by the default tab strip.
     */
    public void setCustomTabColorizer(final SmartTabLayout.TabColorizer customTabColorizer) {
        // Takes precedence over the palette for both indicator and divider colors until a
        // set-colors method clears it; null returns to the palette.
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    // 是否指示器总是在中间
    public boolean isIndicatorAlwaysInCenter() {
        return isIndicatorAlwaysInCenter;
    }

    public SmartTabLayout.TabColorizer getTabColorizer() {
        return customTabColorizer != null ? customTabColorizer : defaultTabColorizer;
    }

    public void onPageScrolled(final int position, final float positionOffset) {
        // The pending position follows every scroll callback, so drawing tracks the scroll before
        // it settles.
        selectedPositionPending = position;
        this.positionOffset = positionOffset;

        // Only a settled scroll, with an offset equal to zero under AlgorithmUtil.equalFloat,
        // commits the pending position.
        if (AlgorithmUtil.equalFloat(positionOffset, 0f)) {
            if (selectedPosition != selectedPositionPending) {
                selectedPosition = selectedPositionPending;
            }
        }
        invalidate();
    }

    public void hideIndicator() {
        isHideIndicator = true;
        invalidate();
    }

    public void showIndicator() {
        isHideIndicator = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The flag is final, so each frame uses exactly one of the two paths: here, before the
        // children, or in dispatchDraw, after them.
        if (!isDrawDecorationAfterTab) {
            drawIndicator(canvas);
        }
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        // Children are drawn first, so decorations drawn next land over the tab views.
        super.dispatchDraw(canvas);

        if (isDrawDecorationAfterTab) {
            drawIndicator(canvas);
        }
    }

    public void drawIndicator(final Canvas canvas) {
        if (isHideIndicator) {
            return;
        }
        final int height = getHeight();
        final int width = getWidth();
        final int childCount = getChildCount();
        // Resolved once per draw, so both tabs in a blend use the same colorizer.
        final SmartTabLayout.TabColorizer tabColorizer = getTabColorizer();
        final boolean rtl = ViewUtils.isLayoutRtl(this);

        // Drawing the lines first puts the indicator over them; otherwise they are drawn after it,
        // near the end of this method.
        if (isIndicatorInFront) {
            drawOverline(canvas, 0, width);

            drawUnderline(canvas, 0, width, height);
        }

        if (childCount > 0) {
            // Uses the pending position, so the indicator follows the scroll before the position
            // is committed.
            final View selectedTitle = getChildAt(selectedPositionPending);

            int left = ViewUtils.getIndicatorStart(selectedTitle, isIndicatorWithoutPadding);
            int right = ViewUtils.getIndicatorEnd(selectedTitle, isIndicatorWithoutPadding);
            // Under RTL the start and end values swap roles before the edges are interpolated.
            if (rtl) {
                final int toRight = left;
                left = right;
                right = toRight;
            }
            @ColorInt int color = tabColorizer.getIndicatorColor(selectedPositionPending);
            float thickness = indicatorThickness;

            // Interpolation happens only while a scroll is in progress and a next child exists; on
            // the last tab, or at offset 0, the indicator stays on the selected child.
            if (positionOffset > 0f && selectedPositionPending < getChildCount() - 1) {
                final int nextColor = tabColorizer.getIndicatorColor(selectedPositionPending + 1);
                // Blending is skipped when both tabs share a color, for example with a
                // single-color palette.
                if (color != nextColor) {
                    // blend the two colors based on the positionOffset:
                    color = blendColors(nextColor, color, positionOffset);
                }

                // The interpolator gives a separate progress value for each edge, both derived
                // from positionOffset.
                final float leftEdgeProgress = indicationInterpolator.getLeftEdge(positionOffset);
                final float rightEdgeProgress = indicationInterpolator.getRightEdge(positionOffset);

                // Thickness scales only when the thickness animation attribute is on; 1.0 leaves
                // it unchanged.
                float thicknessOffset = isIndicatorScrollThicknessAnimation
                        ? indicationInterpolator.getThickness(positionOffset) : 1.0f;

                final View nextTitle = getChildAt(selectedPositionPending + 1);

                final int nextLeft = ViewUtils.getIndicatorStart(nextTitle, isIndicatorWithoutPadding);
                final int nextRight = ViewUtils.getIndicatorEnd(nextTitle, isIndicatorWithoutPadding);

                if (rtl) {
                    // Under RTL each edge moves toward the opposite edge value of the next tab,
                    // matching the earlier swap.
                    left = (int) (nextRight * rightEdgeProgress + (1.0f - rightEdgeProgress) * left);
                    right = (int) (nextLeft * leftEdgeProgress + (1.0f - leftEdgeProgress) * right);
                } else {
                    // Linear move toward the next tab: with left 0, nextLeft 200 and
                    // leftEdgeProgress 0.5, left becomes 100.
                    left = (int) (nextLeft * leftEdgeProgress + (1.0f - leftEdgeProgress) * left);
                    right = (int) (nextRight * rightEdgeProgress + (1.0f - rightEdgeProgress) * right);
                }

                thickness *= thicknessOffset;
            }

            drawIndicatorRect(canvas, left, right, height, thickness, color);

        }

        // Here the lines are drawn after the indicator, so they cover it where the two overlap.
        if (!isIndicatorInFront) {
            drawOverline(canvas, 0, width);

            drawUnderline(canvas, 0, getWidth(), height);
        }

        // Dividers are drawn last, above both the indicator and the lines.
        drawDividers(canvas, height, childCount);
    }

    /**
     * 绘制指示器
     *
     * @param canvas    画布
     * @param left      指示器的左起点
     * @param right     指示器的右结束点
     * @param height    指示器确定高度的父布局高度
     * @param thickness 指示器的粗细
     * @param color     指示器的颜色
     */
    public void drawIndicatorRect(Canvas canvas, int left, int right, int height, float thickness, int color) {
        // A configured thickness of zero or less, or an indicator width of 0, turns the indicator
        // off; the check uses the configured thickness, not the scaled one passed in.
        if (indicatorThickness <= 0 || indicatorWidth == 0) {
            return;
        }

        float center;
        // The band is placed using the configured thickness, so a scaled thickness shrinks around
        // the same center line. With gravity 0, height 48 and indicatorThickness 8, the center is
        // 44; a thickness of 4 then spans 42 to 46.
        switch (indicatorGravity) {
            case 1:
                center = indicatorThickness / 2.0f;
                break;
            case 2:
                center = height / 2.0f;
                break;
            case 0:
            default:
                center = height - (indicatorThickness / 2.0f);
                break;
        }

        final float top = center - thickness / 2.0f;
        final float bottom = center + thickness / 2.0f;

        indicatorPaint.setColor(color);

        // -1 makes the indicator span the whole tab between left and right.
        if (indicatorWidth == -1) {
            indicatorRect.set(left, top, right, bottom);
        } else if (isNeedScrollAnimation) {
            // The inset is computed from the first drawn span and then kept, so the bar width
            // follows later spans. A first span of 120 with width 40 gives an inset of 40; a later
            // span of 160 then gives an 80 px bar.
            if (AlgorithmUtil.equalFloat(indicatorOffset, -1f)) {
                indicatorOffset = (Math.abs(left - right) - indicatorWidth) / 2f;
            }

            indicatorRect.set(left + indicatorOffset, top, right - indicatorOffset, bottom);
        } else {
            // 需要设置的宽度
            float offset = (Math.abs(left - right) - indicatorWidth) / 2f;
            // Centers a fixed-width bar in the span: a 120 px span and indicatorWidth 40 give an
            // offset of 40, leaving a 40 px bar.
            indicatorRect.set(left + offset, top, right - offset, bottom);
        }

        if (indicatorCornerRadius > 0) {
            canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
        } else {
            canvas.drawRect(indicatorRect, indicatorPaint);
        }
    }

    public final void drawOverline(Canvas canvas, int left, int right) {
        if (overlineThickness <= 0) {
            return;
        }

        decorationPaint.setColor(overlineColor);
        // The overline and underline share decorationPaint, so the color is set before each use;
        // this band runs from the top edge down overlineThickness pixels.
        canvas.drawRect(left, 0, right, overlineThickness, decorationPaint);
    }

    public final void drawUnderline(Canvas canvas, int left, int right, int height) {
        if (underlineThickness <= 0) {
            return;
        }

        decorationPaint.setColor(underlineColor);
        // Occupies the bottom underlineThickness pixels of the strip.
        canvas.drawRect(left, height - underlineThickness, right, height, decorationPaint);
    }

    public final void drawDividers(Canvas canvas, int height, int childCount) {
        if (dividerThickness <= 0) {
            return;
        }
        // Vertical dividers
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeightRatio), 1f) * height);
        // The ratio is clamped to [0,1] above; with height 48 and ratio 0.5 the divider is 24 px
        // long, centered from 12 to 36.
        final SmartTabLayout.TabColorizer tabColorizer = getTabColorizer();

        // Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        int separatorBottom = separatorTop + dividerHeightPx;

        final boolean rtl = ViewUtils.isLayoutRtl(this);
        // Render all but the last child
        for (int i = 0; i < childCount - 1; i++) {
            // The last child gets no divider, so n tabs give n-1 dividers, each at the trailing
            // edge of child i as ViewUtils measures it.
            final View child = getChildAt(i);

            final int x = ViewUtils.getStart(child);
            final int width = ViewUtils.getWidthWithMargin(child);

            // Under RTL the trailing edge lies left of the start, so the width is subtracted.
            final int separatorX = rtl ? (x - width) : (x + width);

            // Divider i takes the colorizer's color for position i.
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(separatorX, separatorTop, separatorX, separatorBottom, dividerPaint);
        }
    }

    /**
     * Default colorizer that cycles through the configured arrays by position.
     */
    public static class ColorPalette implements SmartTabLayout.TabColorizer {
        public int[] indicatorColors;
        public int[] dividerColors;

        @Override
        public final int getIndicatorColor(final int position) {
            // Modulo wraps the position: with three colors, position 4 uses index 1. An empty
            // array makes % throw ArithmeticException.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public final int getDividerColor(final int position) {
            return dividerColors[position % dividerColors.length];
        }

        public void setIndicatorColors(final int... colors) {
            // Stores the array itself, so later changes made to it by the caller show up in
            // drawing.
            indicatorColors = colors;
        }

        public void setDividerColors(final int... colors) {
            dividerColors = colors;
        }
    }
}
