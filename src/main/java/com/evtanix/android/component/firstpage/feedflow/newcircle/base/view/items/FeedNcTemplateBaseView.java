/*
 * Abstract LinearLayout base for feed item templates. After inflation it calls initViews,
 * applyStyle and setListeners in that order. It holds the item data, list position and statistics
 * prefix that subclasses read when binding and when building click statistics. Colors and
 * drawables are resolved through the theme helper.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.base.view.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.CbasUtils;
import unnamed.FeedItemData;
import unnamed.ItemEventListener;
import unnamed.ThemeUtils;
import unnamed.UrlUtils;

public abstract class FeedNcTemplateBaseView extends LinearLayout {

    /**
     * It starts as an empty FeedItemData rather than null, so subclasses can read it before
     * updateData is called.
     */
    public FeedItemData itemData = new FeedItemData();

    /**
     * The prefix is empty by default, so statistics keys built before setCbasPrefix start with
     * just their suffix.
     */
    public String cbasPrefix = "";

    protected int position;

    protected ItemEventListener eventListener;

    protected abstract void initViews();

    protected abstract void setListeners();

    protected abstract void applyStyle();

    public abstract void updateData(int position, FeedItemData itemData);

    public FeedNcTemplateBaseView(Context context) {
        super(context);
    }

    public FeedNcTemplateBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedNcTemplateBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected int getColor(int color) {
        return ThemeUtils.getColor(getContext(), color);
    }

    protected int getDrawable(int drawable) {
        return ThemeUtils.getDrawableRes(getContext(), drawable);
    }

    protected int getDimenPixelSize(int size) {
        return getResources().getDimensionPixelSize(size);
    }

    public void setNewCircleItemEventListener(ItemEventListener eventListener) {
        this.eventListener = eventListener;
    }

    // 信息流点击事件上报
    protected void trackEvent(String entryClk) {
        UrlUtils.handleUrl(entryClk, null, 2804);
    }

    public void setCbasPrefix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    /**
     * 获取统计相关的字段
     *
     * @param clickIndex 点击位置序号
     * @return 打点参数
     */
    public String getCbasParam(int clickIndex) {
        // The key combines the item's list position, the caller's click index and the item's stat
        // key; the callers shown pass one-based indexes.
        return CbasUtils.buildCbasParam(position, clickIndex, itemData.getStatKey());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: the styling and listener code in subclasses uses the views that initViews
        // looks up.
        initViews();
        applyStyle();
        setListeners();
    }
}
