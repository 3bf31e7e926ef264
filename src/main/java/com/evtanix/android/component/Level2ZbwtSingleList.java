/*
 * Hosts the all-direction order-by-order list under a title row whose refresh button pauses and
 * resumes live updates. The pager drives it: onParamsReceive stores the stock, and
 * onPagerChildForeground starts the list's network client with that stock. onPagerChildBackground
 * stops the client, clears the rows and closes the guide popup. setListStatus keeps the button
 * text, its icon and the list's lock state in step, and createListStatusGuidePop shows a one-time
 * overlay about the pause control.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.PagerChildLifecycle;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.ScreenUtils;

/**
 * description:Level2逐笔委托面板
 */
public class Level2ZbwtSingleList extends LinearLayout implements View.OnClickListener,
        PagerChildLifecycle {

    private TextView refreshView;

    private TextView buySellTitle;

    private TextView priceTitle;

    private TextView volumeTitle;

    private View dividerView;

    private Level2ZbwtRecyclerView singleList;

    /**
     * Set only by onParamsReceive and passed on as is by onPagerChildForeground, so params must
     * arrive before the page comes to the foreground.
     */
    private EQBasicStockInfo stockInfo;

    private PopupWindow guidePop;

    public Level2ZbwtSingleList(Context context) {
        super(context);
    }

    public Level2ZbwtSingleList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2ZbwtSingleList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshView = findViewById(R.id.zbwt_single_title_refresh);
        refreshView.setOnClickListener(this);

        buySellTitle = findViewById(R.id.zbwt_single_title_buysell);
        priceTitle = findViewById(R.id.zbwt_single_title_price);
        volumeTitle = findViewById(R.id.zbwt_single_title_shou);
        dividerView = findViewById(R.id.zbwt_single_title_divider);

        singleList = findViewById(R.id.zbwt_single_list);
        // Children inflated from XML finish inflating before their parent, so the list's adapter
        // and layout manager already exist here.
        singleList.initList(Level2ZbwtRecyclerView.TYPE_ALL);

        // Starts live: the button shows the pause label and the list is unlocked.
        setListStatus(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Colors are fetched from ThemeManager on each attach rather than once at inflation.
        int textColor = getThemeColor(R.color.gray_999999);
        refreshView.setTextColor(textColor);
        buySellTitle.setTextColor(textColor);
        priceTitle.setTextColor(textColor);
        volumeTitle.setTextColor(textColor);
        dividerView.setBackgroundColor(getThemeColor(R.color.gray_EEEEEE));
    }

    /**
     * 设置委托列表当前状态
     * @param lock true 暂停刷新 false 开始刷新
     */
    private void setListStatus(boolean lock) {
        int resId;
        // When locked the button offers refresh to resume; when live it offers pause.
        if (lock) {
            refreshView.setText(getResources().getString(R.string.fenshi_refresh));
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.zbwt_refresh);
        } else {
            refreshView.setText(getResources().getString(R.string.pause));
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.zbwt_pause);
        }
        Drawable right = getResources().getDrawable(resId);
        refreshView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);

        singleList.lockList(lock);
    }

    private int getThemeColor(int colorId) {
        return ThemeManager.getColor(getContext(), colorId);
    }

    @Override
    public void onClick(View view) {
        if (refreshView == view && singleList != null) {
            String cbasPrefix = Level2QjbjZbwtMiddlePager.getPagerCbasPrefix();
            // The event name comes from the state before toggling: a locked list reports "start"
            // because this click is about to resume it.
            StatisticsUtil.reportClick(1, singleList.isLocked() ? cbasPrefix + "start" : cbasPrefix + "stop", null, false);

            setListStatus(!singleList.isLocked());
        }
    }

    @Override
    public void onPagerChildForeground() {
        singleList.initNetWorkClient(stockInfo);
    }

    @Override
    public void onPagerChildBackground() {
        // The client is removed before the rows are cleared, and clearList resets the paging state
        // so the next foreground starts from an empty list.
        singleList.removeNetWorkClient();
        singleList.clearList();
        if (guidePop != null && guidePop.isShowing()) {
            guidePop.dismiss();
        }
    }

    @Override
    public void onPagerChildRequestSend() {}

    @Override
    public void onPagerChildRemove() {
        // Removal returns the list to the live, unlocked state.
        setListStatus(false);
    }

    @Override
    public void onParamsReceive(EQParam param) {
        if (param != null) {
            Object object = param.getValue();
            if (object instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) object;
            }
        }
    }

    /**
     * 创建暂停刷新新用户引导
     */
    public void createListStatusGuidePop() {
        // Shown only while the stored flag is still true, its default, and no guide is open; the
        // flag is written false after showing, so the guide appears once.
        if (!SharedPrefsHelper.getBoolean("sp_name_zbwt_guide", "sp_key_zbwt_guide_status", true)
                || (guidePop != null && guidePop.isShowing())) {
            return;
        }
        Level2ZbwtStatusGuideView guideView = (Level2ZbwtStatusGuideView) LayoutInflater.from(getContext()).inflate(R.layout.view_level2_zbwt_status_guide, null);
        // The overlay's top spacer is sized to this panel's distance from the screen top so the
        // tip sits at the panel.
        guideView.initViews(getViewLocationYOnScreen());
        guideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                guidePop.dismiss();
            }
        });

        // A background drawable is set together with outside touch so touches outside the content
        // can dismiss the popup; tapping the overlay itself also dismisses it.
        guidePop = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        guidePop.setFocusable(true);
        guidePop.setTouchable(true);
        guidePop.setOutsideTouchable(true);
        guidePop.setBackgroundDrawable(new BitmapDrawable());
        guidePop.setAnimationStyle(R.style.popwin_anim_fade);
        guidePop.showAtLocation(this, Gravity.TOP, 0, 0);

        SharedPrefsHelper.putBoolean("sp_name_zbwt_guide", "sp_key_zbwt_guide_status", false);
    }

    /**
     * 获取当前View坐标距离屏幕顶部的距离
     */
    private int getViewLocationYOnScreen() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int statusBarHeight = 0;
        // Example: an on-screen Y of 600 with a 72 px status bar under an immersive status bar
        // gives 528; otherwise 600 is returned.
        if (ScreenUtils.isImmersiveStatusBar()) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
        }
        return location[1] - statusBarHeight;
    }

    /**
     * 关闭引导浮层
     */
    public boolean dismissGuide() {
        // Returns true only when an open guide was actually closed.
        boolean flag = false;
        if (guidePop != null && guidePop.isShowing()) {
            guidePop.dismiss();
            flag = true;
        }
        return flag;
    }
}
