/*
 * Draws two stacked horizontal bars, with the top bar for the "in" (buy) side and the bottom for
 * the "out" (sell) side. Each bar has a label and a white "percent%" followed by a gray
 * "(amount)", taken from a BarData passed in through setEqModel. A bar's length is its amount
 * divided by the BarData total, times the content width, so the side whose amount equals the total
 * fills the width. getEQCjtjList turns a cells table into a list of BarData. It treats the first
 * half of the rows as buy rows and the second half as sell rows, adds one summary item first, and
 * then adds one item for each buy/sell pair. onDraw needs a model: any exception during drawing is
 * logged, and the rest of that frame is skipped.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import unnamed.Logger2;
import unnamed.StringList;

/**
 * 
 * Class Description 用于外盘内盘ProgressBar显示 。
 * 
 */
public class CJTJListItem extends View {

    /**
     * 左侧（内盘）ProgressBar长度
     */
    private float inLength = 0;

    /**
     * 右侧（外盘）ProgressBar长度
     */
    private float outLength = 0;

    /**
     * ProgressBar的高度
     */
    private float barHeight = 0;

    /**
     * 内外盘之间的padding
     */
    private int paddingBetweenTwo = 5;

    /**
     * 文字与bar的间隙
     */
    private int textGap = 2;

    /**
     * 文字与边界距离
     */
    private int textMargin = 2;

    /**
     * 文字size
     */
    private float textSize = 14;

    /**
     * model信息
     */
    private BarData model;

    /**
     * bar表示画笔
     */
    private Paint fillPaint;

    /**
     * 文字表示画笔
     */
    private Paint textPaint;

    // 属性变量
    public class BarData {
        private String leftLabel;
        private String rightLabel;
        private float inPercent = 0;
        private float outPercent = 0;
        private long inAmount = 0;
        private long outAmount = 0;
        /**
         * Denominator for both bar lengths in onDraw. A value of 0 or less draws both bars at zero
         * length.
         */
        private long total = 0;
        /**
         * Default colors. getEQCjtjList replaces them for each row with colors taken from the
         * cells.
         */
        private int inColor = Color.RED;
        private int outColor = Color.GREEN;

        /**
         * @return the inColor
         */
        public int getInColor() {
            return inColor;
        }

        /**
         * @param inColor
         *            the inColor to set
         */
        public void setInColor(int inColor) {
            this.inColor = inColor;
        }

        /**
         * @return the outColor
         */
        public int getOutColor() {
            return outColor;
        }

        /**
         * @param outColor
         *            the outColor to set
         */
        public void setOutColor(int outColor) {
            this.outColor = outColor;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public String getLeftLabel() {
            return leftLabel;
        }

        public void setLeftLabel(String leftLabel) {
            this.leftLabel = leftLabel;
        }

        public String getRightLabel() {
            return rightLabel;
        }

        public void setRightLabel(String rightLabel) {
            this.rightLabel = rightLabel;
        }

        public float getInPercent() {
            return inPercent;
        }

        public void setInPercent(float inPercent) {
            this.inPercent = inPercent;
        }

        public float getOutPercent() {
            return outPercent;
        }

        public void setOutPercent(float outPercent) {
            this.outPercent = outPercent;
        }

        public long getInAmount() {
            return inAmount;
        }

        public void setInAmount(long inAmount) {
            this.inAmount = inAmount;
        }

        public long getOutAmount() {
            return outAmount;
        }

        public void setOutAmount(long outAmount) {
            this.outAmount = outAmount;
        }
    }

    /**
     * 获取InLength长度
     */
    public float getInLength() {
        // onDraw recomputes this on every draw, so a value set from outside lasts only until the
        // next frame.
        return inLength;
    }

    /**
     * 设置InLength长度
     */
    public void setInLength(float inLength) {
        this.inLength = inLength;
    }

    /**
     * 获取OutLength长度
     */
    public float getOutLength() {
        return outLength;
    }

    /**
     * 设置OutLength长度
     */
    public void setOutLength(float outLength) {
        this.outLength = outLength;
    }

    /**
     * 构造器1
     */
    public CJTJListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor creates both paints, so setTextSize can update textPaint at any time.
        initPaints();
    }

