/*
 * Hosts a StandoutTitlebar and a LinearLayout container holding two inflated chart pages, only one
 * of them visible at a time. initViewChange must run first to fill the container. A tap on the
 * container then calls switchView, which swaps visibility at once but throttles the follow-up data
 * request to one per 500 ms, deferring taps that come too fast. currentIndex and lastRequestTime
 * are the state shared by switchView, resetRequest and isFrequentSwitch. onFinishInflate finds the
 * child views and registers for theme changes, which onDetachedFromWindow undoes.
 */
package com.evtanix.android.component.pip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.DragTouchListener;
import unnamed.Log2;
import unnamed.PageComponent;
import unnamed.ScaleTouchListener;
import unnamed.StatisticsLogger;
import unnamed.ThemeChangeListener;
import unnamed.WearSender;

public class StandoutRootView extends RelativeLayout implements ThemeChangeListener {
    public StandoutTitlebar mTitlebarView;
    /**
     * Stock handed to the titlebar on each refresh; it is set by callers, not by initViewChange.
     */
    public EQBasicStockInfo mStockInfo;

    private LinearLayout container;
    private ImageView scaleImage;
    private View shadowView;

    private final int STATE_GONE = 8;
    private final int STATE_VISIBLE = 0;
    private final int STATE_ONE = 1;
    private final int SWITCH_INTERVAL_MS = 500;
    private final String TAG = "StandoutRootView";
    /**
     * Index into the container of the visible page: 0 is the first-added page from getLayoutId, 1
     * the standout_kline page.
     */
    private int currentIndex = 0;

    /**
     * Raw screen coordinates of the last ACTION_DOWN on the container, used to tell a tap from a
     * drag.
     */
    private float downX;
    private float downY;
    private DragTouchListener dragListener;
    /**
     * Time in ms of the last request. Because it starts at 0, the first switch never counts as
     * frequent.
     */
    private long lastRequestTime;

