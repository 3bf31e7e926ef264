/*
 * Pager adapter whose pages are views supplied by FeedFlowPagerViewManager, with the page count
 * and titles taken from the PageInfo list passed to setItems.
 */
package com.evtanix.android.component.firstpage.feedflow.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evtanix.android.component.firstpage.feedflow.FeedFlowPagerViewManager;

import java.util.List;

import unnamed.PageInfo;

public class FeedFlowAdapter extends PagerAdapter {

    private List<PageInfo> items;
    private FeedFlowPagerViewManager viewManager;

    FeedFlowAdapter(FeedFlowPagerViewManager viewManager) {
        this.viewManager = viewManager;
    }

    @Override
    public int getCount() {
        // Zero until setItems receives a non-null list.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view added to the container is also returned as the page key, which is why
        // isViewFromObject can compare by identity.
        container.addView(viewManager.getPagerView(position));
        return viewManager.getPagerView(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No list or an out-of-range position gives an empty title instead of throwing.
        return items != null && position < items.size() ? items.get(position).getTitle() : "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View)object);
        }

    }

    void setItems(List<PageInfo> items) {
        this.items = items;
        // Notifying makes the ViewPager re-read the count and titles for the new list.
        notifyDataSetChanged();
    }
}
