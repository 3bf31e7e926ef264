/*
 * Hosts the flash-order UI on a quote page inside a LinearLayout. It first shows a first view,
 * then swaps in an order layout or a cheDan layout, chosen from supportType, the requested view
 * type and the trading account. User actions arrive through the handler callbacks and pass through
 * startFlashOrder into flashTranscationOperation. That method either inflates a layout
 * (addFlashOrderbaseView, then inflateOrderView) or routes to login or a trade page
 * (showLoginOrGoto, then gotoTradeAccount). The stock, supportType, orderType, operationType, a
 * pending condition-order model and a pending smart trade are shared fields, applied once a layout
 * exists and replayed after login or binding. The container also walks up from anchorView to find
 * the page's price presenters, shows guide popups rationed by SharedPrefsHelper counters, and
 * relies on onRemove to unhook listeners and release its children.
 */
package com.evtanix.android.weituo.flashorder;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.AnimationLabel;
import com.evtanix.android.component.StockBaseMMPriceView;
import com.evtanix.android.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.component.v14.GGBasePage;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.view.HexinBaseLayout;
import com.evtanix.android.view.RoundGuideView;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.android.weituo.WeituoSingleNetWorkClientManager;
import com.evtanix.android.weituo.flashorder.chedan.FlashOrderCheDanBaseLayout;
import com.evtanix.android.weituo.flashorder.chicang.FlashOrderLayout;
import com.evtanix.android.weituo.flashorder.snatching.SnatchingOrderBaseView;
import com.evtanix.android.weituo.flashorder.snatching.SnatchingOrderHSView;
import com.evtanix.android.weituo.flashorder.snatching.SnatchingOrderModeHSLayout;
import com.evtanix.android.weituo.view.RZRQMultipleButtonGuideView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQGGTStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.BubbleLayout;
import com.nineoldandroids.animation.Animator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountBindingHelper;
import unnamed.ComponentManager;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.BrokerInfoManager;
import unnamed.CbasParams;
import unnamed.CbasTracker;
import unnamed.CommonDialog;
import unnamed.DataStruct;
import unnamed.DeviceUtils;
import unnamed.DialogFactory;
import unnamed.ExcludedRequestMarker;
import unnamed.FenShiZhangDieChangeListener;
import unnamed.FlashOrderHost;
import unnamed.FlashOrderManager;
import unnamed.FlashOrderNotifyListener;
import unnamed.PageScroller;
import unnamed.GgtFrame;
import unnamed.GotoPageAction;
import unnamed.LocalRequestMarker;
import unnamed.Logger2;
import unnamed.PageJumper;
import unnamed.ResponseData;
import unnamed.ScreenUtils;
import unnamed.SharedPrefsHelper;
import unnamed.SmartTradeCallback;
import unnamed.SmartTradeInfo;
import unnamed.StatisticsUtil;
import unnamed.StockMMPresenter;
import unnamed.StockSelectListener;
import unnamed.StockTypeUtil;
import unnamed.TradeJumper;
import unnamed.ListUtils;
import unnamed.TradeUtil;
import unnamed.UiThreadHelper;

/**
 * One instance serves as the listener for the first view, the cheDan view, the snatching view, the
 * price presenters and CbasTracker. onRemove detaches it from the first view, the presenters and
 * the CbasTracker login callback.
 */
