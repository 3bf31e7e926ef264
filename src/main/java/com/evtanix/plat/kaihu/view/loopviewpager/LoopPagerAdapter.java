/*
 * Forwards every page call to the wrapped adapter after mapping positions: the pager sees count +
 * 2 virtual pages, getRealPosition folds a virtual index back onto a real one, and
 * getVirtualPosition goes the other way, while data changes in the wrapped adapter are forwarded
 * so the pager refreshes.
 */
package com.evtanix.plat.kaihu.view.loopviewpager;

import android.database.DataSetObserver;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps a pager adapter for endless paging: with looping on and more than one page, a copy of the last page
 * stands before the first (virtual 0) and a copy of the first after the last (virtual count - 1).
 */
public class LoopPagerAdapter extends PagerAdapter {
    private final PagerAdapter adapter;
    private boolean loopEnabled = true;

    public LoopPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // Without this observer, a change in the wrapped adapter would leave this wrapper's count
        // stale.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        notifyDataSetChanged();
    }

    /**
     * With one page or none there is no looping, so no copies are added and positions pass through
     * unchanged.
     */
    private boolean looping() {
        return loopEnabled && adapter.getCount() > 1;
    }

    public PagerAdapter getRealAdapter() {
        return adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        return looping() ? adapter.getCount() + 2 : adapter.getCount();
    }

    public int getRealPosition(int position) {
        if (!looping()) {
            return position;
        }
        int real = getRealCount();
        // With 3 real pages, virtual 0 gives ((-1 % 3) + 3) % 3 = 2, the last page, and virtual 4
        // gives 0; adding real keeps Java's negative remainder in range.
        return ((position - 1) % real + real) % real;
    }

    public int getVirtualPosition(int realPosition) {
        return looping() ? realPosition + 1 : realPosition;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, getRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, getRealPosition(position), object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(android.view.View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }
}
