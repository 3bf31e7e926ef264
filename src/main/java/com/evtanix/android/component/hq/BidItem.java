/*
 * Hosts one of two prebuilt child views, a BidChangeItem or a DpBidItem, inside a FrameLayout, and
 * switches between them when the goto link is tapped or when a time state arrives. Both children
 * are inflated once in the constructor and reused. updateContainer swaps the shown child, rewrites
 * the title, link and tips text, and hands the child lifecycle over: the previously shown child
 * gets onBackground and the new one gets onForeground. Page lifecycle calls are forwarded to
 * whichever child getCurrentItem picks for the current type. onTimeStateChange toggles the tip and
 * link views, can force the type, and passes the status to both children.
 */
package com.evtanix.android.component.hq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;

import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TimeStateSource;

public class BidItem extends LinearLayout implements View.OnClickListener, PageComponent {

    /**
     * Values of type: TYPE_DP_BID shows dpBidItem and TYPE_BID_CHANGE shows bidChangeItem. Any
     * other value leaves the container empty in updateContainer, while getCurrentItem falls back
     * to bidChangeItem.
     */
    public static final int TYPE_BID_CHANGE = 1;
    public static final int TYPE_DP_BID = 0;
    private int type = TYPE_DP_BID;
    private TextView gotoAnotherView;
    private TextView tipsView;
    private TextView titleView;
    private View divideView;
    private BidChangeItem bidChangeItem;
    private DpBidItem dpBidItem;
    private FrameLayout frameLayout;
    private ImageView goTopView;
    /**
     * Status from the last onTimeStateChange. isHalted reads this field, so during that call it
     * still holds the previous status until the new one is stored at the end.
     */
    private int timeStatus;
    /**
     * Child that was last placed in the container, so the next updateContainer can send it
     * onBackground before swapping.
     */
    private PageLifecycle cachedItem;
    private TextView bidTipsView;

    public BidItem(Context context) {
        super(context);
        inflateChildren(context);
    }

