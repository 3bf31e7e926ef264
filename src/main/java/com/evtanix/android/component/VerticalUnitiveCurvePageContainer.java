/*
 * Portrait container for the curve pages, built on FenshiKlineUnitiveContainer. Page index 0 is
 * flagged to GGButton as the fenshi page, and index 1 shows the stock index view. Layouts, head
 * layouts, frame ids and bottom buttons are chosen per market through MarketIdConverter. The
 * container keeps the bid-name view and the time display of the curve color view in step with the
 * cursor. It also listens to the outer scroll view and claims touches on techListView that the
 * scroll view did not intercept. After the parent's foreground and refresh work, it hides the
 * headline extras again.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.component.curve.view.BidColorView;
import com.evtanix.android.component.curve.view.CurveColorView;
import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.plat.monitrade.R;

import unnamed.BidNameHelper;
import unnamed.Logger2;
import unnamed.MarketIdConverter;
import unnamed.ThemeUtils;

/**
 * 竖屏分时K线页面容器
 */

public class VerticalUnitiveCurvePageContainer extends FenshiKlineUnitiveContainer implements AbstractScrollView.InterceptTouchListener {


    public VerticalUnitiveCurvePageContainer(Context context) {
        super(context);
    }

    public VerticalUnitiveCurvePageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalUnitiveCurvePageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    FenshiOutScrollView outScrollView;
    View bottomButton;
    LinearLayout buttonContainer;
    private CurveColorView fenshiColorView;
    /**
     * Stays -1 until notifyShowTitle supplies a width, and showBidNameView ignores values of 0 or
     * less.
     */
    int bidNameWidth = -1;
    FenshiFrameLayout fenshiFrameLayout;
    @Override
    protected void initViews() {
        super.initViews();
        outScrollView = (FenshiOutScrollView) findViewById(R.id.fenshiScroll);
        // This registration is removed in onRemove.
        outScrollView.addOnInterceptTouchListener(this);
        // The curve color view is bound to the curve only on page 0 when a fenshi headline exists.
        if(fenshiHeadLine!=null && pageIndex == 0){
            fenshiColorView = (CurveColorView)findViewById(R.id.unitive_fenshi_colortext);
            curveView.setFenshiHeadView(fenshiColorView);
        }
        buttonContainer = (LinearLayout)findViewById(R.id.unitive_button_container);
        // switchCurveByMarket may later replace this with a newly inflated button.
        bottomButton = findViewById(com.horcrux.svg.R.id.bottom);
        if(bottomButton instanceof GGButton){
            ((GGButton)bottomButton).setCurFenshiPage(pageIndex == 0);
        }
        if(pageIndex == 1){
            setStockIndexVisibility(View.VISIBLE);
        }
        fenshiFrameLayout = (FenshiFrameLayout)findViewById(R.id.fenshiframelayout);
    }

