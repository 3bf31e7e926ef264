/*
 * Pager adapter that shows each Page's root view at its list position and uses that view as the
 * page key. It reports every page as changed, so notifyDataSetChanged rebuilds all pages.
 */
package com.evtanix.android.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evtanix.android.zx.channel.ServerSettingMode;

import java.util.List;

import unnamed.Page;

public class ZXPageAdapter extends PagerAdapter {
	/**
	 * 页面
	 */
	List<Page> pageViews;
	/**
	 * 服务器设置
	 */
	List<ServerSettingMode> settingModes;

    public ZXPageAdapter(List<Page> pageViews, List<ServerSettingMode> settingModes) {
        this.pageViews = pageViews;
        this.settingModes = settingModes;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate each page on notifyDataSetChanged
        // instead of keeping it in place.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison
        // matches it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup page = pageViews.get(position).getPageView();
        {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // delete this page when it is not visible.
        container.removeView((View) object);
    }
}
