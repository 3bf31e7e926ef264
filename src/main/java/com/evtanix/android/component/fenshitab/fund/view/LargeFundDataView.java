/*
 * Draws one large-trade row on a canvas as four equal columns: time with an optional
 * active/passive badge, money, volume and price, all colored by trade direction. The adapter sets
 * the item through setmTrendData, which triggers a redraw. onDraw picks the color, and drawItem
 * lays out the columns with one shared Paint whose size, style and alignment are reset column by
 * column.
 */
package com.evtanix.android.component.fenshitab.fund.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;

import unnamed.FundTrendItem;
import unnamed.NetworkUtils2;
import unnamed.ResourceIds;

/**
 * 大单分时数据
 */

public class LargeFundDataView extends View {


    private Paint paint;
    private FundTrendItem trendData;
    /**
     * Base text size in pixels, taken from styleable index 0 or from the default dimension. Each
     * column starts from this size.
     */
    private float textSize;
    private float badgeTextSize;
    /**
     * Read from permission 12 in initPaint. When false, the badge circle and its glyph are
     * skipped.
     */
    private boolean showBadge = false;

    public LargeFundDataView(Context context) {
        this(context, null);
    }

    public LargeFundDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeFundDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Recycled in finally, so the TypedArray is returned even when the read throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, ResourceIds.Styleable.LargeFundDataView, 0, 0);
        try {
            this.textSize = (float) typedArray.
                    getDimensionPixelSize(0,
                            getResources().getDimensionPixelSize(R.dimen.fenshi_fund_trend_text_size));
        } finally {
            typedArray.recycle();
        }
        initPaint();
    }

    public void setmTrendData(FundTrendItem trendData) {
        this.trendData = trendData;
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // paint is created in the constructor and created again here once the view is inflated.
        initPaint();
    }

    /**
     * 初始化
     */
    private void initPaint() {
        badgeTextSize = getResources().getDimensionPixelSize(R.dimen.fenshi_fund_trend_text_bg_size);
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(getTypeFace());
        paint.setAntiAlias(true);
        showBadge = HexinUtils.hasPermission(12);
    }

    private Typeface getTypeFace() {
        return HexinUtils.getTypeFace(getContext(), "fonts/digital.ttf");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (trendData == null) return;
        // Uses integer division: a width of 400 gives 100 per column. Time starts at x 0, and
        // money, volume and price end at 200, 300 and 400. The first column is left-aligned and
        // the others right-aligned.
        int itemWidth = getWidth() / 4;
        // Direction values other than 0 and 1 draw nothing.
        switch (trendData.getDirection()) {
            // 方向：0买入 1卖出
            case 0:
                //买入（红色）
                int buyColor = ThemeManager.getColor(getContext(), R.color.hexin_common_red);
                drawItem(canvas, buyColor, itemWidth);
                break;
            case 1:
                //卖出（绿色）
                int sellColor = ThemeManager.getColor(getContext(), R.color.fenshi_fund_data_color_green);
                drawItem(canvas, sellColor, itemWidth);
                break;
            default:
                break;
        }
    }

    private void drawItem(Canvas canvas, int color, int itemWidth) {
        paint.setColor(color);

        // 绘制时间
        paint.setTextAlign(Paint.Align.LEFT);
        int padding = getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_3);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centers the text box vertically and converts that position to a baseline. A height of 60
        // with top -30 and bottom 8 gives (60 - 38) / 2 + 30 = 41.
        int baseDrawY = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        // 获取字体的高度
        float fontHeight = getFontHeight();
        // The time is fitted into the first column minus the badge diameter and the padding, which
        // leaves room for the badge at the column's right edge.
        NetworkUtils2.fitTextSize((int) (itemWidth - fontHeight - padding), trendData.getTime(), textSize, paint);
        canvas.drawText(trendData.getTime(), 0, baseDrawY, paint);


        // 还原textSize
        paint.setTextSize(textSize);

        if (showBadge) {
            // 绘制圆圈背景
            paint.setStyle(Paint.Style.STROKE);
            // Uses integer division, so a padding of 9 gives a stroke width of 3. FILL is restored
            // before the glyph and stays set for the later columns.
            paint.setStrokeWidth(padding / 3);
            // The circle's diameter is fontHeight, and its right edge sits one padding short of
            // the column boundary. Its center is padding/3 below mid-height.
            canvas.drawCircle(itemWidth - padding - fontHeight / 2, getHeight() / 2 + padding / 3, fontHeight / 2, paint);

            // 绘制标识
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(badgeTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt badgeMetrics = paint.getFontMetricsInt();
            int badgeDrawY = (getMeasuredHeight() - badgeMetrics.bottom + badgeMetrics.top) / 2 - badgeMetrics.top;
            // Liquidity 0 shows 主, and any other value shows 被.
            if (trendData.getLiquidity() == 0) {
                canvas.drawText("主", itemWidth - fontHeight / 2 - padding, badgeDrawY, paint);
            } else {
                canvas.drawText("被", itemWidth - fontHeight / 2 - padding, badgeDrawY, paint);
            }
        }

        // 绘制金额
        paint.setTextAlign(Paint.Align.RIGHT);
        int secondItemRight = itemWidth * 2;
        // Money is drawn as a plain integer followed by the unit 万元; volume is drawn the same way
        // with 手.
        String moneyText = trendData.getMoney() + "万元";
        paint.setTextSize(textSize);
        NetworkUtils2.fitTextSize(itemWidth, moneyText, textSize, paint);
        canvas.drawText(moneyText, secondItemRight, baseDrawY, paint);

        // 绘制数量
        int tirdItemRight = secondItemRight + itemWidth;
        String amountText = trendData.getAmount() + "手";
        paint.setTextSize(textSize);
        NetworkUtils2.fitTextSize(itemWidth, amountText, textSize, paint);
        canvas.drawText(amountText, tirdItemRight, baseDrawY, paint);

        // 绘制价格
        int fourthItemRight = tirdItemRight + itemWidth;
        // The "#.00" pattern always prints two decimals, so 12.3 becomes "12.30".
        DecimalFormat format = new DecimalFormat("#.00");
        String priceText = String.valueOf(format.format(trendData.getPrice()));
        paint.setTextSize(textSize);
        NetworkUtils2.fitTextSize(itemWidth, priceText, textSize, paint);
        canvas.drawText(priceText, fourthItemRight, baseDrawY, paint);
    }

    /**
     * 获取字体高度
     */
    private float getFontHeight() {
        return paint.descent() - paint.ascent();
    }
}
