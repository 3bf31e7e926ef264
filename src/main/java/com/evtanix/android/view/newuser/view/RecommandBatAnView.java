/*
 * Expanded recommendation panel that pages through the hot-stock list three at a time into left,
 * center and right RecommandStockView cards. currentIndex and endIndex bound the current page, and
 * showHotStock slices the list with them, hiding the whole panel when the list is empty. Tapping
 * refresh advances one page and wraps to the start after the last page. Tapping the title asks the
 * AnBatViewCallback to collapse the panel. updateRealData pushes live change and price into cards
 * whose code matches. As a self-stock listener, the panel re-renders its current page whenever the
 * watchlist changes.
 */
package com.evtanix.android.view.newuser.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.newuser.model.EQHotStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Map;

import unnamed.AdsDataManager;
import unnamed.AnBatViewCallback;
import unnamed.SelfStockChangeListener;
import unnamed.StatisticsUtil;
import unnamed.UiThreadHelper;

public class RecommandBatAnView extends LinearLayout implements SelfStockChangeListener {
    private View redView = null;
    private TextView titleView = null;
    private ImageView hideImage = null;
    private RecommandStockView leftView = null;
    private RecommandStockView rightView = null;
    private RecommandStockView centerView = null;
    private TextView refreshText = null;
    private ImageView refreshImage = null;
    private AnBatViewCallback listener = null;
    private LinearLayout contentLayout = null;
    /**
     * Start (inclusive) of the shown page within the hot-stock list. endIndex is the exclusive
     * end, so 0 and 3 mean the first three stocks.
     */
    private int currentIndex = 0;
    private int endIndex = 3;
    private ImageView shadowImage = null;

    public RecommandBatAnView(Context context) {
        super(context);
    }

