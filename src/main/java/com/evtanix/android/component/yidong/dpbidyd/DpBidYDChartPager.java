/*
 * Hosts the chart pages and draws a two-dot page indicator over them. addView(List) collects page
 * views and installs an adapter that shows them in list order. A listener registered at inflation
 * moves the indicator's current dot to the selected page and requests a redraw. dispatchDraw
 * paints the indicator after the children, shifted by the horizontal scroll so it stays put while
 * pages slide.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.firstpage.feedflow.hs.hotbk.CustomViewPager;
import com.evtanix.android.view.PageIndex;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ThemeUtils;

public class DpBidYDChartPager extends CustomViewPager {

    private PageIndex pageIndicator;
    private int dotSize;
    private List<View> pageViews = new ArrayList<>();

    public DpBidYDChartPager(Context context){
        super(context);
    }

    public DpBidYDChartPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        pageIndicator = new PageIndex(getContext());

        dotSize = getResources().getDimensionPixelSize(R.dimen.dp_7);
        pageIndicator.setCircleSize(dotSize, dotSize);
        pageIndicator.setCircleSpace(getResources().getDimensionPixelSize(R.dimen.dp_8));
        pageIndicator.setPosition(1);
        pageIndicator.setType(2);
        // The dot count is fixed at 2 rather than taken from pageViews.
        pageIndicator.setCount(2);

        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndicator.setCurrentIndex(position);
                // invalidate is needed because the indicator is drawn in dispatchDraw, not as a
                // child view.
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //添加页面视图
    public void addView(List<View> views) {
        // Each call appends to the existing list and installs a new adapter, so repeated calls
        // show every view added so far.
        pageViews.addAll(views);
        PageAdapter adapter = new PageAdapter();
        setAdapter(adapter);
    }

    //初始化主题
    public void initTheme(){
        // Colors for the selected dot and the other dots; initTheme must be called for them to be
        // set.
        pageIndicator.setCurrentColor(resolveColor(R.color.red_F06F6F));
        pageIndicator.setDefaultColor(resolveColor(R.color.gray_CCCCCC));
    }

    //绘制页面指示器
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The pager's canvas is scrolled to the current page, so translating by scrollX keeps the
        // dots fixed on screen. Vertically they sit half a dot above the bottom edge: height 400
        // with dotSize 14 gives 393. The inverse translate afterwards restores the canvas.
        int scrollX = getScrollX();
        float scrollY = getHeight() - dotSize / 2f;
        canvas.translate(scrollX, scrollY);
        pageIndicator.draw(canvas);
        canvas.translate(-scrollX, -scrollY);
    }

    class PageAdapter extends PagerAdapter {

        private PageAdapter() {}

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the view itself, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is added each time and removed in destroyItem, so pages are
            // reused, never recreated.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }
    }

    private int resolveColor(int colorId){
        return ThemeUtils.getThemeColor(getContext(), colorId);
    }

}
