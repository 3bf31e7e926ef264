/*
 * Draws one stock chip and opens that stock's page when tapped. onDraw fills a rounded background,
 * then draws the shortened stock name on the left and the movement text on the right in the
 * movement color. Both texts share one baseline. A tap sends a jump statistic whose name includes
 * the chip's position, then runs a page action for the stock.
 */
package com.evtanix.android.component.yidong.view.yidongrecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionFactory;
import unnamed.DimenUtil;
import unnamed.NetworkUtils2;
import unnamed.PageNavigator;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class YdStockInfoView extends View implements View.OnClickListener {

    private int horizontalPadding;
    private int paddingV;

    private Typeface normalTypeface, digitalTypeface;

    private YidongStockInfo stockInfo;

    Paint paint;

    /**
     * Reused by every onDraw call for the background bounds.
     */
    RectF rect;

    /**
     * Background color resource; init picks a different resource when the current page id is 2790.
     */
    int resId;

    String preCbas = "";

    /**
     * When true, the jump statistic name includes the 1-based position from setmIndex.
     */
    boolean cbasIndex = true ;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isCbasIndex() {
        return cbasIndex;
    }

    public void setCbasIndex(boolean cbasIndex) {
        this.cbasIndex = cbasIndex;
    }

    public int getPaddingV() {
        return paddingV;
    }

    public void setPaddingV(int paddingV) {
        this.paddingV = paddingV;
    }

    public YdStockInfoView(Context context) {
        super(context);
        init();
    }

    public YdStockInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YdStockInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dpyd_stockinfo_text_size));
        normalTypeface = paint.getTypeface();
        digitalTypeface = HexinUtils.getDigitalTypeface();
        horizontalPadding = DimenUtil.INSTANCE.getDimen(R.dimen.dp_6);
        paddingV = getResources().getDimensionPixelSize(R.dimen.dpyd_stockinfo_item_padding_v);
        rect = new RectF();
        setOnClickListener(this);
        int currentPageId = MiddlewareProxy.getCurrentPageId();
        resId = (currentPageId == 2790) ? R.color.gray_F5F5F5 : R.color.yidong_item_stockinfo_bg;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // step 1: 画背景rect
        int bgColor = ThemeManager.getColor(getContext(), resId);
        paint.setTypeface(normalTypeface);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        rect.set(0, 0, getWidth(), getHeight());
        int radius = getResources().getDimensionPixelSize(R.dimen.dpyd_item_time_tag_bg_radius);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Without a stock name or market, only the background is drawn.
        if (stockInfo == null || stockInfo.mStockName == null || stockInfo.mMarket == null) {
            return;
        }

        // step 2: draw stockName
        int stockNameOffsetX = horizontalPadding;
        // Subtracting the negative ascent places the top of the text paddingV pixels below the top
        // edge.
        int stockNameOffsetY = paddingV - (int) paint.ascent();

        int stockNameColor = ThemeManager.getColor(getContext(), R.color.yidong_item_stockname_textcolor);
        paint.setColor(stockNameColor);

        String stockName = getDisplayStockName();
        paint.setTypeface(normalTypeface);
        // The name is fitted into half the view width minus the left padding.
        NetworkUtils2.fitTextSize(getWidth() / 2 - horizontalPadding, stockName, paint.getTextSize(), paint);
        canvas.drawText(stockName, stockNameOffsetX, stockNameOffsetY, paint);

        // moveStatus is used directly as the paint color.
        paint.setColor(stockInfo.moveStatus);
        // step 3: draw moveDesc
        paint.setTypeface(digitalTypeface);

        // Resets the paint to the base size, so the description is fitted from the same starting
        // size as the name.
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dpyd_stockinfo_text_size));
        NetworkUtils2.fitTextSize(getWidth() / 2 - horizontalPadding, stockInfo.moveDesc, paint.getTextSize(), paint);
        int nameWidth = (int) paint.measureText(stockInfo.moveDesc, 0, stockInfo.moveDesc.length());
        // Right-aligns the description inside the right padding by subtracting its measured width.
        int descOffsetX = getWidth() - horizontalPadding - nameWidth;
        canvas.drawText(stockInfo.moveDesc, descOffsetX, stockNameOffsetY, paint);
    }

    int index;

    public void setmIndex(int index) {
        this.index = index;
    }

    /**
     * Needs a non-empty market. The jump statistic is sent first, using the page id derived from
     * the market, before the page action is executed with the stock info as its parameter.
     */
    @Override
    public void onClick(View v) {
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mMarket)) {
            gotoStock(ActionFactory.getPageId(2205, stockInfo.mMarket));
            ActionFactory action = new ActionFactory(1,
                    2205, (byte) 1, stockInfo.mMarket);
            action.setNeedSwitch(true);
            action.setNeedPush(true);
            action.setNeedRefresh(true);
            PageNavigator.getInstance();
            EQGotoParam param = new EQGotoParam(1, stockInfo);
            action.setParam(param);
            MiddlewareProxy.executorAction(action);
        }
    }

    /**
     * Builds the statistic name from the prefix. For example, prefix "p." at index 0 gives
     * "p.yidong.gupiao.1"; with cbasIndex false it gives "p.yidong.gupiao".
     */
    protected void gotoStock(int prePageId) {
        String cbas = preCbas + "yidong";
        if (cbasIndex) {
            cbas += ".gupiao." + (index + 1);
        } else {
            cbas += ".gupiao";
        }
        StatParam statParam = StatisticsUtil.getStatParam();
        if (statParam != null) {
            statParam.setTarget("stock_" + stockInfo.mStockCode);
        }
        StatisticsUtil.sendJumpCbas(cbas, prePageId, stockInfo, false, stockInfo.mStockCode);
    }

    /**
     * Trims the name and keeps at most 4 characters, or 6 for ST-style names, then appends "..."
     * when it cuts. For example, "ABCDEFG" becomes "ABCD...", and "STABCDEFG" becomes "STABCD...".
     * An invalid name shows "--".
     */
    private String getDisplayStockName() {
        String stockName;
        if (stockInfo != null && stockInfo.isStockNameValiable()) {
            stockName = stockInfo.mStockName.trim();
            int showLength = isSpecialTreatment(stockInfo) ? 6 : 4;
            if (stockName.length() > showLength) {
                stockName = stockName.substring(0, showLength) + "...";
            }
        } else {
            stockName = "--";
        }
        return stockName;
    }

    /**
     * Names starting with "ST", "*ST" or "S*ST" get the longer 6-character limit.
     */
    boolean isSpecialTreatment(YidongStockInfo info) {
        return info != null && info.isStockNameValiable() && (info.mStockName.startsWith("ST") || info.mStockName.startsWith("*ST") || info.mStockName.startsWith("S*ST"));
    }

    /**
     * A null argument is ignored, so the chip keeps showing its previous stock.
     */
    public void setmStockInfo(YidongStockInfo stockInfo) {
        if (stockInfo != null) {
            this.stockInfo = stockInfo;
            invalidate();
        }
    }

    public String getmPreCbas() {
        return preCbas;
    }

    public void setmPreCbas(String preCbas) {
        this.preCbas = preCbas;
    }
}
