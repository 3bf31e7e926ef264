/*
 * Pull-to-refresh page for a web-type feed item. It inflates a FeedBrowser from a layout given by
 * an XML attribute and hosts it inside a WrapperRecyclerView, which becomes the refreshable view.
 * The browser and this view act as each other's refresh listeners. A top refresh is also blocked
 * until the browser's top lines up with the host list.
 */
package com.evtanix.android.component.firstpage.feedflow.views.pulltorefreshview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtanix.android.component.firstpage.feedflow.FeedFlowPagerViewManager;
import com.evtanix.android.component.firstpage.feedflow.views.web.FeedBrowser;
import com.evtanix.android.component.firstpage.feedflow.views.web.WrapperRecyclerView;

import unnamed.CbasConfig;
import unnamed.ResourceIds;

/**
 * web类型资讯页面下拉刷新
 *
 */
public class FeedPulltoRefreshBrowser extends FeedFlowPulltoRefreshView<FeedBrowser> implements
        FeedFlowPagerViewManager.NestedScrollable {

    /**
     * Type id from attribute index 0, used to look up the cbas prefix.
     */
    private int cbasTypeId;
    private int layoutResId;

    public FeedPulltoRefreshBrowser(Context context) {
        super(context);
    }

    public FeedPulltoRefreshBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    ResourceIds.ColumnDragableTableStyleable.FeedPulltoRefreshBrowser);
            // Index 0 holds the cbas type id and index 1 the layout to inflate; both default to 0.
            // Without attrs, both fields stay 0.
            cbasTypeId = array.getInteger(0, 0);
            layoutResId = array.getResourceId(1, 0);
            array.recycle();
        }
    }

    private FeedBrowser browser;
    private WrapperRecyclerView recyclerView;

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        // Runs before inflation, because layoutResId comes from these attributes.
        readAttributes(context, attrs);
        browser = (FeedBrowser) LayoutInflater.from(context).inflate(layoutResId, null, false);

        recyclerView = new WrapperRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Two-way link: the list hosts the browser, and the browser knows its outer scroll
        // container.
        recyclerView.setChildComponent(browser);
        browser.setmOutScrollContainer(recyclerView);

        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);


        // Pull events go to the browser, and the browser reports completion back to this view.
        setDataRefresh(browser);
        browser.setDataRefresh(this);
        browser.setCbasPreFix(getCbasPrefix());

        // The list, not the browser, is what the pull base wraps.
        return recyclerView;
    }

    @Override
    public boolean canNestedScrollSelf() {
        return true;
    }

    @Override
    protected boolean isContentAligned() {
        final int[] loc = new int[2];
        browser.getLocationInWindow(loc);

        final int[] recyclerLoc = new int[2];
        recyclerView.getLocationInWindow(recyclerLoc);

        // Aligned when the browser's top in the window is not above the list's top. For example,
        // 300 against 300 passes, while 280 against 300 blocks the top refresh.
        return loc[1] >= recyclerLoc[1];
    }

    private String getCbasPrefix() {
        final String pre = CbasConfig.getInstance().getCode(cbasTypeId);

        // An empty code gives "". Otherwise the code is wrapped, so "abc" becomes
        // "shouye_feed.abc.".
        return TextUtils.isEmpty(pre) ? "" : "shouye_feed." + pre + ".";
    }
}
