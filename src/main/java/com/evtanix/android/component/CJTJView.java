/*
 * Draws a trade statistics panel: a centred title, a pie chart with an in side and an out side and
 * a vertical label column on each flank, then a table with one row per side of each slice.
 * initEQCjtjList fills the slices list from a string table, pairing row i of the first half with
 * row i of the second half. onDraw runs drawTitle, drawPie and drawTable in that order, each
 * starting at the y position the step before returned. All three share textPaint, and drawPie
 * rewrites slice percentages in place so that they round to 100.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;

import com.evtanix.android.component.CJTJList.EqModel;
import unnamed.Logger2;

public class CJTJView extends View {

    /**
     * Text size in pixels, as Paint.setTextSize takes it. onDraw puts textPaint back to this value
     * after every step, and the table uses two pixels less.
     */
    private float textSize = 14f;

    /**
     * Filled only by initEQCjtjList, which appends to it. drawPie adjusts the percentages stored
     * here, so the table shows the adjusted values.
     */
    ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
    private Paint linePaint = null;
    /**
     * Stays 0 until initPaints reads the display density. While it is not positive, onDraw falls
     * back to a 10 pixel top offset.
     */
    private float density = 0.0f;

    public CJTJView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public CJTJView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Called by every constructor. textPaint draws all text and also fills the pie wedges, so
     * drawPie and drawTable set its colour before each use. linePaint is a 1 pixel stroke for the
     * table rules, and its colour is set only here.
     */
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        textPaint.setTextSize(textSize);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        density = getResources().getDisplayMetrics().density;
    }

    public CJTJView(Context context) {
        super(context);
        initPaints();
    }

    private Paint fillPaint;
    private Paint textPaint;



    @Override
    protected void onDraw(Canvas canvas) {
        // Content width; the title centring, the pie size and the table width are all derived from
        // it.
        int dx = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int dy = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom() - 10;// 10 for margin
        // The first top is a text baseline 10 dp below the top padding, for example 30 px at
        // density 3.0.
        int baseTop = getPaddingTop() + ((density <= 0 ? 10 : (int) (10 * density)));
        baseTop = this.drawTitle(canvas, textPaint, "成交统计", baseTop, dx, dy);
        // drawTable shrinks textPaint to textSize - 2, and drawFittedText can shrink it further.
        // These resets hand each step, and the next frame's title, the full size.
        textPaint.setTextSize(textSize);
        baseTop = this.drawPie(canvas, textPaint, baseTop + 5, dx, dy, slices);
        textPaint.setTextSize(textSize);
        this.drawTable(canvas, textPaint, baseTop + 5, dx, dy, slices);
        textPaint.setTextSize(textSize);
    }

    /**
     * Centres s across the content width and draws it with top as its baseline. For example, dx
     * 300 and a 60 px wide string put it 120 px right of the left padding. Returns top plus the
     * font's bottom metric, the lowest point the glyphs can reach.
     */
    private int drawTitle(Canvas canvas, Paint paint, String s, int top, int dx, int dy) {
        int x = (int) paint.measureText(s);
        int left = getPaddingLeft() + (dx - x) / 2;
        int textH = (int) paint.getFontMetrics().bottom;
        canvas.drawText(s, left, top, paint);
        return top + textH;

    }

    /**
     * The pie sits in a square whose side r is half the content width, centred horizontally. With
     * dx 400, r is 200 and the square spans 100 to 300 px past the left padding. Returns the
     * square's bottom edge.
     */
    private int drawPie(Canvas canvas, Paint paint, int top, int dx, int dy, ArrayList<PieSlice> slices) {
        int r = dx / 2;
        int left = this.getPaddingLeft() + (dx - r) / 2;
        paint.setStyle(Paint.Style.FILL);
        int total = 0;
        float sum = 0f;
        for (PieSlice slice : slices) {
            // The sum is kept as a float and rounded once at the end, so fractional percents are
            // not lost.
            sum += slice.outPercent + slice.inPercent;
        }
        // Rounded sum of all in and out percents. For example, 98.7 becomes 99, and the missing 1
        // goes to the last slice with a non-zero out percent, or failing that to the last slice
        // with a non-zero in percent. Because the change is stored, the next draw sums to about
        // 99.7, rounds to 100 and changes nothing.
        total = Math.round(sum);
        if (total != 100) {
            if (total != 0) { // 不全为0再去处理
                boolean tag = false;
                for (int i = slices.size() - 1; i >= 0; i--) {
                    if (slices.get(i).outPercent != 0) {
                        slices.get(i).outPercent += (100 - total);
                        tag = true;
                        break;
                    }
                }
                if (!tag) {
                    for (int i = slices.size() - 1; i >= 0; i--) {
                        if (slices.get(i).inPercent != 0) {
                            slices.get(i).inPercent += (100 - total);
                            break;
                        }
                    }
                }
            }
        }

        // Android measures arc angles clockwise from 3 o'clock, so 270 starts at 12 o'clock. In
        // wedges follow in list order, then out wedges in reverse order, so the out side closes
        // the circle back at the top.
        int thita = 270;
        for (PieSlice slice : slices) {

            // Only an exact zero share is skipped. useCenter true makes each share a filled wedge.
            if (slice.inPercent / 100 * 360 == 0) {
                continue;
            }
            paint.setColor(slice.inColor);
            canvas.drawArc((new RectF(left, top, left + r, top + r)), thita, 360 * (slice.inPercent / 100), true, paint);
            thita += slice.inPercent / 100 * 360;
        }

        for (int i = slices.size() - 1; i >= 0; i--) {
            PieSlice slice = slices.get(i);
            if (slice.outPercent / 100 * 360 == 0) {
                continue;
            }
            paint.setColor(slice.outColor);
            canvas.drawArc((new RectF(left, top, left + r, top + r)), thita, 360 * (slice.outPercent / 100), true, paint);
            thita += slice.outPercent / 100 * 360;
        }

        // When the rounded total is 0, a full grey circle is drawn over the pie square.
        if (total == 0) {
            paint.setColor(Color.GRAY);
            canvas.drawArc((new RectF(left, top, left + r, top + r)), thita, 360, true, paint);
        }

        // The label baselines fall at centre - h/2, centre + h/2 and centre + 3h/2, where h is the
        // font height, so the three lines straddle the pie's vertical centre.
        int startTop = top + r / 2;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int pieNumberTextHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        // The left column is moved left by one glyph width plus 10 px so that its text ends 10 px
        // before the pie. The right column starts 10 px after the pie.
        int startLeftBuy = left - (int) paint.measureText("动") - 10;
        int startRightBuy = left + r + 10;
        int startTopBuy = startTop - pieNumberTextHeight / 2;

        // Right-hand column in new_red and left-hand column in new_green, one character per line.
        paint.setColor(ThemeManager.getColor(getContext(), R.color.new_red));
        canvas.drawText("主", startRightBuy, startTopBuy, paint);
        canvas.drawText("动", startRightBuy, startTopBuy + pieNumberTextHeight, paint);
        canvas.drawText("买", startRightBuy, startTopBuy + 2 * pieNumberTextHeight, paint);
        paint.setColor(ThemeManager.getColor(getContext(), R.color.new_green));
        canvas.drawText("主", startLeftBuy, startTopBuy, paint);
        canvas.drawText("动", startLeftBuy, startTopBuy + pieNumberTextHeight, paint);
        canvas.drawText("卖", startLeftBuy, startTopBuy + 2 * pieNumberTextHeight, paint);
        return top + r;
    }

    /**
     * 绘制表格。
     */
    private void drawTable(Canvas canvas, Paint paint, int top, int dx, int dy, ArrayList<PieSlice> slices) {
        // Splits the height from top down to the bottom padding into eight equal rows. Pass 0
        // fills one row per slice's in side and pass 1 one row per out side, so the rules under
        // rows 4 and 8 line up with four slices per side.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize - 2);
        int leftTable = this.getPaddingLeft();
        int rightTable = this.getPaddingLeft() + dx;
        int bottom = this.getHeight() - getPaddingBottom();
        // For example, 320 px of height gives rows 40 px tall. The top rule and the rule under row
        // four are drawn even when there is no data.
        int partY = (bottom - top) / 8;
        int partNameWidth = (int) paint.measureText("特大") + 8;
        // Columns are a 5 px colour strip, a name column two glyphs wide plus 8 px, then amounts
        // and percents right-aligned on thirds of the width. With 305 px each third is 100,
        // amounts end at 205 and percents at 305, and partX is 200 minus the name width.
        int partPercentWidth = (rightTable - leftTable - 5) / 3;
        int partX = partPercentWidth * 2 - partNameWidth;

        canvas.drawLine(leftTable, top, rightTable, top, linePaint);
        canvas.drawLine(leftTable, partY * 4 + top, rightTable, partY * 4 + top, linePaint);

        // If every in and out percent is zero, only the two rules above are drawn and the table
        // stays empty.
        boolean hasData = false;
        for (PieSlice s : slices) {
            if (s.inPercent != 0 || s.outPercent != 0) {
                hasData = true;
            }
        }
        if (!hasData) {
            return;
        }

        for (int i = 0; i <= 8; i++) {
            if (i == 0 || i == 4) {
                continue;
            }
            if (i != 8) {
                canvas.drawLine(leftTable, partY * i + top, rightTable, partY * i + top, linePaint);
            } else {
                canvas.drawLine(leftTable, bottom, rightTable, bottom, linePaint);
            }
        }
        canvas.drawLine(leftTable, top, leftTable, bottom, linePaint);
        canvas.drawLine(leftTable + 5, top, leftTable + 5, bottom, linePaint);
        canvas.drawLine(leftTable + 5 + partNameWidth, top, leftTable + 5 + partNameWidth, bottom, linePaint);
        // 竖线
        for (int i = 2; i <= 3; i++) {
            canvas.drawLine(leftTable + 5 + i * partPercentWidth, top, leftTable + 5 + i * partPercentWidth, bottom, linePaint);
        }
        // 文本
        int height = (int) (paint.getFontMetrics().bottom - paint.getFontMetrics().top);

        // top moves down one row per entry, so row k of the table holds entry k.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < slices.size(); j++) {
                PieSlice slice = slices.get(j);
                int color = 0;
                long amount = 0;
                String name = null;
                float percent = 0;
                if (i == 0) {
                    color = slice.inColor;
                    amount = slice.inAmount;
                    // Spaces and tabs are stripped from names, and a null name prints as empty.
                    name = (slice.name == null ? "" : slice.name.replaceAll(" ", "").replaceAll("\t", ""));
                    percent = slice.inPercent;
                } else {
                    color = slice.outColor;
                    amount = slice.outAmount;
                    name = (slice.partnerName == null ? "" : slice.partnerName.replaceAll(" ", "").replaceAll("\t", ""));
                    percent = slice.outPercent;
                }
                paint.setColor(color);
                // Each colour strip covers only its own row, except the final out row, whose strip
                // runs to the table bottom and fills any unused rows.
                if (i == 1 && j == slices.size() - 1) {
                    canvas.drawRect(new Rect(leftTable, top, leftTable + 5, bottom), paint);
                } else {
                    canvas.drawRect(new Rect(leftTable, top, leftTable + 5, top + partY), paint);
                }
                // With a 40 px row and a 20 px font height, the baseline lands 30 px below the row
                // top.
                int ftop = top + (partY + height) / 2;
                paint.setColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                canvas.drawText(name, leftTable + 5 + 5, ftop, paint);
                drawFittedText("" + amount, partX, paint, canvas, leftTable + 5 + partPercentWidth * 2, ftop);
                // String.valueOf on a float gives, for example, 12.5% or 30.0%.
                drawFittedText(String.valueOf(percent) + "%", partPercentWidth, paint, canvas, leftTable + 5 + partPercentWidth * 3, ftop);
                top += partY;
            }
        }
    }

    /**
     * Draws s with its right edge at x. Text narrower than width keeps the current size. Otherwise
     * fitTextSize shrinks paint until it fits, the width is measured on textPaint (the paint
     * drawTable passes in), and the old size is restored. Null text, paint or canvas draws
     * nothing.
     */
    private void drawFittedText(String s, float width, Paint paint, Canvas canvas, float x, float y) {
        if (s == null || paint == null || canvas == null) {
            return;
        }
        float len = paint.measureText(s);
        float oldSize = paint.getTextSize();
        if (len < width) {
            canvas.drawText(s, x - len, y, paint);
        } else {
            float newSize = this.fitTextSize(s, paint, width);
            textPaint.setTextSize(newSize);
            float alen = textPaint.measureText(s);
            canvas.drawText(s, x - alen, y, paint);
            paint.setTextSize(oldSize);
        }
    }

    /**
     * Lowers paint's size in 0.2 steps until s fits width or the size is no longer positive, and
     * leaves paint at the size it returns. For example, size 12, a 110 px string and width 100: if
     * width scales with size, 11.0 measures 100.8 and about 10.8 fits after six steps. A width of
     * 0 or less returns 0 without touching paint.
     */
    private float fitTextSize(String s, Paint paint, float width) {
        if (width <= 0) {
            return 0.0f;
        }
        float rtn = paint.getTextSize();
        do {
            rtn -= 0.2;
            paint.setTextSize(rtn);
        }
        while (paint.measureText(s) > width && rtn > 0.0f);
        return rtn;
    }

    /**
     * These accessors return fixed values, and setDescription discards its argument; no state sits
     * behind them.
     */
    public String getDescription() {
        return null;
    }

    public EqModel getEqModel() {
        return null;
    }

    public String getReqStr() {
        return null;
    }

    public void setDescription(String str) {
    }

    public int getClassType() {
        return 0;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Updates textPaint at once as well as the field that onDraw resets to.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        this.textPaint.setTextSize(textSize);
    }

    /**
     * Rows need four columns: colour as a decimal integer, name, amount, and a percent ending in
     * %. Row i of the first half pairs with row i plus half the length. With five rows, half is 2,
     * rows 0 and 1 pair with 2 and 3, and row 4 counts only toward inTotal.
     */
    public void initEQCjtjList(String[][] cjtjContent) {
        long inTotal = 0;
        long total1 = 0;
        int numberDiv2 = cjtjContent.length / 2;
        // total1 sums the first half's amounts and inTotal sums the rest; an unparseable amount
        // counts as 0.
        for (int i = 0; i < numberDiv2; i++) {
            long value = 0l;
            try {
                value = Long.parseLong(cjtjContent[i][2]);
            }
            catch (NumberFormatException e) {
                Logger2.printStackTrace(e);
            }
            total1 += value;
        }
        for (int i = cjtjContent.length - 1; i >= numberDiv2; i--) {
            long value = 0l;
            try {
                value = Long.parseLong(cjtjContent[i][2]);
            }
            catch (NumberFormatException e) {
                Logger2.printStackTrace(e);
            }
            inTotal += value;
        }

        for (int i = 0; i < numberDiv2; i++) {

            // PieSlice is an inner class, so it is created through this view.
            PieSlice ps = this.new PieSlice();
            ps.setName(cjtjContent[i][1]);
            ps.setInPercent(convertStringToFloat(cjtjContent[i][3]));
            Logger2.debug("CJTJView inpercent=", cjtjContent[i][3]);

            ps.setPartnerName(cjtjContent[i + numberDiv2][1]);
            // If the in amount fails to parse, the out amount is skipped too and both stay 0. If
            // only the out amount fails, the in amount is kept.
            try {
                ps.setInAmount(Long.parseLong(cjtjContent[i][2]));
                ps.setOutAmount(Long.parseLong(cjtjContent[i + numberDiv2][2]));
            }
            catch (NumberFormatException e) {
                Logger2.printStackTrace(e);
            }
            ps.setOutPercent(convertStringToFloat(cjtjContent[i + numberDiv2][3]));
            Logger2.debug("CJTJView outpercent=", cjtjContent[i + numberDiv2][3]);

            // Each slice stores the larger of the two half totals.
            ps.setTotal(inTotal > total1 ? inTotal : total1);
            // OR-ing 0xFF000000 forces full opacity, so 16711680 becomes 0xFFFF0000. Colours are
            // parsed without a catch, so a non-numeric colour throws out of this method and leaves
            // the slices already added for earlier rows.
            ps.setInColor(0xFF000000 | Integer.parseInt(cjtjContent[i][0]));
            ps.setOutColor(0xFF000000 | Integer.parseInt(cjtjContent[i + numberDiv2][0]));
            slices.add(ps);
        }
    }

    /**
     * Parses the text before the first % as a float, so 12.5% gives 12.5. Null, empty text, text
     * without % or starting with %, a bare number such as 12.5, and unparseable numbers all give
     * 0.
     */
    public static float convertStringToFloat(String percentString) {
        // 对百分号格式的判断和处理
        float jj = 0f;
        if (percentString != null && !"".equals(percentString)) {
            int index = percentString.indexOf("%");
            if (index > 0 && percentString.length() > 1) {
                percentString = percentString.substring(0, index);
                try {
                    double temp = Double.parseDouble(percentString);
                    jj = Float.parseFloat(percentString);
                    Logger2.debug("CJTJView temp=", temp + "");
                }
                catch (NumberFormatException e) {
                }
            }
        }
        return jj;
    }

    /**
     * Holds one pair of in and out entries built by initEQCjtjList; the colours stay red and green
     * until set.
     */
    public class PieSlice {
        private String name;
        private String partnerName;
        private float inPercent = 0f;
        private float outPercent = 0f;
        private long inAmount = 0;
        private long outAmount = 0;
        private long total = 0;
        private int inColor = Color.RED;
        private int outColor = Color.GREEN;

        public PieSlice() {

        }

        public void setInColor(int color) {
            this.inColor = color;
        }

        public void setOutColor(int color) {
            this.outColor = color;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPartnerName(String name) {
            this.partnerName = name;
        }

        public void setInPercent(float percent) {
            this.inPercent = percent;
        }

        public void setOutPercent(float percent) {
            this.outPercent = percent;
        }

        public void setInAmount(long amount) {
            this.inAmount = amount;
        }

        public void setOutAmount(long amount) {
            this.outAmount = amount;
        }
    }
}
