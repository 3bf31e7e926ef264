/*
 * A PagerAdapter that lays an ordered list of page sets end to end as one page sequence. getCount
 * sums each set's page count, and a global position is mapped to a page by subtracting set counts
 * in order. instantiateItem asks that page entity for its view and adds it to the container.
 */
package com.evtanix.android.keyboard.emoticonskeyboard.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evtanix.android.keyboard.emoticonskeyboard.data.PageSetEntity;

import java.util.ArrayList;

import unnamed.PageEntity;

public class PageSetAdapter extends PagerAdapter {

    private final ArrayList<PageSetEntity> pageSets = new ArrayList<>();

    public ArrayList<PageSetEntity> getPageSets() {
        return pageSets;
    }

    //获取对应表情的起始位置
    public int getEntityStartPosition(PageSetEntity selectEntity) {
        // Sums the page counts of the sets before the one whose id matches. A null entity, an
        // empty id or an id that matches no set gives 0. With counts 3, 2 and 4, selecting the
        // third set gives 5.
        int position = 0;
        if (selectEntity == null || TextUtils.isEmpty(selectEntity.getId()))
            return position;
        for (int i = 0; i < pageSets.size(); i++) {
            if (i == (pageSets.size() - 1) && !selectEntity.getId().equals(pageSets.get(i).getId())) {
                return 0;
            }
            if (selectEntity.getId().equals(pageSets.get(i).getId())) {
                break;
            }

            PageSetEntity pageSet = pageSets.get(i);
            position += pageSet.getPageCount();
        }
        return position;
    }

    public void addPageSet(PageSetEntity pageSet) {
        // Appends to the list; insertPageSet ignores null sets, and its position must lie between
        // 0 and the list size or ArrayList throws.
        insertPageSet(pageSets.size(), pageSet);
    }

    public void insertPageSet(int position, PageSetEntity pageSet) {
        if (pageSet != null) {
            pageSets.add(position, pageSet);
        }
    }

    public void clearPageSets() {
        pageSets.clear();
        // The onCleared hook runs after the list is already empty.
        onCleared();
    }

    /**
     * 重写此方法用于清空pageSet时必要时对资源做释放
     */
    public void onCleared() {

    }

    public PageEntity getPageView(int position) {
        // With counts 3 and 2, position 4 skips the first set (4 − 3 = 1) and returns page 1 of
        // the second set; a position past the end returns null.
        for (PageSetEntity pageSet : pageSets) {
            if (pageSet.getPageCount() > position) {
                return (PageEntity) pageSet.getPageEntityList().get(position);
            }
            position -= pageSet.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        int size = 0;
        for (PageSetEntity pageSet : pageSets) {
            size += pageSet.getPageCount();
        }
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageEntity pageView = getPageView(position);
        View view = pageView.instantiateView(container, position, null);
        if (view != null) {
            container.addView(view);
            return view;
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
