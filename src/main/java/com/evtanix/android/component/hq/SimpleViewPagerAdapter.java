/*
 * Hands a ViewPager a fixed list of views. Each element must also be a View, since instantiateItem
 * casts it, and that view is itself the page key, compared by identity. Destroyed pages are
 * detached but stay in the list for reuse.
 */
package com.evtanix.android.component.hq;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import unnamed.PageLifecycle;

/** Pager adapter over fixed page views, one per position, in list order. */
public class SimpleViewPagerAdapter extends PagerAdapter {
    private final List<? extends PageLifecycle> pages;

    public SimpleViewPagerAdapter(List<? extends PageLifecycle> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = (View) pages.get(position);
        // A page still held by another parent is moved here, since a view can have only one
        // parent; a page already in this container is left in place.
        if (view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
