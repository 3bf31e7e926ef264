/*
 * Hosts a K-line chart with a draggable selection shade and a period label above it, and switches
 * between four states: loading, no stock, retry, and chart. parseRuntimeParam stores the stock.
 * onForeground then either restores data the chart already holds or shows loading with a 20-second
 * timeout. onDataReceive cancels that timeout, enables or disables the curve listeners, places the
 * shade once and may show a one-time guide popup. Drag and zoom callbacks from the shade go to
 * klinePage, which returns pixel and index bounds that applyBoundary uses to reposition the label
 * and the shade. The section start and end times are read back from the shade's point indices.
 */
package com.evtanix.android.view.formstock.section;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRequest;
import unnamed.CurveClickListener;
import unnamed.CurveDataBlock;
import unnamed.CurveRequestManager;
import unnamed.CurveTouchHandler;
import unnamed.CurveTypeChecker;
import unnamed.DrawableFactory;
import unnamed.JetonDataPacket;
import unnamed.KlineResourceManager;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.PageLifecycle;
import unnamed.RoundCornerDrawable;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ToastHelper;
import unnamed.UiThreadHelper;

public class FormKlineContain extends RelativeLayout implements TouchShadeLayout.ShadeMoveAction, PageLifecycle, CurveTouchHandler.MoveListener {

    private VerticalKlineSectionPage klinePage;
    private ProgressBar loadingBar;
    private RelativeLayout addStockContain;
    private LinearLayout addLayout;
    private TextView addTip;
    private RelativeLayout retryContain;
    private TextView retryTip;
    private PeriodShowLayout sectionLayout;
    private EQBasicStockInfo stockInfo;

    private TouchShadeLayout touchShadeLayout;
    /**
     * Makes the initial shade placement happen only once per load; it is cleared on retry, on a
     * new runtime param and whenever onForeground starts a fresh load.
     */
    private boolean boundaryApplied = false;

    /**
     * dp_16 and dp_8 in pixels, used to convert between chart x positions and the label and shade
     * margins.
     */
    private int edgeMargin;
    private int edgeMarginSmall;

    /**
     * Created lazily on the first registration.
     */
    private List<CurveClickListener> curveClickListeners;
    /**
     * Created on first use and reused afterwards; only the content view is replaced on each
     * showing.
     */
    private PopupWindow guidePopup;


    public FormKlineContain(Context context) {
        super(context);
    }