    public RecommandBatAnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommandBatAnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void initView() {
        redView = findViewById(R.id.red_view);
        titleView = (TextView) findViewById(R.id.recommend_title);
        LinearLayout refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
        refreshText = (TextView) findViewById(R.id.refresh_tv);
        refreshImage = (ImageView) findViewById(R.id.refresh_img);
        hideImage = (ImageView) findViewById(R.id.bat_hide_iv);
        leftView = (RecommandStockView) findViewById(R.id.left_view);
        centerView = (RecommandStockView) findViewById(R.id.center_view);
        rightView = (RecommandStockView) findViewById(R.id.right_view);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        shadowImage = (ImageView) findViewById(R.id.shadow_iv);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.recommand_bat_title_layout);
        // Each card's position 1 to 3, which the cards append to their statistics event names.
        leftView.setCurrentIndex(1);
        centerView.setCurrentIndex(2);
        rightView.setCurrentIndex(3);

        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The collapse request and its event log happen only when a callback is set.
                if (listener != null) {
                    listener.showAnBatView(1, false);
                    StatisticsUtil.logEvent("tuijianstock.close", true);
                }
            }
        });

        refreshLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showNextPage();
                StatisticsUtil.logEvent("tuijianstock.change", true);
            }
        });
        // Starts on the first page. initData resets to the same bounds before the first render.
        currentIndex = 0;
        endIndex = 3;
    }

    /**
     * Needs initView to have run, because the title, refresh and decoration views are used here
     * without null checks.
     */
    public void initTheme() {
        contentLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.zixuangu_bar_bg));
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        refreshText.setTextColor(ThemeManager.getColor(getContext(), R.color.fp_text_color_gray));
        refreshImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.recommand_an_bat_refresh));
        redView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color));
        hideImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_hide_recommand));
        shadowImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_shadow));

        if (leftView != null) {
            leftView.initTheme();
        }
        if (rightView != null) {
            rightView.initTheme();
        }
        if (centerView != null) {
            centerView.initTheme();
        }
    }

    /**
     * Rewinds to the first page and renders it.
     */
    public void initData() {
        currentIndex = 0;
        endIndex = 3;
        showHotStock();
    }

    /**
     * Worked paging for 7 stocks: [0,3) shows three cards, refresh gives [3,6), then [6,9) is
     * clamped to [6,7) and shows one card. The next refresh gives currentIndex 7, which is not
     * below the list size, so the bounds reset to [0,3). Each branch, visible or gone, calls
     * updateParentViewMargin.
     */
    public void showHotStock() {
        List<EQHotStockInfo> list = AdsDataManager.getInstance().getHotStocks();
        if (list == null || list.size() == 0) {
            setVisibility(View.GONE);
            if (listener != null) {
                listener.updateParentViewMargin();
            }
        } else {
            // Wrap-around when the page start has run past the end of the list.
            if (currentIndex >= list.size()) {
                currentIndex = 0;
                endIndex = 3;
            }
            if (list.size() <= currentIndex) {
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.updateParentViewMargin();
                }
            } else {
                setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.updateParentViewMargin();
                }
                // With 3 or fewer stocks, or when endIndex would overshoot, the page end is
                // clamped to the list size. For example, 2 stocks give the slice [0,2).
                if (list.size() > endIndex && list.size() > 3) {
                    // Widens the page to a full three when enough stocks remain past currentIndex.
                    if (endIndex < currentIndex + 3 && list.size() >= currentIndex + 3) {
                        endIndex = currentIndex + 3;
                    }
                } else {
                    endIndex = list.size();
                }
                List<EQHotStockInfo> stocks = list.subList(currentIndex, endIndex);
                if (stocks != null && stocks.size() != 0) {
                    // All three cards are hidden first, and setStockInfo makes visible only the
                    // ones it fills. A short last page therefore leaves the unused cards invisible
                    // instead of showing stale stocks.
                    final int visible = View.INVISIBLE;
                    leftView.setVisibility(visible);
                    centerView.setVisibility(visible);
                    rightView.setVisibility(visible);
                    showStocks(stocks);
                }
            }
        }
    }

    /**
     * List position 0, 1 and 2 go to the left, center and right card. Entries beyond the third are
     * ignored, and a null entry leaves its card invisible.
     */
    private void showStocks(List<EQHotStockInfo> stocks) {
        for (int i = 0; i < stocks.size(); i++) {
            EQHotStockInfo info = stocks.get(i);
            if (info != null) {
                if (i == 0) {
                    leftView.setStockInfo(info);
                } else if (i == 1) {
                    centerView.setStockInfo(info);
                } else if (i == 2) {
                    rightView.setStockInfo(info);
                }
            }
        }
    }

    /**
     * The next page begins where the current one ended. showHotStock then clamps the end or wraps
     * back to the start.
     */
    private void showNextPage() {
        currentIndex = endIndex;
        endIndex = currentIndex + 3;
        showHotStock();
    }

    /**
     * Only a visible card whose bound stock code equals the key is refreshed, using that key's
     * entry from the map.
     */
    private void updateStockItem(RecommandStockView view, Map<String, EQHotStockInfo> stocksMap, String key) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            EQHotStockInfo info = view.getStockInfo();
            if (info != null) {
                if (TextUtils.equals(key, info.mStockCode)) {
                    view.updateZFAndPrice(stocksMap.get(key));
                }
            }
        }
    }

    /**
     * The map is expected to be keyed by stock code. Each key is tested against all three cards,
     * so a code matches whichever card currently shows it.
     */
    public void updateRealData(Map<String, EQHotStockInfo> stocksMap) {
        if (stocksMap != null && stocksMap.size() != 0) {
            for (String key : stocksMap.keySet()) {
                updateStockItem(leftView, stocksMap, key);
                updateStockItem(centerView, stocksMap, key);
                updateStockItem(rightView, stocksMap, key);
            }
        }
    }

    public void setmOnAnBatSimpleBatCheck(AnBatViewCallback listener) {
        this.listener = listener;
    }

    public void removeOnAnBatSimpleBatCheck() {
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Pairs with removeSelfStockChangeListeren. Without removal, the middleware keeps calling back
     * into this view.
     */
    public void addSelfStockChangeListeren() {
        MiddlewareProxy.addSelfStockChangeListener(this);
    }

    public void removeSelfStockChangeListeren() {
        MiddlewareProxy.removeSelfStockChangeListener(this);
    }

    /**
     * Returning true consumes touches that reach this view, so they do not pass through to views
     * beneath the panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void syncSelfStockSuccess() {

    }

    @Override
    public void selfStockChange(boolean b, String s) {
        // Re-renders the current page through UiThreadHelper.post instead of calling showHotStock
        // directly. The cards then rerun setStockInfo, which rechecks the add icon.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                showHotStock();
            }
        });
    }
}
