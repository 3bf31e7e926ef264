/*
 * Draws a three-row quote panel with new, sell and buy prices from a row-paired string array
 * filled by a quote requester. Row r's price sits at index r*2 and its second value at r*2+1, and
 * colorData uses the same layout. A successful reply stores the arrays, marks the data valid,
 * redraws and passes sell, buy, new and limit prices to the registered price listeners. A touch
 * picks a row from its y position, highlights a numeric price and sends it to the floating-text
 * listener; on release the price goes to every price listener. Until data is valid, touches only
 * clear the selection.
 */
package com.evtanix.android.weituo.moni.futures;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuoteRequester;
import unnamed.StatisticsUtil;

public class StockTradeYDMM extends View implements QuoteRequester.QuoteListener {
    /**
     * Indexes into priceData rows: 0, 2 and 4 are the price entries of the new, sell and buy rows,
     * and 6 and 7 hold the limit prices read by notifyPriceChange.
     */
    public static final int ZUIXINJIAINDEX = 0;
    public static final int SELLINDEX =	2;
    public static final int BUYINDEX =4;
    /**
     * 涨停价
     * */
	public static final int ZHANG_TING_JIA = 6;
    public static final int DIE_TING_JIA = 7;

    /**
     * The three labels set the row count: rowHeight, the priceX/priceY sizes and all drawing and
     * touch loops depend on this length.
     */
    private static final String[] LABELS = {"新", "卖", "买"};

    /**
     * state：状态；selectedIndex：通过点击事件获得的被点中的行，-1 代表未被点中
     */
    private int state, selectedIndex  = -1;

    /**
     * 是否已收到有效的行情数据
     */
    private boolean dataValid = false;

    /**
     * 当前绘制编辑框的股票信息
     */
    private EQBasicStockInfo si ;

    /**
     * 判断是否需要设置zhubi传过来的数据
     */
    private boolean needSetData = true;

    /**
     * 各行的标签：新、卖、买
     * */
    private String[] labels = LABELS;

    /**
     * 价格的颜色
     */
    private int[][] colorData;

    /**
     * 显示的价格数据
     * */
    private String[][] priceData;

    /**
     * 画笔
     */
    private Paint textPaint, linePaint;

    /**
     * Notified in the order they were added; the add method refuses duplicates.
     */
    private List<PriceListener> priceListeners = new ArrayList<>();

    /**
     * 行情数据请求器
     * */
    private QuoteRequester quoteRequester;

    /**
     * Set during drawing and reused by touch handling, so a touch maps to rows using the last
     * drawn layout.
     */
    private float rowHeight;

    /**
     * Loaded in onFinishInflate; horizontalPadding insets both columns from the border.
     */
    private int horizontalPadding = 0, verticalPadding = 0;

    /**
     * 记录某行的价格text左上角x坐标
     */
    private float[] priceX = new float[labels.length];

    /**
     * 记录某行的价格text左上角y坐标
     */
    private float[] priceY = new float[labels.length];

    /**
     * 当前所选价格
     */
    private String selectPrice;

    /**
     *
     * 点击买卖价显示浮动框
     */
    public interface FloatingTextListener {
        /**
         * 显示浮动文字
         */
        void floatingText(PointF anchor, PointF offset, String text, int color);
    }

    /**
     * 通知实时买卖盘价格变化的listener，一般是通知控制显示价格的组建更新(逐笔委托UI)
     *
     */
    public interface PriceListener {
        /**
         * autoUpdatePrice is passed through unchanged from the quote reply.
         */
        void notifyPriceChange(boolean autoUpdatePrice, String buyPrice,
                String sellPrice, String newPrice, String zhangTingPrice, String dieTingPrice);

         /**
          * Receives the tapped row index 0..2 and that row's price.
          */
         void  notifySelectPrice(int selectedIndex,String price);
    }

    public boolean isIsNeedSetData() {
        return needSetData;
    }

    public void setIsNeedSetData(boolean isNeedSetData) {
        this.needSetData = isNeedSetData;
    }

    public StockTradeYDMM(Context context) {
        super(context);
    }