    public FormKlineContain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormKlineContain(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        klinePage = (VerticalKlineSectionPage) findViewById(R.id.kline_page);
        loadingBar = (ProgressBar) findViewById(R.id.request_loading);
        addStockContain = (RelativeLayout) findViewById(R.id.add_stock_contain);
        addLayout = (LinearLayout) findViewById(R.id.add_layout);
        addTip = (TextView)findViewById(R.id.add_tip);
        retryContain = (RelativeLayout) findViewById(R.id.data_retry_contain);
        retryTip = (TextView) findViewById(R.id.retry_tip);
        sectionLayout = (PeriodShowLayout) findViewById(R.id.section_layout);
        touchShadeLayout = (TouchShadeLayout) findViewById(R.id.touch_shade_layout);

        // klinePage reports loaded data back to this view through onDataReceive.
        klinePage.setKlineDataReceive(this);

        addLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(1,"add",true,null,getStockInfo(),new StatParam(String.valueOf(2925)));
                MiddlewareProxy.executorAction(new ActionRequest(1, 2925));
            }
        });
        retryContain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClick("retry", true);
                // Cleared so the reload started by onForeground places the shade again.
                boundaryApplied = false;
                onForeground();
            }
        });
        touchShadeLayout.setShadeMoveAction(this);
        // Both the shade and the chart are registered so one call to notifyCurveClickable reaches
        // both.
        klinePage.setKlineGraphSettled(touchShadeLayout);

        edgeMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        edgeMarginSmall = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        
        addCurveClicked(touchShadeLayout);
        addCurveClicked(klinePage);
    }

    @Override
    public void onPageFinishInflate() {
    }


    public void initTheme() {
        int color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.curve_grid);
        // One drawable instance is shared as the background of both the add and the retry
        // containers.
        RoundCornerDrawable drawable = DrawableFactory.createRoundDrawable(ThemeManager.getColor(getContext(),R.color.gray_F5F5F5),0,color,1);
        // View.setBackground exists only from API 16, so older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT < 16) {
            addStockContain.setBackgroundDrawable(drawable);
            retryContain.setBackgroundDrawable(drawable);
        } else {
            addStockContain.setBackground(drawable);
            retryContain.setBackground(drawable);
        }
        addTip.setTextColor(ThemeManager.getColor(getContext(),R.color.gray_666666));
        retryTip.setTextColor(ThemeManager.getColor(getContext(),R.color.gray_666666));
    }


    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onDataReceive(JetonDataPacket data) {
        // Drops the finished request for this page so the request manager no longer tracks it.
        CurveRequestManager.getInstance().removeRequest(klinePage.getPageKey());
        // Cancels the 20-second timeout so the retry state does not replace the chart after data
        // has arrived.
        UiThreadHelper.removeCallbacks(hideLoadingTask);
        loadingBar.setVisibility(GONE);
        // Runs before the boundary step, which only shows the shade and label for valid data with
        // at least 30 candles.
        updateClickable(data);
        applyInitialBoundary(data);
        showGuide(data);
        klinePage.notifyDraw();

    }

    /**
     * Needs valid data with at least 30 candles, a stored counter of 0 and no popup already
     * showing. The counter only rises in the dismiss listener, so any dismissal uses up the single
     * showing, including one caused by onBackground.
     */
    private void showGuide(JetonDataPacket data) {
        //数据返回后才去显示
        if (data == null || !data.isValid()) {
            return;
        }
        CurveDataBlock block = data.getDataBlock();
        if (block == null || block.getCount() < 30) {
            return;
        }
        int times = SharedPrefsHelper.getInt("_sp_addtechguid_tip", "kline_formstock_yindao_tip", 0);
        if (times >= 1) {
            //只允许第一次进入的时候显示
            return;
        }
        if (guidePopup!= null && guidePopup.isShowing()) {
            return;
        }
        if (guidePopup == null) {
            // -2 is WRAP_CONTENT for both width and height.
            guidePopup = new PopupWindow(-2, -2);
            guidePopup.setAnimationStyle(R.style.guideAnim);
            guidePopup.setFocusable(false);
            guidePopup.setOutsideTouchable(true);
            // A background drawable is set because on older platforms outside touches only dismiss
            // a popup that has a background.
            guidePopup.setBackgroundDrawable(new BitmapDrawable());
            guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    int times = SharedPrefsHelper.getInt("_sp_addtechguid_tip", "kline_formstock_yindao_tip", 0);
                    SharedPrefsHelper.putInt("_sp_addtechguid_tip", "kline_formstock_yindao_tip", times + 1);
                }
            });
        }
        BubbleLayout layout = CurveTypeChecker.createGuideLayout(getContext());
        guidePopup.setContentView(layout);
        int px = getResources().getDimensionPixelOffset(R.dimen.dp_1);
        // The arrow target is 8dp left of the shade's left margin. Subtracting the arrow offset
        // plus half its width puts the arrow tip there. For example, with margin 184px, arrow at
        // 20px and width 16px, the x offset is 184 - 28 = 156.
        float arrowRight = touchShadeLayout.getLeftMargin() - px * 16 + px * 8;
        float arrow = layout.getArrowPosition();
        float basicArrow = layout.getArrowWidth() / 2.0F;
        arrowRight = arrowRight - (arrow + basicArrow);
        // Height works out to 260 - 30 - 24 = 206dp of chart area.
        int height = getDimenPixel(R.dimen.dp_260) - getDimenPixel(R.dimen.dp_30) - getDimenPixel(R.dimen.dp_24);

        // A negative y offset lifts the popup from klinePage's bottom into the chart. At 2px per
        // dp: -(412/2 + 48 - 16) = -238px.
        int buttom = -(height / 2 + getDimenPixel(R.dimen.dp_24) - getDimenPixel(R.dimen.dp_16) / 2);
        guidePopup.showAsDropDown(klinePage,(int)arrowRight,buttom);
    }

    private int getDimenPixel(int dimenResId) {
        return getResources().getDimensionPixelOffset(dimenResId);
    }

    /**
     * 设置边界
     */
    private void applyInitialBoundary(JetonDataPacket data) {
        if (boundaryApplied) {
            return;
        }
        //数据返回后才去显示
        if (data == null || !data.isValid()) {
            return;
        }
        // Uses the same 30-candle threshold as updateClickable and showGuide.
        CurveDataBlock block = data.getDataBlock();
        if (block == null || block.getCount() < 30) {
            return;
        }
        // The shade and label become visible before the x-position check. If that check returns
        // early, boundaryApplied stays false and the next data packet tries again.
        touchShadeLayout.setVisibility(VISIBLE);
        sectionLayout.setVisibility(VISIBLE);
        // x pixel positions of the candles at the chart's current zoom level.
        float[] xPoints = klinePage.getxPosList().get(klinePage.getZoomIndex());
        if (xPoints == null || xPoints.length <= 0) {
            return;
        }
        // The span is capped at 20 candles and centred. With 61 points, top = 20, left = 20 and
        // right = 40. With 15 points, top = 14, left = 0 and right = 14, which is the whole range.
        int top = xPoints.length > 20 ? 20 : xPoints.length-1;

        int left = (xPoints.length -1 - top) /2;
        int right = (top + (xPoints.length - 1)) /2;
        applyBoundary((int)xPoints[left], (int)xPoints[right],left,right,false);
        boundaryApplied = true;
    }

    /**
     * 应用区间边界
     */
    private void applyBoundary(int left,int right,int leftIndex,int rightIndex,boolean needAnimation) {
        // The label shows the index span. Its margins are the pixel bounds shifted by edgeMargin,
        // and its width is the pixel gap.
        sectionLayout.setDateZone(rightIndex - leftIndex);
        setPadding(left + edgeMargin,getWidth() - edgeMargin - right, right - left);
        // leftEdgeOf and rightEdgeOf place the shade edgeMarginSmall further out than the label on
        // each side.
        touchShadeLayout.updateBoundary(leftEdgeOf(left), rightEdgeOf(right),leftIndex,rightIndex,klinePage.getStockKlineCount(), needAnimation);
    }

    /**
     * 设置边界
     */
    public void setPadding(float leftEdge, float rightEdge,int gap) {
        int width = sectionLayout.getContentWidth();
        // A gap narrower than the label's content is widened to the content width and kept
        // centred. With gap 60 and width 100, both margins shrink by 20 and the width becomes 100.
        if (gap < width) {
            leftEdge -= (width - gap) / 2;
            rightEdge -= (width - gap) / 2;
            gap = width;
            sectionLayout.setDividerVisibility(false);
        } else if (gap < width + getResources().getDimensionPixelOffset(R.dimen.dp_8) * 2 + 2){
            //标尺较窄时隐藏水平部分
            sectionLayout.goneHorizontal();
        } else {
            sectionLayout.setDividerVisibility(true);
        }
        LayoutParams param = (LayoutParams) sectionLayout.getLayoutParams();
        param.leftMargin = (int) leftEdge;
        param.rightMargin = (int) rightEdge;
        param.width = gap;
        sectionLayout.setLayoutParams(param);
    }

    private void updateClickable(JetonDataPacket data) {
        // Invalid data switches to retry only when there is no packet or no rows at all. Invalid
        // data that still has rows returns without changing clickability.
        if (data == null || !data.isValid()) {
            //请求错误或者没数据
            if (data == null || data.getDataBlock() == null || data.getDataBlock().getCount() == 0) {
                notifyCurveClickable(false);
                showRetryState();
            }
            return;
        }
        CurveDataBlock block = data.getDataBlock();
        // Valid data with a missing block shows retry plus a no-data toast. Fewer than 30 candles
        // only toasts. Both cases disable the curve listeners.
        if (block == null || block.getCount() < 30) {
            if (block == null) {
                showRetryState();
                ToastHelper.showToast(getContext(), R.string.prediction_select_no_data);
            } else if (block.getCount() < 30){
                ToastHelper.showToast(getContext(), R.string.prediction_select_count_notenough);
            }
            notifyCurveClickable(false);
            return;
        }
        notifyCurveClickable(true);
    }

    /**
     * Only the retry container stays visible.
     */
    private void showRetryState() {
        klinePage.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
        sectionLayout.setVisibility(GONE);
        addStockContain.setVisibility(GONE);
        retryContain.setVisibility(VISIBLE);
        touchShadeLayout.setVisibility(GONE);
    }



    public void addCurveClicked(CurveClickListener clicked) {
        if (curveClickListeners == null) {
            curveClickListeners = new ArrayList<>();
        }
        // Duplicate registrations are skipped, so each listener is notified once per change.
        if (!curveClickListeners.contains(clicked)) {
            curveClickListeners.add(clicked);
        }
    }

    public void notifyCurveClickable(boolean clickable) {
        if (curveClickListeners != null ) {
            for (CurveClickListener clickListener : curveClickListeners) {
                clickListener.onCurveClickable(clickable);
            }
        }
    }
    
    public double getStockEndtime() {
        return klinePage.getStockEndtime();
    }
    
    public int getStockKlineCount() {
        return klinePage.getStockKlineCount();
    }

    public double getSectionEndtime() {
        // Shade points are turned into chart indices by subtracting them from the candle count.
        // With 100 candles and points 20 and 40, the end index is 60 and the start index is 79.
        int index = getStockKlineCount() - touchShadeLayout.getRightPoint();
        return klinePage.getSectionTime(index);
    }

    public double getSectionStartTime() {
        int index = getStockKlineCount() - touchShadeLayout.getLeftPoint() - 1;
        return klinePage.getSectionTime(index);
    }
    
    public int getSectionKlineCount() {
        // The section length is the right point minus the left point, 20 in the example above.
        return touchShadeLayout.getRightPoint() - touchShadeLayout.getLeftPoint();
    }

    @Override
    public void onLeftMove(float leftposition, float rightposition, float width, float delta) {
        // The inverse of leftEdgeOf and rightEdgeOf, with the handle width added to the moving
        // left side. A null result from klinePage leaves the boundary unchanged.
        float left = leftposition + edgeMarginSmall - edgeMargin + width;
        float right = getWidth() - rightposition - edgeMargin - edgeMarginSmall;
        int[] properposition = klinePage.getRealpositionLeft(left,right);
        Logger2.d("FormKlineContain","onLeftMove leftposition="+leftposition+" rightposition="+rightposition+" delta="+delta);
        if (properposition != null) {
            // The returned array is read as left x, right x, left index, right index, which is the
            // order applyBoundary takes. Animation runs only when delta is positive.
            applyBoundary(properposition[0],properposition[1],properposition[2],properposition[3], delta > 0);
        }
    }

    @Override
    public void onRightMove(float leftposition, float rightposition, float width, float delta) {
        float left = leftposition + edgeMarginSmall - edgeMargin;
        // Same conversion as onLeftMove, but the width is added to the moving right side.
        // Animation runs only when delta is negative.
        float right = (getWidth() - rightposition - edgeMargin - edgeMarginSmall) + width;
        int[] properposition = klinePage.getRealpositionRight(left,right);
        Logger2.d("FormKlineContain","onRightMove leftposition="+leftposition+" rightposition="+rightposition+" delta="+delta+" left="+left+" right="+right);
        if (properposition != null) {
            applyBoundary(properposition[0],properposition[1],properposition[2],properposition[3], delta < 0);
        }
    }

    @Override
    public void onZoomChange(int left, int right, int index, boolean needAnimation) {
        // Maps the shade's bounds at the new zoom index to candle-aligned bounds in the same
        // four-value layout.
        int[] properPos = klinePage.getProperPosition(left,right,index);
        if (properPos != null) {
            applyBoundary(properPos[0],properPos[1],properPos[2],properPos[3],needAnimation);
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    /**
     * Moves a chart x into shade coordinates; rightEdgeOf gives the matching distance from the
     * right edge.
     */
    private int leftEdgeOf(int value) {
        return edgeMargin +  value - edgeMarginSmall;
    }

    private int rightEdgeOf(int value) {
        return getWidth() - edgeMargin - value - edgeMarginSmall;
    }

    /**
     * Posted by showLoading for 20 seconds and cancelled by onDataReceive and onBackground. If it
     * runs, the load is treated as failed.
     */
    private Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            loadingBar.setVisibility(GONE);
            showRetryState();
        }
    };

    @Override
    public void onBackground() {
        UiThreadHelper.removeCallbacks(hideLoadingTask);
        klinePage.onBackground();
        KlineResourceManager.clear();
        // dismiss fires the popup's dismiss listener, so the guide counter is incremented here as
        // well.
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    private boolean isSameStock(EQBasicStockInfo newStock , EQBasicStockInfo oldStock) {
        // Returns false if either stock is null. Otherwise name, code and market must all match.
        return  newStock != null && oldStock != null && TextUtils.equals(newStock.mStockName, oldStock.mStockName)
                && TextUtils.equals(newStock.mStockCode, oldStock.mStockCode)
                && TextUtils.equals(newStock.mMarket, oldStock.mMarket);
    }

    @Override
    public void onForeground() {
        if (stockInfo != null) {
            // The chart's previous stock is read before setStockInfo overwrites it; the order is
            // what makes the comparison meaningful.
            EQBasicStockInfo klineStock = klinePage.getStockInfo();
            boolean isSameStockReceived = isSameStock(klineStock,stockInfo);
            klinePage.setStockInfo(stockInfo);
            touchShadeLayout.setStockInfo(stockInfo);
            // Without a network the chart model is cleared and the retry state is shown instead of
            // loading.
            if (!NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
                showRetryState();
                notifyCurveClickable(false);
                klinePage.clearModel();
                ToastHelper.showToast(getContext(), R.string.forecast_no_network);
                return;
            }
            //当前k线是同一支，且数据已返回
            if (klinePage.dataReceived() && isSameStockReceived) {
                //存在数据，需要调用恢复操作
                klinePage.restore();
                klinePage.onForeground();
                klinePage.setDataSelf();
                klinePage.notifyDraw();
            } else {
                notifyCurveClickable(false);
                boundaryApplied = false;
                // Starts the 20-second timeout that falls back to the retry state.
                showLoading();
                klinePage.initViews();
                klinePage.onForeground();
            }
        } else {
            notifyCurveClickable(false);
            // With no stock, the chart is emptied and the add-stock prompt is shown.
            klinePage.emptyView();
            showNoStock();
        }
    }

    private void showNoStock() {
        klinePage.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
        addStockContain.setVisibility(VISIBLE);
        touchShadeLayout.setVisibility(GONE);
        retryContain.setVisibility(GONE);
        sectionLayout.setVisibility(GONE);
    }

    private void showLoading() {
        klinePage.setVisibility(VISIBLE);
        loadingBar.setVisibility(VISIBLE);
        UiThreadHelper.postDelayed(hideLoadingTask, 20000L);
        addStockContain.setVisibility(GONE);
        sectionLayout.setVisibility(GONE);
        touchShadeLayout.setVisibility(GONE);
        retryContain.setVisibility(GONE);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {
        klinePage.onRemove();
        klinePage.setStockInfo(null);
        klinePage.initViews();
        // With no stock stored, the next onForeground shows the add-stock prompt unless
        // parseRuntimeParam supplies a new one.
        this.stockInfo = null;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }


    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        boundaryApplied = false;
        klinePage.emptyView();
        // Only value type 1 replaces the stock. Any other param keeps the previous stockInfo but
        // still resets the boundary and empties the chart.
        if (eqParam != null && eqParam.getValueType() == 1) {
           stockInfo = (EQBasicStockInfo) eqParam.getValue();
        }
    }

}
