/*
 * Serves a set of ready-made views, held in a SparseArray keyed by int, as ViewPager pages. Page
 * positions are SparseArray indexes, so the ascending key order decides page order. addView and
 * clearViews change the set and tell the pager to refresh.
 */
package com.evtanix.android.weituo.conditionorder.utils;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class ViewPagerAdapter extends PagerAdapter {

    private SparseArray<View> views;

    public ViewPagerAdapter(SparseArray<View> views) {
        this.views = views;
    }

    /**
     * Only a null array counts as empty; getCount is 0 for an empty array anyway.
     */
    private boolean isEmpty() {
        return views == null;
    }

    public View getViewAt(int pos) {
        return views.valueAt(pos);
    }

    public int getKeyAt(int pos) {
        return views.keyAt(pos);
    }

    public View getViewByKey(int key) {
        return views.get(key);
    }

    public void clearViews() {
        if (views != null) {
            views.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for a view that is no longer held makes the pager drop its page
        // after notifyDataSetChanged.
        int index = isEmpty() ? -1 : views.indexOfValue((View) object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is the page's key object, which isViewFromObject matches by identity.
        container.addView(views.valueAt(position));
        return views.valueAt(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void addView(int key, View view) {
        if (views == null) {
            views = new SparseArray<>();
        }
        // put replaces the view under an existing key; a new key lands in sorted order and shifts
        // the positions of later pages.
        views.put(key, view);
        notifyDataSetChanged();
    }

}