    public StockTradeYDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockTradeYDMM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        // Creates quoteRequester, so request(), setFrameid and requestStopRealTimeData need this
        // view to be inflated first.
        super.onFinishInflate();
        initPadding();
        quoteRequester = new QuoteRequester();
        quoteRequester.setQuoteListener(this);
        // Starts with "--" placeholders so the first draw shows empty rows rather than nothing.
        clearData();
    }

    private void initPadding() {
        horizontalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);
        verticalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dp_2);
    }

    public void onRemove() {
        // Stops updates and drops the stock, data and paint; drawing is skipped while priceData is
        // null, and textPaint is rebuilt on the next draw.
        quoteRequester .stopRequest();
        si = null;
        priceData = null;
        textPaint = null;
    }

    public void request(){
    	// Without a stock set by setStockInfo, nothing is requested.
    	if(si!=null){
        	quoteRequester.request(si.mStockCode);
    	}
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Any exception while drawing is printed and the rest of that frame is skipped.
        try {
            // priceData is null after onRemove, or after onError when the requester passes null
            // arrays.
            if(this.priceData != null && this.colorData != null) {
                int textColor = ThemeManager.getColor(getContext(), R.color.dialog_standrad_text_color);
                int divider = ThemeManager.getColor(getContext(), R.color.gray_EEEEEE);
                float textSize = getResources().getDimension(R.dimen.dp_13);
                float left = getPaddingLeft();
                float top = getPaddingTop();
                float width = getWidth();
                width -= left;
                width -= getPaddingRight();
                float height = getHeight();
                height -= top;
                height -= getPaddingBottom();

                // textPaint is built once, with the text size at that moment; priceTextPaint is
                // created fresh on every draw.
                if (textPaint == null) {
                    textPaint = new Paint();
                    textPaint.setAntiAlias(true);
                    textPaint.setDither(true);
                    textPaint.setTextSize(textSize);
                }
                textPaint.setStrokeWidth(1.0f);
                Paint priceTextPaint = createTextPaint(textSize);
                float right =getWidth();
                float bottom = getHeight();
                // Border from the left/top padding to the full width and height, with a
                // transparent fill.
                GradientDrawable shape = new GradientDrawable();
                shape.setStroke(getResources().getDimensionPixelSize(R.dimen.dp_1),
                        divider);
                shape.setCornerRadius(0);
                shape.setColor(getResources().getColor(R.color.transparent));
                shape.setDither(true);
                shape.setBounds((int) left, (int) top, (int) right,
                        (int) bottom);
                shape.draw(canvas);
                // Leaves 1 px on each side for the border plus the padding on both sides; for
                // example a width of 300 with padding 10 gives 278.
                float contentWidth = width - 2 - horizontalPadding * 2;
                float leftVal = left + horizontalPadding + 1;
                float topVal = top + verticalPadding + 1;
                // Splits the padded height evenly, e.g. 90 px over three labels gives 30 px rows.
                rowHeight = height / labels.length;
                String buyAndSalePrice = "";
                String buyAndSaleValue = "";
                int[] colors = null;
                String[] labelText = null;
                // The loops below read up to index 5, so six rows are needed despite this two-row
                // check.
                if(priceData != null && priceData.length >= 2) {
                    buyAndSalePrice = priceData[0][0];
                    buyAndSaleValue = priceData[1][0];
                    // A null first price or value stops the whole panel from drawing.
                    if (buyAndSalePrice == null || buyAndSaleValue == null)
                        return;

                    // 找出两列中最宽的文字
                    for (int i = 1; i < labels.length; i++) {
                        // Rows 0 and 1 seed the search, so this compares rows 2 and 4 for the
                        // price column and rows 3 and 5 for the value column.
                        labelText = priceData[i * 2];
                        if (textPaint.measureText(labelText[0]) > textPaint.measureText(
                                buyAndSalePrice)) {
                            buyAndSalePrice = labelText[0];
                        }

                        labelText = priceData[i * 2 + 1];
                        if (textPaint.measureText(labelText[0]) > textPaint.measureText(
                                buyAndSaleValue)) {
                            buyAndSaleValue = labelText[0];
                        }
                    }
                    // Widths are truncated to whole pixels before they are added together.
                    float maxPriceWidth = (int)textPaint.measureText(buyAndSalePrice);
                    float maxValueWidth = (int)textPaint.measureText(buyAndSaleValue);
                    float totalWidth = maxPriceWidth + maxValueWidth;
                    float labelWidth = textPaint.measureText(labels[0]);
                    // By default the price column's right edge sits halfway across the content
                    // after the label.
                    float priceOffset = contentWidth / 2;
                    // Half the width fits both columns unless one is wider than that; then the
                    // space after the label is split in proportion to the widths. For example, 200
                    // content, 20 label, price 120 and value 60 give (200-20)*120/180 = 120.
                    if (maxValueWidth > priceOffset || maxPriceWidth > priceOffset) {
                        priceOffset = (int)((contentWidth - labelWidth) * maxPriceWidth / totalWidth);
                    }

                    Paint.FontMetrics fm = textPaint.getFontMetrics();
                    // Centres text vertically in a row; with rowHeight 30, top -12 and bottom 3
                    // the baseline is 15 + 7.5 - 3 = 19.5.
                    float placeY = rowHeight / 2 + (fm.bottom - fm.top) / 2 - fm.bottom;
                    textPaint.setStyle(Paint.Style.FILL);
                    Path path= new Path();
                    for (int i = 0; i < labels.length; i++) {
                        textPaint.setColor(textColor);
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(labels[i], leftVal, placeY, textPaint);
                        textPaint.setTextAlign(Paint.Align.RIGHT);

                        priceTextPaint.setTextAlign(Paint.Align.RIGHT);
                        priceTextPaint.setStyle(Paint.Style.FILL);

                        labelText = priceData[i * 2];
                        colors = colorData[i * 2];
                        if(labelText != null && labelText.length > 0) {
                            if(colors != null && colors.length > 0) {
                                priceTextPaint.setColor(HexinUtils.getTransformedColor(colors[0], getContext()));
                                // The price is right-aligned to end at leftVal + labelWidth +
                                // priceOffset, in a colour transformed from the quote colour.
                                canvas.drawText(labelText[0], leftVal + labelWidth + priceOffset, placeY, priceTextPaint);
                                // Records the price text's left edge and top, which
                                // showFloatingText uses as the anchor.
                                priceX[i] = leftVal + labelWidth + priceOffset - textPaint.measureText(labelText[0]);
                                priceY[i] = textPaint.getFontMetrics().top + placeY;
                            }
                        }

                        labelText = priceData[i * 2 + 1];
                        colors = colorData[i * 2 + 1];
                        if(labelText != null && labelText.length > 0) {
                            if(colors != null && colors.length > 0) {
                                priceTextPaint.setColor(textColor);
                                // Row 0 draws an empty second value, so only the sell and buy rows
                                // show one, right-aligned to the content's right edge.
                                if(i == 0) {
                                    canvas.drawText("", leftVal + contentWidth, placeY, priceTextPaint);
                                } else {
                                    canvas.drawText(labelText[0], leftVal + contentWidth, placeY, priceTextPaint);
                                }
                            }
                        }
                        // Divider under the first row at y = rowHeight, from the left padding to
                        // the full width.
                        if(i==0){
                            Paint paint = getLinePaint();
                            canvas.drawLine(getPaddingLeft(),rowHeight,right,rowHeight,paint);
                        }
                        placeY += rowHeight;

                        // Drawn after the row's text with a translucent fill covering i*rowHeight
                        // to (i+1)*rowHeight; the zero radii make a plain rectangle.
                        if (i == selectedIndex) {
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setColor(Color.parseColor("#1a4765c4"));
                            path.reset();
                            path.addRoundRect(new RectF(getPaddingLeft(),i*rowHeight,right,(i+1)*rowHeight ),
                                    new float[]{0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f}, Path.Direction.CW);
                            canvas.drawPath(path,textPaint);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Paint getLinePaint() {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setStyle(Paint.Style.STROKE);
        }
        // Size and colour are reset on every call, so a theme change applies to the reused paint.
        float textSize = getResources().getDimension(R.dimen.dp_13);
        int strokeColor = ThemeManager.getColor(getContext(),R.color.gray_EEEEEE);
        linePaint.setTextSize(textSize);
        linePaint.setColor(strokeColor);
        return linePaint;
    }

    private Paint createTextPaint(float textSize) {
        Paint tempTextPaint = new Paint();
        tempTextPaint.setAntiAlias(true);
        tempTextPaint.setTextSize(textSize);
        return tempTextPaint;
    }

    public void clear() {
        // State 1 resets the data to placeholders and state 3 moves to 2; any other state leaves
        // everything unchanged.
        if (state == 1) {
            clearData();
        } else if (state == 3) {
            state = 2;
        }
    }

    public void clearData() {
        // Touches are ignored until the next successful reply; postInvalidate lets this run from a
        // non-UI thread.
        dataValid = false;
        selectedIndex = -1;//清除选中行
        this.priceData = new String[][] { {"--"}, {"--"}, {"--"}, {"--"}, {"--"}, {"--"} };
        this.colorData = new int[][] { {-1}, {-1}, {-1}, {-1}, {-1}, {-1} };
        postInvalidate();
    }

    public void clearPriceBg() {
        // Redraws only when a row was actually selected.
        if(selectedIndex != -1) {
            selectedIndex = -1;
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before valid data, touches clear the selection and go to the default handling.
        if(!dataValid) {
            selectedIndex = -1;
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reportPankou();
                // Truncates to a row; with paddingTop 0 and rowHeight 30, y = 65 gives row 2, the
                // buy row.
                int temppos = (int) ((event.getY() - getPaddingTop()) / rowHeight);
                if (temppos != selectedIndex) {
                    selectedIndex = temppos;
                }
                // The index changes even for a non-numeric price such as "--", but only numeric
                // prices are stored, redrawn and shown as floating text.
                if(HexinUtils.isNumerical(getSelectedPrice())) {
                    setSelectPrice(getSelectedPrice());
                    postInvalidate();
                    showFloatingText();
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release, listeners get the price of the row chosen on the preceding down
                // event.
                if(HexinUtils.isNumerical(getSelectedPrice())) {
                    notifySelectPrice();
                }
                break;
        }
        // Returning true keeps the gesture so the up event arrives here.
        return true;
    }

    private String getSelectedPrice() {
        // Maps the row to its price entry; row 2 reads priceData[4].
        if (priceData != null && priceData.length > 0 && selectedIndex >= 0 && selectedIndex*2 < priceData.length && selectedIndex*2 >= 0) {
            String[] selectData = priceData[selectedIndex*2];
            if(selectData.length>0){
                return selectData[0];
            }
        }
        return null;
    }

    private void reportPankou() {
        StatisticsUtil.recordClick("pankou", true);
    }


    public void notifySelectPrice(){
        if(priceData!=null&&priceData.length>0&&selectedIndex>=0&&selectedIndex*2<priceData.length){
            String[] selectData = priceData[selectedIndex*2];
            // Every listener gets the row index and its price.
            if (priceListeners.size() > 0 && selectData!=null && selectData.length>0) {
                for (PriceListener listener : priceListeners) {
                    listener.notifySelectPrice(selectedIndex,selectData[0]);
                }
            }
        }
    }

    public void notifyPriceChange(boolean autoUpdatePrice, String[][] priceData) {
        // Reads rows 2, 4, 6 and 7, so the array needs at least eight rows; listeners are told
        // only when the sell or buy price is non-empty.
        if(priceData == null || priceData.length <= 0) {
            return;
        }
        String sellPrice = priceData[2][0];
        String buyPrice = priceData[4][0];
        String zhangTingPrice = priceData[6][0];
        String dieTingPrice = priceData[7][0];
        if (priceListeners.size() > 0 &&
                (!TextUtils.isEmpty(sellPrice)||!TextUtils.isEmpty(buyPrice))) {
            for (PriceListener listener : priceListeners) {
                listener.notifyPriceChange(autoUpdatePrice, buyPrice, sellPrice, priceData[0][0], zhangTingPrice, dieTingPrice);
            }
        }
    }

    /**
     * 设置股票信息
     * @param si
     */
    public void setStockInfo(EQBasicStockInfo si) {
        // Resets validity and selection but keeps the old arrays and does not redraw; request()
        // starts quotes for the new stock code.
        this.dataValid = false;
        this.selectedIndex = -1;
        this.si = si;
    }

    public EQBasicStockInfo getStockInfo() {
        return this.si;
    }

    /**
     * 买卖价被点击添加监听
     * @param listener
     */
    public void addStockWDMMSelectChangeListner(PriceListener listener) {
        // Duplicates are detected with equals, so each listener is notified once per event.
        if(priceListeners.contains(listener)){
            return;
        }
        priceListeners.add(listener);
    }

    /**
     * 买卖价被点击后移除监听
     * @param listener
     */
    public void removeStockWDMMSelectChangeListner(PriceListener listener) {
        priceListeners.remove(listener);
    }

    /**
     * 停止发送行情数据请求
     */
    public void requestStopRealTimeData() {
        // Stops the requester, then resets to placeholders and marks the data invalid.
        quoteRequester.stopRequest();
        this.clearData();
    }

    /**
     * 某个价格
     */
    public String getCurrenrPrice(int pos){
        // pos is a raw row index such as SELLINDEX; the "--" placeholder counts as no price and
        // returns null.
        if(pos < 0)return null;
        if(priceData == null || priceData.length <= pos) {
            return null;
        }
        String[] temp = priceData[pos];

        if(temp == null ||temp.length<=0||"--".equals(temp[0])){
            return null;
        }
        return temp[0];
    }

    public String getSelectPrice() {
        return selectPrice;
    }

    public void setSelectPrice(String selectPrice) {
        this.selectPrice  = selectPrice;
    }

    public void setFrameid(int frameid) {
        quoteRequester.setFrameId(frameid);
    }

    @Override
    public void onSucces(boolean autoUpdatePrice, String[][] newPriceData, int[][] newColorData) {
        // The arrays are stored as given, then a redraw is posted and listeners get the same
        // array.
        this.priceData = newPriceData;
        this.colorData = newColorData;
        this.dataValid = true;

        postInvalidate();
        notifyPriceChange(autoUpdatePrice, priceData);
    }

    @Override
    public void onError(String[][] newPriceData, int[][] newColorData) {
        // Marks the data invalid so touches are ignored, removes the selection and shows whatever
        // arrays the requester supplies.
        this.dataValid = false;
        this.selectedIndex = -1;

        this.priceData = newPriceData;
        this.colorData = newColorData;
        postInvalidate();
    }

    public FloatingTextListener getTextFloatingListener() {
        return textFloatingListener;
    }

    public void setTextFloatingListener(FloatingTextListener textFloatingListener) {
        this.textFloatingListener = textFloatingListener;
    }

    private FloatingTextListener textFloatingListener;

    private void showFloatingText() {
        // selectedIndex is checked against the three-entry coordinate arrays before use.
        if(textFloatingListener != null && selectedIndex >= 0 && selectedIndex < priceX.length &&
                selectedIndex < priceY.length) {
            // x is shifted by this view's left position in its parent; y stays the row's text top
            // within the view.
            PointF anchor = new PointF(getLeft() + priceX[selectedIndex], priceY[selectedIndex]);
            PointF offset = new PointF(0,0);
            if(priceData != null && colorData != null && selectedIndex >= 0 && selectedIndex*2 < priceData.length
                    && selectedIndex*2 < colorData.length) {
                String[] priceText = priceData[selectedIndex*2];
                int[] priceColor = colorData[selectedIndex*2];
                if (priceText != null && priceColor != null && priceText.length > 0 && priceColor.length > 0) {
                    String text = priceText[0];
                    int color = HexinUtils.getTransformedColor(priceColor[0], getContext());
                    textFloatingListener.floatingText(anchor, offset, text, color);
                }
            }

        }
    }

}