    /**
     * 构造器2
     */
    public CJTJListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 构造器3
     */
    public CJTJListItem(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Paint初始化
     */
    private void initPaints() {
        /**
         * 填充Bar的画笔
         */
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        /**
         * 显示文字的画笔
         */
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        // Starts at 14 pixels until setTextSize is called.
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            /**
             * 获取容器宽度,减去左右padding
             */
            float fullW = this.getWidth() - this.getPaddingLeft() -
                            this.getPaddingRight();

            /**
             * 获取容器高度，减去上下padding
             */
            float fullH = this.getHeight() - this.getPaddingTop() -
                            this.getPaddingBottom();

            /**
             * 计算bar的高度
             */
            barHeight = (fullH - paddingBetweenTwo) / 2.0f;

            /**
             * 总数
             */
            if (model.getTotal() > 0) {

                /**
                 * 计算长度
                 */
                inLength = (float) model.getInAmount() /
                                (float) model.getTotal() * fullW;
                outLength = (float) model.getOutAmount() /
                                (float) model.getTotal() * fullW;
            } else {
                /**
                 * 内外盘全部为0的话就都是0
                 */
                inLength = 0f;
                outLength = 0f;
            }

            /**
             * 设置内盘Bar画笔颜色
             */
            fillPaint.setColor(model.getInColor());

            // A zero length draws a vertical line of bar height at the left padding edge instead
            // of a rectangle.
            if (inLength != 0) {
                canvas.drawRect(this.getPaddingLeft(), this.getPaddingTop(),
                                this.getPaddingLeft() + inLength,
                                this.getPaddingTop() + barHeight, fillPaint);
            } else {
                canvas.drawLine(this.getPaddingLeft(), this.getPaddingTop(),
                                this.getPaddingLeft() + inLength,
                                this.getPaddingTop() + barHeight, fillPaint);
            }

            float bottomText = textPaint.measureText(model.getLeftLabel());
            boolean isLeftTextContainedInProgress = false;

            // The flag is true when the label plus gap does not fit inside the bar, and then the
            // label starts just past the bar's end. A 40-pixel label with gap 2 on a 30-pixel bar
            // gives 42 > 30, so the label starts at left + 30 + 2.
            if (bottomText + textGap > inLength) {
                isLeftTextContainedInProgress = true;
            } else {
                isLeftTextContainedInProgress = false;
            }
            /**
             * 获取一个字符运盘的高度
             */
            float textHeight = textPaint.getFontMetrics().bottom -
                            textPaint.getFontMetrics().top;
            /**
             * 设置左边标识画笔颜色未白色
             */
            textPaint.setColor(Color.WHITE);

            /**
             * 获取文字baseLine
             */
            float baseLine = -textPaint.ascent();
            float lEndX = 0f;
            if (isLeftTextContainedInProgress) {
                lEndX = inLength + this.getPaddingLeft() + textGap;
            } else {
                lEndX = this.getPaddingLeft() + textGap;
            }

            float lEndY = this.getPaddingTop() + (barHeight - textHeight) /
                            2 + baseLine;

            String leftL = model.getLeftLabel();
            canvas.drawText(leftL, lEndX, lEndY, textPaint);

            /**
             * 右边标识 *
             */
            String runStr = Integer.toString(Math.round(model.getInPercent()))
                            + "%" + "(" +
                            Long.toString(model.getInAmount()) + ")";

            // The number text follows the label when the label sits past the bar. Otherwise it
            // starts at the bar's end.
            float rightNumX = 0f;
            if (isLeftTextContainedInProgress) {
                /**
                 * 起始点设置为进度条尾部
                 */
                rightNumX = lEndX + bottomText;

            } else {
                rightNumX = inLength + this.getPaddingLeft();
            }

            float textRunXLength = textPaint.measureText(runStr);
            // When the bar plus the text would exceed the content width, the text moves left of
            // its start point by its own width plus textMargin. A width of 200, a bar of 180 and
            // text of 40 gives 220 > 200, so it shifts.
            if (fullW < (inLength + textRunXLength)) {
                /**
                 * 若没有足够地方放文字，则文字放入文字的里边。
                 */
                rightNumX = rightNumX - textMargin - textRunXLength;
            } else {

                rightNumX = rightNumX + textGap;
            }

            /**
             * 计算右边百分比显示长度
             */
            String percentStr = Integer.toString(Math.round(model
                            .getInPercent())) + "%";

            String moneyStr = "(" + Long.toString(model.getInAmount()) + ")";

            // The width of the percent part, so the gray amount is drawn right after it.
            float pwidth = textPaint.measureText(percentStr);

            canvas.drawText(percentStr, rightNumX, lEndY, textPaint);
            /**
             * 设置右边金额颜色
             */
            textPaint.setColor(Color.GRAY);
            canvas.drawText(moneyStr, rightNumX + pwidth, lEndY, textPaint);

            /**
             * 还原左边标识颜色
             */
            textPaint.setColor(Color.WHITE);

            // The bottom bar fills the last barHeight of the content area. Any length that is not
            // positive draws the vertical line instead.
            fillPaint.setColor(model.getOutColor());

            if (outLength > 0) {
                canvas.drawRect(this.getPaddingLeft(), this.getPaddingTop() +
                                fullH - barHeight, this.getPaddingLeft() +
                                        outLength,
                                this.getPaddingTop() + fullH, fillPaint);
            } else {
                canvas.drawLine(this.getPaddingLeft(), this.getPaddingTop() +
                                fullH - barHeight, this.getPaddingLeft() +
                                        outLength,
                                this.getPaddingTop() + fullH, fillPaint);
            }

            /**
             * 计算右侧标识长度
             */
            float floatLabel = textPaint.measureText(model.getRightLabel());
            boolean isRightTextContainedInProgress = false;
            // The same placement rule as the top label, applied to the bottom bar's length.
            if (floatLabel + textGap > outLength) {
                isRightTextContainedInProgress = true;
            } else {
                isRightTextContainedInProgress = false;
            }

            /**
             * 文字设置为白色
             */
            textPaint.setColor(Color.WHITE);

            float lendXRunString = 0f;
            if (isRightTextContainedInProgress) {
                lendXRunString = outLength + this.getPaddingLeft() + textGap;
            } else {
                lendXRunString = this.getPaddingLeft() + textGap;
            }

            // The bottom text uses the top text's baseline moved down by the gap plus one bar
            // height.
            canvas.drawText(model.getRightLabel(), lendXRunString, lEndY +
                            paddingBetweenTwo + barHeight, textPaint);
            /**
             * 设置右标识 *
             */
            String outRunStr = Integer.toString(Math.round(model
                            .getOutPercent())) + "%" +
                            "(" +
                            Long.toString(model.getOutAmount()) + ")";

            /**
             * 获取外盘文字显示字符位置
             */
            float rightNumXout = 0f;
            if (isRightTextContainedInProgress) {
                /**
                 * 起始点设置为进度条尾部
                 */
                rightNumXout = lendXRunString + floatLabel;

            } else {
                rightNumXout = this.getPaddingLeft() + outLength;
            }

            /**
             * 获取文字Bar显示长度
             */
            float textRunLength = textPaint.measureText(outRunStr);
            // The same overflow rule as the top bar: the text moves left by its width plus
            // textMargin when it would not fit.
            if (fullW < (outLength + textRunLength)) {
                /**
                 * 若没有足够地方放文字，则文字放入文字的里边。
                 */
                rightNumXout = rightNumXout - textMargin - textRunLength;
            } else {
                rightNumXout = rightNumXout + textGap;
            }

            /*
             * 计算右边外盘百分比显示长度
             */
            String allPercentStr = Integer.toString(Math.round(model
                            .getOutPercent())) + "%";

            String allMoneyStr = "(" + Long.toString(model.getOutAmount()) +
                            ")";

            /**
             * 获取白色百分比文字长度
             */
            float number = textPaint.measureText(allPercentStr);

            /**
             * 在指定位置显示
             */
            canvas.drawText(allPercentStr, rightNumXout,
                            lEndY + paddingBetweenTwo + barHeight, textPaint);
            /**
             * 设置灰色画笔
             */
            textPaint.setColor(Color.GRAY);
            /**
             * 显示灰色金额位置
             */
            canvas.drawText(allMoneyStr, rightNumXout + number, lEndY +
                            paddingBetweenTwo + barHeight, textPaint);
            /**
             * 文字颜色设置为白色
             */
            textPaint.setColor(Color.WHITE);
        } catch (Exception ex) {
            // A missing model or label ends up here, because the first use of it throws.
            Logger2.logException(ex);
        }
    }

