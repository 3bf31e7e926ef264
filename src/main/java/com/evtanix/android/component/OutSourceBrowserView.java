/*
 * A LinearLayout page that hosts the OutSourceBrowser with id outsourcebrowser, builds its title
 * bar and treats a rightward swipe as back navigation. onPageFinishInflate must run first to find
 * the browser. parseRuntimeParam then gives it a URL or SourceItem, and onRemove destroys it and
 * sets the field to null, so neither may be called after removal. Touch handling only watches the
 * browser's events and never consumes them.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.TitleBarViewFactory;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.BackAction;
import unnamed.TitleBarHelper;
import unnamed.ScreenUtils;

/**
 * 用于加载外部资讯源的webview
 * 外部资讯源自定义标题栏
 */

public class OutSourceBrowserView extends LinearLayout implements View.OnTouchListener
        ,PageLifecycle,ComponentContainerListener{


    /**
     * Set by onPageFinishInflate; null after onRemove.
     */
    private OutSourceBrowser browser;

    public OutSourceBrowserView(Context context) {
        super(context);
    }

    public OutSourceBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutSourceBrowserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageFinishInflate() {
        super.onFinishInflate();
        browser = (OutSourceBrowser) findViewById(R.id.outsourcebrowser);
        browser.setOnTouchListener(this);
    }

    /**
     * 获取普通页面的title bar struct
     *
     * @return
     */
    public TitleStruct createNormalTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        TextView titleView = (TextView) TitleBarViewFactory.createTitleView(getContext(),getContext().getResources().getString(R.string.zixun_outsource_title));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        // Width switches to wrap content so the title sizes to its text.
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        titleView.setLayoutParams(layoutParams);
        // 标题文字太长的时候显示跑马灯
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setSingleLine(true);
        titleStruct.setMiddleView(titleView);
        LayoutParams layoutParam = new LayoutParams(
                getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_left_width),
                getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View leftView = TitleBarViewFactory.createIconView(getContext(), R.drawable.titlebar_close_normal_img, layoutParam);
        if(leftView != null) {
            leftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The close icon fires BackAction(1), the same action as the swipe gesture.
                   MiddlewareProxy.executorAction(new BackAction(1));
                }
            });
        }
        titleStruct.setLeftView(leftView);
        return titleStruct;
    }


    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager == null) {
            return;
        }
        // The title bar is refreshed only when a current page exists.
        if (uiManager.getCurrentPage() != null )
            TitleBarHelper.update(uiManager.getCurrentPage());
    }

    @Override
    public void onRemove() {

        browser.destroy();
        browser = null;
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
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam == null)
            return;
        //重置资讯源信息
        browser.setExtraMsg(null);
        // Type 19 carries a String URL and is cast directly; type 80 carries a SourceItem, which
        // turns on error uploads in the browser. Other types are ignored.
        if (eqParam.getValueType() == 19) {
            //普通url加载
            String url = (String) eqParam.getValue();
            browser.loadUrl(url);
        } else if (eqParam.getValueType() == 80 && eqParam.getValue() != null) {
            //加载指定url
            Object o = eqParam.getValue();
            if (o instanceof SourceItem) {
                SourceItem sourceItem = ((SourceItem) o);
                browser.setExtraMsg(sourceItem);
                browser.loadUrl(sourceItem.getUrl());
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return createNormalTitleStruct();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    private int swipeState;
    private float touchDownY;
    private float touchDownX;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // swipeState records the direction of the latest move relative to the down point.
                if (x > touchDownX) {
                    swipeState = 1;// right
                } else {
                    swipeState = 2;// left
                }
                break;
            case MotionEvent.ACTION_UP:
                // Back fires only if the last move was rightward, the swipe passes isSwipeBack,
                // and the touch started near the left edge.
                if (swipeState == 1 && isSwipeBack(x, y) && isSmallMove(touchDownX)) {
                    MiddlewareProxy.executorAction(new BackAction(1));
                }
                break;
            default:
                break;
        }
        // Returning false lets the WebView handle every event normally.
        return false;
    }


    /**
     * 是否是滑动返回的情况
     *
     * @param x_up
     * @param y_up
     * @return
     */
    private boolean isSwipeBack(float x_up, float y_up) {
        boolean isSwipe = false;
        float width = x_up - touchDownX;
        float height = y_up - touchDownY;
        if (Math.abs(width) > Math.abs(height)) {
            int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
            // On a 1080 px wide screen, dx must exceed 270 and also exceed |dy|.
            if (screenWidth > 0 && width > (screenWidth / 4.0F)) {
                isSwipe = true;
            }
        }
        return isSwipe;
    }

    /**
     * 是否是由手势移动不完整导致的right事件
     *
     * @param x
     * @return
     */
    private boolean isSmallMove(float x) {
        int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        // The down X must be under a sixth of the width, 180 px on a 1080 px screen; a width of 0
        // gives false.
        return screenWidth > 0 && Math.abs(x) < (screenWidth / 6.0F);
    }

    /**
     * 资讯源item信息
     * 包括url、data
     */
    public static class SourceItem {
        @SerializedName("url")
        String url;
        @SerializedName("data")
        Object data;

        public SourceItem(String url,Object data){
            this.url = url;
            this.data = data;
        }

        public String getUrl() {
            return url;
        }

        public Object getData() {
            return data;
        }
    }

    /**
     * 用于上传html返回状态错误的资讯源的RequestInfo
     * 包括url seq字段
     */
    public static class RequestInfo{
        public String url;
        public String seq;
        public RequestInfo(String url,String seq){
            this.url = url;
            this.seq =seq;
        }
    }

}
