/*
 * Draws the header of an intraday quote screen from a FenshiDataParser. The latest price is drawn
 * large on the left, with the change amount and change percentage on a line under it, and the
 * remaining labelled values fill a grid to the right. setFenShiHeadLineData stores the parser,
 * derives the suspended state, notifies the registered listeners and schedules a redraw. onDraw
 * then reads the value, colour and label arrays by index: rows 0, 1 and 2 feed the left block and
 * rows from 3 up fill the grid. columnCount is recomputed on every draw and also changes how
 * truncateText cuts values, and the text gathered while drawing becomes the view's content
 * description.
 */
package com.evtanix.android.component.fenshitab.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BitmapCache;
import unnamed.DebugLogger;
import unnamed.DimenUtil;
import unnamed.FenShiDataArriveListener;
import unnamed.FenShiZhangDieChangeListener;
import unnamed.FenshiDataParser;
import unnamed.FontMetricsUtil;
import unnamed.Logger2;
import unnamed.MarketUtils;
import unnamed.RuntimeDataManager;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;
import unnamed.XjDataListener;

/**
 * 分时头部信息view
 */
public class FenShiHeadLineView extends View {

    public static final int TOTAL_COLUMN_3 = 3;

    public static final int TOTAL_COLUMN_4 = 4;

    /**
     * Number of columns the width is split into, counting the left price block as one. onDraw
     * resets it to 3 or 4 on every draw, and the grid wraps to its second row after columnCount -
     * 1 cells.
     */
    protected int columnCount = TOTAL_COLUMN_4;

    protected Typeface digitalTypeface;

    protected float priceTextSize;

    protected float labelTextSize;

    protected float landscapePriceTextSize;

    /**
     * Shared by both passes of onDraw: it first holds the left block width (width * 1.10 /
     * columnCount) and is then overwritten with the width of each grid column.
     */
    protected float columnWidth;

    /**
     * Horizontal spacing in pixels; every constructor replaces this 6 with the dp_4 dimension in
     * initDimensions.
     */
    protected float gap = 6;

    protected FenshiDataParser headLineData;

    protected CopyOnWriteArrayList<FenShiZhangDieChangeListener> zhangDieChangeListeners = new CopyOnWriteArrayList<FenShiZhangDieChangeListener>();

    protected CopyOnWriteArrayList<FenShiDataArriveListener> dataArriveListeners = new CopyOnWriteArrayList<FenShiDataArriveListener>();

    /**
     * Gates only notifyZhangDieChanged; latest-price notifications go out whatever this is set to.
     */
    protected boolean needNotifyDataChanged = false;

    /**
     * 是否显示停牌
     **/
    protected boolean suspended = false;

    /**
     * These landscape adjustments stay 0 unless the device is in landscape when initDimensions
     * runs at construction.
     */
    protected int landscapeOffsetTop = 0;

    protected int landscapeSpacing = 0;

    protected int landscapeOffsetLeft = 0;

    protected int landscapeLabelOffsetX = 0;

    protected int landscapeLabelOffsetY = 0;

    protected int landscapeTopSpacing = 0;

    /**
     * 是否有盘口弹出窗口
     */
    private boolean hasPankouPopWin = true;
    /**
     * Together with hasPankouPopWin and portrait orientation, decides whether onDraw paints the
     * corner bitmap.
     */
    private boolean needDrawFlag = true;
    /**
     * Receives the truncated latest price on every draw where it is not "--".
     */
    private XjDataListener xjDataListener;

    public FenShiHeadLineView(Context context) {
        super(context);
        // Unlike the two-argument constructor, this one leaves digitalTypeface null.
        initDimensions();
    }