    public String getDescription() {
        return null;
    }

    public String getReqStr() {
        return null;
    }

    public void setDescription(String description) {
    }

    /**
     * Objects that are not BarData are ignored. The view is not invalidated here, so the new data
     * shows on the next draw.
     */
    public void setEqModel(Object model) {

        if (model instanceof BarData) {
            this.model = (BarData) model;
        }
    }

    public void updateModel(CJTJListItem.BarData req) {
        if ((req != null) && (req instanceof BarData)) {
            setEqModel(req);
        }

    }

    public int getClassType() {
        int classType = 0;
        return classType;
    }

    /**
     * 获取内外盘之间的间距
     */
    public int getPaddingBetweenTwo() {
        return paddingBetweenTwo;
    }

    /**
     * 设置内外盘之间间距
     */
    public void setPaddingBetweenTwo(int paddingBetweenTwo) {
        this.paddingBetweenTwo = paddingBetweenTwo;
    }

    /**
     * 获取显示文字大小
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * 设置显示文字大小
     */
    public void setTextSize(float textSize) {
        // Updates the paint as well, so the next draw measures and draws text at the new size.
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

    /**
     * Rows 0 to n/2−1 are buy rows and the rest are sell rows. With 6 rows, buys are 0–2, sells
     * are 3–5, and the pairs are (0,3), (1,4) and (2,5). Each row must have columns 0 to 3, and
     * items are appended to the list that was passed in.
     */
    public StringList getEQCjtjList(String[][] cells, StringList items) {
        int mrOff = cells.length / 2;

        /**
         * 总内盘
         */
        long totalIn = 0;

        for (int i = 0; i < mrOff; i++) {
            long temp = 0;
            try {
                // Column 2 holds the amount. Text that cannot be parsed is logged and counted as
                // 0.
                temp = Long.parseLong(cells[i][2]);
            } catch (NumberFormatException e) {
                Logger2.logException(e);
                temp = 0;
            }
            totalIn = totalIn + temp;
        }

        /**
         * 总外盘
         */
        long totalOut = 0;
        for (int i = cells.length - 1; i >= mrOff; i--) {
            long temp = 0;
            try {
                temp = Long.parseLong(cells[i][2]);
            } catch (NumberFormatException e) {
                Logger2.logException(e);
                temp = 0;
            }
            totalOut = totalOut + temp;
        }
        float totalInPercent = 0;
        float totalOutPercent = 0;
        // Each side's share of the combined sum. Amounts of 300 and 100 give 75 and 25, and a sum
        // of zero leaves both at 0.
        if ((totalIn + totalOut) != 0) {
            totalInPercent = totalIn * 100f / (float) (totalIn + totalOut);
            totalOutPercent = totalOut * 100f / (float) (totalIn + totalOut);
        }

        /**
         * 本地解析生成第一条粗大对象
         */

        BarData fatBarData = new BarData();

        String totalMr = this.getResources().getString(R.string.total_buy_in);

        String totalMc = this.getResources().getString(R.string.total_sale_out);

        fatBarData.setLeftLabel(totalMr);
        fatBarData.setInAmount(totalIn);
        fatBarData.setInPercent(totalInPercent);
        fatBarData.setRightLabel(totalMc);
        fatBarData.setOutAmount(totalOut);
        fatBarData.setOutPercent(totalOutPercent);
        // The total is the larger side, so its bar fills the width. With 300 and 100, the buy bar
        // is full and the sell bar is a third of the width.
        fatBarData.setTotal(totalIn > totalOut ? totalIn : totalOut);
        fatBarData.setInColor(Color.RED);
        fatBarData.setOutColor(Color.GREEN);
        items.add(fatBarData);

        /**
         * 进行正常解析生成
         */

        for (int i = 0; i < mrOff; i++) {

            BarData publicData = new CJTJListItem.BarData();
            // Labels come from column 1, with the characters for buy and sell appended.
            publicData.setLeftLabel(cells[i][1] + "买");
            publicData.setInPercent(convertStringToFloat(cells[i][3]));
            publicData.setRightLabel(cells[i + mrOff][1] + "卖");
            try {
                // If the buy amount fails to parse, the sell amount is not set either, and both
                // stay 0 for this item.
                publicData.setInAmount(Long.parseLong(cells[i][2]));
                publicData.setOutAmount(Long.parseLong(cells[i + mrOff][2]));
            } catch (NumberFormatException e) {
                Logger2.logException(e);
            }
            publicData.setOutPercent(convertStringToFloat(cells[i + mrOff][3]));
            // Every row shares the summary's total, so row bars can be compared with one another
            // and with the summary.
            publicData.setTotal(totalIn > totalOut ? totalIn : totalOut);

            String inColorStr = cells[i][0];
            String outColorStr = cells[i + mrOff][0];
            // Column 0 is parsed as a decimal int, and OR-ing with 0xff000000 forces full opacity.
            // "16711680" becomes 0xFFFF0000. A non-numeric value throws to the caller, since this
            // parse sits outside any try.
            publicData.setInColor(0xff000000
                            | Integer.parseInt(inColorStr));
            publicData.setOutColor(0xff000000
                            | Integer.parseInt(outColorStr));

            items.add(publicData);
        }
        return items;
    }

    /**
     * 将百分比字符串转换为float
     * 
     * @param cell
     *            需要转换的数据
     * @return 百分号前的数值，无法解析时为0f
     */
    public static float convertStringToFloat(String cell) {

        // Returns the number before the first '%': "12.5%" gives 12.5. A string that starts with
        // '%', has no '%', or has a non-numeric prefix gives 0f.
        if (cell != null && !"".equals(cell)) {
            int flagE = cell.indexOf("%");
            if (flagE > 0 && cell.length() > 1) {
                String valueStr = cell.substring(0, flagE);
                try {
                    float b = Float.parseFloat(valueStr);
                    return b;

                } catch (NumberFormatException e) {
                    // 这里无需捕获，返回0f
                    return 0f;
                }
            } else {
                // 该table过来的字符串不含有%,返回0f
                return 0f;
            }
        }
        // 字符串为空时，直接返回0f；
        return 0f;
    }
}
