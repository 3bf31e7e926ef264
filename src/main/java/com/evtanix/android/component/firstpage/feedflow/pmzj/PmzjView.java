/*
 * Builds a feed card that stacks a ZhangDieComponent above a YidongContainerLayout, with a title,
 * a divider and themed backgrounds. onFinishInflate finds every child by id, gives the container
 * its frame id and applies the theme, so it must run before any other method touches the fields.
 * When this view is the ZhangDieComponent's direct parent, that component calls onForeground,
 * onRemove and setTheme from its own matching lifecycle and theme callbacks. onForeground passes
 * one statistics prefix to both children.
 */
package com.evtanix.android.component.firstpage.feedflow.pmzj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feedflow.FeedFlowPagerViewManager;
import com.evtanix.android.component.yidong.view.YidongContainerLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.CbasConfig;

public class PmzjView extends LinearLayout implements FeedFlowPagerViewManager.NestedScrollable {

    private TextView dpydTitle;
    private ZhangDieComponent zhangDieComponent;
    private LinearLayout dpydLayout;
    private View divider;
    private YidongContainerLayout yidongContainer;

    public PmzjView(Context context) {
        super(context);
    }

    public PmzjView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PmzjView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.dpydTitle = findViewById(R.id.tv_dpyd);
        this.zhangDieComponent = findViewById(R.id.layout_disk_analysis);
        this.yidongContainer = findViewById(R.id.layout_dpyd);
        // The frame id is set right after lookup, before setTheme or any forwarded lifecycle call
        // reaches the container.
        yidongContainer.setFrameId(2201);
        this.divider = findViewById(R.id.divider);
        this.dpydLayout = findViewById(R.id.ll_dpyd);
        // setTheme dereferences all four views found above, so it has to come after the lookups.
        setTheme();
    }

    public void onForeground() {
        // Both children get the same string; the container's copy has a trailing dot added.
        String s = "shouye_feed." + CbasConfig.getInstance().getCbasPrefix(2);
        this.zhangDieComponent.setPageCbas(s);
        yidongContainer.setmPreCbas(s + ".");
    }

    public void onRemove() {
        // Reached through ZhangDieComponent.onRemove, just before that component unregisters its
        // theme listener.
        yidongContainer.onComponentContainerRemove();
    }

    public void setTheme() {
        this.dpydTitle.setTextColor(ThemeManager.getColor(this.getContext(), R.color.gray_323232));
        this.zhangDieComponent.setBackgroundColor(ThemeManager.getColor(this.getContext(), R.color.white_FFFFFF));
        this.dpydLayout.setBackgroundColor(ThemeManager.getColor(this.getContext(), R.color.white_FFFFFF));
        this.divider.setBackgroundColor(ThemeManager.getColor(this.getContext(), R.color.gray_F5F5F5));
    }

    @Override
    public boolean canNestedScrollSelf() {
        // Always reports that this card does not scroll itself in a nested way.
        return false;
    }

    public void onScrollToBottom() {
        // Passes the bottom-reached event on to the container, which sends its own statistics.
        yidongContainer.sendBottomCbas();
    }
}