    public StandoutRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandoutRootView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // applyTheme uses scaleImage and shadowView, so it must run after initViews has found
        // them.
        applyTheme();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mTitlebarView = (StandoutTitlebar) findViewById(R.id.titlebar);
        container = (LinearLayout) findViewById(R.id.linear);
        scaleImage = (ImageView) findViewById(R.id.scale);
        shadowView = findViewById(R.id.shadow_bg);
        ThemeManager.addThemeChangeListener(this);
    }

    /**
     * 初始化切换视图
     * 
     * @param stockInfo
     * @param isDPPage true : 地票page、否则 当前股票Page
     * @param isFenshiFirst true: 分时page 、否则 K线
     */
    public void initViewChange(EQBasicStockInfo stockInfo, boolean isFenshiFirst, boolean isDPPage) {
        LayoutInflater flater = LayoutInflater.from(HexinApplication.getInstance());
        View klineView = flater.inflate(R.layout.standout_kline, null);
        // The first page's layout depends on the stock and isDPPage (see getLayoutId); the second
        // page always uses standout_kline.
        View fenshiView = flater.inflate(getLayoutId(stockInfo, isDPPage), null);

        View klineCurveView = klineView.findViewById(R.id.curveview);
        View fenshiCurveView = fenshiView.findViewById(R.id.curveview);

        // The instanceof test already rejects null. Only a CurveSurfaceView found under
        // R.id.curveview receives the stock.
        if (null != klineCurveView && klineCurveView instanceof CurveSurfaceView) {
            ((CurveSurfaceView) klineCurveView).setStockInfo(stockInfo);
        }

        if (null != fenshiCurveView && fenshiCurveView instanceof CurveSurfaceView) {
            ((CurveSurfaceView) fenshiCurveView).setStockInfo(stockInfo);
        }

        // Child order gives currentIndex its meaning: fenshiView becomes index 0 and klineView
        // index 1. Calling this method again would append more pages, and switchView would then
        // cycle through all of them.
        container.addView(fenshiView,
                new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.addView(klineView,
                new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Only the chosen page is foregrounded here. The hidden one gets onForeground later, when
        // switchView or resetRequest shows it.
        if (isFenshiFirst) {
            currentIndex = 0;
            klineView.setVisibility(GONE);
            setViewOnForgound(fenshiView);
        } else {
            currentIndex = 1;
            fenshiView.setVisibility(GONE);
            setViewOnForgound(klineView);
        }
    }

    /**
     * 获取股票视图资源
     * 
     * @param stockInfo
     * @param isDPPage
     * @return
     */
    private int getLayoutId(EQBasicStockInfo stockInfo, boolean isDPPage) {
        int layoutId = R.layout.standout_dp_fenshi;
        // With isDPPage true, the DP layout is used whatever the stock. Otherwise a market code
        // found in the list picks standout_meigu_fenshi, and anything else picks standout_fenshi,
        // including a null stock or a null mMarket.
        if (!isDPPage) {
            String[] meiguMarket =
                    new String[] {"189", "188", "171", "168", "170", "169", "184", "185", "186"};
            boolean isMeigu = false;
            if (null != stockInfo) {
                for (String string : meiguMarket) {
                    if (string.equals(stockInfo.mMarket)) {
                        isMeigu = true;
                        break;
                    }
                }
            }
            if (isMeigu) {
                layoutId = R.layout.standout_meigu_fenshi;
            } else {
                layoutId = R.layout.standout_fenshi;
            }
        }
        return layoutId;
    }

    /**
     * 设置titlebar监听
     * 
     * @param listener
     */
    public void setTitleBarListener(StandoutTitlebar.TitlebarListener listener) {
        if (null != mTitlebarView) {
            mTitlebarView.setTitlebarListener(listener);
        }
    }

    /**
     * 刷新Titlebar
     */
    public void refreshTitlebarWithDetaly(final EQBasicStockInfo stockInfo) {
        // Runs 200 ms later with the stock captured now. A null stock is ignored by setStockInfo,
        // so the titlebar then requests its previous stock.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mTitlebarView) {
                    mTitlebarView.setStockInfo(stockInfo);
                    mTitlebarView.request();
                }
            }
        }, 200);
    }

    /**
     * 通知生命周期
     * 
     * @param view
     */
    private void setViewOnForgound(View view) {
        // Depth-first walk: every ViewGroup is descended into, and every non-group PageComponent
        // found gets onForeground. A ViewGroup is never notified itself, even if it is a
        // PageComponent.
        if (null != view) {
            if (view instanceof ViewGroup) {
                ViewGroup childViewGrop = (ViewGroup) view;
                for (int i = 0; i < childViewGrop.getChildCount(); i++) {
                    View childView = childViewGrop.getChildAt(i);
                    if (childView instanceof ViewGroup) {
                        setViewOnForgound(childView);
                    } else if (childView instanceof PageComponent) {
                        ((PageComponent) childView).onForeground();
                    }
                }
            } else if (view instanceof PageComponent) {
                ((PageComponent) view).onForeground();
            }
        }
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with addThemeChangeListener in initViews, so ThemeManager stops calling this view
        // once it is detached.
        ThemeManager.removeThemeChangeListener(this);
    }

    public void setScaleOnTouchListener(final ScaleTouchListener listeer) {
        if (null != scaleImage) {
            // Shows the pressed image on DOWN and the normal image on UP. Every event still goes
            // to the given listener, which must be non-null, and its return value decides whether
            // the touch is consumed.
            scaleImage.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        scaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                                R.drawable.standout_scale_clicked));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        scaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                                R.drawable.standout_scale));
                    }
                    return listeer.onScaleTouch(v, event);
                }
            });
        }
    }

    public void setDragOnTouchListenr(DragTouchListener dragListener) {
        this.dragListener = dragListener;
        // container is found in onFinishInflate, so this must be called after inflation.
        container.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A gesture ending within 8 px of its start on both axes counts as a tap and
                    // switches pages. Down at (100, 200) and up at (105, 207) switches; up at
                    // (110, 200) does not. Android only delivers this UP if the gesture's DOWN was
                    // consumed, here by the drag listener returning true.
                    if (Math.abs(event.getRawX() - downX) <= 8
                            && Math.abs(event.getRawY() - downY) <= 8) {
                        switchView();
                    }
                }

                // Every event, tap or not, also goes to the drag listener. With no drag listener
                // set, the touch is not consumed.
                return dragListener != null ? dragListener.onDragTouch(v, event) : false;
            }
        });
    }

    /**
     * 切换视图
     */
    private void switchView() {
        // With two pages, currentIndex alternates 0, 1, 0. The container must be non-empty or the
        // modulo divides by zero, so initViewChange has to run before the first tap.
        currentIndex = (currentIndex + 1) % container.getChildCount();
        View showView = container.getChildAt(currentIndex % container.getChildCount());
        showView.setVisibility(VISIBLE);
        // The page after the new one is hidden; with two children, that is the page shown until
        // now.
        container.getChildAt(((currentIndex + 1) % container.getChildCount())).setVisibility(GONE);

        // Visibility always changes at once; only the request is throttled. Example: a request at
        // t = 0, then taps at t = 300 and 400, post checks for t = 800 and 900. At 800, 800 ms
        // have passed, so resetRequest runs and sets lastRequestTime to 800; at 900 only 100 ms
        // have passed, so nothing happens.
        if (isFrequentSwitch()) {
            Log2.debug(TAG, " 频繁切换，请求取消 ");
            // Start the shown page once the interval has passed, unless a request went out since
            // or the view has been detached.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The attachment check drops a deferred request for a view that has been
                    // removed meanwhile.
                    if (isAttachedToWindow() && !isFrequentSwitch()) {
                        MiddlewareProxy.justClearTempHangqingRequestForRealdata();
                        resetRequest();
                    }
                }
            }, SWITCH_INTERVAL_MS);
        } else {

            Log2.debug(TAG, " 正常请求 ");
            MiddlewareProxy.justClearTempHangqingRequestForRealdata();
            setViewOnForgound(showView);
            refreshTitlebarWithDetaly(mStockInfo);
            WearSender.getInstance().send("phone");

            // Index 0 is the page from getLayoutId and 1 the K-line page, matching the order in
            // initViewChange.
            if (currentIndex == 0) {
                StatisticsLogger.log("winmin.tofenshi", 5700);
            } else {
                StatisticsLogger.log("winmin.tokxian", 5700);
            }
            lastRequestTime = System.currentTimeMillis();
        }
    }

    /**
     * 释放请求
     */
    public void resetRequest() {
        // Also reached from switchView's deferred check. It foregrounds the page that is current
        // when it runs, not the one current at the tap. Unlike switchView, it sends nothing
        // through WearSender and logs no statistics.
        if (isFrequentSwitch()) {
            Log2.debug(TAG, " 频繁切换，请求取消 ");
        } else {
            Log2.debug(TAG, " 正常请求 ");
            // With an empty container no page is foregrounded, but the titlebar is still refreshed
            // and the time recorded.
            if (container.getChildCount() > 0) {
                View showView = container.getChildAt(currentIndex % container.getChildCount());
                if (showView != null) {
                    setViewOnForgound(showView);
                }
            }
            refreshTitlebarWithDetaly(mStockInfo);
            lastRequestTime = System.currentTimeMillis();
        }
    }

    /**
     * 是否频繁切换
     * 
     * @return
     */
    private boolean isFrequentSwitch() {
        // True for 500 ms after lastRequestTime. If the clock moves back, the difference turns
        // negative and also reads as frequent.
        return (System.currentTimeMillis() - lastRequestTime) < SWITCH_INTERVAL_MS;
    }

    public StandoutTitlebar getmTitlebarView() {
        return mTitlebarView;
    }

    public int getCurrentInex() {
        return currentIndex;
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    private void applyTheme() {
        // Called from onFinishInflate and on every theme change, so both images follow the current
        // theme.
        scaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.standout_scale));
        shadowView.setBackgroundResource(ThemeManager
                .getDrawableRes(getContext(), R.drawable.pip_bg));
    }
}
