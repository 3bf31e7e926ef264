/*
 * Drives the landscape chart page on top of the shared time-sharing and K-line container. It fills
 * the stock header, handles the close and small-window buttons, shows the chip panel and the
 * draw-line popups, and shows the loading and no-data popups. parseRuntimeParam stores a requested
 * function from the page parameters, and onForeground carries it out once, after the parent class
 * has come to the foreground. Line-load and no-data callbacks post message codes to
 * LandPageHandler, which shows or hides the popups on the handler's thread. onRemove cancels
 * pending messages, tears down the chip panel and releases DrawLineManager.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.component.curve.view.DpKlineHorizontalPage;
import com.evtanix.android.component.curve.view.KlineHorizontalPage;
import com.evtanix.android.component.curve.view.LundonKlineHorizontalPage;
import com.evtanix.android.component.curve.view.ShGoldKlineHorizontalPage;
import com.evtanix.android.view.LandCurvePageBottomBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.Vector;

import unnamed.MarketUtils;
import unnamed.MarketIdConverter;
import unnamed.CurveRequestManager;
import unnamed.CurvePageNavigator;
import unnamed.ColorTable;
import unnamed.KlineUnit;
import unnamed.DrawLineManager;
import unnamed.DrawLineSyncPopup;
import unnamed.DrawLineShowPopup;
import unnamed.StockTypeReceiver;
import unnamed.LandFunctionHost;
import unnamed.JetonController;
import unnamed.StandoutWindowHelper;
import unnamed.OverlayPermissionUtil;
import unnamed.PageLifecycle;
import unnamed.ExtendedUiManager;
import unnamed.UiControllerStack;
import unnamed.MarketLogoHelper;
import unnamed.TitleLabelList;
import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.NetworkUtils2;

/**
 * The container registers itself as the listener for the bottom bar, the draw-line manager, the
 * stock-type presenter and the K-line unit, so the callbacks below all arrive on this one object.
 */