    public FenShiHeadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
        // The digital font is loaded once and kept on the application object so later views reuse
        // it; if loading the asset throws, the default typeface is used and the application copy
        // stays unset, so the next view tries again.
        digitalTypeface = ((HexinApplication) getContext().getApplicationContext()).getTypeface();
        if (digitalTypeface == null) {
            try {
                Typeface tp = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.ttf");
                ((HexinApplication) getContext().getApplicationContext()).setTypeface(tp);
                digitalTypeface = tp;
            } catch (Exception e) {
                digitalTypeface = Typeface.DEFAULT;
                Logger2.log(" FenshiHeadLineView ", "FONT_TTF CAN NOIT SUPPORT");
            }
        }
        setFocusable(true);

    }

    public void setOnFenShiZhangDieChangeListener(FenShiZhangDieChangeListener zhangDieChangeListener) {
        // Duplicates are ignored; the copy-on-write lists let listeners register or unregister
        // while a notification loop is iterating over them.
        if (!zhangDieChangeListeners.contains(zhangDieChangeListener)) {
            zhangDieChangeListeners.add(zhangDieChangeListener);
        }
    }

    public void removeOnFenShiDataArriveListener(FenShiDataArriveListener dataArriveListeners) {
        this.dataArriveListeners.remove(dataArriveListeners);
    }

    public void setOnFenShiDataArriveListener(FenShiDataArriveListener dataArriveListeners) {
        if (!this.dataArriveListeners.contains(dataArriveListeners)) {
            this.dataArriveListeners.add(dataArriveListeners);
        }
    }

    public void removeOnFenShiZhangDieChangeListener(FenShiZhangDieChangeListener zhangDieChangeListener) {
        zhangDieChangeListeners.remove(zhangDieChangeListener);
    }

    /**
     * 获取了最新股价后通知监听者
     */
    public void notifyGetNewStockPrice() {
        // Sends getZuiXinJia() to every change listener; needNotifyDataChanged does not apply
        // here.
        notifyLatestPriceChanged();
    }

    /**
     * 设置数据到达时是否通知涨跌改变
     */
    public void setIsNeedNotifyDataChanged(boolean needNotifyDataChanged) {
        this.needNotifyDataChanged = needNotifyDataChanged;
    }

    /**
     * 初始化一些默认的尺寸信息
     */
    private void initDimensions() {
        Resources res = getResources();
        // All sizes are pixel values taken from dimension resources.
        priceTextSize = res.getDimensionPixelSize(R.dimen.dp_30);
        labelTextSize = res.getDimensionPixelSize(R.dimen.font_30);
        gap = res.getDimensionPixelSize(R.dimen.dp_4);
        landscapePriceTextSize = res.getDimensionPixelSize(R.dimen.dp_24);
        // Orientation is read only here, so this view keeps the offsets of the orientation it was
        // created in.
        if (HexinUtils.isLandscape()) {
            landscapeOffsetTop = -res.getDimensionPixelSize(R.dimen.dp_6);
            landscapeSpacing = res.getDimensionPixelSize(R.dimen.dp_2);
            landscapeOffsetLeft = res.getDimensionPixelSize(R.dimen.dp_2);
            // The unary minus applies before the integer division, so an odd size rounds toward
            // zero: 27 px gives -27 / 2 = -13.
            landscapeLabelOffsetX = -res.getDimensionPixelSize(R.dimen.dp_13) / 2;
            landscapeLabelOffsetY = -res.getDimensionPixelSize(R.dimen.dp_13) / 2;
            landscapeTopSpacing = res.getDimensionPixelSize(R.dimen.dp_2);
        }
    }

    /**
     * 设置HeadLine数据
     */
    public void setFenShiHeadLineData(FenshiDataParser data) {
        // data must be non-null, since isRzrqStock reads its ids without a check; suspended is set
        // before the redraw so onDraw sees it, and postInvalidate lets this run off the UI thread.
        headLineData = data;
        suspended =isRzrqStock(data);
        notifyZhangDieChanged();
        notifyLatestPriceChanged();
        notifyDataArrive();
        postInvalidate();
    }


    /**
     * Finds the column whose data id is 34393 (the last one if it repeats) and tests bit 0x400 of
     * its value parsed as a long: "1024" or "1536" gives true, "512" gives false. A missing
     * column, an invalid flag or a parse failure, which is only logged, gives false.
     */
    private boolean isRzrqStock(FenshiDataParser data) {
        boolean isRzrq = false;
        int[] ids = data.getDataIds();
        int rzrqIndex = -1;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == 34393) {
                rzrqIndex = i;
            }
        }
        String[][] dataDisp = data.getValues();

        // Guards both the not-found case (-1) and an id list longer than the value rows.
        if (dataDisp.length > rzrqIndex && rzrqIndex >= 0) {
            String rzrqFlagStr = StringUtils2.getOrDefault(dataDisp[rzrqIndex], "");

            if (HexinUtils.isValidStockFlag(rzrqFlagStr)) {
                try {
                    long temp = Long.valueOf(rzrqFlagStr.trim());
                    if ((temp & 0x400L) == 1024L) {
                        isRzrq = true;
                    }

                } catch (NumberFormatException e) {
                    DebugLogger.log("RZRQFLAG", "flagStr=" + rzrqFlagStr + ", stockinfo=[" + data.getStockInfo() + "]");
                }
            }
        }

        return isRzrq;
    }

    private void notifyDataArrive() {
        // Does nothing when no data is set and skips null listener entries.
        if (headLineData != null) {
            for (FenShiDataArriveListener listener : dataArriveListeners) {
                if (listener != null) {
                    listener.onArriveData(headLineData);
                }
            }
        }
    }

    public FenshiDataParser getmFenShiHeadLineData() {
        return headLineData;
    }

    /**
     * 组件默认的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes straight from the spec whatever its mode; height is one price line plus one
        // label line plus dp_10 plus vertical padding.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Paint paint = getPaint();
        paint.setTextSize(priceTextSize);
        float priceTxtH = FontMetricsUtil.getTextHeight(paint);
        paint.setTextSize(labelTextSize);
        float labelTxtH = FontMetricsUtil.getTextHeight(paint);
        float priceHeight = labelTxtH + priceTxtH + getResources().getDimensionPixelSize(R.dimen.dp_10) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, (int) priceHeight);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        StringBuilder sb = new StringBuilder();
        if (headLineData != null) {
            int stkType = headLineData.getStockType();
            // Stock type 6 and the special market or special code cases get a three-column layout;
            // every other stock gets four.
            if (stkType == 6 || isSpecialMarketStock(headLineData) || isSpecialStockCode(headLineData)) {
                columnCount = TOTAL_COLUMN_3;
            } else {
                columnCount = TOTAL_COLUMN_4;
            }
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int gapY = getPaddingTop();
            boolean isLandscape = HexinUtils.isLandscape();
            if (isLandscape) {
                gapY += landscapeOffsetTop;
                paddingLeft += landscapeOffsetLeft;
            }
            int width = getWidth();
            // The left block takes 110% of an even share: with width 1000 and four columns it is
            // 1100 / 4 = 275 px instead of 250.
            float w = width * 1.10f;
            columnWidth = w / columnCount;
            float gapX = paddingLeft;
            float y = gapY;
            float y1 = 0;

            String[][] coninfo = headLineData.getValues();//数据
            int[][] colorinfo = headLineData.getColors();//颜色
            String[] labels = headLineData.getLabels();//文字标题
            // Only for stock type 1 are the price and percentage cached after drawing.
            boolean isStockTabRefFlag = stkType == 1;
            EQBasicStockInfo eqBasicStockInfo = null;
            if (isStockTabRefFlag) {
                eqBasicStockInfo = headLineData.getStockInfo();
            }
            String[] priceArray = new String[2];
            int num = labels.length;
            // Labels index both the value and colour arrays, so drawing happens only when neither
            // is shorter than labels; otherwise nothing is drawn and the content description is
            // left unchanged.
            if (num <= coninfo.length && num <= colorinfo.length) {
                Paint paint = getPaint();
                Typeface old = paint.getTypeface();

                float usedColumnWidth = columnWidth;
                // Rows 0, 1 and 2 are the latest price, the change amount and the change
                // percentage; missing cells read as "--".
                String download = getCellText(coninfo, 0);
                String amountUpStr = getCellText(coninfo, 1);
               
                String upStr = getCellText(coninfo, 2);
               
                // Amount and percentage share one line, so the paint is sized to fit their
                // concatenation and both parts are drawn at that single size.
                String amountStr = amountUpStr + upStr;
                
                int columnSize = 3;
                for (int i = 0; i < columnSize; i++) {
                    // A missing colour row falls back to white, still passed through the theme
                    // transform.
                    int[] tColor = colorinfo[i] == null ? new int[] { Color.WHITE } : colorinfo[i];
                    paint.setColor(HexinUtils.getTransformedColor(tColor[0], getContext()));
                    paint.setTypeface(digitalTypeface);
                    if (i == 0) {//最新
                        String str = truncateText(download);
                        float textSize = HexinUtils.isLandscape() ? landscapePriceTextSize : priceTextSize;
                        paint.setTextSize(textSize);
                        if (isLandscape) {
                            fitTextToWidth(str, columnWidth - paddingLeft, paint);
                            // y1 becomes the baseline of the second line, one price line plus
                            // dp_10 below the top; in landscape the price is shrunk first so y1
                            // follows the fitted size, in portrait y1 uses the unshrunk size.
                            y1 = y - paint.ascent() + DimenUtil.instance.getPixelSize(R.dimen.dp_10);//左侧头部布局第二行
                        } else {
                            y1 = y - paint.ascent() + DimenUtil.instance.getPixelSize(R.dimen.dp_10);
                            fitTextToWidth(str, columnWidth - paddingLeft, paint);
                        }
                        // Moving down by -ascent turns the top offset into the price baseline.
                        y -= paint.ascent();
                        if (xjDataListener != null && !"--".equals(str)) {
                            xjDataListener.onXjDataChanged(str);
                        }
                        canvas.drawText(str, gapX, y, paint);
                        sb.append(getContext().getString(R.string.chicang_tablehead_price)).append(str);
                        // 保存价格和涨跌幅
                        if (isStockTabRefFlag) {
                            priceArray[0] = str;
                        }
                    } else {//涨跌幅
                        // When suspended, 停牌 replaces amount and percentage and the loop stops, so
                        // the percentage is not drawn and the price is not cached; the paint is
                        // first sized as if for "--" in half a column.
                        if (suspended) {
                            paint.setTextSize(labelTextSize);
                            y1 -= paint.ascent();
                            String downStr = "--";
                            fitTextToWidth(downStr, columnWidth / 2f - gap / 2f, paint);
                            String chinese = "停牌";
                            canvas.drawText(chinese, gapX, y1, paint);
                            sb.append(chinese).append(downStr);
                            break;
                        }
                        if (i == 1) {
                            paint.setTextSize(labelTextSize);
                            y1 -= paint.ascent();
                            // In landscape, if the combined line overflows the column less two
                            // gaps, it is refitted with only half a gap kept and the two values
                            // are placed half a gap apart instead of two gaps.
                            if (isLandscape && paint.measureText(amountStr) > columnWidth - paddingLeft - gap * 2) {
                                fitTextToWidth(amountStr, columnWidth - paddingLeft - gap / 2f, paint);
                                canvas.drawText(amountUpStr, gapX, y1, paint);
                                gapX += measureTextWidth(paint, amountUpStr) + gap / 2;
                            } else {
                                fitTextToWidth(amountStr, columnWidth - paddingLeft - 2 * gap, paint);
                                canvas.drawText(amountUpStr, gapX, y1, paint);
                                // gapX now points past the amount, where the i == 2 pass draws the
                                // percentage on the same baseline.
                                gapX += measureTextWidth(paint, amountUpStr) + 2 * gap;
                            }
                            sb.append(getContext().getString(R.string.amount_up)).append(amountUpStr);
                        } else if (i == 2) {
                            if (isLandscape && paint.measureText(amountStr) > columnWidth - paddingLeft - gap * 2) {
                                fitTextToWidth(amountStr, columnWidth - paddingLeft - gap / 2f, paint);
                            } else {
                                fitTextToWidth(amountStr, columnWidth - paddingLeft - 2 * gap, paint);
                            }
                            canvas.drawText(upStr, gapX, y1, paint);
                            sb.append(getContext().getString(R.string.increase)).append(upStr);
                            // 存储价格和涨跌幅
                            if (isStockTabRefFlag && eqBasicStockInfo != null) {
                                // The cache entry keyed by stock code holds [price, formatted
                                // percentage] and is rewritten on each draw that reaches this
                                // point.
                                priceArray[1] = formatAmount(upStr);
                                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                                if (runtimeDataManager != null) {
                                    runtimeDataManager.getPriceCache().put(eqBasicStockInfo.mStockCode, priceArray);
                                }
                            }
                        }
                    }
                }

                //右侧栏目
                paint.setTextSize(labelTextSize);
                // The grid splits what remains right of the left block among columnCount - 1
                // columns: width 1000, a 275 px block, gap 8 and no right padding give (1000 - 275
                // - 8) / 3 ≈ 239 px each.
                columnWidth = (width - usedColumnWidth - gap - paddingRight) / (columnCount - 1);
                gapX = gap + usedColumnWidth;// 第一排从左侧行情算起
                // The first grid row uses the top baseline at label size; the second row reuses
                // y1, the baseline of the amount line.
                y = gapY - paint.ascent();
                int color;
                color = ThemeUtils.getColor(getContext(), R.color.gray_666666);
                for (int i = 3; i < num; i++) {//drawContents
                    // A missing colour row draws the value in the same gray as the labels.
                    int[] tColor = colorinfo[i] == null ? new int[] { color } : colorinfo[i];
                    String str = truncateText(getCellText(coninfo, i));
                    int valueColor = tColor[0];
                    paint.setTextSize(labelTextSize);
                    boolean approximate = false;
                    // In landscape, a label and value that do not fit with a gap are sized
                    // together to fit with a third of the gap, and the value is then not fitted
                    // again.
                    if (isLandscape && measureTextWidth(paint, labels[i] + str) + gap > columnWidth) {
                        fitTextToWidth(str + labels[i], columnWidth - gap / 3f, paint);
                        approximate = true;
                    }
                    paint.setColor(color);
                    // Labels use the paint's original typeface and the gray colour; values use the
                    // digital typeface and their own transformed colour.
                    paint.setTypeface(old);
                    canvas.drawText(labels[i], gapX, y, paint);
                    float labelWidth = measureTextWidth(paint, labels[i]);
                    float tempX = paint.measureText(labels[i]) + gapX;
                    float valueX;
                    if (approximate) {
                        valueX = tempX + gap / 3f;
                    } else {
                        valueX = tempX + gap;
                        // Otherwise only the value is shrunk, to the space its already drawn label
                        // leaves.
                        fitTextToWidth(str, columnWidth - labelWidth - gap, paint);
                    }
                    paint.setColor(HexinUtils.getTransformedColor(valueColor, getContext()));
                    paint.setTypeface(digitalTypeface);
                    canvas.drawText(str, valueX, y, paint);
                    sb.append(labels[i]).append(str);
                    gapX += columnWidth;

                    // With four columns cells 3, 4 and 5 fill the top row and cells from 6 go on
                    // the y1 row; with three columns the wrap comes after cell 4. No later wrap
                    // exists, so further cells keep moving right.
                    if (i == columnCount + 1) // 两列
                    {
                        gapX = gap + usedColumnWidth;
                        y = y1;
                    }

                }
                setContentDescription(sb.toString());
                if (!isLandscape && hasPankouPopWin && needDrawFlag) {
                    {
                        // The themed bitmap sits in the bottom-right corner, inset by
                        // fenshi_pop_label_offset on both axes.
                        int drawableRes = ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_headline_bg);
                        Bitmap UpDown1 = BitmapCache.getInstance().getBitmap(getContext(), drawableRes);
                        if (UpDown1 != null) {
                            int move = getResources().getDimensionPixelSize(R.dimen.fenshi_pop_label_offset);
                            canvas.drawBitmap(UpDown1, getWidth() - UpDown1.getWidth() - move, getHeight() - UpDown1.getHeight() - move, paint);
                        }
                    }
                }
            }
        }
    }

    protected String getCellText(String[][] coninfo, int index) {
        // Only element 0 of a row is used; a null row or a null first element yields "--", but the
        // outer array must have a row at index.
        String[] texts = coninfo[index];
        texts = texts == null ? new String[] { "--" } : texts;
        String text = texts[0] == null ? "--" : texts[0];
        return text;
    }

    protected Paint getPaint() {
        // Each call builds a fresh Paint, so size, colour and typeface changes made while drawing
        // never carry over between draws.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.fenshi_headLine_large));
        return paint;
    }

    protected float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Shrinks the paint's text size in 0.2 px steps until text measures strictly below width; the
     * text is unchanged and the paint keeps the reduced size for whatever it draws next. Null or
     * empty text or a non-positive width leaves the size alone.
     */
    protected void fitTextToWidth(final String text, final float width, final Paint paint) {
        if (text == null || "".equals(text) || width <= 0f) {
            return;
        }
        float size = paint.getTextSize();
        while (paint.measureText(text) >= width) {
            size = size - 0.2f;
            paint.setTextSize(size);
        }
    }

    protected String formatAmount(String amount) {
        String result = amount;
        // A string containing a minus sign is returned as it is.
        if (result.indexOf("-") < 0) {
            result = StringUtils2.formatThousands(amount, new StringBuffer()) + amount;
        }
        return result;
    }

    /**
     * A 9-character value ending in "." loses the dot ("12345678." to "12345678"). Longer values
     * are cut to 8 characters with three columns ("1234567.89" to "1234567." to "1234567") or to 9
     * otherwise ("12345678.9" to "12345678"), dropping a trailing dot either way.
     */
    protected String truncateText(String text) {
        int length = text.length();
        if (length == 9 && text.endsWith(".")) {
            text = text.substring(0, 8);
        } else if (length > 9 && columnCount == TOTAL_COLUMN_3) {
            if (length > 9) {
                text = text.substring(0, 8);
                if (text.endsWith(".")) {
                    text = text.substring(0, 7);
                }
            }
        } else if (length > 9) {
            text = text.substring(0, 9);
            if (text.endsWith(".")) {
                text = text.substring(0, 8);
            }
        }
        return text;
    }

    /**
     * 清除显示的数据
     */
    public void clearData() {
        // Does nothing without data; listeners are not told, only the parser is cleared, suspended
        // reset and a redraw scheduled.
        if (headLineData != null) {
            headLineData.clear();
            suspended = false;
            postInvalidate();
        }
    }

    public String getWeiXinData() {
        StringBuffer sb = new StringBuffer();
        String zuixinjia = "--";
        String chengdiefu = "--";
        String hengjia = "--";

        if (headLineData != null) {
            String[][] coninfo = headLineData.getValues();//数据
            // Rows are read only when at least three exist; the 涨跌幅 line shows row 2 and the 涨跌额
            // line row 1, each falling back to "--".
            if (coninfo != null && coninfo.length >= 3) {
                if (coninfo[0] != null && coninfo[0][0] != null)//最新价
                {
                    zuixinjia = coninfo[0][0];
                }
                if (coninfo[1] != null && coninfo[1][0] != null)//涨跌额
                {
                    hengjia = coninfo[1][0];
                }
                if (coninfo[2] != null && coninfo[2][0] != null)//涨跌幅
                {
                    chengdiefu = coninfo[2][0];
                }
            }
        }
        sb.append("最新价  ").append(zuixinjia);
        sb.append("\n涨跌幅  ").append(chengdiefu);
        sb.append("\n涨跌额  ").append(hengjia);
        return sb.toString();
    }


    /**
     * Returns two strings: price and percentage joined by two spaces, and the getChangeColor
     * result as a decimal int, e.g. "12.30  -1.20%" with the new_green value under theme 1.
     */
    public String[] getZhangDieData() {
        String zuixinjia = "--";
        String chengdiefu = "--";
        StringBuffer zhangDieSb = new StringBuffer();

        if (headLineData != null) {
            String[][] coninfo = headLineData.getValues();//数据
            if (coninfo != null && coninfo.length >= 3) {
                if (coninfo[0] != null && coninfo[0][0] != null) {
                    //最新价
                    zuixinjia = coninfo[0][0];
                }

                if (coninfo[2] != null && coninfo[2][0] != null) {
                    //涨跌幅
                    chengdiefu = coninfo[2][0];
                }
            }
        }
        zhangDieSb.append(zuixinjia).append("  ").append(chengdiefu);
        int color = getChangeColor(zuixinjia, chengdiefu);
        return new String[] { zhangDieSb.toString(), String.valueOf(color) };
    }

    public String getZuiXinJia() {
        String zuixinjia = "--";
        if (headLineData != null) {
            String[][] coninfo = headLineData.getValues();//数据
            if (coninfo != null && coninfo.length >= 3) {
                if (coninfo[0] != null && coninfo[0][0] != null) {
                    //最新价
                    zuixinjia = coninfo[0][0];
                }
            }
        }
        return zuixinjia;
    }

    /**
     * Stays -1 unless both values are free of "--" and theme 1 is current; then a percentage
     * containing "-" picks new_green and any other picks new_red.
     */
    private int getChangeColor(String zuiXinJia, String zhangDieFu) {
        int color = -1;
        if (!zuiXinJia.contains("--") && !zhangDieFu.contains("--")) {
            if (zhangDieFu.contains("-")) {
                color = ThemeManager.getCurrentTheme() == 1 ? ThemeManager.getColor(getContext(), R.color.new_green) : color;
            } else {
                color = ThemeManager.getCurrentTheme() == 1 ? ThemeManager.getColor(getContext(), R.color.new_red) : color;
            }
        }
        return color;
    }

    /**
     * 通知涨跌数据改变
     */
    private void notifyZhangDieChanged() {
        // Each listener gets a freshly built getZhangDieData() result.
        if (needNotifyDataChanged) {
            for (FenShiZhangDieChangeListener listener : zhangDieChangeListeners) {
                listener.notifyZhangDieChanged(getZhangDieData());
            }
        }
    }

    private void notifyLatestPriceChanged() {
        for (FenShiZhangDieChangeListener listener : zhangDieChangeListeners) {
            listener.notifyZuiXinJiaChaned(getZuiXinJia());
        }
    }

    private boolean isSpecialMarketStock(FenshiDataParser parser) {
        boolean isGqzr = false;
        if (parser != null && parser.getStockInfo() != null) {
            // True only for stock type 4 whose stock info has a market that MarketUtils reports as
            // special.
            if (parser.getStockType() == 4) {
                if (MarketUtils.isSpecialMarket(parser.getStockInfo().mMarket)) {
                    isGqzr = true;
                }
            }
        }
        return isGqzr;
    }

    private boolean isSpecialStockCode(FenshiDataParser parser) {
        return parser != null && parser.getStockInfo() != null ? MarketUtils.isSpecialCode(parser.getStockInfo().mStockCode) : false;
    }

    public void setHasPankouPopWin(boolean hasPankouPopWin) {
        this.hasPankouPopWin = hasPankouPopWin;
        // A visible view is laid out and redrawn at once; a hidden one only stores the flag.
        if (getVisibility() == VISIBLE) {
            requestLayout();
            invalidate();
        }
    }

    public void setXJDataListener(XjDataListener listener) {
        xjDataListener = listener;
    }

    public String getXianJia() {
        // 记录当前最新价。
        String xianJia = null;
        try {
            if (headLineData != null) {
                xianJia = getCellText(headLineData.getValues(), 0);
                xianJia = truncateText(xianJia);
            }
        } catch (Exception e) {// 防止读取数组出错。
            Logger2.printStackTrace(e);
        }
        return xianJia;
    }

    public void setNeedDrawFlag(boolean needDrawFlag) {
        this.needDrawFlag = needDrawFlag;
    }
}
