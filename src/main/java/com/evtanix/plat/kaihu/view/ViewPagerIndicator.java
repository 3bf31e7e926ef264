/*
 * Shows one dot per ViewPager page and highlights the dot of the selected page. setViewPager
 * rebuilds the dots and registers a page listener that moves the highlight, with currentPosition
 * tracking the lit dot; refresh repeats this for the same pager.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.plat.monitrade.R;

public class ViewPagerIndicator extends LinearLayout {

    private ViewPager viewPager;
    private int selectedRes = R.drawable.kaihu_vpi_circle_selected, unselectedRes = R.drawable.kaihu_vpi_circle_unselected;
    float dotSize = 15;
    float horizontalMargin = 0;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads attributes; the one-argument form keeps dot size 15 and margin
     * 0.
     */
    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        dotSize = ta.getDimension(R.styleable.ViewPagerIndicator_kaihu_dot_size, 8);
        horizontalMargin = ta.getDimension(R.styleable.ViewPagerIndicator_kaihu_horizontal_margin, 8);
        selectedRes = ta.getResourceId(R.styleable.ViewPagerIndicator_kaihu_selected_res, selectedRes);
        unselectedRes = ta.getResourceId(R.styleable.ViewPagerIndicator_kaihu_unselected_res, unselectedRes);
        ta.recycle();
    }

    public void refresh() {
        setViewPager(viewPager);
    }

    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        // A missing pager or adapter, or one page or fewer, returns before any dots are rebuilt or
        // a listener is added.
        if (vp == null || vp.getAdapter() == null || vp.getAdapter().getCount() <= 1) {
            return;
        }
        removeAllViews();
        currentPosition = 0;
        addDots(vp.getAdapter().getCount());
        getChildAt(0).setBackgroundResource(selectedRes);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Unlights the previously selected dot and lights the new one, relying on one dot
                // per adapter page.
                getChildAt(currentPosition).setBackgroundResource(unselectedRes);
                getChildAt(position).setBackgroundResource(selectedRes);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addDots(int size) {
        while (size > 0) {
            size--;
            View dot = new View(getContext());
            dot.setBackgroundResource(unselectedRes);
            LayoutParams params = new LayoutParams((int)dotSize, (int)dotSize);
            // Half the margin goes on each side so neighbouring dots sit a full margin apart, e.g.
            // 8 gives 4 per side; sizes are truncated to whole pixels.
            params.setMargins((int)(horizontalMargin/2), 0, (int)(horizontalMargin/2), 0);
            dot.setLayoutParams(params);
            addView(dot);
        }
    }

    private int currentPosition = 0;
}
