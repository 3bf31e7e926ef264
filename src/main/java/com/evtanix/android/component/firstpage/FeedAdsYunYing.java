/*
 * Feed-mode variant of the AdsYunYing carousel. It hides the close button, disables closing, and
 * repaints the themed background on foreground and on theme change. Overrides supply the
 * page-index style and position, the stat and ad keys, and the corner radius. decorateItemView
 * wraps each item in a LinearLayout with side margins, and recycleItemView unwraps that same
 * structure to return the inner SimpleDraweeView to the pool.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.PageIndex;
import com.evtanix.plat.monitrade.R;

import unnamed.ViewRecycler;
import unnamed.AdImageTracker;

public class FeedAdsYunYing extends AdsYunYing {
    /**
     * The dot size is also used as the dot spacing and in the Y offset of the dots.
     */
    int indexDotSize = getResources().getDimensionPixelSize(R.dimen.dp_4);
    int indexBottomGap = getResources().getDimensionPixelOffset(R.dimen.dp_3);
    int indexBottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_14);
    int itemSideMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);

    public FeedAdsYunYing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeEnabled = false;
        closeButton.setVisibility(View.GONE);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
    }

    @Override
    protected PageIndex createPageIndex() {
        PageIndex pageIndex = new PageIndex(getContext());
        pageIndex.setPosition(1);
        pageIndex.setCurrentColor(getResources().getColor(R.color.red_E93030));
        pageIndex.setDefaultColor(Color.parseColor("#ccffffff"));
        pageIndex.setType(2);
        pageIndex.setCircleSize(indexDotSize, indexDotSize);
        pageIndex.setCircleSpace(indexDotSize);
        return pageIndex;
    }

    @Override
    public void notifyThemeChanged() {
        super.notifyThemeChanged();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
    }

    @Override
    protected int getPageIndexX() {
        return 0;
    }

    @Override
    protected int getPageIndexY() {
        // The dots sit above the bottom edge by the pixel sizes of dp_4, dp_3 and dp_14 added
        // together.
        return this.getMeasuredHeight() - indexDotSize - indexBottomGap - indexBottomMargin;
    }

    @Override
    protected String getStatString() {
        return "indexFeedYunYing".toLowerCase();
    }

    @Override
    protected String getAdKey() {
        return "indexFeedYunYing";
    }

    @Override
    protected int getRoundCorner() {
        return getResources().getDimensionPixelOffset(R.dimen.dp_4);
    }

    @Override
    protected View decorateItemView(View itemView) {
        LinearLayout parent = new LinearLayout(getContext());
        // -1 is MATCH_PARENT: the wrapper and the item both fill, and the margins inset the item
        // on both sides.
        parent.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.leftMargin = itemSideMargin;
        params.rightMargin = itemSideMargin;
        parent.addView(itemView, params);
        return parent;
    }

    @Override
    protected void recycleItemView(ViewRecycler<SimpleDraweeView> itemPool, ViewGroup parent, Object obj) {
        // Only handles wrappers made by decorateItemView; any other object is not removed from the
        // parent. Before pooling, the inner view's tag and its tracker entry, keyed by hashCode,
        // are cleared so the reused view keeps neither.
        if (obj instanceof LinearLayout) {
            LinearLayout parentView = (LinearLayout) obj;
            parent.removeView(parentView);
            if (parentView.getChildCount() > 0) {
                View childView = parentView.getChildAt(0);
                if (childView instanceof SimpleDraweeView) {
                    SimpleDraweeView destroyView = (SimpleDraweeView) childView;
                    destroyView.setTag(null);
                    parentView.removeView(destroyView);
                    AdImageTracker.getInstance().remove(destroyView.hashCode());
                    itemPool.recycle(destroyView);
                }
            }
        }
    }
}