public class LandScapeCurvePageContainer extends FenshiKlineUnitiveContainer implements KlineUnit.LineStateListener,
        DrawLineManager.CfqChangeListener, StockTypeReceiver, LandFunctionHost,
        LandCurvePageBottomBar.ChipButtonClickedListener {
    protected TextView stockNameView;
    protected TextView stockCodeView;
    protected TextView smallWindowTextView;
    protected TextView stockMarketLogo;
    protected ImageView closeImageView;
    protected ImageView smallWindowImageView;
    protected ImageView stockListIndicator;
    private LandCurvePageBottomBar bottomBar2;
    private PopupWindow loadingPopup;
    private PopupWindow twoLinePopup;
    private Handler messageHandler = new LandPageHandler();
    private JetonView jetonView;
    private JetonController jetonController;
    private DrawLineSyncPopup drawLineSyncController;
    private DrawLineShowPopup drawLineShowController;
    /**
     * Set by parseShowFunctionParams and used once by dismissPanKou on the next onForeground. It
     * is cleared there, so the function is not replayed when the page returns to the foreground
     * later.
     */
    private boolean pendingFunctionShow = false;
    /**
     * Kept at -1 whenever pendingFunctionShow is false. Values above 8000 encode a bottom bar tab
     * index.
     */
    private int pendingFunctionType = -1;

    public LandScapeCurvePageContainer(Context context) {
        super(context);
    }

    public LandScapeCurvePageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandScapeCurvePageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach so that onStockTypeReceive gets the result of the requestStockType
        // call made in findStockIndex.
        this.getmIStockTypePresenter().setStockTypeReceiver(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        stockNameView = this.findViewById(R.id.tv_stockname);
        stockCodeView = this.findViewById(R.id.tv_stockcode);
        stockMarketLogo = this.findViewById(R.id.stock_market_logo);
        closeImageView = this.findViewById(R.id.tv_close);
        smallWindowTextView = this.findViewById(R.id.tv_smallwindow);
        smallWindowImageView = this.findViewById(R.id.im_smallwindow);
        stockListIndicator = this.findViewById(R.id.iv_list_indicator);
        // bottomBar2 stays null unless the inflated bar is a LandCurvePageBottomBar, so every
        // later use of bottomBar2 checks for null.
        if (this.bottomBar instanceof LandCurvePageBottomBar) {
            this.bottomBar2 = (LandCurvePageBottomBar) this.bottomBar;
            this.bottomBar2.setOnChipButtonClickedListener(this);
            this.bottomBar2.setmOnTechButtonClickedListener(this);
            this.bottomBar2.setOnStockGroupUpdateListener(this);
        }

        ((LinearLayout) this.findViewById(R.id.ll_stockinfo_container)).setOnClickListener(this);

        this.closeImageView.setOnClickListener(this);
        // Runs after the views are looked up, because it writes into stockNameView.
        this.setSmallWindowVisibilityLand();
    }

    private void setSmallWindowVisibilityLand() {
        // Name width = stock-info width − twice the value of dpToPx(2.0F) − indicator size − right
        // margin. For example, with a 300 px width, dpToPx returning 6, a 36 px indicator and a 12
        // px margin: 300 − 12 − 36 − 12 = 240 px.
        int dims = this.getResources().getDimensionPixelOffset(R.dimen.land_curve_current_stockinfo_width) - NetworkUtils2.dpToPx(this.getContext(), 2.0F) * 2 - this.getResources().getDimensionPixelOffset(R.dimen.land_curve_header_stocklist_open_indicator_size) - this.getResources().getDimensionPixelOffset(R.dimen.biaozhu_land_marginright);
        this.stockNameView.setMaxWidth(dims);
    }

    @Override
    protected void initDividers() {
        // Recolours the header views from the current theme after the parent has applied its own
        // dividers.
        super.initDividers();
        stockNameView.setTextColor(ThemeUtils.getColor(this.getContext(), R.color.land_curve_stock_name_color));
        stockCodeView.setTextColor(ThemeUtils.getColor(this.getContext(), R.color.land_curve_minutesk_item_text_color));
        closeImageView.setImageResource(ThemeUtils.getDrawableRes(this.getContext(), R.drawable.land_kline_close));
        stockListIndicator.setImageResource(ThemeUtils.getDrawableRes(this.getContext(), R.drawable.icon_close_drawer));
        smallWindowTextView.setTextColor(ThemeUtils.getColor(this.getContext(), R.color.land_curve_stock_name_color));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Both small-window views lead here. The title labels are saved for loadStockTitleList
            // to read back when the page is reopened from the floating window.
            case R.id.im_smallwindow:
            case R.id.tv_smallwindow:
                StatisticsUtil.sendClickEvent(1, this.appendPrefix2CBASObj("winmin"), this.stockInfo, false);
                MiddlewareProxy.saveBackupTitileLabelForPIP(this.titleLabelList);
                this.setDrawIdsByCurve();
                break;
            case R.id.ll_curvehead_container:
                this.onHeadClicked();
                break;
            case R.id.ll_stockinfo_container:
                this.handlerClickStockInfo();
                break;

            // The two rights-adjustment views pass 0 and 10 to changeCfqState. DrawLineManager
            // then calls onCFQChangedBefore.
            case R.id.tv_chuquan:
                this.changeCfqState(0);
                break;
            // The close button uses the same exit path that the small-window action takes once the
            // floating window has started.
            case R.id.tv_close:
                this.createHeadLineComponent();
                break;
            case R.id.tv_qianfuquan:
                this.changeCfqState(10);
                break;

        }

    }

    /**
     * Without overlay permission this only asks for it and stays on the page, so the user has to
     * tap again once it is granted. With permission, it starts the floating window with the
     * current stock, page kind, frame ids and converted curve id, then leaves this page.
     */
    private void setDrawIdsByCurve() {
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            if (!OverlayPermissionUtil.hasPermission((Context) activity)) {
                OverlayPermissionUtil.requestPermission(activity);
            } else {
                MiddlewareProxy.startStandoutWindow(stockInfo, isFenshiPage(), frameIds, ColorTable.convertCurveRid(curveRid));
                this.createHeadLineComponent();
            }
        }
    }

    public boolean isFenshiPage() {
        // Page indexes 0 and 2 count as time-sharing pages. Every other index counts as a K-line
        // page, and only those show the line-load and no-data popups.
        return this.pageIndex == 0 || this.pageIndex == 2;
    }

    /**
     * Does nothing on K-line pages. On a time-sharing page it keeps the selected tab and passes 2
     * to onItemChanged.
     */
    public void fenshiToRiK() {
        if (isFenshiPage() && bottomBar != null) {
            onItemChanged(bottomBar.getCurSelectTabIndexWithSub(), 2, true);
        }
    }

    /**
     * Picks how to leave the page from getLandPageFrom. With 1 it goes back if more than one
     * controller is stacked, otherwise it finishes the activity. With 2 or 3 it always finishes.
     * With any other value it goes back if more than one controller is stacked, otherwise it opens
     * the curve page for the same stock and returns early without the "fanhui" event. Every path
     * resets the value to 0, and nothing happens when there is no landscape activity or frame
     * manager.
     */
    private void createHeadLineComponent() {
        MiddlewareProxy.clearLandPageTitleLabelListStruct();
        LandscapeActivity landscapeActivity = MiddlewareProxy.getLandscapeActivity();
        if (landscapeActivity != null && landscapeActivity.getFrameManager() != null) {
            ExtendedUiManager uiManager = landscapeActivity.getFrameManager();
            int uiSize = getLandUIControllerSize(uiManager);

            if (MiddlewareProxy.getmRuntimeDataManager() != null) {
                int landPageFrom = MiddlewareProxy.getmRuntimeDataManager().getLandPageFrom();
                switch (landPageFrom) {
                    case 1:
                        if (uiSize > 1) {
                            uiManager.goBack();
                        } else {
                            this.finishActivity(landscapeActivity);
                        }
                        break;
                    case 2:
                    case 3:
                        this.finishActivity(landscapeActivity);
                        break;
                    default:
                        if (uiSize <= 1) {
                            CurvePageNavigator.gotoCurvePage(this.curveRid, this.stockInfo);
                            MiddlewareProxy.getmRuntimeDataManager().setLandPageFrom(0);
                            return;
                        }

                        uiManager.goBack();
                }

                MiddlewareProxy.getmRuntimeDataManager().setLandPageFrom(0);
            } else {
                this.finishActivity(landscapeActivity);
            }

            StatisticsUtil.sendClickEvent(1, this.appendPrefix2CBASObj("fanhui"), this.stockInfo, false);
        }

    }

    /**
     * Every finish goes through here so the click-to-change flag is cleared together with the
     * activity.
     */
    private void finishActivity(Activity activity) {
        activity.finish();
        MiddlewareProxy.handleIsClickToChanged(false);
    }

    private void updateStockListFrame() {
        this.findStockIndex(this.stockInfo);
    }

    /**
     * Fills the header for the given stock. A name that fails the availability check is looked up
     * in the database, and an empty result becomes "--". The text size is then picked by name
     * length: under 5 characters uses the normal size, exactly 5 the smaller size, and more than 5
     * the smallest. For example, "--" is 2 characters and gets the normal size. Unit 0 in
     * setTextSize is pixels, which matches getDimensionPixelSize. Null stock info or a null code
     * leaves the header unchanged.
     */
    private void findStockIndex(EQBasicStockInfo stockInfo) {
        if (stockInfo != null && stockInfo.mStockCode != null) {
            if (!HexinUtils.isStockNameAvailable(stockInfo.mStockName)) {
                stockInfo.mStockName = MiddlewareProxy.getStockNameFromDB(stockInfo.mStockCode, stockInfo.mMarket);
            }

            if (TextUtils.isEmpty(stockInfo.mStockName)) {
                stockInfo.mStockName = "--";
            }
            getmIStockTypePresenter().requestStockType(stockInfo, getCurFrameid());
            stockNameView.setText(stockInfo.mStockName);
            stockCodeView.setText(stockInfo.mStockCode);
            int nameLength = stockInfo.mStockName.length();
            if (nameLength == 5) {
                stockNameView.setTextSize(0, this.getResources().getDimensionPixelSize(R.dimen.land_curve_current_stockname_textsize_smaller));
            } else if (nameLength < 5) {
                stockNameView.setTextSize(0, this.getResources().getDimensionPixelSize(R.dimen.land_curve_current_stockname_textsize));
            } else {
                stockNameView.setTextSize(0, this.getResources().getDimensionPixelSize(R.dimen.land_curve_current_stockname_textsize_smallest));
            }

        }

    }

    @Override
    public void onForeground() {
        // The floating window is closed first, because coming back to this page replaces it.
        if (MiddlewareProxy.isStandoutWindowShow()) {
            StatisticsUtil.sendPageEvent("winmin.exit", 5700);
            MiddlewareProxy.closeStandoutWindow();
        }

        super.onForeground();
        // The listener is set before start so that callbacks from the draw-line manager reach this
        // container.
        DrawLineManager.getInstance().setListener(this);
        DrawLineManager.getInstance().start();
        ensureLandPopup();
        // Runs last, after the parent's onForeground and the small-window check, so the stored
        // function is applied to a foreground page.
        dismissPanKou();
    }

    /**
     * The small-window button shows only when the floating-window feature is on, a stock is set,
     * the stock is not excluded and its market is supported. In every other case the button is
     * hidden.
     */
    private void ensureLandPopup() {
        if (StandoutWindowHelper.isEnabled()) {
            if (stockInfo != null && !MarketUtils.isExcludedStock(stockInfo) && StandoutWindowHelper.isMarketSupported(stockInfo.mMarket)) {
                this.setSmallWindowVisibilityVisible();
            } else {
                this.setSmallWindowVisibilityGONE();
            }
        } else {
            this.setSmallWindowVisibilityGONE();
        }

    }

    public void setSmallWindowVisibilityGONE() {
        if (smallWindowImageView != null && smallWindowTextView != null) {
            smallWindowTextView.setVisibility(GONE);
            smallWindowImageView.setVisibility(GONE);
        }

    }

    /**
     * Click listeners are attached only when the button becomes visible.
     * setSmallWindowVisibilityGONE only hides the views.
     */
    public void setSmallWindowVisibilityVisible() {
        if (smallWindowImageView != null && smallWindowTextView != null) {
            smallWindowTextView.setVisibility(VISIBLE);
            smallWindowImageView.setVisibility(VISIBLE);
            this.smallWindowTextView.setOnClickListener(this);
            this.smallWindowImageView.setOnClickListener(this);
        }

    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Dismisses the chip controller and removes the chip panel before the handler and the
        // draw-line manager are released.
        this.refreshStockListView();
        // Removes pending messages, including a delayed code 13 from handleNoData, so none run
        // after removal.
        messageHandler.removeCallbacksAndMessages(null);
        DrawLineManager.getInstance().release();
        drawLineSyncController = null;
        drawLineShowController = null;
        loadingPopup = null;
        stockListPage.onHide();
        if (bottomBar instanceof LandCurvePageBottomBar) {
            ((LandCurvePageBottomBar) bottomBar).removeListener();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        super.parseRuntimeParam(eqParam);
        this.updateStockListFrame();
        parseShowFunctionParams(eqParam);
        // The stock list page is fed only when there is more than one stock to switch between.
        // Otherwise only the list indicator is hidden.
        if (stockList != null && stockList.size() > 1) {
            stockListPage.setStockList(stockList, currentStockIndex);
        } else {
            stockListIndicator.setVisibility(GONE);
        }

    }

    /**
     * Stores a function only when "showFunctionNow" is Boolean true and "landFunctionType" is an
     * Integer. Any other combination, such as a missing type or a String value, falls through and
     * resets both fields to false and -1.
     */
    private void parseShowFunctionParams(EQParam param) {
        Object obj = param.getExtraValue("showFunctionNow");
        if (obj instanceof Boolean) {
            pendingFunctionShow = (Boolean) obj;
            if (pendingFunctionShow) {
                obj = param.getExtraValue("landFunctionType");
                if (obj instanceof Integer) {
                    pendingFunctionType = (Integer) obj;
                    return;
                }
            }
        }

        pendingFunctionShow = false;
        pendingFunctionType = -1;
    }

    /**
     * Type 1 opens the chip panel and type 4 opens the draw-line flow. Other types do nothing in
     * the switch. A type above 8000 also selects a tab: 8003 calls doTabClicked(3, false). The
     * flag is cleared in every case, so the function runs at most once per parameter parse.
     */
    private void dismissPanKou() {
        if (pendingFunctionShow) {
            switch (pendingFunctionType) {
                case 1:
                    showJetonView();
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                default:
                    break;
                case 4:
                    ensurePanKouPopup();
            }

            // function types above 8000 select a bottom bar tab
            if (pendingFunctionType > 8000 && bottomBar != null) {
                bottomBar.doTabClicked(pendingFunctionType - 8000, false);
            }
        }

        pendingFunctionShow = false;
    }

    /**
     * A temporary user is sent to login. Once drawing lines are synced, the page first switches
     * from time-sharing to the K-line tab and then shows the saved lines. If they are not synced,
     * the sync popup is shown instead.
     */
    private void ensurePanKouPopup() {
        if (MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.gotoLoginActivity();
        } else if (DrawLineManager.getInstance().isSynced()) {
            fenshiToRiK();
            showDrawLineShowLineView();
        } else {
            showDrawLineSyncView();
        }
    }

    @Override
    public void onCFQChangedBefore() {
        // Cached chip data belongs to the old rights-adjustment mode, so it is cleared before the
        // mode changes.
        if (jetonView != null) {
            jetonView.cleanCacheData();
        }
    }

    /**
     * Returns 0 when the manager, its stack or the controller list is null. Callers treat 1 or
     * less as "nothing to go back to".
     */
    public int getLandUIControllerSize(ExtendedUiManager uiManager) {
        int size = 0;
        if (uiManager != null) {
            UiControllerStack controllerStack = uiManager.getControllerStack();
            if (controllerStack != null && controllerStack.getControllers() != null) {
                size = controllerStack.getControllers().size();
            }
        }

        return size;
    }

    @Override
    public void onJetonButtonClicked() {
        StatisticsUtil.sendStockEvent(1, "added", this.stockInfo);
        // The controller is created once and reused. refreshStockListView dismisses it and sets it
        // back to null.
        if (jetonController == null) {
            jetonController = new JetonController(this);
        }
        jetonController.show();
    }

    @Override
    public void showJetonView() {
        // The order matters. resolveStockInIndex may move a time-sharing page to tab 2 before the
        // stock index and tech list are hidden and the chip panel is built.
        this.resolveStockInIndex();
        this.setStockIndexVisibility(GONE);
        setTechListVisibility(false, false);
        this.createLandPopView();
    }

    private void addComponentView(PageLifecycle component) {
        // The component list is cast to a raw Vector. Adding the chip view lets it receive the
        // container's lifecycle calls, and removeComponentView takes it out again.
        Vector<PageLifecycle> components = (Vector) getComponents();
        if (components != null) {
            components.add(component);
        }
    }

    private void removeComponentView(PageLifecycle view) {
        Vector<PageLifecycle> components = (Vector) getComponents();
        if (components != null) {
            components.remove(view);
        }

    }

    /**
     * Undoes showJetonView: removes the panel, then shows the stock index and tech list again.
     */
    public void hideJetonView() {
        this.removeJetonView();
        setStockIndexVisibility(VISIBLE);
        restoreTechList();
    }

    @Override
    public void showDrawLineSyncView() {
        if (drawLineSyncController == null) {
            drawLineSyncController = new DrawLineSyncPopup(this);
        }

        // The sync popup is created once and reused. After showing it, createPanKouView sends the
        // matching click event.
        drawLineSyncController.show();
        this.createPanKouView();
    }

    @Override
    public void showDrawLineShowLineView() {
        if (drawLineShowController == null) {
            drawLineShowController = new DrawLineShowPopup(this);
        }

        drawLineShowController.show();
        // Saved lines are requested each time the popup is shown, not only when it is created.
        drawLineShowController.requestLines();
        this.createPanKouView();
    }

    /**
     * Only sends a statistics event. Tabs -1, 0 and 1 report the time-sharing event with
     * frameIds[1], and any other tab reports the K-line event. If bottomBar or frameIds is null,
     * the K-line event is sent.
     */
    private void createPanKouView() {
        boolean isKlineTab = true;
        if (bottomBar != null && frameIds != null) {
            int tabIndex = bottomBar.getCurSelectTabIndexWithSub();
            if (tabIndex != -1 && tabIndex != 1 && tabIndex != 0) {
                isKlineTab = true;
            } else {
                isKlineTab = false;
            }
        }

        if (isKlineTab) {
            StatisticsUtil.sendClickEvent(1, "kxian_added.huaxian", this.stockInfo, false);
        } else {
            this.reportCbasEvent("fenshi_added.huaxian", 1, this.frameIds[1], this.stockInfo);
        }

    }

    /**
     * The chip view is inflated once into land_chip, wired to the curve's K-line unit and added as
     * a component. Later calls only make it visible again, hide the chip and tech buttons, refresh
     * the curve and notify the view that it is shown.
     */
    private void createLandPopView() {
        RelativeLayout chipLayout = (RelativeLayout) this.findViewById(R.id.land_chip);
        if (jetonView == null) {
            jetonView = (JetonView) LayoutInflater.from(this.getContext()).inflate(R.layout.land_jeton, chipLayout, false);
            jetonView.registeJetonListener(curveView.getKlineUnit());
            jetonView.init(curveView);
            chipLayout.addView(jetonView);
            this.addComponentView(jetonView);
        }

        chipLayout.setVisibility(VISIBLE);
        if (bottomBar2 != null) {
            bottomBar2.hideJetonAndTechButton();
        }

        this.requestCurveRefresh();
        jetonView.notifyJetonShow(true);
    }

    /**
     * Reverses createLandPopView in the opposite order: the view leaves the component list and is
     * notified before it is detached from the K-line unit and cleaned. The chip layout is cleared
     * and hidden even when no chip view exists.
     */
    public void removeJetonView() {
        if (jetonView != null) {
            this.removeComponentView(jetonView);
            this.requestCurveRefresh();
            jetonView.notifyJetonShow(false);
            jetonView.init(null);
            jetonView.removeJetonListener(curveView.getKlineUnit());
            jetonView.clean();
            jetonView = null;
        }

        RelativeLayout chipLayout = (RelativeLayout) this.findViewById(R.id.land_chip);
        chipLayout.removeAllViews();
        chipLayout.setVisibility(GONE);
        if (bottomBar2 != null) {
            bottomBar2.showJetonAndTechButton();
        }

    }

    /**
     * Same tab test as createPanKouView. On tabs -1, 0 or 1 it reports the time-sharing event and
     * switches to tab 2, because the chip panel is opened on a K-line tab. If bottomBar or
     * frameIds is null, only the K-line event is sent.
     */
    private void resolveStockInIndex() {
        int tabIndex = -1;
        byte isFenshiTab = 0;
        if (bottomBar != null && frameIds != null) {
            tabIndex = bottomBar.getCurSelectTabIndexWithSub();
            if (tabIndex == -1 || tabIndex == 1 || tabIndex == 0) {
                isFenshiTab = 1;
            }
        }

        if (isFenshiTab != 0) {
            this.reportCbasEvent("fenshi_added.jeton", 1, this.frameIds[1], this.stockInfo);
            bottomBar.doTabClicked(2, false);
        } else {
            StatisticsUtil.sendClickEvent(1, "kxian_added.jeton", this.stockInfo, false);
        }

    }

    /**
     * While the chip panel is open, showing the stock index would cover it. So the panel is shown
     * again and the index and tech list are hidden right after the parent shows them.
     */
    @Override
    protected void showStockIndex() {
        super.showStockIndex();
        if (jetonView != null) {
            RelativeLayout chipLayout = (RelativeLayout) this.findViewById(R.id.land_chip);
            chipLayout.setVisibility(VISIBLE);
            if (bottomBar2 != null) {
                bottomBar2.hideJetonAndTechButton();
            }

            setStockIndexVisibility(GONE);
            setTechListVisibility(false, false);
        }

    }

    @Override
    protected void hideStockIndex() {
        super.hideStockIndex();
        if (bottomBar2 != null) {
            bottomBar2.showJetonAndTechButton();
        }

        // The panel is hidden but not removed, and its cached data is cleared so it reloads when
        // shown again.
        if (jetonView != null) {
            findViewById(R.id.land_chip).setVisibility(GONE);
            jetonView.cleanCacheData();
        }

    }

    private void refreshStockListView() {
        if (jetonController != null) {
            jetonController.dismiss();
            jetonController = null;
        }

        if (jetonView != null) {
            this.hideJetonView();
        }

    }

    /**
     * Time-sharing pages ignore line-load callbacks. On other pages, code 10 is posted when
     * loading starts and 11 when it ends, so the popup changes on the handler's thread.
     */
    @Override
    public void handleLineLoad(boolean loading) {
        if (messageHandler != null && !isFenshiPage()) {
            Message message = messageHandler.obtainMessage();
            if (loading) {
                message.what = 10;
            } else {
                message.what = 11;
            }

            messageHandler.sendMessage(message);
        }

    }

    /**
     * Code 10 handler. The loading popup is built once, with its background alpha at 244 of 255,
     * and reused. It is shown centred on the root view only if it is not already showing, so
     * repeated code 10 messages do not stack popups.
     */
    private void resetCurveStatus() {
        if (loadingPopup == null) {
            View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_draw_line_loading, this, false);
            loadingView.setContentDescription(getResources().getString(R.string.yindao));
            LinearLayout layout = (LinearLayout) loadingView.findViewById(R.id.draw_line_load);
            layout.setBackgroundResource(R.drawable.draw_line_pop_bg_night);
            layout.getBackground().setAlpha(244);
            ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.pb_load);
            progressBar.setIndeterminateDrawable(getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.progress_bar_load)));
            TextView textView = (TextView) loadingView.findViewById(R.id.tv_load);
            textView.setTextColor(getResources().getColor(R.color.draw_line_text_color_night));
            loadingPopup = new PopupWindow(loadingView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingPopup.setFocusable(true);
            loadingPopup.setOutsideTouchable(true);
        }
        if (!loadingPopup.isShowing()) {
            loadingPopup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    private void dismissPopups() {
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void closeLine() {
        // Message code 0 with no payload goes to the curve view's handler.
        sendToSurfaceView(0, null);
    }

    @Override
    public void syncStateChange(boolean flag) {
        if (curveView != null) {
            // The sync flag is stored per page key in CurveRequestManager. Nothing is stored while
            // there is no curve view.
            CurveRequestManager.getInstance().setSyncState(curveView.getPageKey(), flag);
        }
    }

    @Override
    public void handleNoData() {
        // Shows the two-line popup now with code 12 and queues code 13 to hide it 2000 ms later.
        // onRemove removes a pending code 13.
        if (messageHandler != null && !isFenshiPage()) {
            Message message = messageHandler.obtainMessage();
            message.what = 12;
            messageHandler.sendMessage(message);
            message = messageHandler.obtainMessage();
            message.what = 13;
            messageHandler.sendMessageDelayed(message, 2000L);
        }

    }

    /**
     * Code 12 handler. It builds the two-line popup once, with the same background and text colour
     * as the loading popup, and shows it only if it is not already showing.
     */
    private void updateBottomBarPeriod() {
        if (twoLinePopup == null) {
            View popupView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_twoline_text, this, false);
            popupView.setContentDescription(this.getResources().getString(R.string.yindao));
            LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.linear);
            layout.setBackgroundResource(R.drawable.draw_line_pop_bg_night);
            layout.getBackground().setAlpha(244);
            TextView lineView = (TextView) popupView.findViewById(R.id.tv_first_line);
            lineView.setTextColor(this.getResources().getColor(R.color.draw_line_text_color_night));
            lineView = (TextView) popupView.findViewById(R.id.tv_second_line);
            lineView.setTextColor(this.getResources().getColor(R.color.draw_line_text_color_night));
            twoLinePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            twoLinePopup.setFocusable(true);
            twoLinePopup.setOutsideTouchable(true);
        }

        if (!twoLinePopup.isShowing()) {
            twoLinePopup.showAtLocation(this.getRootView(), Gravity.CENTER, 0, 0);
        }

    }

    private void adjustTechListLayout() {
        if (twoLinePopup != null && twoLinePopup.isShowing()) {
            twoLinePopup.dismiss();
        }

    }

    /**
     * Posts the code and payload to the curve view's own handler. The call is dropped when the
     * view or its handler is null.
     */
    public void sendToSurfaceView(int what, Object obj) {
        if (curveView != null) {
            Handler handler = curveView.getHandler();
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = obj;
                message.what = what;
                handler.sendMessage(message);
            }

        }
    }

    @Override
    public void changeStock(EQBasicStockInfo stock) {
        // The chip panel is told before the header and the parent container switch to the new
        // stock.
        if (jetonView != null) {
            jetonView.changeStock();
        }

        this.findStockIndex(stock);
        super.changeStock(stock);
    }

    @Override
    protected void setStockListShown(boolean flag, boolean flag1) {
        super.setStockListShown(flag, flag1);
        // The list indicator is visible only while the tech list is not shown. The same flag is
        // saved so that showStockListIfNeeded restores it next time.
        this.stockListIndicator.setVisibility(this.techListShown ? GONE : VISIBLE);
        SharedPrefsHelper.putBoolean("sp_name_land_curve_page_list", "sp_key_land_curve_page_stock_list", this.techListShown);
    }

    @Override
    protected void refreshAllComponents(boolean recreated) {
        // Only when the views were recreated, the chip panel is visible and the curve is one of
        // the four horizontal K-line page types does the panel get the new surface view, before
        // the parent refreshes the components.
        if (jetonView != null && jetonView.getVisibility() == VISIBLE && recreated &&
                this.needRecreateViews()) {
            jetonView.notifyReplaceSurfaceView(curveView);
        }

        super.refreshAllComponents(recreated);
    }

    @Override
    protected void showStockListIfNeeded() {
        if (stockList != null && stockList.size() > 1) {
            // Defaults to true when nothing has been saved yet. The list is never restored for a
            // single stock.
            boolean shown = SharedPrefsHelper.getBoolean("sp_name_land_curve_page_list",
                    "sp_key_land_curve_page_stock_list", true);
            setStockListShown(true, shown);
        }

    }

    @Override
    protected void applyStockChange() {
        super.applyStockChange();
        // After a stock change the new stock's market may not support the floating window, so the
        // small-window button is checked again.
        this.ensureLandPopup();
    }

    @Override
    public void onStockTypeReceive(String type, EQBasicStockInfo info) {
        // Posted to the view's thread because the result may arrive from elsewhere. The logo uses
        // the container's current stockInfo market, not the market of the info argument.
        this.post(() -> MarketLogoHelper.showLogo(getContext(), this.stockMarketLogo,
                MarketLogoHelper.getLogoType(type, this.stockInfo.mMarket)));
    }

    private boolean needRecreateViews() {
        return curveView instanceof KlineHorizontalPage || curveView instanceof DpKlineHorizontalPage ||
                curveView instanceof LundonKlineHorizontalPage || curveView instanceof ShGoldKlineHorizontalPage;
    }

    /**
     * Reopening from the floating window takes the title labels saved by the small-window click
     * and then deletes them, so they are used only once. Otherwise the landscape list is used, or
     * the general list when there is no landscape list. The current index is -1 when the stock
     * code is not in the list. Nothing is loaded unless the UI manager is an ExtendedUiManager.
     */
    @Override
    protected void loadStockTitleList() {
        if (MiddlewareProxy.getUiManager() instanceof ExtendedUiManager) {
            boolean fromStandoutWindow = ((ExtendedUiManager) MiddlewareProxy.getUiManager()).isFromStandoutWindow();
            if (fromStandoutWindow) {
                titleLabelList = MiddlewareProxy.getBackupTitleLabelForPIP();
                MiddlewareProxy.removeBackupTitileLabelForPIP();
            } else {
                TitleLabelList landTitleLabelList = MiddlewareProxy.getLandPageTitleLabelListStruct();
                if (landTitleLabelList == null) {
                    titleLabelList = MiddlewareProxy.getTitleLabelListStruct();
                } else {
                    titleLabelList = landTitleLabelList;
                }
            }

            if (titleLabelList != null && stockInfo != null) {
                currentStockIndex = titleLabelList.getCodeList().indexOf(stockInfo.mStockCode);
                lastStockIndex = currentStockIndex;
            }
        }

    }

    @Override
    protected int getLayoutByMarket(int docType, int layoutType) {
        return MarketIdConverter.getLayoutId(docType, layoutType);
    }

    @Override
    protected int getHeadLayoutByMarket(int market) {
        return MarketIdConverter.getHeadLayoutId(market);
    }

    /**
     * The market arrives as a decimal string. For example, a null market gives null, and a
     * non-numeric market such as "abc" is logged and also gives null.
     */
    @Override
    public int[] getNewFrameIdsByMarket(String market) {
        int[] frameIdArray = null;
        if (market != null) {
            try {
                frameIdArray = MarketIdConverter.getFrameIds(Integer.parseInt(market));
            } catch (NumberFormatException e) {
                Logger2.logException(e);
                Logger2.logError("LandCurve", "mMarket NumberFormatException,strMarket = " + market);
            }
        }

        return frameIdArray;
    }

    /**
     * The handler is created in the field initializer, so it is bound to the Looper of the thread
     * that constructs the view. It works only as a dispatcher from message codes to the popup
     * methods of the enclosing container.
     */
    @SuppressLint("HandlerLeak")
    class LandPageHandler extends Handler {

        private LandPageHandler() {
        }

        // 10/11 show and hide the loading popup, 12/13 show and hide the two-line popup
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 10:
                    resetCurveStatus();
                    break;
                case 11:
                    dismissPopups();
                    break;
                case 12:
                    updateBottomBarPeriod();
                    break;
                case 13:
                    adjustTechListLayout();
                    break;
                default:
                    break;
            }

        }
    }
}