    public BidItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateChildren(context);
    }

    /**
     * Only stores the value and does not rebuild the container. The shown child changes on the
     * next updateContainer, but getCurrentItem follows the new type at once.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
        gotoAnotherView = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.goto_another);
        goTopView = (ImageView) findViewById(com.evtanix.plat.monitrade.R.id.go_top);
        frameLayout = (FrameLayout) findViewById(com.evtanix.plat.monitrade.R.id.frame_layout);
        // titleView and gotoAnotherView must be found before this call because it sets their text.
        // tipsView is still null here, so updateTipsText skips, and the tips text is first set by
        // a later container update or a status 8 change.
        updateContainer(true);
        tipsView = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.tips);
        gotoAnotherView.setOnClickListener(this);
        divideView = findViewById(com.evtanix.plat.monitrade.R.id.divide);
        bidTipsView = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.bid_tips);
        initTheme();
    }

    private void updateTipsText() {
        if (tipsView != null) {
            if (type == TYPE_DP_BID) {
                tipsView.setText(getResources().getString(com.evtanix.plat.monitrade.R.string.dp_bid_tips));
            } else {
                tipsView.setText(getResources().getString(com.evtanix.plat.monitrade.R.string.bid_change_tips));
            }
        }
    }

    /**
     * Inflated with a null root, so neither child has a parent until updateContainer adds it. Both
     * instances are kept for the life of this view.
     */
    private void inflateChildren(Context context) {
        bidChangeItem = (BidChangeItem) LayoutInflater.from(context)
                .inflate(com.evtanix.plat.monitrade.R.layout.hs_bid_change_item, null);
        dpBidItem = (DpBidItem) LayoutInflater.from(context)
                .inflate(com.evtanix.plat.monitrade.R.layout.hs_dp_bid_item, null);
    }

    private void refreshContainer() {
        updateContainer(false);
    }

    // When isInitial is true the newly shown item is not brought to the foreground.
    private void updateContainer(boolean isInitial) {
        // frameLayout is null before onFinishInflate, so nothing happens if this is called
        // earlier.
        if (frameLayout != null) {
            if (cachedItem != null) {
                cachedItem.onBackground();
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(com.evtanix.plat.monitrade.R.dimen.dp_248));
            // The reused children must be detached first, because FrameLayout.addView throws
            // IllegalStateException for a view that already has a parent.
            frameLayout.removeAllViews();
            if (type == TYPE_BID_CHANGE) {
                frameLayout.addView(bidChangeItem, layoutParams);
                gotoAnotherView.setText(getResources().getString(com.evtanix.plat.monitrade.R.string.goto_dp_bid));
                titleView.setText(getResources().getString(com.evtanix.plat.monitrade.R.string.bid_change));
            } else if (type == TYPE_DP_BID) {
                frameLayout.addView(dpBidItem, layoutParams);
                gotoAnotherView.setText(getResources().getString(com.evtanix.plat.monitrade.R.string.goto_bid_change));
                titleView.setText(getResources().getString(com.evtanix.plat.monitrade.R.string.dp_bid));
            }
            updateTipsText();
            // Cached so the next swap backgrounds exactly the child shown now.
            cachedItem = getCurrentItem();
            if (!isInitial) {
                cachedItem.onForeground();
            }
        }
    }

    @Override
    public void initTheme() {
        // A non-null tipsView means onFinishInflate has run and the views exist. Both children are
        // themed, including the hidden one, so a later switch shows current colors.
        if (tipsView != null) {
            divideView.setBackgroundColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_F5F5F5));
            tipsView.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_999999));
            titleView.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_323232));
            gotoAnotherView.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.blue_4691EE));
            tipsView.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_323232));
            bidTipsView.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_666666));
            bidChangeItem.initTheme();
            dpBidItem.initTheme();
        }
    }

    private PageLifecycle getCurrentItem() {
        return type == TYPE_DP_BID ? dpBidItem : bidChangeItem;
    }

    /**
     * True for status 2 or 9, the same pair for which onTimeStateChange forces the bid-change
     * view. It tests the stored status, not the incoming one.
     */
    private boolean isHalted() {
        return timeStatus == 2 || timeStatus == 9;
    }

    @Override
    public void onTimeStateChange(TimeStateSource.TimeState timeState) {
        // This local shadows the field, which keeps the previous status until the end of this
        // method.
        int timeStatus = timeState.getStatus();
        // Status 8 restores the tips and both links and hides the bid tips, then may switch back
        // to the default view.
        if (timeStatus == 8) {
            bidTipsView.setVisibility(GONE);
            tipsView.setVisibility(VISIBLE);
            updateTipsText();
            goTopView.setVisibility(VISIBLE);
            gotoAnotherView.setVisibility(VISIBLE);
            resetToDefault();
        } else if (timeStatus == 2 || timeStatus == 9) {
            tipsView.setVisibility(GONE);
            goTopView.setVisibility(GONE);
            bidTipsView.setVisibility(VISIBLE);
            gotoAnotherView.setVisibility(GONE);
            bidTipsView.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_666666));
            if (type == TYPE_DP_BID) {
                type = TYPE_BID_CHANGE;
                refreshContainer();
            }
        } else {
            tipsView.setVisibility(GONE);
            goTopView.setVisibility(VISIBLE);
            bidTipsView.setVisibility(GONE);
            gotoAnotherView.setVisibility(VISIBLE);
            resetToDefault();
        }
        // Both children receive the status, including the hidden one, so a later switch shows
        // consistent state.
        this.timeStatus = timeStatus;
        bidChangeItem.setTimeStatus(this.timeStatus);
        dpBidItem.setTimeStatus(this.timeStatus);
    }

    /**
     * Reverts only a switch that followed a halt. For example, with type TYPE_BID_CHANGE and a
     * previous status of 9, a new status of 8 resets type to TYPE_DP_BID and rebuilds the
     * container. If the previous status was 5, the view stays as it is.
     */
    private void resetToDefault() {
        if (type == TYPE_BID_CHANGE && isHalted()) {
            type = TYPE_DP_BID;
            refreshContainer();
        }
    }

    @Override
    public void onPositionChange() {

    }

    @Override
    public ImageView getTopView() {
        return goTopView;
    }

    @Override
    public View getItemView(Context context) {
        return this;
    }

    @Override
    public void onForeground() {
        // The theme is reapplied before resuming the child, in case it changed while in the
        // background.
        initTheme();
        getCurrentItem().onForeground();
    }

    @Override
    public void onBackground() {
        getCurrentItem().onBackground();
    }

    @Override
    public void onRemove() {
        getCurrentItem().onRemove();
    }

    @Override
    public View getDivide() {
        return divideView;
    }

    @Override
    public String getName() {
        return getResources().getString(com.evtanix.plat.monitrade.R.string.bid_point_name);
    }

    @Override
    public String getKey() {
        // The same key that DpBidItem passes to ComponentKeys.getStatKey.
        return "1";
    }

    @Override
    public void onClick(View view) {
        if (view == gotoAnotherView) {
            if (type == TYPE_BID_CHANGE) {
                type = TYPE_DP_BID;
            } else {
                type = TYPE_BID_CHANGE;
            }
            reportTabClick(type);
            refreshContainer();
        }
    }

    /**
     * The event name embeds this view's index in its parent. For example, index 2 and TYPE_DP_BID
     * give "yidong.2.dpyd". The cast assumes the view is attached to a ViewGroup.
     */
    private void reportTabClick(int type) {
        if (type == TYPE_DP_BID) {
            StatisticsUtil.logEvent("yidong."
                    + ((ViewGroup) getParent()).indexOfChild(this) + ".dpyd", true);
        } else if (type == TYPE_BID_CHANGE) {
            StatisticsUtil.logEvent("yidong."
                    + ((ViewGroup) getParent()).indexOfChild(this) + ".jjyd", true);
        }
    }
}