    @Override
    protected void initDividers() {
        super.initDividers();
        setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.white_FFFFFF));
    }

    @Override
    protected void switchPage(int lastPageIndex) {
        // Re-flags the bottom button after the parent has updated pageIndex.
        super.switchPage(lastPageIndex);
        if(bottomButton instanceof GGButton){
            ((GGButton)bottomButton).setCurFenshiPage(pageIndex == 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(AbstractScrollView view, MotionEvent event, boolean result) {
        // When the scroll view already intercepts, this listener declines. Otherwise it claims the
        // event only if the raw touch point lies inside techListView.
        if (result) {
            return false;
        } else {
            return isPointInView(event.getRawX(), event.getRawY(), techListView);
        }
    }

    /**
     * Bounds are inclusive on all sides. Example: a view at (100, 200) of size 50x40 accepts x
     * from 100 to 150 and y from 200 to 240.
     */
    private boolean isPointInView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int viewX = location[0]; //控件左侧Left点
        int viewY = location[1]; //控件顶部Top点
        int rightX = viewX + view.getWidth(); //右侧Right点
        int bottomY = viewY + view.getHeight(); //底部Bottom点
        if (x >= viewX && y >= viewY && x <= rightX && y <= bottomY) {
            return true;
        }
        return false;
    }

    @Override
    protected void notifyPageSwitchBackground() {
        // Sends event code 1 together with the index of the page being left.
        dispatchEvent(1, lastPageIndex);
    }

    @Override
    protected KlineHeadView getKlineHeadView() {
        // Forces a full-width height of dp_63 on every call, whenever the head view exists.
        if (klineHeadView != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.dp_63));
            klineHeadView.setLayoutParams(layoutParams);
        }
        return klineHeadView;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // These three run after the parent's foreground work, so the parent cannot re-show what
        // they hide.
        initStockIndexView();
        createHeadLineComponent();
        setDrawIdsByCurve();
        // The bid-name view is closed when the flip mode is 2, or when the mode is 0 and flipping
        // is disabled.
        if(BidNameHelper.getFlipMode() == 2
                || (BidNameHelper.getFlipMode() == 0 && !BidNameHelper.isFlipEnabled())){
            closeBidNameView();
        }
        if(fenshiFrameLayout!=null){
            fenshiFrameLayout.initTheme();
        }
    }

    @Override
    protected void refreshAllComponents(boolean themeChanged) {
        // Pages other than 0 hide the curve color container. Page 0 re-binds the color view before
        // the parent refreshes.
        if(pageIndex!=0) {
            View view = findViewById(R.id.unitive_curveColorView_container);
            if(view!=null)
                view.setVisibility(View.GONE);
        }
        if(this.fenshiHeadLine!=null && pageIndex == 0){
            fenshiColorView = (CurveColorView)findViewById(R.id.unitive_fenshi_colortext);
            curveView.setFenshiHeadView(fenshiColorView);
        }
        super.refreshAllComponents(themeChanged);
        initStockIndexView();
        createHeadLineComponent();
        setDrawIdsByCurve();
    }

    /**
     * The headline view stays but neither draws its flagged content nor takes clicks.
     */
    void initStockIndexView(){
        FenShiHeadLineView kzzview = (FenShiHeadLineView)findViewById(R.id.fenshi_headline_view);
        if(kzzview!=null){
            kzzview.setNeedDrawFlag(false);
            kzzview.setClickable(false);
        }

    }
    /**
     * Each head view is hidden only if it is present in the current layout.
     */
    void setDrawIdsByCurve(){
        View kzzView = findViewById(R.id.fenshi_head_kzz);
        if(kzzView!=null){
            kzzView.setVisibility(View.GONE);
        }
        View ahView = findViewById(R.id.fenshi_head_ah);
        if(ahView!=null){
            ahView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏分时与K线头部的曲线颜色视图
     */
    void createHeadLineComponent() {
        if(fenshiHeadLine!=null)
            fenshiHeadLine.hideCurveColorView();
        if(fiveDayHeadComponent!=null)
            fiveDayHeadComponent.hideCurveColorView();
    }

    @Override
    public void notifyShowTitle(int bidNameWidth) {
        // The width is stored even while the cursor is visible, so onCursorVisible(false) can show
        // the view with it later.
        this.bidNameWidth = bidNameWidth;
        if(!cursorVisible){
            showBidNameView(bidNameWidth);
        }

    }

    boolean cursorVisible = false;


    private BidColorView bidNameView = null;

    /**
     * 显示bid name view
     *
     * @param bidNameViewWidth
     */
    public void showBidNameView(final int bidNameViewWidth) {
        // Returns early for 0 or less, which covers the initial -1.
        if (bidNameViewWidth <= 0) {
            return;
        }
        if (!BidNameHelper.isBidNameSupported(stockInfo)) {
            closeBidNameView();
        } else {
            bidNameView = (BidColorView) findViewById(R.id.unitive_bid_name);
            // Layout params are set only when the view goes from GONE to visible. A later call
            // with a different width while it is visible keeps the old size.
            if (bidNameView != null && bidNameView.getVisibility() == View.GONE) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bidNameViewWidth,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                bidNameView.setLayoutParams(layoutParams);
                bidNameView.setVisibility(View.VISIBLE);
            }
            if (fenshiColorView != null) {
                // Time display is off while the bid name shows; closeBidNameView turns it back on.
                fenshiColorView.setShowTime(false);
            }
        }
    }

    /**
     * 关闭bid name view
     */
    public void closeBidNameView() {
        // The cached reference is cleared only when the view was visible; showBidNameView looks it
        // up again anyway.
        if (bidNameView != null && bidNameView.getVisibility() == View.VISIBLE) {
            bidNameView.setVisibility(View.GONE);
            bidNameView = null;
        }
        if (fenshiColorView != null) {
            fenshiColorView.setShowTime(true);
        }
    }
    @Override
    public void replaceCurveView(View newCurveView) {
        super.replaceCurveView(newCurveView);
        // When the frame ids changed, the container is emptied and the current bottom button,
        // possibly freshly inflated, is added.
        if (frameIdsChanged && buttonContainer != null && bottomButton != null) {
            buttonContainer.removeAllViews();
            buttonContainer.addView(bottomButton);
        }
    }

    @Override
    protected void switchCurveByMarket() {
        try {
            // A non-numeric market is logged, and then both the new bottom button and the parent's
            // curve switch are skipped.
            int strMarket = Integer.parseInt(stockInfo.mMarket);
            bottomButton = getComponentsByPage(strMarket);
            super.switchCurveByMarket();
        } catch (NumberFormatException e) {
            Logger2.printStackTrace(e);
        }
    }

    private GGButton getComponentsByPage(int strMarket) {
        int layoutID = MarketIdConverter.getButtonLayoutId(strMarket, pageIndex);
        // Inflated without a parent, so layout params are set explicitly to fill the container it
        // joins.
        GGButton view = (GGButton) LayoutInflater.from(getContext()).inflate(layoutID, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected int getLayoutByMarket(int strMarket, int pageIndex) {
        return MarketIdConverter.getLayoutId(strMarket, pageIndex);
    }

    @Override
    protected int getHeadLayoutByMarket(int strMarket) {
        return MarketIdConverter.getHeadLayoutId(strMarket);
    }

    @Override
    protected void showStockListIfNeeded() {
        // With more than one stock, the second flag is true; one stock, none, or a null list
        // passes false.
        if (stockList != null && stockList.size() > 1) {
            setStockListShown(true, true);
        } else {
            setStockListShown(true, false);
        }
    }

    @Override
    public void handlerClickStockInfo() {
    }

    @Override
    public int[] getNewFrameIdsByMarket(String strMarket) {
        // Returns null for a null or non-numeric market.
        int[] frameids = null;
        try {
            if (strMarket != null) {
                frameids = MarketIdConverter.getFrameIds(Integer.parseInt(strMarket));
            }
        } catch (NumberFormatException e) {
            Logger2.printStackTrace(e);
            Logger2.error("LandCurve", "mMarket NumberFormatException,strMarket = " + strMarket);
        }
        return frameids;
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (outScrollView != null) {
            outScrollView.removeOnInterceptTouchListener(this);
        }
    }

    @Override
    public void onCursorVisible(boolean visible) {
        // For stocks without bid-name support, cursor changes are ignored and cursorVisible keeps
        // its old value.
        if (BidNameHelper.isBidNameSupported(stockInfo)) {
            cursorVisible = visible;
            if (fenshiColorView != null) {
                fenshiColorView.onCursorVisible(visible);
            }
            if (visible) {
                closeBidNameView();
            } else {
                showBidNameView(bidNameWidth);
            }
        }
    }
}
