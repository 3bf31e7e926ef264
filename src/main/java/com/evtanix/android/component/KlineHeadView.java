/*
 * Draws a quote header directly on a canvas. It shows a large change value in a digital typeface,
 * then a second line with two values side by side, then the remaining items as name/value pairs in
 * two rows across several columns. Callers supply a CurveHeadModel through setHeadTextModel and an
 * id array through setDrawIds. Whenever a model is set, onDraw needs that array to hold at least
 * seven ids. findItem turns each id into an item, using a "--" placeholder when the model lacks
 * it. fitTextSize shrinks the single shared Paint until text fits its slot, so every drawing step
 * first resets the size and typeface it needs.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.CurveBoundaryListener;
import unnamed.CurveHeadModel;
import unnamed.CurveTopItem;
import unnamed.ScreenUtils;

public class KlineHeadView extends View implements CurveBoundaryListener.CursorListener {
    /**
     * With exactly this many ids the name/value area gets two columns; any other accepted length
     * gets three.
     */
    public static final int DRAWID_NUM_EIGHT = 8;
    public static final int TOTAL_COLUMN_3 = 3;
    public static final int TOTAL_COLUMN_2 = 2;
    protected Paint paint = new Paint();
    protected float scale = ScreenUtils.getDensity(MiddlewareProxy.getCurrentActivity());
    protected int columnCount = 3;
    private float textSize = 0;
    private float priceTextSize = 0;
    CurveHeadModel headTextModel;
    private int drawIds[];
    /**
     * Static, so it is shared by all instances and overwritten with the dp_4 pixel size each time
     * a view is initialised.
     */
    private static float gap = 5.0f;
    /**
     * The four offsets are filled in by init according to orientation; extraOffset stays 0 in
     * portrait.
     */
    protected int topOffset = 0;
    protected int baselineOffset = 0;
    protected int extraOffset = 0;
    protected int horizontalOffset = 0;
    private Typeface digitalTypeface;
    /**
     * Captured from the paint at the start of each onDraw and used for item names, while
     * digitalTypeface is used for values.
     */
    private Typeface savedTypeface;
    private boolean cursorVisible;
    private boolean landscape = false;

    public KlineHeadView(final Context context) {
        super(context);
        init();
    }

    public KlineHeadView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public KlineHeadView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        gap = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);

        textSize = getResources().getDimensionPixelSize(R.dimen.dp_15);

        // Orientation is read once at construction, so a view keeps the sizes and offsets of the
        // orientation it was created in.
        if (!HexinUtils.isLandscape()) {
            priceTextSize = getResources().getDimensionPixelSize(R.dimen.dp_30);
            topOffset = - getContext().getResources().getDimensionPixelSize(R.dimen.dp_1);
            baselineOffset = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
            horizontalOffset = getContext().getResources().getDimensionPixelSize(R.dimen.dp_14)/2;
            landscape = false;
        } else {
            priceTextSize = getResources().getDimensionPixelSize(R.dimen.dp_24);
            topOffset = -getContext().getResources().getDimensionPixelSize(R.dimen.dp_3);
            baselineOffset = -getContext().getResources().getDimensionPixelSize(R.dimen.dp_2);
            extraOffset = getContext().getResources().getDimensionPixelSize(R.dimen.dp_2);
            horizontalOffset = getContext().getResources().getDimensionPixelSize(R.dimen.dp_7)/2;
            landscape = true;
        }

        // The typeface is cached on the application object, so the font asset is loaded only when
        // no cached typeface is returned.
        digitalTypeface = ((HexinApplication) getContext().getApplicationContext()).getTypeface();
        if (digitalTypeface == null) {
            //初始化自定义的字体
            digitalTypeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/digital.ttf");
            ((HexinApplication) getContext().getApplicationContext()).setTypeface(digitalTypeface);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paint.setTextSize(priceTextSize);
        paint.setTextSize(textSize);
        paint.setTextSize(textSize * 0.8f);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // 左侧边栏
        int leftSide = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.land_curve_left_margin);
        // Every later coordinate is shifted right by leftSide; realWidth is reduced by the same
        // amount below so the layout still ends at the right edge.
        canvas.translate(leftSide, 0);

        if (headTextModel != null) {
            columnCount = TOTAL_COLUMN_3;
            // Eight ids give pairs at 4/5 and 6/7, which is two columns; ten ids give 4/5, 6/7 and
            // 8/9, which is three. A null array or one with six or fewer ids throws before
            // anything is drawn.
            if (drawIds != null && drawIds.length > 6) {
                if(drawIds.length == DRAWID_NUM_EIGHT){
                    columnCount = TOTAL_COLUMN_2;
                }
            }else {
                throw new IllegalArgumentException("drawIds is wrong!");
            }
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();

            int realWidth = getWidth() - paddingLeft - paddingRight;

            realWidth -= leftSide;

            int realHeight = getHeight() - paddingTop - paddingBottom;

            paddingTop = paddingTop + topOffset;

            savedTypeface = paint.getTypeface();
            paint.setTextSize(textSize);
            // getFontHeight reads the paint's current size, so the text size is set before each of
            // the two measurements.
            float textHeight = getFontHeight();
            paint.setTextSize(priceTextSize);
            float priceHeight = getFontHeight();

            // Measured while the paint is still at priceTextSize. Some fonts report ascent equal
            // to top, which gives zero; in that case an eighth of the price height is used
            // instead.
            float ascentToTop = getAscToTopDistance();
            if (ascentToTop == 0) {
                ascentToTop = priceHeight / 8;
            }

            // Example: with realWidth 1000 and three columns, the price area is 1000 * 1.1 / 4 =
            // 275 px wide.
            float firstWidth = realWidth * 1.1f / (columnCount + 1);

            // nextTop is the baseline of the upper item row, and baselineTop that of the lower
            // row. The large value is drawn one text height above baselineTop.
            float nextTop = ascentToTop + (paddingTop) + textHeight;
            float baselineTop = nextTop + gap + textHeight + baselineOffset;

            //涨跌幅
            float begin = paddingLeft + horizontalOffset;
            CurveTopItem item = findItem(drawIds[0]);
            paint.setColor(item.getValueColor());//设置涨跌或是平的颜色
            paint.setTypeface(digitalTypeface);
            String priceText = getItemText(item);
            // The paint is still at priceTextSize here. fitTextSize only ever lowers it, until the
            // value fits firstWidth.
            fitTextSize(priceText, firstWidth, paint);
            canvas.drawText(priceText, begin, baselineTop - textHeight + extraOffset,
                    paint);

            //涨幅额度
            paint.setTextSize(textSize);
            item = findItem(drawIds[1]);
            CurveTopItem item2 = findItem(drawIds[2]);
            String riseText = getItemText(item);
            String dealText = getItemText(item2);
            // Both values share one size, fitted to their combined width plus the two-gap spacing
            // placed between them.
            fitTextSize(riseText + dealText, firstWidth - gap * 2, paint);
            paint.setColor(item.getValueColor());
            //第二行文字下移1.5倍屏幕密度
            float textLastTop = baselineTop + (float) (1.5 * ScreenUtils.getDensity(MiddlewareProxy.getCurrentActivity()));
            canvas.drawText(riseText, begin, textLastTop, paint);
            // The second value starts after the first one's width at the already fitted size, plus
            // two gaps.
            canvas.drawText(dealText, begin + measureTextWidth(riseText) + gap * 2, textLastTop, paint);

            //其他
            findItem(drawIds[3]);
            paint.setTypeface(savedTypeface);
            paint.setTextSize(textSize * 0.8f);
            // Example: realWidth 1000, begin 7, firstWidth 275 and gap 4 give (1000 - 282 - 4) / 3
            // = 238 px per column.
            float colWidth = (realWidth - (begin + firstWidth) - gap) / columnCount;
            begin += firstWidth + gap;
            drawItem(canvas, findItem(drawIds[4]), begin, nextTop, colWidth);
            drawItem(canvas, findItem(drawIds[5]), begin, baselineTop, colWidth);
            int index = 6;
            // Ids from index 6 on are taken in pairs, upper row then lower row, one column to the
            // right each time. An odd trailing id fills only the upper row of its column.
            while (index < drawIds.length) {
                begin += colWidth;
                drawItem(canvas, findItem(drawIds[index++]), begin, nextTop, colWidth);
                if (index < drawIds.length) {
                    drawItem(canvas, findItem(drawIds[index++]), begin, baselineTop,
                            colWidth);
                }
            }
            //恢复默认的Typeface
            paint.setTypeface(savedTypeface);
        }
    }

    public void setTextSize(final float textSize) {
        this.textSize = textSize;
    }

    public void setPriceTextSize(final float priceTextSize) {
        this.priceTextSize = priceTextSize;
    }

    public void setHeadTextModel(final CurveHeadModel model) {
        this.headTextModel = model;
    }

    public CurveHeadModel getHeadTextModel() {
        return headTextModel;
    }

    public void setDrawIds(final int[] drawIds) {
        this.drawIds = drawIds;
    }

    private float getAscToTopDistance() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.ascent - fontMetrics.top;
    }

    public float getFontHeight() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    private CurveTopItem findItem(final int id) {
        // Missing items get a white "--" name and value, so later drawing never receives null.
        CurveTopItem item = headTextModel == null ? null : headTextModel.getItem(id);
        if (item == null) {
            int white = HexinUtils
                    .getTransformedColor(Color.WHITE, HexinApplication.getInstance());
            item = new CurveTopItem("--", white, "--", white);
        }
        return item;
    }

    private String getItemText(final CurveTopItem item) {
        if (item == null) {
            return "";
        } else {
            if (item.getValue() == null) {
                return "--";
            } else {
                return item.getValue();
            }
        }
    }

    /**
     * Lowers the size 0.2 px at a time until the measured width is strictly below width. It does
     * nothing for empty text or a non-positive width, and the lowered size stays on the paint.
     */
    private void fitTextSize(final String text, final float width, final Paint paint) {
        if (text == null || "".equals(text) || width <= 0) {
            return;
        }
        float textSize = paint.getTextSize();
        while (paint.measureText(text) >= width) {
            textSize -= 0.2f;
            paint.setTextSize(textSize);
        }
    }

    /**
     * In landscape, an overflowing name plus value is shrunk together and drawn with a third of
     * the gap between them. In portrait only the value is shrunk, to whatever width the name
     * leaves.
     */
    private void drawItem(final Canvas canvas, final CurveTopItem item, final float begin,
                          final float baseLineTop, final float colWidth) {
        boolean largeText = false;
        if (item != null) {
            paint.setTextSize(textSize);
            paint.setColor(item.getNameColor());
            // 设置字体为空时，画空字符串 否则出现程序崩溃
            String leftText = (item.getName() == null ? "--" : item.getName());
            String rightText = (item.getValue() == null ? "--" : item.getValue());
            paint.setTypeface(savedTypeface);
            if (landscape && paint.measureText(leftText + rightText) > colWidth - gap) {
                fitTextSize(leftText + rightText, colWidth - gap/3, paint);
                largeText = true;
            }

            canvas.drawText(leftText, begin, baseLineTop, paint);
            // Measured after any landscape shrink, so the value starts right where the name ends
            // at the size actually drawn.
            float leftWidth = measureTextWidth(leftText);
            if(!landscape) {
                fitTextSize(rightText, colWidth - leftWidth - gap, paint);
            }
            paint.setColor(item.getValueColor());
            paint.setTypeface(digitalTypeface);
            if (largeText) {
                canvas.drawText(rightText, begin + leftWidth + gap/3, baseLineTop, paint);
            } else {
                canvas.drawText(rightText, begin + leftWidth + gap, baseLineTop, paint);
            }
        }
    }

    private float measureTextWidth(final String text) {
        if (text == null || "".equals(text)) {
            return 0;
        }
        return paint.measureText(text);
    }

    @Override
    public void onCursorVisible(final boolean res) {
        // Only stored; nothing in this class reads it.
        cursorVisible = res;
    }

    /**
     * 返回用于分享的最新价、涨跌幅、涨跌额文本
     */
    public String getWeiXinData() {
        // Reads three fixed ids. When no model is set, or an id is missing, each value reads "--"
        // through the findItem placeholder.
        StringBuffer sb = new StringBuffer();
        String nowPriceText = getItemText(findItem(11));
        CurveTopItem gain = findItem(36944);
        CurveTopItem dropRange = findItem(36908);
        String gainText = getItemText(gain);
        String dropRangeText = getItemText(dropRange);
        sb.append("最新价  " + nowPriceText);
        sb.append("\n涨跌幅  " + dropRangeText);
        sb.append("\n涨跌额  " + gainText);
        return sb.toString();
    }
}