public class FlashOrderBaseContainer extends LinearLayout implements View.OnTouchListener, StockSelectListener,
        ViewScroller.OnLeftSlipEventListener, FlashOrderFirstView.FlashOrderListener,
        PageScroller.InterceptTouchListener, FlashOrderHost, FenShiZhangDieChangeListener, ComponentManager.Listener,
        CbasTracker.LoginListener
{
    /**
     * Current stock. It is replaced by setSupportInfo and setBuyOrSellView, and by setStockInfo
     * only while a baseView exists. It feeds the layout, guide and trade-page decisions.
     */
    private EQBasicStockInfo stockInfo;
    
    /**
     * -1 makes setBuyOrSellView route to a trade page instead of opening a view. In
     * inflateOrderView, 1 and 4 select the snatch-capable layouts, 2 and 5 go through
     * inflateTypeLayout, and 3 and 10 inflate the us layout.
     */
    private int supportType = -1; //交易类型
    
    private FlashOrderFirstView firstView;  //买入和卖出首页

    private FlashOrderCheDanBaseLayout cheDanLayout; //撤单布局
    
    /**
     * Taken from orderLayout.getFlashOrderView() after inflation. It is null before any order
     * layout is shown, while only the cheDan layout is shown, and after onRemove, which is why
     * most callers test it first.
     */
    private FlashOrderBaseView baseView;

    /**
     * The page type passed to flashTranscationOperation: 0 for buy, 1 for sell, 2 for cheDan and
     * -1 for snatching. It is kept with orderType so handleLoginResult, reloadFlashTrade and
     * onBindSuccess can replay the same request. It is also reported to notifyListener when an
     * order is added.
     */
    private int operationType;

    /**
     * The buy and sell handlers set 1 and 2, the cheDan handler sets 3 and the snatching handler
     * sets 4. -1 means no view has been requested yet; checkConditionOrderValid then opens buy or
     * sell from the condition order's entrust type.
     */
    private int orderType = -1; //操作类型，买入/卖出等
    
    /**
     * Gates initFlashViews and requestStockDetail. Set through isFenshiPage.
     */
    private boolean fenshiPage = true;  //是否为分时页面
    
    /**
     * Every StockMMPresenter found under the enclosing GGBasePage. Each one gets this container as
     * its select-change listener, so onRemove must unregister each before clearing the list.
     */
    private List<StockMMPresenter> stockMMPresenters = new ArrayList<StockMMPresenter>();

    private List<FenShiHeadLineView> headLineViews = new ArrayList<FenShiHeadLineView>();
    
    /**
     * guidePopup is shared by the price guide and the rzrq multiple-button guide. Each of those
     * two checks the field before showing, so only one of them is on screen at a time.
     */
    private PopupWindow guidePopup, animationPopup, chiCangGuidePopup;
    
    private FlashOrderNotifyListener notifyListener;

    private FlashOrderLayout orderLayout;
    
    private View anchorView;

    /**
     * Set true when flashTranscationOperation has to route to login, and reset to false by
     * gotoTradePage.
     */
    private boolean loginPending = false;

    /**
     * Holds the isLoginWhenBindComplete flag of the last flashTranscationOperation call.
     * onBindSuccess is the only caller shown that passes true.
     */
    private boolean forceOperation = false;

    /**
     * A pending condition order whose price and amount prefill the order view. It is marked used
     * once applied, and set to null when its account does not match, when it is already consumed,
     * or on onRemove.
     */
    private ConditionOrderShowModel conditionOrderModel;
    
    public FlashOrderBaseContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public FlashOrderBaseContainer(Context context)
    {
        super(context);
    }
    
    /**
     * anchorView must be non-null before focusRunnable runs when accessibility is off, because the
     * runnable calls it directly. Focus is requested 100 ms after this call rather than
     * immediately.
     */
    public void setSupportInfo(EQBasicStockInfo stockInfo, int supportType, View anchorView)
    {
        this.stockInfo = stockInfo;
        this.supportType = supportType;
        this.anchorView = anchorView;
        postDelayed(focusRunnable, 100);
    }
    
    public FlashOrderBaseView getFlashOrderView()
    {
        return baseView;
    }
    
    public void getFocus()
    {    
        post(focusRunnable);
    }

    /**
     * With accessibility enabled, focus goes to this container and every sibling is hidden from
     * accessibility, so navigation stays inside the flash order. Otherwise focus goes to the
     * anchor view only, and siblings are left untouched.
     */
    private Runnable focusRunnable = new Runnable()
    {  
        @Override
        public void run()
        { 
            if(DeviceUtils.isAccessibilityEnabled(HexinApplication.getInstance())){
                setFocus();     
            }else{
                anchorView.setFocusableInTouchMode(true);
                anchorView.setFocusable(true);
                anchorView.requestFocus(); //焦点放到锚点上
            }
         
        }
    };

    /**
     * Makes the container focusable in touch mode before requesting focus, because requestFocus on
     * a non-focusable view has no effect. Then it hides the siblings.
     */
    public void setFocus()
    {
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
        hideOtherChildren();
    }

    /**
     * Marks each sibling of this container IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, so
     * their whole subtrees drop out of accessibility. Nothing happens when there is no parent yet.
     * The annotation records the API level these View methods need.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void hideOtherChildren() 
    {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent!=null)
        {
            int childCount = parent.getChildCount();
            for (int j = 0; j < childCount; j++)
            {
                // The container itself is skipped, so it stays reachable while its siblings are
                // hidden.
                if (!parent.getChildAt(j).equals(this)){
                    parent.getChildAt(j).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
            }
        }
    }

    /**
     * Counterpart of hideOtherChildren, called from onDetachedFromWindow. It sets every sibling
     * back to IMPORTANT_FOR_ACCESSIBILITY_AUTO, whatever value it had before hideOtherChildren
     * ran.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void restoreOtherChildren() 
    {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent!=null)
        {
            int childCount = parent.getChildCount();
            for (int j = 0; j < childCount; j++)
            {
                if (!parent.getChildAt(j).equals(this)){
                    parent.getChildAt(j).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
            }
        }
    }
    /**
     * Restores sibling accessibility on detach, so the page is readable again after the flash
     * order goes away. It runs even if setFocus never hid anything, in which case siblings are
     * simply set to AUTO.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        restoreOtherChildren();
    }
    
    /**
     * Tears down everything the container created or registered: the first view listener, baseView
     * data, the orderLayout animation and resources, the cheDan view, the presenter flash status,
     * the presenter and head-line listeners, the condition order and the CbasTracker callback. The
     * cheDan layout is released only when its inner view exists.
     */
    public void onRemove()
    {
        if(firstView != null)
        {
            firstView.removeFlashOrderEventListener();
            firstView = null;
        }
        if(baseView!=null)
        {
            baseView.removeData();
            baseView = null;
        }
        if(orderLayout != null){
            orderLayout.clearAnimation();
            orderLayout.clearRes();
            orderLayout = null;
        }
        if(cheDanLayout != null && cheDanLayout.getView() != null)
        {
            cheDanLayout.getView().onRemoveView();
            cheDanLayout = null;
        }
        
        // The visible presenter must be looked up before stockMMPresenters is cleared below, since
        // getCurrentShowStockMMPricePresenter searches that list. It is then told the flash order
        // is closed.
        StockMMPresenter pricePresent = getCurrentShowStockMMPricePresenter();
        if(pricePresent != null){
            pricePresent.notifyFlashOrderStatus(false);
        }
        
        for(StockMMPresenter mmp : stockMMPresenters){
            mmp.removeStockWDMMSelectChangeListner();
        }
        
        for(FenShiHeadLineView v : headLineViews){
        	v.removeOnFenShiZhangDieChangeListener(FlashOrderBaseContainer.this);
        }
        headLineViews.clear();
        stockMMPresenters.clear();

        conditionOrderModel = null;
        // Clearing the login callback stops a login that completes later from calling back into
        // firstView, which is now null.
        CbasTracker.getInstance().setLoginCallback(null);
    }
    
    /**
     * Clears the view's data, then refreshes it. Without a baseView nothing happens.
     */
    public void refreshFlashOrderView()
    {
       
        if(baseView!=null){
            baseView.clearData();
            baseView.refreshFlashOrderView();
        }
        
    }
    
    /**
     * The stored stockInfo and supportType are updated only when a baseView exists. Without one
     * the call changes nothing at all.
     */
    public void setStockInfo(EQBasicStockInfo stockInfo1,int supportType1,AccountInfo info){
       if(baseView!=null){
           baseView.setStockInfo(stockInfo1,supportType1,info);
           stockInfo = stockInfo1;
           supportType = supportType1;
       }
    }
    
    public void disableChiCang(boolean disable){
        if(orderLayout!=null){
            orderLayout.disableChiCang(disable);
        }
    }
    
    /**
     * Returns -1 when no order view is shown, matching the unset value of orderType.
     */
    public int getFlashOrderType()
    {
        return baseView != null ? baseView.getFlashOrderType() : -1;
    }

    /**
     * 添加闪电交易(首页)到分时页面
     * 
     */
    public void addFlashOrderFirstView()
    {
        // Snatching support is computed from the stockInfo at the time of the call, so
        // setSupportInfo must have run first. The view is inflated with attachToRoot false so it
        // gets this container's layout params, then added explicitly after it is configured.
        boolean isSupportSnatching = FlashOrderManager.getInstance().isSupportSnatching(stockInfo);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        firstView = (FlashOrderFirstView) inflater.inflate(R.layout.flash_order_first_view, this,false);
        firstView.setSupportInfo(stockInfo, supportType);
        firstView.addFlashOrderEventListener(this);
        firstView.setSupportSnatching(isSupportSnatching);
        addView(firstView);
    }

    /**
     * The model is stored and processed only when the first view exists. Otherwise the condition
     * order is dropped.
     */
    public void setFlashOrderMaiRuOrMaiChu(ConditionOrderShowModel model){
        if (firstView != null)
        {
            conditionOrderModel = model;
            handleConditionOrder();
        }
    }

    /**
     * 添加买入和卖出view到分时页面
     * @param flashOrderViewType:买入:1 卖出:2
     */
    public void addFlashOrderbaseView(int flashOrderViewType,AccountInfo info)
    {
        // orderType is recorded before inflating, because inflateOrderView and later login replays
        // read it. FlashOrderManager is notified even when inflation produced no view, for example
        // after a login redirect.
        orderType = flashOrderViewType;
        inflateOrderView(flashOrderViewType,info);
        
        FlashOrderManager.getInstance().onFlashOrderViewAdded();
    }
    
    /**
     * Fields are updated on the caller's thread, while the view rebuild runs on the UI thread.
     * Snatching mode for a snatch-supported stock overrides actionId. Otherwise actionId 1 opens
     * buy and any other value opens sell. With supportType -1 the user is sent to trade page 0 or
     * 1 instead, and the quantity prefill is skipped.
     */
    @Override
    public void setBuyOrSellView(final EQBasicStockInfo info,final int actionId)
    {
        final EQBasicStockInfo info1 = info;
        stockInfo = info; 
        supportType = FlashOrderManager.getInstance().getSupportType(info1);
        orderType = actionId; 
       
        UiThreadHelper.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(getChildCount() > 0){
                    removeAllViews();
                }
                
                if(FlashOrderManager.getInstance().isSnatchingMode() && FlashOrderManager.getInstance().isSupportSnatching(stockInfo))
                {
                    startFlashOrder(-1, 4);
                }
                else
                {
                   
                    if (actionId == 1)
                    {
                        if (supportType == -1) 
                        {
                            gotoTradeAccount(0,null);
                            return;
                        } 
                        else 
                        {
                            startFlashOrder(0, 1);
                        }
                        
                    }
                    else 
                    {
                        if (supportType == -1) 
                        {
                            gotoTradeAccount(1,null);
                            return;
                        } 
                        else 
                        {
                            startFlashOrder(1, 2);
                        }
                        
                    }
                }
                // The entrust quantity is prefilled only when its decimal text has at most 11
                // characters. For example 100 gives "100" and is applied, while a 12-digit number
                // is skipped. This also runs after the snatching branch.
                if (baseView != null && String.valueOf(info1.mWTOrderNum).length() <=11) {
                    baseView.setFlashOrderNumber(String.valueOf(info1.mWTOrderNum), false);
                }

            }
        });
    }
    
    /**
     * View type 3 builds the cheDan layout. Every other type builds an order layout whose resource
     * depends on the view type, supportType and account. When a layout and its view exist, it is
     * added, filled, refreshed and given any pending condition order or smart trade.
     */
    private void inflateOrderView(final int flashOrderViewType, AccountInfo info)
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (flashOrderViewType == 3)
        {
            // An account of nature type 9 does not get the in-place cheDan layout. It goes through
            // showLoginOrGoto to trade page 2 instead.
            if(info!=null && info.getAccountNatureType()== 9){
                showLoginOrGoto(info,2,null);
            }else{
                // LocalRequestMarker or ExcludedRequestMarker accounts, and accounts
                // TradeUtil.isMarginAccount accepts, get the rzrq cheDan layout. All others get
                // the hs cheDan layout.
                if(info instanceof LocalRequestMarker || info instanceof ExcludedRequestMarker || TradeUtil.isMarginAccount(info)){
                    cheDanLayout = (FlashOrderCheDanBaseLayout) inflater.inflate(R.layout.flash_order_rzrq_chedan_layout, this, false);
                }else{
                    cheDanLayout = (FlashOrderCheDanBaseLayout) inflater.inflate(R.layout.flash_order_hs_chedan_layout, this, false);
                }
                // Only when the cheDan layout has an inner view is it wired up (client, account,
                // listeners) and swapped in. If there is no inner view, the existing children stay
                // on screen.
                if(cheDanLayout.getView() != null)
                {
                    cheDanLayout.getView().initClient();
                    cheDanLayout.getView().setCurrentAccount(info);
                    cheDanLayout.getView().addFlashOrderEventListener(this,this);
                    if(getChildCount() > 0){
                        removeAllViews();
                    }
                    addView(cheDanLayout);
                }
            }
        }
        else
        {
            // View type 4 inflates a snatching layout only for supportType 1 or 4. The rzrq or hs
            // variant is chosen by isRzrqAccount.
            if(flashOrderViewType == 4)
            {//闪电抢单
                if(isSnatchSupportType())
                {
                    if(isRzrqAccount(info))
                    {
                        orderLayout = (FlashOrderLayout)inflater.inflate(R.layout.flash_order_rzrq_snatching_layout, this, false);
                        orderLayout.setSupportType(supportType);
                    }
                    else
                    {
                        orderLayout = (FlashOrderLayout)inflater.inflate(R.layout.flash_order_hs_snatching_layout, this, false);
                        orderLayout.setSupportType(supportType);
                    }
                    
                    // For the hs snatching layout, the inner snatching view gets this container as
                    // its cheDan handler, so cheDan requests raised while snatching come back
                    // here.
                    if(orderLayout instanceof SnatchingOrderModeHSLayout){
                        FlashOrderBaseView view = null;
                        view = ((SnatchingOrderModeHSLayout)orderLayout).getSnatchingOrderHSView();
                        if(view instanceof SnatchingOrderHSView)
                        {
                            ((SnatchingOrderHSView)view).addOnSnatchingCheDanHandler(this);
                        }
                    }
                }
            }
            else if(isSnatchSupportType())
            {
                if(isRzrqAccount(info)){
                    orderLayout = (FlashOrderLayout)inflater.inflate(R.layout.flashorder_rzrq_layout, this, false);
                    orderLayout.setSupportType(supportType);
                }else{
                    orderLayout = (FlashOrderLayout)inflater.inflate(R.layout.flashorder_hs_layout, this, false);
                    orderLayout.setSupportType(supportType);
                    orderLayout.setChicangLayout(R.layout.flashorder_chicang_normal);
                }
                // The add listener reports only for view types 1 and 2. It passes the
                // operationType stored by flashTranscationOperation together with the view type.
                orderLayout.setFlashOrderAddListener(() -> {
                    if(notifyListener != null && (flashOrderViewType == 1 || flashOrderViewType == 2)){
                        notifyListener.onFlashOrderAdd(operationType,flashOrderViewType);
                    }
                });
            }
            else if(supportType == 2 || supportType == 5){
                inflateTypeLayout(info,inflater);
            }else if(supportType == 3){
                orderLayout = (FlashOrderLayout)inflater.inflate(R.layout.flashorder_us_layout, this, false);
                orderLayout.setSupportType(supportType);
                orderLayout.setChicangLayout(R.layout.flashorder_chicang_normal);
            }
            else if(supportType == 10){
                orderLayout = (FlashOrderLayout)inflater.inflate(R.layout.flashorder_us_layout, this, false);
                orderLayout.setSupportType(supportType);
                orderLayout.setChicangLayout(R.layout.flashorder_chicang_normal);
            }
            // The condition order is handed to the view before stock info is set, so the view
            // knows about it during the refresh below.
            if(orderLayout != null){
                baseView = orderLayout.getFlashOrderView();
                if(conditionOrderModel != null){
                    baseView.setConditionOrderShowModel(conditionOrderModel);
                }
            }

            if(baseView!=null){
                baseView.setOrderViewType(flashOrderViewType);
            }

            // Old children are removed even when no new layout was produced, which leaves the
            // container empty in that case.
            if(getChildCount() > 0){
                removeAllViews();
            }

            // The new layout is added, then typed, given the stock and account, and refreshed. A
            // pending unused condition order turns off the automatic chicang expansion, so the
            // posted click below does nothing while the prefilled order is shown.
            if(orderLayout != null && baseView!=null)
            {
                addView(orderLayout);
                baseView.setOrderViewType(flashOrderViewType);
                baseView.setStockInfo(stockInfo,supportType,info);
                baseView.refreshFlashOrderView();
                if(hasUnusedConditionOrder()){
                    FlashOrderManager.getInstance().setAutoShowChicang(false);
                }
                // Posted so the click happens after the layout is attached. baseView is checked
                // again because onRemove may have cleared it in the meantime.
                UiThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (FlashOrderManager.getInstance().isAutoShowChicang() && baseView!=null && baseView.getChicangViewBtnArea()!=null) {
                            baseView.getChicangViewBtnArea().performClick();
                        }
                    }
                });
                baseView.post(baseView.getRunnable());
                
                // Snatching layouts skip the page-level setup: head-line scroll, presenter wiring
                // and guides.
                if(flashOrderViewType != 4)
                {
                    initFlashViews(flashOrderViewType,info);
                }

                // Applied after the refresh. If no unused order is pending, the model and the
                // CbasTracker callback are cleared instead.
                applyConditionOrder();

                // A smart trade saved by handleSmartTrade while logged out is applied here, once
                // the layout exists after login, and then consumed so it is applied only once.
                if(pendingActionTrade != null && orderLayout != null){
                    orderLayout.setActionTrade(pendingActionTrade);
                    pendingActionTrade = null;
                }
            }
        }
    }

    /**
     * Smart trade waiting for an order layout. It is set only when handleSmartTrade ran while
     * logged out.
     */
    private SmartTradeInfo pendingActionTrade;
    
    
    public void setFlashOrderNotifyListener(FlashOrderNotifyListener listener){
        notifyListener = listener;
    }

    /**
     * supportType 1 or 4 enables the snatch-capable order layouts in inflateOrderView.
     */
    private boolean isSnatchSupportType() {
        return supportType == 1 || supportType == 4;
    }

    /**
     * Three outcomes. With supportType 5 and an rzrq account, the rzrq layout is used. With
     * supportType 5, a GgtFrame account, an EQGGTStockInfo stock and a non-zero getGgtLimitType,
     * the ggt layout is used. Everything else, including every supportType 2 case, uses the hk
     * layout.
     */
    private void inflateTypeLayout(AccountInfo info,LayoutInflater inflater) {        
        //判断当前账户是否是信用账户
        if(isRzrqAccount(info)&&supportType == 5){
            //信用账号下单界面
            orderLayout = (FlashOrderLayout)inflater.inflate(R.layout.flashorder_rzrq_layout, this, false);
            orderLayout.setSupportType(supportType);
        } else if(info instanceof GgtFrame &&supportType == 5 && stockInfo instanceof EQGGTStockInfo &&  StockTypeUtil.getGgtLimitType((GgtFrame)info, (EQGGTStockInfo)stockInfo) != 0){
            orderLayout = (FlashOrderLayout)inflater.inflate(R.layout.flashorder_ggt_layout, this, false);
            orderLayout.setSupportType(supportType);
            orderLayout.setChicangLayout(R.layout.flashorder_chicang_normal);

        } else {
            orderLayout = (FlashOrderLayout)inflater.inflate(R.layout.flashorder_hk_layout, this, false);
            orderLayout.setSupportType(supportType);
            orderLayout.setChicangLayout(R.layout.flashorder_chicang_normal);
        }
    }
    
    /**
     * True for LocalRequestMarker or ExcludedRequestMarker accounts, or when
     * TradeUtil.isRzrqAccount accepts the account. A null account is false unless TradeUtil says
     * otherwise.
     */
    private boolean isRzrqAccount(AccountInfo info) {
        return info instanceof LocalRequestMarker|| info instanceof ExcludedRequestMarker || TradeUtil.isRzrqAccount(info);
    }

    /**
     * Checks the login state for the current supportType. Both outcomes continue in
     * handleSmartTrade; only the logged-in flag differs.
     */
    public void handleSmartFlashOrder(SmartTradeInfo info){    

        final SmartTradeInfo data = info;
        final SmartTradeCallback callback = new SmartTradeCallback() {
            @Override
            public void onLogined(String eqInfo, String weituo, ResponseData response) {
                handleSmartTrade(data,true);
            }

            @Override
            public void onNotLogined() {
                //交易未登录
                handleSmartTrade(data,false);
            }
        };
        AccountBindingHelper.checkLogin(callback,supportType);
    }

    /**
     * Only action types 1 (buy) and 2 (sell) are handled. Opening the view goes through
     * startFlashOrder, which inflates the layout at once when the account needs no login, so a
     * logged-in trade goes straight to orderLayout. A logged-out trade is parked in
     * pendingActionTrade. If orderLayout is still null while logged in, the trade is not applied.
     */
    private void handleSmartTrade(SmartTradeInfo info,boolean isLogined) {
        if (info != null) {
            final SmartTradeInfo trade = info;
            int actionId = trade.actionType;
            if (actionId == 1 || actionId == 2) {     //目前仅处理下单行为
                if (actionId == 1) {
                    handleShowFlashBuyView();
                }else{
                    handleShowFlashSaleView();
                }
                if(isLogined){
                    if(orderLayout != null){
                        orderLayout.setActionTrade(trade);
                    }
                }else{
                    pendingActionTrade = trade;
                }
            }
        }
    }

    /**
     * Prefills price and amount from the model without the user-selection flag, for example an
     * entrust price of 10.5 becomes "10.5". The model is then marked used so later refreshes do
     * not apply it again.
     */
    private void applyConditionOrder() {
        if (hasUnusedConditionOrder()) {
            baseView.setFlashOrderPrice(String.valueOf(conditionOrderModel.getEntrustPrice()),false);
            baseView.setFlashOrderNumber(String.valueOf(conditionOrderModel.getEntrustAmount()),false);
            conditionOrderModel.setUsed(true);
        }else{
            conditionOrderModel = null;
            CbasTracker.getInstance().setLoginCallback(null);
        }
    }

    /**
     * If the condition order's account is the active one, the first view gets the model
     * immediately. Otherwise one login is attempted, guarded by the model's isLogin flag. A
     * matching stored account logs in with a callback that forwards the model when login
     * completes; without one a login by type 3 starts with no callback. A second pass, with the
     * flag already set, discards the model.
     */
    private void handleConditionOrder() {

        if(isConditionAccountMatch()){
            firstView.setFlashOrderMaiRuOrMaiChu(conditionOrderModel);
        }else{
            if(!conditionOrderModel.getIsLogin()){
                conditionOrderModel.isLogin(true);
                AccountInfo info = AccountManager4.findAccount(conditionOrderModel.getStockAccount(),conditionOrderModel.getAccountNatureType());
                if(info != null) {
                    CbasTracker.getInstance().setLoginCallback(new CbasTracker.LoginCallback() {
                        @Override
                        public void onLoginComplete() {
                            if (conditionOrderModel != null) {
                                firstView.setFlashOrderMaiRuOrMaiChu(conditionOrderModel);
                            }
                        }
                    });
                    CbasParams param = CbasParams.LoginParamBuilder.buildByAccount(getContext(), info);
                    CbasTracker.getInstance().login(param);
                }else{
                   CbasParams param = CbasParams.LoginParamBuilder.buildByType(getContext(), 3, null);
                   CbasTracker.getInstance().login(param);
                }
            }else{
                conditionOrderModel = null;
                CbasTracker.getInstance().setLoginCallback(null);
            }
        }
    }

    /**
     * True only while an order view exists and the condition order has not been applied yet.
     */
    private boolean hasUnusedConditionOrder(){
        return baseView != null && conditionOrderModel != null && !conditionOrderModel.getUsed();
    }

    /**
     * All must hold: an account exists for supportType, and the model's QS number and stock
     * account are non-empty and equal to the account's, and the account nature types match. A null
     * model or empty field counts as a mismatch.
     */
    private boolean isConditionAccountMatch() {
        AccountInfo info = FlashOrderManager.getInstance().getAccount(supportType);
        return info!=null &&
                conditionOrderModel!=null &&
                (!TextUtils.isEmpty(conditionOrderModel.getQSNumber()) && conditionOrderModel.getQSNumber().equals(info.getQsNumber())) &&
                (!TextUtils.isEmpty(conditionOrderModel.getStockAccount()) && conditionOrderModel.getStockAccount().equals(info.getStockAccount())) &&
                (conditionOrderModel.getAccountNatureType() == info.getAccountNatureType());
    }

    /**
     * Runs after login. If no view was requested yet (orderType -1), entrust type 1 opens buy and
     * 2 opens sell; any other type opens neither. When opening the view already applied the order,
     * the model is marked used, so the check below clears it and returns false. The caller then
     * falls back to handleLoginResult.
     */
    private boolean checkConditionOrderValid() {
        boolean hasMatched = true;
        if(orderType==-1 && conditionOrderModel != null){
            if(conditionOrderModel.getEntrustType() == 1){
                handleShowFlashBuyView();
            }else if(conditionOrderModel.getEntrustType() == 2){
                handleShowFlashSaleView();
            }
        }

        if(isConditionAccountMatch() && hasUnusedConditionOrder()){
            firstView.setFlashOrderMaiRuOrMaiChu(conditionOrderModel);
        }else{
            conditionOrderModel = null;
            CbasTracker.getInstance().setLoginCallback(null);
            hasMatched = false;
        }
        return hasMatched;
    }


    @Override
    public void dissmissFlashOrderView()
    {
        FlashOrderManager.getInstance().dismissFlashOrder();
    }
    
    //跳到委托买入页面
    @Override
    public void handleGotoWeiTuoBuyPage() {
        gotoTradePage(0,"jymairu",supportType);
    }
    
    //跳到委托撤单界面
    @Override
    public void handleGotoWeiTuoCheDanPage(EQBasicStockInfo eqBasicstockInfo,int suptype) {
        gotoTradePage(2,"jychedan",suptype);
    }
    
    //显示闪电买入页
    @Override
    public void handleShowFlashBuyView()
    {
        startFlashOrder(0, 1);
    }
   
    //显示闪电卖出页
    @Override
    public void handleShowFlashSaleView()
    {
        startFlashOrder(1, 2);
    }
    
    //显示闪电撤单页
    @Override
    public void handleShowFlashCheDanView()
    {
        startFlashOrder(2, 3);
    }

    //跳到委托卖出界面
    @Override
    public void handleGotoWeiTuoSalePage(EQBasicStockInfo eqBasicstockInfo, int suptype)
    {
        gotoTradePage(1,"jymaichu",suptype);
    }
    
    //跳到交易撤单界面
    @Override
    public void handleShowJYChedanView(EQBasicStockInfo eqBasicstockInfo, int suptype) {
        gotoTradePage(2,"kjchedan",suptype);
    }
    
    //显示闪电抢单页
    @Override
    public void handleShowSnatchingOrderView() {
        startFlashOrder(-1, 4);
    }
    
    //点击持仓跳转到持仓界面
    public void handleShowFlashChicangView(EQBasicStockInfo eqBasicstockInfo, int suptype) {
        gotoTradePage(3,null,suptype);
    }
    
    /**
     * The supportType parameter shadows the field. It selects the account, while showLoginOrGoto
     * still tests the field. loginPending is reset because this is an explicit jump, not a pending
     * login.
     */
    private void gotoTradePage(int pageType,String info,int supportType)
    {
        AccountInfo infos = FlashOrderManager.getInstance().getAccount(supportType);
        loginPending = false;
        showLoginOrGoto(infos,pageType,info);
    }


    //=============跳转页面================
    private void showLoginOrGoto(AccountInfo info, final int operation, final String statisticsId) {
        if(info == null && supportType == 10){
            Context context = getContext();
            final Dialog dialog = DialogFactory.createTwoBtnDialog(context,
                    context.getString(R.string.notice), context.getString(R.string.transcationLogin),
                    context.getString(R.string.gotologin), context.getString(R.string.button_cancel));
            Button button = (Button) dialog.findViewById(R.id.ok_btn);
            Button buttonCancel = (Button) dialog.findViewById(R.id.cancel_btn);

            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            buttonCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    gotoTradeAccount(operation,statisticsId);
                }
            });

            dialog.show();
        }else {
            gotoTradeAccount(operation, statisticsId);
        }
    }

    //跳转到交易页面
    private void gotoTradeAccount(int pageType,String statisticInfo)
    {
        // The statistics id is prefixed when present, for example "jymairu" becomes
        // "fenshi_xiadan.jymairu". A null or empty id stays null.
        String info = null;
        if(!TextUtils.isEmpty(statisticInfo))
        {
            info = String.format("fenshi_xiadan.%s",statisticInfo);
        }
        
        //临时用户不能使用闪电交易
        if (MiddlewareProxy.isUserInfoTemp())
        {
            // A temporary user has flash order disabled, but the jump below still proceeds.
            FlashOrderManager.getInstance().setFlashOrderEnable(false);
        }
        
        int transType = PageJumper.getInstance().getTransType(stockInfo);
      
        // With transType 1 and a linked trade account, the jump goes through TradeJumper and
        // returns early. In that path the flash order is not dismissed and FlashOrderManager is
        // not told about the jump.
        if (transType == 1 && AccountManager4.isLinkedTrade()) {
            Bundle bd = TradeJumper.getInstance().createJumpBundle(pageType,stockInfo);
            TradeJumper.getInstance().jump(bd);
            return;
        }
        
       if(checkTradeCondition(pageType,transType)){
           return;
       }
        
        // The manager is told about the jump before the flash order is dismissed, and the trade
        // page then receives the clone of the stock.
        FlashOrderManager.getInstance().onJumpTradePage();
        dissmissFlashOrderView();
        EQBasicStockInfo info1 = getNewStockInfo();
        dispatchOrder(pageType, info1, transType, info);
    }
    
    private boolean checkTradeCondition(int pageType, int transType) {
        return false;
    }
    
    /**
     * Snatching (view type 4) uses the snatching account for supportType. Every other view type
     * uses the normal account.
     */
    private void startFlashOrder(int type, int orderType) {
        if (orderType == 4) {
            flashTranscationOperation(FlashOrderManager.getInstance().getSnatchingAccount(supportType), type, orderType, false);
        } else {
            flashTranscationOperation(FlashOrderManager.getInstance().getAccount(supportType), type, orderType, false);
        }
    }

    /**
     * Three cases. A cheDan request whose broker requires it goes to the JY cheDan page. A
     * non-null account that needs no login gets the view added in place. A null account or one
     * needing login starts the login route: the condition order is flagged as login-attempted and
     * the page type is used as the trade page. For example, handleShowFlashSaleView on a
     * logged-out account ends in gotoTradeAccount(1, null).
     */
    public void flashTranscationOperation(AccountInfo info,int type,int orderType1,boolean isLoginWhenBindComplete){
        this.forceOperation = isLoginWhenBindComplete;
        orderType = orderType1;
        this.operationType = type;
        if(info != null && orderType1 == 3 && FlashOrderManager.getInstance().isJumpJYCheDan(info.getQsNumber())){
            handleShowJYChedanView(stockInfo,supportType);
        }else if(info != null && !BrokerInfoManager.getInstance().needLogin(info)){
            addFlashOrderbaseView(orderType1,info);
        } else {
            loginPending = true;
            if(conditionOrderModel != null){
                conditionOrderModel.isLogin(true);
            }
            showLoginOrGoto(info, type,null);
        }
    }

    /**
     * Hands the page type, stock, transType and statistics id to PageJumper to open the trade
     * page.
     */
    private void dispatchOrder(int pageType, EQBasicStockInfo info, int transType,
                               String statisticsId)
    {
        PageJumper.getInstance().gotoTradePage(getContext(), pageType, info, transType, statisticsId);
    }

    /**
     * Shows a one-button dialog whose button cancels it, and returns the dialog so the caller can
     * dismiss or query it.
     */
    public CommonDialog showAlertDialog(String msg, String buttonLabel, String textName)
    {
        final CommonDialog dialog = DialogFactory.createOneBtnDialog(getContext(), buttonLabel, msg, textName);
        View button = dialog.findViewById(R.id.ok_btn);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Returns null when no stock is set; otherwise a clone, which dispatchOrder sends to the trade
     * page.
     */
    private EQBasicStockInfo getNewStockInfo()
    {
        return stockInfo == null ? null : (EQBasicStockInfo)stockInfo.clone();
    }

    @Override
    public void notifyZhangDieChanged(String[] values){        
    }

    /**
     * Forwards the latest price to the order view when one exists.
     */
    @Override
    public void notifyZuiXinJiaChaned(String price){
        if (baseView!=null){
            baseView.notifyStockCurrentPriceChange(price);
        }
    }

    /**
     * Empty prices are ignored. A selected price is set with the true flag, unlike the
     * condition-order prefill, which passes false.
     */
    @Override
    public void notifySelectPrice(String price){
        if(!TextUtils.isEmpty(price))
        if (baseView!=null){
            baseView.setFlashOrderPrice(price, true);
        }
    }
    
    /**
     * Only on a fenshi page. The show counter is bumped first, so shouldShowFenShiGuide sees the
     * current opening. Then the head line is scrolled, the presenter and head-line lists are
     * cleared so reopening does not register a presenter twice, presenters are rewired, and at
     * most one guide is chosen.
     */
    private void initFlashViews(int flashOrderViewType,AccountInfo info)
    {
        if(fenshiPage){
            recordContainerShown();
            int deltaY = getContext().getResources().getDimensionPixelSize(R.dimen.gg_fenshi_headline_height);
            scrollHeadLine(deltaY, anchorView);
            stockMMPresenters.clear();
            headLineViews.clear();
            initStockMMPriceView(anchorView, flashOrderViewType);    
            
            showGuide(getContext(),info,flashOrderViewType);
        }
    }

    /**
     * Increments the persisted count of container showings, which shouldShowFenShiGuide reads.
     */
    private void recordContainerShown() {
        int count = SharedPrefsHelper.getInt("sp_flash_display_count","sp_key_flash_container_show",0);
        SharedPrefsHelper.putInt("sp_flash_display_count", "sp_key_flash_container_show", count+1);
    }
    
    /**
     * Walks up the parent chain from the given view. It scrolls the first GGBasePage tab bar by
     * deltaY and stops at a HexinBaseLayout. It assumes one of those two types is an ancestor,
     * since reaching a view without a parent would cast and dereference null.
     */
    private void scrollHeadLine(int deltaY, View view)
    {
        if (view instanceof GGBasePage)
        {
            ((GGBasePage) view).scrollTabbarTo(deltaY);
        }
        else if(view instanceof HexinBaseLayout){
            return;
        }
        else
        {
            scrollHeadLine(deltaY, (ViewGroup) view.getParent());
        }
    }
    
    /**
     * Climbs from the anchor to the first GGBasePage, stopping quietly at a HexinBaseLayout or a
     * non-ViewGroup parent. It collects every presenter below that page, registers this container
     * on each, and asks each for the current price for the given view type.
     */
    public void initStockMMPriceView(View view, int flashOrderViewType)
    {
        //全屏分时界面
        if (view instanceof GGBasePage)
        {               
            collectMMPresenters((ViewGroup) view);
            for (StockMMPresenter mw : stockMMPresenters)
            {
                mw.addStockWDMMSelectChangeListner(this);
                mw.notifyGetNewStockPrice(flashOrderViewType);
            }
        }
        else if(view instanceof HexinBaseLayout){
            return;
        }
        else
        {
            if (view.getParent() instanceof ViewGroup)
            {
                initStockMMPriceView((ViewGroup) view.getParent(), flashOrderViewType);
            }
        }        
    }
    
    /**
     * Depth-first search that adds each StockMMPresenter it meets. It does not look inside a
     * presenter, so a presenter nested in another presenter is not collected.
     */
    private void collectMMPresenters(ViewGroup layout)
    {
        for (int index = 0, count = layout.getChildCount(); index < count; index++)
        {
            View child = layout.getChildAt(index);
            if (child instanceof StockMMPresenter)
            {
                stockMMPresenters.add((StockMMPresenter) child);
            }
            else if (child instanceof ViewGroup)
            {
                collectMMPresenters((ViewGroup) child);
            }
        }
    }
    
    /**
     * At most one guide per opening, in priority order: the price guide, then the rzrq
     * multiple-button guide, then the chicang guide. If the price guide is due but no valid
     * presenter exists, nothing is shown, because the else-if chain stops there. The 150 ms delays
     * let the freshly added layout get its position before the popup anchors to it.
     */
    private void showGuide(Context context,AccountInfo info,int operationType)
    {
        if(shouldShowFenShiGuide()){
            if(getCurrentShowStockMMPricePresenter() != null){
                postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        showStockMMGuide(context);
                    }
                }, 150);
            }
        }else if(isRzrqAccount(info) && isMultipleButtonGuideEnabled()){
            showRzrqMultipleGuide(context,operationType);
        }else if(shouldShowChicangGuide()){
            postDelayed(new Runnable(){
                @Override
                public void run(){
                    showChiCangGuide();
                }
            }, 150);
        }
    }

    /**
     * Shown while the guide has been dismissed fewer than 2 times, and only on the 1st or the 3rd
     * and later showings. For example, with count 0, infoCount 1 gives true, infoCount 2 gives
     * false and infoCount 3 gives true; once count reaches 2 it is never shown again.
     */
    private boolean shouldShowFenShiGuide() {
        int count = SharedPrefsHelper.getInt("sp_status","flash_trade_wd_new",0);
        int infoCount = SharedPrefsHelper.getInt("sp_flash_display_count","sp_key_flash_container_show",0);
        if(count >= 2) return false;
        if(infoCount == 1 || infoCount > 2){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Shown until AccountManager4 disables it or the chicang-click preference is set.
     * showChiCangGuide sets that preference as soon as the guide appears.
     */
    private boolean shouldShowChicangGuide() {
        return !AccountManager4.isChicangGuideDisabled() && !SharedPrefsHelper.getBoolean("sp_status", "flash_trade_chicang_click",false);
    }
    
    /**
     * Defaults to true, so the rzrq multiple-button guide appears until showRzrqMultipleGuide
     * turns it off.
     */
    private boolean isMultipleButtonGuideEnabled(){
        return SharedPrefsHelper.getBoolean("sp_status","flash_trade_multiple_button",true);
    }
    
    private void disableMultipleButtonGuide(){
        SharedPrefsHelper.putBoolean("sp_status","flash_trade_multiple_button",false);
    }
    
    private void saveWdNewCount(int count)
    {
        SharedPrefsHelper.putInt("sp_status","flash_trade_wd_new", count);
    }
    
    /**
     * Counts guide animations run. needShowGuideAnimation stops them once this reaches 3.
     */
    private void recordWdClick()
    {
        int count = SharedPrefsHelper.getInt("sp_status","flash_trade_wd_click",0);
        SharedPrefsHelper.putInt("sp_status","flash_trade_wd_click", count+1);
    }
    
    /**
     * Returns the first presenter reporting isValid, or null when none does or the list is empty.
     */
    private StockMMPresenter getCurrentShowStockMMPricePresenter()
    {
        if (stockMMPresenters != null)
        {
            for (StockMMPresenter mmp : stockMMPresenters)
            {
                if (mmp.isValid())
                {
                    return mmp;
                }
            }
        }
        return null;
    }
    
    private void showStockMMGuide(final Context context)
    {
        // Skips only when a price guide is already showing and a presenter exists. Any other state
        // builds a new popup.
        StockMMPresenter presenter = getCurrentShowStockMMPricePresenter();
        if (guidePopup != null && guidePopup.isShowing() && presenter != null)
            return;
        try
        {
            StockBaseMMPriceView dpmmPriceView = getStockMMView(anchorView);
            if (dpmmPriceView != null)
            {
                // location[0] is the starting y of the popup and location[1] is the step used to
                // move it up.
                int[] location = dpmmPriceView.getFlashOrderGuideTop();
                int wdViewTop = location[1];
                int wdViewY = location[0];
                
                int x = getResources().getDimensionPixelOffset(R.dimen.stock_wd_mx_tj_width);
                
                int witdh = getResources().getDimensionPixelOffset(R.dimen.setting_aboutus_logoheight); // pop 宽
                int height = getResources().getDimensionPixelOffset(R.dimen.firstpage_node_survey_margin_top); // pop 长

                // 设置 pop 展示高度
                int insetH = getResources().getDimensionPixelOffset(R.dimen.hangqing_stock_code_paddingleft);
                // Extra height added under the popup, six times the inset.
                int bottomOffset = insetH * 6;
                int[] popViewXY = new int[2];
                // The container's screen position bounds the popup: its y must end at least one
                // popup height above this container's top.
                getLocationOnScreen(popViewXY);

                /* y 坐标不能超出固定区域 */
                while (wdViewY > popViewXY[1] - height)
                {
                    // Steps the popup up by wdViewTop until it fits. For example, y 900, step 200,
                    // container top 700 and height 150 give a limit of 550, so y goes 900, 700,
                    // 500 and stops at 500.
                    wdViewY -= wdViewTop;
                }

                // 设置 popupView
                View popView = createGuideView(witdh, height + bottomOffset, wdViewTop);

                guidePopup = new PopupWindow(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                guidePopup.setContentView(popView);
                guidePopup.setOutsideTouchable(false);
                guidePopup.setFocusable(false);
                
                RoundGuideView roundGuideView = (RoundGuideView) popView.findViewById(R.id.guide_center_round);
                roundGuideView.start();
                
                // Anchored from the top-right corner, so x is a distance from the right edge: half
                // the stock_wd_mx_tj_width dimension, minus a third of the popup width, plus 4 dp.
                guidePopup.showAtLocation(this, Gravity.RIGHT | Gravity.TOP,
                        x / 2 - (witdh / 3) + DeviceUtils.dip2px(context, 4.0F),
                        wdViewY);
                // Auto-dismissed after 4 seconds. dissmissPopGuide counts the dismissal only if
                // the popup is still showing, so a user click followed by the timeout counts once.
                postDelayed(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        dissmissPopGuide();
                    }
                }, 4000);
            }
        }
        catch (Exception e)
        {
            Logger2.error("FlashOrderBaseContainer", "showGuidePopupWindow", e);
        }
    }
    
    /**
     * Lays out the guide popup. The highlight circle sits at two thirds of the width and at
     * wdViewTop/2 + 3 pixels down, and the circle view is made tall enough for its outer radius
     * plus that offset. The bubble arrow scales with the popup size: a 260 px width gives a 25 px
     * arrow placed at 173 - 12 = 161 px, and a 70 px height gives a 12 px arrow.
     */
    private View createGuideView(int guideWidth, int guideHeight, int wdViewTop)
    {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.new_guide_layout, null);
        BubbleLayout bubbleGuideView = (BubbleLayout) popView.findViewById(R.id.guide_bottom);
        bubbleGuideView.setVisibility(View.VISIBLE);
        TextView popTextView = (TextView) popView.findViewById(R.id.bottom_tv);
        RoundGuideView roundGuideView = (RoundGuideView) popView.findViewById(R.id.guide_center_round);
        ViewGroup.LayoutParams popViewLayoutParams = new ViewGroup.LayoutParams(guideWidth, guideHeight);
        popView.setLayoutParams(popViewLayoutParams);
        
        int oneHalf = wdViewTop / 2;
        oneHalf = oneHalf + 3;
        int twoThreePartOfWidth = guideWidth*2/3;
        roundGuideView.setCenter(new Point(twoThreePartOfWidth, oneHalf));
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)roundGuideView.getLayoutParams();
        linearLayoutParams.height =  (int) roundGuideView.getOuterMaxRadius2()+oneHalf;
        
        final int POP_VIEW_WIDTH = getResources().getDimensionPixelOffset(R.dimen.setting_aboutus_logoheight);
        final int POP_VIEW_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.firstpage_node_survey_margin_top);
        int BUBBLE_ARROW_W = POP_VIEW_WIDTH * 25 / 260;
        int BUBBLE_ARROW_H = POP_VIEW_HEIGHT * 12 / 70;
        LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams) bubbleGuideView.getLayoutParams();
        bubbleParams.width = POP_VIEW_WIDTH;
        bubbleParams.height = POP_VIEW_HEIGHT;
        bubbleGuideView.setArrowPosition(POP_VIEW_WIDTH * 2 / 3 - BUBBLE_ARROW_W / 2);
        bubbleGuideView.setArrowWidth(BUBBLE_ARROW_W);
        bubbleGuideView.setArrowHeight(BUBBLE_ARROW_H);
        bubbleGuideView.requestLayout();
        
        popTextView.setText(R.string.pop_guide_quick_sale);
        
        // A tap dismisses the guide and increments the same dismissal counter as the timeout,
        // moving it toward the limit of 2 in shouldShowFenShiGuide.
        popView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                guidePopup.dismiss();
                int count = SharedPrefsHelper.getInt("sp_status","flash_trade_wd_new",0);
                count++;
                saveWdNewCount(count);
            }
        });
        

        return popView;
    }
    
    
    /**
     * Dismisses the price guide if it is showing and counts that as one dismissal.
     */
    public void dissmissPopGuide()
    {
        if (guidePopup != null && guidePopup.isShowing())
        {
            guidePopup.dismiss();
            int count = SharedPrefsHelper.getInt("sp_status","flash_trade_wd_new",0);
            count++;
            saveWdNewCount(count);
        }
    }
    
    /**
     * Skips if a chicang guide is already showing or the order view has no chicang button area.
     * The popup is centred horizontally over the screen width, offset by the order view's left
     * edge. For example, a 1080 px screen, a 300 px width and a view at x 0 give x = 390. Its top
     * matches the order view's top.
     */
    private void showChiCangGuide()
    {
        if (chiCangGuidePopup != null && chiCangGuidePopup.isShowing())
        {
            return;
        }
        if(baseView == null || baseView.getChicangViewBtnArea() == null)
        {
            return;
        }
        int leftMarge = getResources().getDimensionPixelOffset(R.dimen.flash_order_padding_five_dp);
        int topMarge = getResources().getDimensionPixelOffset(R.dimen.flash_order_padding_ten_dp);
        int insetH = getResources().getDimensionPixelOffset(R.dimen.hangqing_stock_code_paddingleft);
        int width = insetH * 6 + leftMarge * 2;
        int height = getResources().getDimensionPixelOffset(R.dimen.flash_order_chicang_expand_height) - topMarge;
        int[] location = new int[2];
        baseView.getLocationOnScreen(location);
        int x = location[0] + (ScreenUtils.getScreenWidth(HexinApplication.getInstance()) - width) / 2;
        int y = location[1];
        
        View popView = createChiCangGuideView(width,height);
        
        chiCangGuidePopup = new PopupWindow(getContext());
        chiCangGuidePopup.setWidth(width);
        chiCangGuidePopup.setHeight(height);
        chiCangGuidePopup.setBackgroundDrawable(new BitmapDrawable());

        chiCangGuidePopup.setContentView(popView);
        chiCangGuidePopup.setOutsideTouchable(false);
        chiCangGuidePopup.setFocusable(false);

        RoundGuideView roundGuideView = (RoundGuideView) popView.findViewById(R.id.guide_center_round);
        roundGuideView.start();

        chiCangGuidePopup.showAtLocation(this, Gravity.LEFT | Gravity.TOP, x, y);
        // The preference is set as soon as the guide appears, not when it is tapped, so
        // shouldShowChicangGuide returns false from then on.
        SharedPrefsHelper.putBoolean("sp_status","flash_trade_chicang_click",true);
        postDelayed(new Runnable()
        {
            
            @Override
            public void run()
            {
                dismissPopChiCangGuide();
            }
        },4000);
    }
    
    /**
     * Centres the highlight circle in the given size. Tapping anywhere on the popup dismisses it.
     */
    private View createChiCangGuideView(int guideWidth, int guideHeight)
    {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.new_guide_layout, null);
        RoundGuideView roundGuideView = (RoundGuideView) popView.findViewById(R.id.guide_center_round);
        int oneHalf = guideHeight/2;
        int twoThreePartOfWidth = guideWidth/2;
        roundGuideView.setCenter(new Point(twoThreePartOfWidth, oneHalf));
        
        popView.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                chiCangGuidePopup.dismiss();
            }
        });
        
        return popView;
    }
    
    /**
     * Dismisses the chicang guide if it is showing. Safe to call when it was never created.
     */
    public void dismissPopChiCangGuide()
    {
        if (chiCangGuidePopup != null && chiCangGuidePopup.isShowing())
        {
            chiCangGuidePopup.dismiss();
        }
    }
    
    /**
     * Searches from the view itself if it is a GGBasePage, otherwise from its direct parent only.
     * Unlike initStockMMPriceView it does not climb further up, and it returns null at a
     * HexinBaseLayout or for a null view.
     */
    public StockBaseMMPriceView getStockMMView(View view)
    {
        StockBaseMMPriceView v = null;
        if (view != null)
        {
            if (view instanceof GGBasePage)
            {
                v = findStockMMView(view);
            }
            else if(view instanceof HexinBaseLayout){
                return null;
            }
            else
            {
                if (view.getParent() instanceof ViewGroup)
                {
                    v = findStockMMView((View) view.getParent());
                }
            }

        }
        return v;
    }

    /**
     * Depth-first search for the first visible StockBaseMMPriceView. Invisible views and their
     * whole subtrees are skipped. Any non-null child result is returned at once, so reaching the
     * end means null.
     */
    public StockBaseMMPriceView findStockMMView(View view)
    {
        StockBaseMMPriceView bmmPriceView = null;
        if (view != null)
        {
            if (view instanceof StockBaseMMPriceView && view.getVisibility() == View.VISIBLE)
            {
                return (StockBaseMMPriceView) view;
            }
            else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
            {
                for (int index = 0, count = ((ViewGroup) view).getChildCount(); index < count; index++)
                {
                    bmmPriceView = findStockMMView(((ViewGroup) view).getChildAt(index));
                    if (bmmPriceView instanceof StockBaseMMPriceView
                            && bmmPriceView.getVisibility() == View.VISIBLE)
                    {
                        return bmmPriceView;
                    }
                }
            }
        }
        return bmmPriceView;
    }
    
    /**
     * Skips if another guidePopup is showing. Type 1 shows the buy demo and any other type the
     * sell demo. Both finishing the demo and the close button dismiss it. The full-screen popup is
     * lifted by the navigation bar height, and the guide is turned off right after it is shown, so
     * it appears once.
     */
    private void showRzrqMultipleGuide(final Context context,int type)
    {
        if (guidePopup != null && guidePopup.isShowing())
            return;
        try
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final RZRQMultipleButtonGuideView view = (RZRQMultipleButtonGuideView) inflater.inflate(R.layout.view_yindao_rzrq_multiple_btn,null);
            if(type == 1){
                view.setBuyState(true);
            }else{
                view.setBuyState(false);
            }
            view.setOnDemoFinishListener(new RZRQMultipleButtonGuideView.OnDemoFinishListener() {
                @Override
                public void onFinish() {
                    guidePopup.dismiss();
                }
            });
            view.setOnCloseBtnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    guidePopup.dismiss();
                }
            });
            view.startDemo();
            guidePopup = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            guidePopup.showAtLocation(this,Gravity.BOTTOM,0,ScreenUtils.getNavigationBarHeight(MiddlewareProxy.getCurrentActivity(),HexinUtils.isLandscape()));
            disableMultipleButtonGuide();
        }
        catch (Exception e)
        {
            Logger2.error("FlashOrderBaseContainer", "showRZRQMulipleButtonGuide", e);
        }
    }

    //手拉闪电按钮动画展示
    @Override
    public boolean needShowGuideAnimation()
    {
        //动画最多显示3次
        int count = SharedPrefsHelper.getInt("sp_status","flash_trade_wd_click",0);
        // The flash button animation runs while recordWdClick has counted fewer than 3 runs, so
        // counts 0, 1 and 2 return true.
        if(count < 3){
            return true;
        }
        return false;
    }
    
    /**
     * Only one animation popup at a time. Each run is counted for needShowGuideAnimation. The
     * animation moves from buyButtonTopY to the goal computed below. When it ends normally the
     * gesture's price is applied as if the user had selected it; cancelling only dismisses the
     * popup.
     */
    @Override
    public void notifyRunGuideAnimatin(MotionEvent e,Context context, String price, float scrollPos, float downYPos, View bottom){
        if (animationPopup != null && animationPopup.isShowing())
        {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FlashTradeAnimationView view = (FlashTradeAnimationView) inflater.inflate(R.layout.flash_trade_animation_view,null);
        view.initView(e,price,scrollPos,downYPos);
        animationPopup = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        animationPopup.showAtLocation(this,Gravity.BOTTOM,0,ScreenUtils.getNavigationBarHeight(MiddlewareProxy.getCurrentActivity(),HexinUtils.isLandscape()));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                animationPopup.dismiss();
            }
        });
        
        recordWdClick();
        
        float buyButtonTopY = context.getResources().getDimension(R.dimen.weituo_multiaccount_loginaccounts_bind_item_height);
        view.startRunAnimation(buyButtonTopY,(float) getRunGuideGoalYPoint(context),new Animator.AnimatorListener()
        {
            
            @Override
            public void onAnimationStart(Animator animation){
                
            }
            
            @Override
            public void onAnimationRepeat(Animator animation){
                
            }
            
            @Override
            public void onAnimationEnd(Animator animation){
                animationPopup.dismiss();
                notifySelectPrice(price);
            }
            
            @Override
            public void onAnimationCancel(Animator animation){
                animationPopup.dismiss();
            }
        });
    }
    
    /**
     * The goal is the screen height minus 600/669 of the buy button width. For example, a 1920 px
     * screen and a 669 px button give 1320. The smart bar height is also subtracted when a static
     * android.os.Build.hasSmartBar method exists and returns true; if the lookup or call throws,
     * it is logged and treated as false.
     */
    private double getRunGuideGoalYPoint(Context context){
        int screenHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance());
        float buyButtonW = context.getResources().getDimension(R.dimen.flash_order_buy_button_width);
        
        boolean hasSmartBar = false; 
        try {  
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");  
            hasSmartBar = ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {  
            Logger2.error("FlashOrderBaseContainer", "getRunGuideGoalYpoint", e);
        }  
        if(hasSmartBar){
            return screenHeight - buyButtonW*600f/669-context.getResources().getDimension(R.dimen.smart_bar_height);
        }else{
            return screenHeight - buyButtonW*600f/669;  
        }
    }
    
    @Override
    public boolean isCanClickItemView()
    {
        // Item clicks are allowed only when an order view exists, its confirm layout is hidden,
        // and it is not a snatching view.
        return baseView != null && !baseView.isConfirmLayoutViewShow() && !(baseView instanceof SnatchingOrderBaseView);
    }
    
    public boolean isChicangExpand()
    {
        return orderLayout != null && orderLayout.isChicangExpand();
    }

    /**
     * Collapses the chicang part. When cbas is enabled for supportType, it records a close event
     * under the view's cbas prefix.
     */
    public void closeChicang()
    {
        if(orderLayout != null)
        {
            orderLayout.onChicangExpand(false);
            if(FlashOrderManager.getInstance().isCbasEnable(supportType))
            {
                StatisticsUtil.saveCbas(0, baseView.getCbasPrefix() + "chicang.close", stockInfo, false);
            }
        }
        
    }
    
    public FlashOrderLayout getFlashOrderLayout()
    {
        return orderLayout;
    }
    
    /**
     * The stock is changed in place only when an order layout exists, no cheDan layout is
     * attached, and the manager is not in fixed-show mode for a stock without snatch support.
     * Every other case dismisses the flash order.
     */
    @Override
    public void onStockInfoChanged(EQBasicStockInfo info)
    {
        boolean isChedanState = FlashOrderManager.getInstance().isFixedShow() && !FlashOrderManager.getInstance().isSupportSnatching(info);
        if(orderLayout != null && !isCheDanLayoutShow() && !isChedanState)
        {
            FlashOrderManager.getInstance().changeStock(info); 
        }
        else
        {
            FlashOrderManager.getInstance().dismissFlashOrder();
        }
    }
    

    @Override
    public void onLeftSlipEvent(MotionEvent e)
    {
        // In fixed-show mode a left slip leaves the flash order open.
        if(!FlashOrderManager.getInstance().isFixedShow())
        {
            FlashOrderManager.getInstance().dismissFlashOrder();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only while just the first view is shown (no order or cheDan layout) does a touch dismiss
        // the flash order. Returning false leaves the event to other handlers.
        if(cheDanLayout == null && orderLayout == null && firstView != null)
        {
            FlashOrderManager.getInstance().dismissFlashOrder();
        }
        return false;
    }
    
    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent e)
    {
        // Raw coordinates are tested against the visible rectangle of each ViewGroup child.
        // Non-ViewGroup children never cause interception.
        int x = (int)e.getRawX();
        int y = (int)e.getRawY();
        Rect rect = new Rect();
        for(int i = 0, size = getChildCount(); i < size; i++)
        {
            View child = getChildAt(i);
            if(child instanceof ViewGroup)
            {   
                child.getGlobalVisibleRect(rect);
                
                if(rect.contains(x, y))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the current orderLayout is a direct child of this container, not merely
     * created.
     */
    public boolean isFlashChicangAttached() {
        if(orderLayout != null){
            for (int i=0,count= getChildCount();i<count;i++){
                if (getChildAt(i) == orderLayout){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requests chicang data only while the order layout is attached here.
     */
    public void requestChicang() {
        if (orderLayout != null && isFlashChicangAttached()){
            orderLayout.requestChicang();
        }
    }
    
    public void setStockTradeMarket(int market)
    {
        // Only the GGT stock view takes a trade market; the call is ignored for any other view.
        if(baseView instanceof FlashTradeGGTStockView)
        {
            ((FlashTradeGGTStockView)baseView).setStockTradeMarket(market);
        }
    }

    public void isFenshiPage(boolean isFenshiPage){
        this.fenshiPage = isFenshiPage;
    }
    
    /**
     * Only on a fenshi page with a non-empty code. It builds a fresh stock from the name and the
     * formatted code and executes a goto action for page 2205 with the parameter marked for all.
     */
    private void requestStockDetail(EQBasicStockInfo info)
    {
        if(fenshiPage && info != null && !TextUtils.isEmpty(info.mStockCode))
        {
            String trueStockCode = ListUtils.formatStockCode(info.mStockCode);
            EQBasicStockInfo stockInfo = new EQBasicStockInfo(info.mStockName,trueStockCode);
            ActionRequest action = new GotoPageAction(1, 2205, (byte) 1, null);
            EQGotoParam param = new EQGotoParam(1, stockInfo);
            param.setUsedForAll();
            action.setGotoParam(param);
            MiddlewareProxy.executorAction(action);
        }
    }

    @Override
    public void onLoginSuccess(DataStruct requestInfo, boolean hasMsgShow,ResponseData responseData) {
        refreshAfterLogin(hasMsgShow);
    }

    /**
     * Runs on the UI thread. It collapses and clears the chicang part, clearing the manager's
     * chicang copy only if one was added. Then it refreshes stock detail and either consumes a
     * matching condition order or reopens the flash order through handleLoginResult.
     */
    void refreshAfterLogin(final boolean hasMsgShow) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(orderLayout != null)
                {
                    if(orderLayout.isChicangAdded())
                    {
                        FlashOrderManager.getInstance().clearChicang();
                    }
                    orderLayout.onChicangExpand(false);
                    orderLayout.clearChicangData();
                }
                AccountInfo info = FlashOrderManager.getInstance().getAccount(supportType);
                if(info == null)
                {
                    // Falls back to the account of type 119 when none matches supportType.
                    info = AccountManager4.getAccountByType(119);
                }
                // Stock detail is requested for every non-cheDan order. For cheDan it is requested
                // only when an account is known and its broker does not redirect to the JY cheDan
                // page.
                if(orderType != 3 ||
                        (info != null && !FlashOrderManager.getInstance().isJumpJYCheDan(info.getQsNumber())))
                {
                    requestStockDetail(stockInfo);
                }

                if(!checkConditionOrderValid()){
                    handleLoginResult(hasMsgShow);
                }
            }
        });
    }

    /**
     * With hasMsgShow, the rzrq chicang data is requested first and the flash order reopens only
     * after that request completes. Otherwise it reopens at once with the stored operationType and
     * orderType.
     */
    private void handleLoginResult(final boolean hasMsgShow){
        if(hasMsgShow)
        {
            WeituoSingleNetWorkClientManager.getInstance().requestWithCallback(WeituoSingleNetWorkClientManager.SingleClient.RZRQ_CHICHANG,
                    new WeituoSingleNetWorkClientManager.Callback2(){

                @Override
                public void onComplete() {
                    reloadFlashTrade();
                }
            });
        }
        else
        {
            startFlashOrder(operationType,orderType);
        }
    }

    //重新打开闪电交易
    private void reloadFlashTrade() {
        // Posted so the reopen runs on the view's message queue rather than inside the network
        // callback.
        post(new Runnable() {
            @Override
            public void run() {
                startFlashOrder(operationType,orderType);
            }
        });
    }

    @Override
    public void onAddAccount(boolean success) {
        // A successful account add closes the flash order. A failed one disables flash order
        // instead.
        if (success) {
            FlashOrderManager.getInstance().dismissFlashOrder();
        } else {
            FlashOrderManager.getInstance().setFlashOrderEnable(false);
        }
    }

    @Override
    public void onSelectedLoginedAccount() {
        // Treats choosing an already logged-in account as a login. The rzrq login state decides
        // whether chicang data is fetched before reopening.
        refreshAfterLogin(AccountManager4.isRzrqAccountLogined());
    }

    @Override
    public void onBindSuccess(AccountInfo info) {
        // Replays the last request with a null account and forceOperation true. A null account
        // always takes the login branch of flashTranscationOperation, so the login route starts
        // again for the bound account.
        post(new Runnable() {
            @Override
            public void run() {
                flashTranscationOperation(null,operationType,orderType,true);
            }
        });
    }

    public FlashOrderFirstView getFlashOrderFirstView() {
        return firstView;
    }

    public boolean isCheDanLayoutShow(){
        // True while the cheDan layout sits inside any FlashOrderBaseContainer. A cheDan layout
        // that was created but then removed, or never added, counts as not shown.
        return cheDanLayout != null && cheDanLayout.getParent() instanceof FlashOrderBaseContainer;
    }
}
