/*
 * Shows a swipeable, collapsible panel of voice items for a stock. request shows or hides the
 * panel by tab index and, when the panel is shown, asks StockRequestManager for data with this
 * view as listener. receive keeps only results whose stock code matches the stock set by
 * parseRuntimeParam, and posts showVoiceData to the view's thread. showVoiceData inflates one page
 * per item, shuffles the pages and hands them to the adapter and to WrapContentHeightViewPager. A
 * single expanded flag, toggled by any page's arrow, switches the panel between wrap-content and a
 * fixed two-line height; the page indicator is drawn only at wrap-content height, and the touch
 * handling holds off parent scrolling while the panel is expanded.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.view.PageIndex;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.MarketUtils;
import unnamed.StockRequestManager;
import unnamed.PageLifecycle;
import unnamed.VoiceItem;
import unnamed.VoiceResult;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DisplayDensity;
import unnamed.VoiceManager;

public class VoiceAccessPlanB extends RelativeLayout implements StockRequestManager.ResultListener, PageLifecycle, ThemeChangeListener {
    /**
     * Found in initViews, which runs from onFinishInflate, and used afterwards without null
     * checks.
     */
    private WrapContentHeightViewPager viewPager = null;
    private ViewPagerAdapter2 adapter = null;
    /**
     * True at natural height and false while collapsed to the fixed height; shouldDrawPageIndex
     * reads it to hide the indicator when collapsed.
     */
    private boolean wrapContent = true;
    private EQBasicStockInfo stockInfo;
    /**
     * Raw screen coordinates saved on ACTION_DOWN, so that later moves can be compared with the
     * starting point.
     */
    private float downX = 0;
    private float downY = 0;
    /**
     * Stays null if the main frame or queue_scroller is missing, or is not a ViewScroller; every
     * use checks for null.
     */
    private ViewScroller scroller;
    /**
     * Shared by all pages, so one arrow collapses or expands the whole panel, and
     * notifyThemeChanged paints every arrow from this flag.
     */
    private boolean expanded = true;
    private PageIndex pageIndex = null;
    /**
     * Saved only when request actually sends a request; it chooses the statistic prefix and the
     * position type.
     */
    private String tabType;

    public VoiceAccessPlanB(Context context) {
        super(context);
    }

    public VoiceAccessPlanB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceAccessPlanB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();

    }


    private void setPagerViews(List<View> views) {
        if (adapter == null) {
            adapter = new ViewPagerAdapter2();
        }
        // The adapter keeps its own copy of the pages, while the pager gets the same list by
        // reference so that it can measure every page; the indicator count is set to the same
        // size.
        adapter.setData(views);
        viewPager.setAdapter(adapter);
        viewPager.setAllView(views);
        pageIndex.setCount(views.size());

    }

    private void initViews() {
        viewPager = (WrapContentHeightViewPager) findViewById(R.id.viewpager);
        Hexin mainFrame = MiddlewareProxy.getHexin();
        if (mainFrame != null) {
            // The scroller is looked up in the main frame, not inside this view.
            View viewScroller = mainFrame.findViewById(R.id.queue_scroller);
            if (viewScroller instanceof ViewScroller) {
                scroller = (ViewScroller) viewScroller;
            }
        }

        // The adapter exists before any data arrives, so notifyThemeChanged can read
        // adapter.getViews() safely.
        adapter = new ViewPagerAdapter2();
        pageIndex = createPageIndex();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                reportSlide();
                pageIndex.setCurrentIndex(arg0);
                // Invalidating makes dispatchDraw repaint the indicator at the new index.
                invalidate();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }


            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    private void showVoiceData(VoiceResult result) {
        // A null result or a null item list leaves the panel as it is.
        if (result != null && result.getItems() != null) {
            List<View> views = new ArrayList<>();
            int size = result.getItems().size();
            for (int i = 0; i < size; i++) {
                // The index passed here is the item's position in the result; after the shuffle it
                // no longer matches the page position, so detail statistics report the result
                // position.
                View viewItem = createItemView((VoiceItem) result.getItems().get(i), i);
                views.add(viewItem);
            }
            //进行了混排处理
            Collections.shuffle(views);
            // An empty list hides the whole panel.
            if (views.size() == 0) {
                setVisibility(GONE);
            } else {
                // Each new result opens expanded at wrap-content height, with the down arrow on
                // the first page.
                setFirstViewDownImage(views.get(0));
                expanded = true;
                setVisibility(VISIBLE);
                setWrapHeight();
                setPagerViews(views);
            }
        }
    }



    private void setFirstViewDownImage(View item){
        ImageView imageView = (ImageView) item.findViewById(R.id.dropdown_arrow);
        imageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.fold_arrowdown));

    }

    private View createItemView(final VoiceItem item, final int index) {
        View view = View.inflate(getContext(), R.layout.voice_access_viewpage_item, null);
        TextView contentText = (TextView) view.findViewById(R.id.textview);
        TextView moreText = (TextView) view.findViewById(R.id.detail);
        contentText.setText(item.getContent());
        final ImageView arrowView = (ImageView) view.findViewById(R.id.dropdown_arrow);
        contentText.setTextColor(ThemeUtils.getColor(getContext(), R.color.customize_player_title_text_color));
        moreText.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                String id = item.getId() + "";
                reportDetailClick(index);
                // The position type is 40 by default, 68 for tab "2" and 69 for tab "3".
                int positionType = 40;
                if ("2".equals(tabType)) {
                    positionType = 68;
                } else if ("3".equals(tabType)) {
                    positionType = 69;
                }
                VoiceManager.getInstance().setVoiceId(id);
                VoiceManager.getInstance().setPositionType(positionType);
                VoiceManager.getInstance().open(true, 0);
            }
        });
        arrowView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.fold_arrowdown));
        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are switched off below and switched back on 100 ms later, so repeated
                // taps within that window are ignored.
                UiThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        arrowView.setClickable(true);
                    }
                }, 100);
                // Only this page's arrow image is changed here; other pages' arrows are repainted
                // from the flag in notifyThemeChanged.
                expanded = !expanded;
                arrowView.setClickable(false);
                if (expanded) {
                    arrowView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.fold_arrowdown));
                    reportExpand();
                    setWrapHeight();
                } else {
                    arrowView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.fold_arrowup));
                    reportContract();
                    setFixedHeight();
                }

            }
        });
        return view;
    }


    private String getTabIndexCBAS() {
        // Gives "pankou" for tab "2" and "zijin" for every other value, including "3" and null.
        return TextUtils.equals("2", tabType) ? "pankou" : "zijin";
    }

    private void reportExpand() {
        // For tab "2" this is "fenshi_pankou.yyzs.expand".
        String pageName = "fenshi_" + getTabIndexCBAS() + ".yyzs.expand";
        StatisticsUtil.sendCbas(1, pageName, null, false);
    }

    private void reportContract() {
        String pageName = "fenshi_" + getTabIndexCBAS() + ".yyzs.contract";
        StatisticsUtil.sendCbas(1, pageName, null, false);
    }

    private void reportDetailClick(int i) {
        // For tab "3" and index 1 this is "fenshi_zijin.detail.yuyinzhushou.[1]".
        String pageName = "fenshi_" + getTabIndexCBAS() + ".detail.yuyinzhushou.[" + i + "]";
        StatisticsUtil.sendJumpCbas(1, pageName, new StatParam(String.valueOf(2719)), false);
    }


    private void reportSlide() {
        String pageName = "fenshi_" + getTabIndexCBAS() + ".yyzs.slide";
        StatisticsUtil.sendCbas(1, pageName, null, false);
    }


    private void setWrapHeight() {
        // getLayoutParams is used without a null check, so the view must already have layout
        // params from its parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wrapContent = true;
        setLayoutParams(lp);
    }

    private void setFixedHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The height is dp_14 in pixels times 2.5, truncated; for 42 px that is 105. Clearing
        // wrapContent also hides the page indicator.
        lp.height = (int) (getResources().getDimensionPixelOffset(R.dimen.dp_14) * 2.5);
        //锁定控件的高度，noitce 头部二行
        wrapContent = false;
        setLayoutParams(lp);
    }

    protected PageIndex createPageIndex() {
        PageIndex pageIndex = new PageIndex(getContext());
        pageIndex.setPosition(1);
        // Theme id 1 swaps the default and current indicator colors relative to the other themes.
        if (ThemeUtils.getThemeId() == 1) {
            pageIndex.setDefaultColor(getResources().getColor(R.color.curve_scale_default_night));
            pageIndex.setCurrentColor(getResources().getColor(R.color.formstock_btn_unclick));
        } else {
            pageIndex.setCurrentColor(getResources().getColor(R.color.curve_scale_default_night));
        pageIndex.setDefaultColor(getResources().getColor(R.color.formstock_btn_unclick));
        }
        pageIndex.setType(2);
        return pageIndex;
    }

    protected int getPageIndexX() {
        // Five density-scaled pixels to the left of the current scroll position; at density 3 this
        // is scrollX minus 15.
        return (int) (this.getScrollX() - (5f * DisplayDensity.density));
    }

    protected int getPageIndexY() {
        // The indicator sits at 92% of the panel height; for a 200 px panel that is y = 184.
        return (int) (this.getHeight() * 0.92f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the indicator lies on top of the pager.
        super.dispatchDraw(canvas);
        if (this.getVisibility() == VISIBLE && shouldDrawPageIndex()) {
            drawPageIndex(canvas);
        }
    }

    private boolean shouldDrawPageIndex() {
        // Drawn only when there is more than one page and the panel is at wrap-content height.
        return adapter != null && wrapContent && (adapter.getCount() > 1);
    }


    private void drawPageIndex(Canvas canvas) {
        // Fallback only; initViews normally creates the indicator with its colors set.
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }
        int x = getPageIndexX();
        int y = getPageIndexY();
        canvas.translate(x, y);
        pageIndex.draw(canvas);
        // Undoing the translation keeps anything drawn later from being offset.
        canvas.translate(-x, -y);
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String name) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // The theme listener added here is removed in onRemove; onBackground leaves it registered.
        ThemeUtils.addThemeChangeListener(this);
    }

    @Override
    public void onRemove() {
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        ThemeUtils.removeThemeChangeListener(this);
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
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
                // MarketUtils decides visibility; a parameter value that is not a stock leaves
                // both stockInfo and visibility unchanged.
                if (stockInfo != null && MarketUtils.isVoiceAccessSupported(stockInfo)) {
                    setVisibility(VISIBLE);
                } else {
                    this.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void request(String tabIndex, EQBasicStockInfo stockInfo) {
        // Only tabs "2" and "3" show the panel; every other tab hides it, and no request is sent
        // for it.
        if ("3".equals(tabIndex)) {
            setVisibility(VISIBLE);
        }else if ("2".equals(tabIndex)){
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        // This stock argument is not stored: receive compares results with the field set by
        // parseRuntimeParam, so the two must refer to the same stock.
        if (getVisibility() == VISIBLE && stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            Logger2.d("VoiceAccessPlanB", " request  planb open  ");
            this.tabType = tabIndex;
            StockRequestManager.getInstance().requestVoiceData(tabIndex, this, stockInfo);
        } else {
            Logger2.d("VoiceAccessPlanB", " request  planb close  ");

        }


    }

    @Override
    public void receive(final VoiceResult result) {
        // Results for another stock, or results that arrive before any stock is set, are dropped;
        // post moves view work onto the view's message queue.
        if (result != null && stockInfo != null && TextUtils.equals(result.getStockCode(), stockInfo.mStockCode)) {
            Logger2.d("VoiceAccessPlanB", "receive 返回的数据股票代码相同 ， initView ");
            post(new Runnable() {
                @Override
                public void run() {
                    showVoiceData(result);
                }
            });

        } else {
            Logger2.d("VoiceAccessPlanB", "receive 返回的数据股票代码不相同，丢弃 ");

        }
    }

    public void operationReceive(final VoiceResult result) {
        //do noting

    }

    @Override
    public void notifyThemeChanged() {
        // The adapter exists from initViews on, so only the null view list needs checking here.
        List<View> list = adapter.getViews();
        if (list == null) {
            return;
        }
        for (View view : list) {
            TextView contentText = (TextView) view.findViewById(R.id.textview);
            if (contentText != null) {
                contentText.setTextColor(ThemeUtils.getColor(getContext(), R.color.customize_player_title_text_color));
            }
            TextView moreText = (TextView) view.findViewById(R.id.detail);
            if (moreText != null) {
                moreText.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
            }
            ImageView arrowView = (ImageView) view.findViewById(R.id.dropdown_arrow);
            if (arrowView != null) {
                if (expanded) {
                    arrowView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.fold_arrowdown));
                } else {
                    arrowView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.fold_arrowup));
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getRawX();
        float y = ev.getRawY();
        ViewParent parent = getParent();
        // While collapsed, touches pass straight through and the parent's lock state is not
        // changed.
        if (expanded) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = x;
                downY = y;
                // On press the parent and the main scroller are locked, so a horizontal swipe
                // reaches the pager.
                lockParentScroll(parent);

            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                float moveX = downX - x;
                float moveY = downY - y;
                // Once vertical movement is larger than horizontal, the parent is released for
                // vertical scrolling, and it is not locked again until the next ACTION_DOWN.
                if (Math.abs(moveX) < Math.abs(moveY)) {
                    unlockParentScroll(parent);
                }
            } else {
                // Up, cancel and any other action release the parent.
                unlockParentScroll(parent);
            }
        }
        // Children receive every event, whichever branch ran above.
        return super.dispatchTouchEvent(ev);
    }

    private void lockParentScroll(ViewParent parent) {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }

        if (scroller != null) {
            scroller.lockScroll();
            scroller.setmScrollable(false);
        }
    }

    private void unlockParentScroll(ViewParent parent) {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        if (scroller != null) {
            scroller.unLockScroll();
            scroller.setmScrollable(true);
        }
    }

    class ViewPagerAdapter2 extends PagerAdapter {
        private List<View> views = new ArrayList<View>();

        public void setData(List<View> list) {
            // A null list keeps the current pages.
            if (list != null) {
                views.clear();
                views.addAll(list);
            }
        }


        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the views themselves, so the item key is compared by identity.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Positions past the end get a blank view that is never added to the container.
            if (position < views.size()) {
                container.addView(views.get(position));
                view = views.get(position);
            } else {
                view = new View(getContext());
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public List<View> getViews() {
            return views;
        }
    }
}
