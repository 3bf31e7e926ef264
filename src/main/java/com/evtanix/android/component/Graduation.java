/*
 * Draws a one-row gauge: the label "大单占比(手) " on the left, then a bar across the remaining width
 * whose filled part is bigCount out of total, with bigCount written near the bar's start. Buy or
 * sell colours are chosen in the constructor from styled attribute index 3, or later through
 * isBuyView. setTotal does not redraw but setBigCount does, so the total should be set first.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;

public class Graduation extends View {
    /**
     * total is the denominator and bigCount the filled amount; both start at 0, which draws an
     * empty bar.
     */
    private int total = 0;
    private int bigCount = 0;
    private Paint textPaint = new Paint();
    private Paint barPaint;
    private float barHeight;

    public Graduation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(getResources().getDimension(R.dimen.on_sw360dp_default_value_11dp));
        textPaint.setAntiAlias(true); //抗锯齿处理
        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);//设置为填充
        textPaint.setAntiAlias(true); //抗锯齿处理
        barHeight = getResources().getDimension(R.dimen.default_360dp_of_10);
        // Styled attribute index 3 is read as the buy flag; when it is absent the sell colours are
        // used.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.AndroidGraduation);
        isBuyView(typedArray.getBoolean(3, false));
    }

    public Graduation(Context context) {
        this(context, null, 0);
    }

    public Graduation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int themeColor(int color) {
        return ThemeManager.getColor(getContext(), color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getPaddingLeft();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        // The bar is centred vertically, extending barHeight/2 above and below half the view
        // height.
        int y = getHeight() / 2;
        textPaint.setTextAlign(Paint.Align.LEFT);//左对齐
        textPaint.setColor(themeColor(R.color.text_dark_color));
        String text = "大单占比(手) ";
        int tw = (int) textPaint.measureText(text);
        float ty = textBaseline(textPaint);
        canvas.drawText(text, x, ty, textPaint);

        // The bar starts right after the measured label and takes the rest of the padded width.
        x += tw;
        w -= tw;
        barPaint.setColor(themeColor(bgColorRes));
        canvas.drawRect(x, y - barHeight / 2, x + w, y + barHeight / 2, barPaint);

        barPaint.setColor(themeColor(gradientColorRes));
        // The fill is drawn only when both counts are positive, and its width uses integer math:
        // with w=200, bigCount=30 and total=120, the fill is 6000/120 = 50 px.
        if (total > 0 && bigCount > 0) {
            canvas.drawRect(x, y - barHeight / 2, x + bigCount * w / total, y + barHeight / 2, barPaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);//左对齐
        textPaint.setColor(themeColor(R.color.new_black));
        float sw = getResources().getDimension(R.dimen.on_sw360dp_default_value_8dp);
        // The count is drawn 8dp into the bar, on the same baseline as the label.
        canvas.drawText(bigCount + "", x + sw, ty, textPaint);
    }


    private float textBaseline(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        // Centres the text vertically; ascent is negative, so with height 40, ascent -12 and
        // descent 3 the baseline is (40-3+12)/2 = 24.5.
        return (getHeight() - fm.descent - fm.ascent) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTotal(int total) {
        this.total = total;

    }

    private int bgColorRes;

    private int gradientColorRes;

    /**
     * Chooses the background and fill colour resources; onDraw resolves them through the theme on
     * every draw.
     */
    public void isBuyView(boolean isBuyView) {
        if (isBuyView) {
            bgColorRes = R.color.mmdl_buy_bg_color;
            gradientColorRes = R.color.mmdl_buy_gra_color;
        } else {
            bgColorRes = R.color.mmdl_sell_bg_color;
            gradientColorRes = R.color.mmdl_sell_gra_color;
        }
    }

    public void setBigCount(int bigCount) {
        this.bigCount = bigCount;

        postInvalidate();

    }
}
