/*
 * Adds a red dot indicator to feed tabs whose PageInfo id is in PageInfo.RED_POINT_PAGE_IDS.
 * addTab builds a hidden dot inside the tab view before the base class adds the tab. It then posts
 * a step that positions the dot and shows or hides it according to CbasUtils.isRedPointEnabled.
 * showRedPoint and removeRedPoint later find the dot by its view id in the tab located through
 * FeedTabManager. Each change is mirrored into the PageInfo red point flag.
 */
package com.evtanix.android.component.firstpage.feedflow.views.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evtanix.plat.monitrade.R;

import unnamed.CbasUtils;
import unnamed.FeedTabManager;
import unnamed.PageInfo;
import unnamed.RedPointNotifier;

public class FeedFlowTabLayout extends ExpandedTabLayout {
    public FeedFlowTabLayout(Context context) {
        super(context);
        initRedPointRadius();
    }

    public FeedFlowTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRedPointRadius();
    }

    public FeedFlowTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRedPointRadius();
    }

    /**
     * Dot width and height in pixels, read from red_point_radius by every constructor.
     */
    private int redPointRadius;

    private void initRedPointRadius() {
        redPointRadius = getResources().getDimensionPixelOffset(R.dimen.red_point_radius);
    }

    private void updateRedPointVisibility(final ExpandedTabLayout.TabView tab, final PageInfo pageInfo) {
        // Posted so the tab has been laid out and getHeight is real; for a 120 px tab and a 16 px
        // dot, the bottom margin is (120 - 16) / 4 = 26 px.
        tab.post(new Runnable() {
            @Override
            public void run() {
                ImageView redPoint = (ImageView) tab.findViewById(R.id.feed_tab_redpoint);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) redPoint.getLayoutParams();
                lp.setMargins(0, 0, 0, (tab.getHeight() - redPointRadius) / 4);
                redPoint.setLayoutParams(lp);
                if (CbasUtils.isRedPointEnabled()) {
                    redPoint.setVisibility(View.VISIBLE);
                    pageInfo.setShowRedPoint(true);
                } else {
                    redPoint.setVisibility(View.GONE);
                    pageInfo.setShowRedPoint(false);
                }
            }
        });
    }

    public void showRedPoint(PageInfo pageInfo) {
        // Only pages listed in RED_POINT_PAGE_IDS have a dot. A null page, an unlisted page or a
        // tab without the dot view is ignored, and RedPointNotifier is told only when the dot is
        // actually shown.
        if (pageInfo != null && PageInfo.RED_POINT_PAGE_IDS.contains(pageInfo.getId())) {
            int tabId = FeedTabManager.getInstance().getTabIndex(pageInfo);
            ExpandedTabLayout.Tab tab = getTabAt(tabId);
            if (tab != null && tab.getView() != null) {
                ImageView redPoint = (ImageView) ((ExpandedTabLayout.TabView) tab.getView()).findViewById(R.id.feed_tab_redpoint);
                if (redPoint != null) {
                    redPoint.setVisibility(View.VISIBLE);
                    pageInfo.setShowRedPoint(true);
                    RedPointNotifier.getInstance().notifyShown();
                }
            }
        }
    }

    public void removeRedPoint(PageInfo pageInfo) {
        if (pageInfo != null && PageInfo.RED_POINT_PAGE_IDS.contains(pageInfo.getId())) {
            int tabId = FeedTabManager.getInstance().getTabIndex(pageInfo);
            ExpandedTabLayout.Tab tab = getTabAt(tabId);
            if (tab != null) {
                clearRedpointByIndex(tab);
            }
        }
    }

    public void clearRedpointByIndex(ExpandedTabLayout.Tab tabd) {
        // The PageInfo is looked up from the tab's own id, not passed in by the caller.
        PageInfo pageInfo = FeedTabManager.getInstance().getPageInfo(String.valueOf(tabd.getTabId()));
        if (tabd.getView() != null) {
            View redPoint = ((ExpandedTabLayout.TabView) tabd.getView()).findViewById(R.id.feed_tab_redpoint);
            // instanceof is also false for null, so tabs built without a dot are skipped.
            if (redPoint instanceof ImageView) {
                redPoint.setVisibility(View.GONE);
                pageInfo.setShowRedPoint(false);
            }
        }
    }

    @Override
    public void addTab(@NonNull ExpandedTabLayout.Tab tab, boolean setSelected) {
        PageInfo pageInfo = FeedTabManager.getInstance().getPageInfo(String.valueOf(tab.getTabId()));
        boolean hasRedPoint = false;
        if (pageInfo != null && PageInfo.RED_POINT_PAGE_IDS.contains(pageInfo.getId())) {
            hasRedPoint = true;
            ExpandedTabLayout.TabView view = (ExpandedTabLayout.TabView) tab.getView();
            // Horizontal orientation places the dot after the tab's existing content rather than
            // below it.
            view.setOrientation(LinearLayout.HORIZONTAL);
            ImageView redPoint = new ImageView(getContext());
            redPoint.setVisibility(View.GONE);
            redPoint.setId(R.id.feed_tab_redpoint);
            // A new ImageView has no layout params yet, so a wrap-content pair is created and then
            // forced to a redPointRadius square.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) redPoint.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            }
            lp.height = redPointRadius;
            lp.width = redPointRadius;
            redPoint.setLayoutParams(lp);
            redPoint.setImageResource(R.drawable.red_spot);
            view.addView(redPoint);
        }

        super.addTab(tab, setSelected);
        if (hasRedPoint) {
            // The dot's final margin and visibility are set only after the base class has added
            // the tab.
            updateRedPointVisibility((ExpandedTabLayout.TabView) tab.getView(), pageInfo);
        }
    }
}
