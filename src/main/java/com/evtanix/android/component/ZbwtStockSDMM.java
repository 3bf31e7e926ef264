/*
 * Draws by hand, on top of StockSDMM, a buy and sell depth panel: a shadow strip, a centered
 * arrow, then paired rows with lower-index entries of pkDataList on the left and higher-index
 * entries on the right. A tap on the arrow row is reported to an ArrowClickListener, and
 * changeHeight applies whatever height the caller picks, for which getCloseHeight and
 * getExpandHeight give the sizes. The page onForeground only refreshes shadow colors and
 * onBackground does nothing, while notifyToForeground and notifyToBackground drive the superclass
 * and requests. PankouRequestManager's full-speed flag is saved and switched off at inflation and
 * restored in onRemove.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DataReceiver;
import unnamed.PageLifecycle;
import unnamed.PankouRequestManager;
import unnamed.ScreenUtils;

public class ZbwtStockSDMM extends StockSDMM implements PageLifecycle, DataReceiver {

    private ArrowClickListener arrowClickListener;
    private Bitmap arrowBitmap;
    /**
     * Pixel sizes read from dimension resources in onFinishInflate; shadowHeight is later set to 0
     * on the legacy layout.
     */
    private int textSize, rowSpacing, shadowHeight, sidePadding, expandExtraPadding;
    private float textAscent;
    /**
     * X positions of six text columns, label, price and volume for the left half and the same for
     * the right, filled by layoutColumns on each measure.
     */
    private float[] columnX = new float[6];
    /**
     * Y where the arrow row ends and the first text row begins; computed by refreshFlashOrder.
     */
    private int arrowBottom;
    private Paint textPaint; // 行内文字画笔
    private Paint bgPaint;
    private int[] shadowColors = new int[5];
    /**
     * True while a touch that began in the header band stays inside it.
     */
    private boolean pressed = false;
    /**
     * PankouRequestManager's full-speed flag as found at inflation, restored by onRemove.
     */
    private boolean fullSpeedStored = false;
    private boolean legacyLayout =false;

    public ZbwtStockSDMM(Context context) {
        super(context);
    }

    public ZbwtStockSDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
    	// Below API level 19 the panel draws a flat top line instead of a gradient shadow and
    	// drops the shadow height.
    	if (Build.VERSION.SDK_INT < 19) {
    		legacyLayout = true;
    	} else {
    		legacyLayout = false;
    	}
        super.onFinishInflate();
        textSize = getResources().getDimensionPixelSize(R.dimen.font_24);
        rowSpacing = getResources().getDimensionPixelSize(R.dimen.dp_8);
        shadowHeight = getResources().getDimensionPixelSize(R.dimen.dp_8);
        sidePadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
        expandExtraPadding = getResources().getDimensionPixelSize(R.dimen.dp_12);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        // The ascent is negative, so negating it gives the distance from the top of a text row to
        // its baseline.
        textAscent = -textPaint.getFontMetrics().ascent;

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeWidth(1f);

        int arrowUp = ThemeManager.getDrawableRes(getContext(), R.drawable.zbwt_arrow_up);
        arrowBitmap = BitmapFactory.decodeResource(getResources(), arrowUp);
        // Must run after shadowHeight and arrowBitmap are set, since arrowBottom is derived from
        // both.
        refreshFlashOrder();
        fullSpeedStored = PankouRequestManager.getInstance().isFullSpeed();
        stopFullSpeedRequest();
    }

    public void notifyToForeground() {
        super.onForeground();
        setBackgroundColor(Color.TRANSPARENT);
        // This class's own request() is empty, so data is requested here only through the
        // superclass.
        super.request();
        MiddlewareProxy.requestFlush(false);
    }

    public void notifyToBackground() {
        super.onBackground();
        stopFullSpeedRequest();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Gives back the full-speed setting the manager had before this panel stopped it at
        // inflation.
        PankouRequestManager.getInstance().setFullSpeed(fullSpeedStored);
    }

    @Override
    public void request() {
    }

    @Override
    public void onForeground() {
        // Theme colors for the five-stop shadow gradient, reloaded each time the page comes to the
        // foreground; before the first call the array holds zeros, which draw as transparent.
        shadowColors = new int[5];
        shadowColors[0] = getThemeColor(R.color.zbwt_sdmm_shadow_color1);
        shadowColors[1] = getThemeColor(R.color.zbwt_sdmm_shadow_color2);
        shadowColors[2] = getThemeColor(R.color.zbwt_sdmm_shadow_color3);
        shadowColors[3] = getThemeColor(R.color.zbwt_sdmm_shadow_color4);
        shadowColors[4] = getThemeColor(R.color.zbwt_sdmm_shadow_color5);
    }

    @Override
    public void onBackground() {
    }

    private String[] rowTexts;
    private int[] rowColors;

    @Override
    protected void onDraw(Canvas canvas) {
        bgPaint.setColor(getThemeColor(R.color.hq_global_bg));
        // The background starts below the shadow strip so the strip is not painted over.
        canvas.drawRect(0, shadowHeight, getWidth(), getHeight(), bgPaint);

        /*-- 画阴影 start-----------------------------*/
        if (legacyLayout) {
        	bgPaint.setColor(getThemeColor(R.color.gray_DDDDDD));
        	canvas.drawLine(0, 0, getWidth(), 0, bgPaint);
        } else {
        	// The gradient runs from y 0 to rowSpacing and is clamped, while the strip is
        	// shadowHeight tall; the shader is cleared afterwards so later bgPaint drawing is
        	// plain.
        	LinearGradient linearGradient = new LinearGradient(0, 0, 0,
    				rowSpacing, shadowColors, null, Shader.TileMode.CLAMP);
    		bgPaint.setShader(linearGradient);
    		canvas.drawRect(0, 0, getWidth(), shadowHeight, bgPaint);
        	bgPaint.setShader(null);
        }

        /*-- 画阴影 end-------------------------------*/

        if (pkDataList != null && pkDataList.size() >= rowLabels.length) {
            /*-- 画箭头 start---------------------------*/
            float left = (getWidth() - arrowBitmap.getWidth()) / 2;
            // left comes from integer division before conversion to float, e.g. a width of 1080
            // and an arrow 45 px wide give 517.
            canvas.drawBitmap(arrowBitmap, left, shadowHeight + rowSpacing, bgPaint);
            /*-- 画箭头 end-----------------------------*/

            /*-- 画买卖 start---------------------------*/

            float y = arrowBottom + textAscent;
            // Pairs index j on the left with index i on the right, where j = length - i - 1; with
            // 10 labels, i runs 5 to 9 and j 4 down to 0, giving rows 4|5, 3|6 and so on down to
            // 0|9, each stepping down by textSize + rowSpacing.
            for (int i = rowLabels.length / 2; i < rowLabels.length; i++) {
                int j = rowLabels.length - i - 1;
                // 画左右两侧的档位标签
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setColor(getThemeColor(R.color.gray_323232));
                canvas.drawText(rowLabels[j], columnX[0], y, textPaint);
                canvas.drawText(rowLabels[i], columnX[3], y, textPaint);

                // 画左侧价格和数量
                rowTexts = pkDataList.get(j).getValues();
                rowColors = pkDataList.get(j).getColors();
                textPaint.setTextAlign(Paint.Align.CENTER);
                // values[0] takes its color from colors[0] through getQHColor, while values[1] is
                // drawn right-aligned in the fixed gray.
                textPaint.setColor(getQHColor(rowColors[0]));
                canvas.drawText(rowTexts[0], columnX[1], y, textPaint);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textPaint.setColor(getThemeColor(R.color.gray_323232));
                canvas.drawText(rowTexts[1], columnX[2], y, textPaint);

                rowTexts = pkDataList.get(i).getValues();
                rowColors = pkDataList.get(i).getColors();
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setColor(getQHColor(rowColors[0]));
                canvas.drawText(rowTexts[0], columnX[4], y, textPaint);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textPaint.setColor(getThemeColor(R.color.gray_323232));
                canvas.drawText(rowTexts[1], columnX[5], y, textPaint);
                y += textSize + rowSpacing;
            }
            // The half-pixel offset centers a 1 px line on the middle; the line runs from the
            // arrow row down to rowSpacing above the bottom.
            float dividerX = getWidth() / 2f - 0.5f;
            bgPaint.setColor(getThemeColor(R.color.gray_EEEEEE));
            canvas.drawLine(dividerX, arrowBottom, dividerX,
                    getHeight() - rowSpacing, bgPaint);
            /*-- 画买卖 end-----------------------------*/
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the screen width whatever the parent's spec says; height is the spec's size.
        int width = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
        // The collapsed height serves as the minimum.
        setMinimumHeight(getCloseHeight());
        layoutColumns(width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y;
        // Always returns true, so this view consumes every touch it receives.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = event.getY();
                if (isInHeaderArea(y)) {
                    pressed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                y = event.getY();
                // A tap counts only when it started and ended in the header band and no move left
                // the band in between.
                if (pressed && isInHeaderArea(y)) {
                    captureSelectValue();
                }
                pressed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                y = event.getY();
                if (!isInHeaderArea(y)) {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isInHeaderArea(float y) {
        // The band runs from the bottom of the shadow to the bottom of the first text row.
        return y > shadowHeight && y < arrowBottom + textSize;
    }

    private void captureSelectValue() {
        // Redraws only the strip from rowSpacing down to arrowBottom, around the arrow.
        invalidate(0, rowSpacing, getWidth(), arrowBottom);// 重绘

        if (this.arrowClickListener != null) {
            this.arrowClickListener.onSdmmArrowClick();
        }
    }

    public void setOnArrowClickListener(ArrowClickListener arrowClickListener) {
        this.arrowClickListener = arrowClickListener;
    }

    /* 以下为自定义方法 */

    public interface ArrowClickListener {
        void onSdmmArrowClick();
    }

    private void refreshFlashOrder() {
        // 箭头行
        int height = getResources().getDimensionPixelSize(R.dimen.dp_16);
        if (legacyLayout) {
        	shadowHeight = 0;
        }

        // E.g. dp_16 = 48 px, a shadowHeight of 24 and a 30 px arrow give an arrowBottom of 102;
        // on the legacy layout shadowHeight is 0, giving 78.
        arrowBottom = height + shadowHeight + arrowBitmap.getHeight();
    }

    public int getExpandHeight() {
        // Room for ten text rows and nine gaps below the arrow row; e.g. textSize 36, rowSpacing
        // 12, padding 18 and arrowBottom 102 give 360 + 108 + 18 + 102 = 588.
        return textSize * 10 + rowSpacing * 9 + expandExtraPadding + arrowBottom;
    }

    public int getCloseHeight() {
        // The arrow row plus one text row and one gap, e.g. 36 + 12 + 102 = 150 with the numbers
        // above.
        return textSize + rowSpacing + arrowBottom;
    }
    
    public int getCloseHeightWithoutShadow() {
        return getCloseHeight() - shadowHeight;
    }

    public void setArrowUp(boolean isArrowUp) {
        int arrowId = isArrowUp ? ThemeManager.getDrawableRes(getContext(),
                R.drawable.zbwt_arrow_up) : ThemeManager.getDrawableRes(getContext(),
                R.drawable.zbwt_arrow_down);
        // Decodes a new bitmap on each call; only the arrow strip is invalidated.
        arrowBitmap = BitmapFactory.decodeResource(getResources(), arrowId);
        invalidate(0, rowSpacing, getWidth(), arrowBottom);// 重绘
    }

    public void changeHeight(int size) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Needs layout params to exist, so the view must already be inside a parent.
        params.height = size;
        setLayoutParams(params);
    }

    public void startFullSpeedRequest() {
        PankouRequestManager.getInstance().setFullSpeed(true);
        PankouRequestManager.getInstance().startRequest();
    }

    public void stopFullSpeedRequest() {
        // Called at inflation and from notifyToBackground, so the panel leaves full-speed requests
        // off unless startFullSpeedRequest is called.
        PankouRequestManager.getInstance().setFullSpeed(false);
        PankouRequestManager.getInstance().stopRequest();
    }

    private int getQHColor(int key) {
        return HexinUtils.getTransformedQHColor(getContext(), key);
    }

    private int getThemeColor(int res) {
        return ThemeManager.getColor(getContext(), res);
    }

    private void layoutColumns(int width) {
        float halfWidth = width / 2f;
        columnX[0] = sidePadding;
        // Each half puts its label at sidePadding, its price centered at a quarter and its
        // volume's right edge at half minus sidePadding; the right half repeats these shifted by
        // halfWidth. E.g. width 1080 and sidePadding 48 give 48, 270, 492, 588, 810, 1032.
        columnX[1] = halfWidth / 2f;
        columnX[2] = halfWidth - sidePadding;
        for (int i = 3; i < columnX.length; i++) {
            columnX[i] = columnX[i - 3] + halfWidth;
        }
    }

}
