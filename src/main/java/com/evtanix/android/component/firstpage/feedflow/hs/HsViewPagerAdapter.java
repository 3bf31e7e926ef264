/*
 * PagerAdapter over a fixed list of prebuilt page views. Each page view is its own key object, so
 * instantiateItem adds the view to the container and returns it. destroyItem removes the view only
 * while its index still exists.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HsViewPagerAdapter extends PagerAdapter {
    private List<View> pages;

    /**
     * The list is stored by reference, so clear() also empties the caller's list.
     */
    HsViewPagerAdapter(@NonNull List<View> pages) {
        setPages(pages);
    }

    private void setPages(List<View> pages) {
        this.pages = pages;
    }

    public void clear() {
        pages.clear();
    }

    /**
     * An out-of-range index returns null instead of throwing.
     */
    View getView(int index) {
        if (index >= 0 && index < getCount()) {
            return pages.get(index);
        }
        return null;
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Skips removal when the list has shrunk, for example after clear(), so a stale position
        // never indexes past the end.
        if (getCount() > position) {
            container.removeView(pages.get(position));
        }
    }
}
