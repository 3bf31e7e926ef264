/*
 * Draws a page indicator on top of a ViewPager's pages, with one dot per page, positioned a
 * fraction of the way down the view. setPageCount builds the indicator and registers a page-change
 * listener that marks the selected index and requests a redraw. dispatchDraw then paints the
 * indicator over the children on every frame, offset so it stays fixed on screen while the pages
 * scroll. setPageCount must be called before paging for the indicator to appear.
 */
package com.evtanix.android.component.drawline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.view.PageIndex;

/**
 * 有指示器的viewpager
 */
public class IndexViewPager extends ViewPager {

    /**
     * Number of real pages; it serves as the modulo for selected positions and hides the indicator
     * when it is 1 or less.
     */
    private int pageCount = 0;// page数

    /**
     * Fraction of the view height at which the indicator is drawn; 0 is the top edge and 1 is the
     * bottom.
     */
    private float percent = 0.9f;// 指示器在整个view高上位置

    /**
     * Normally created by initIndex; drawIndex creates a bare default if it is still null.
     */
    private PageIndex pageIndex = null;// 指示器

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置page数 
     * @param pageCount page数
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Each call builds a fresh indicator sized to the new count.
        initIndex();//初始化指示器
    }
   
    // 初始化指示器
    protected void initIndex() {
        pageIndex = new PageIndex(getContext());
        pageIndex.setPosition(1);
        pageIndex.setType(2);
        pageIndex.setCurrentColor(Color.parseColor("#a0ff6666")); //当前index颜色
        pageIndex.setDefaultColor(Color.parseColor("#a0cccccc")); //其他index颜色
        pageIndex.setCount(pageCount); //index数
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Folds positions of an endlessly repeating adapter back onto real pages; with 4
                // pages, positions 5 and 9 both give index 1.
                int fixedPos = position % pageCount; // 用于页面循环，viewpage可以无限切换
                pageIndex.setCurrentIndex(fixedPos); //当前index变色
                // The indicator is painted in dispatchDraw rather than being a child view, so it
                // only updates on a redraw.
                invalidate(); //刷新
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the indicator ends up on top of the page content.
        super.dispatchDraw(canvas);
        if (pageCount > 1) { // 如果只有一个页面，则不显示指示器
            drawIndex(canvas); // 绘制指示器
        }
    }

    // 绘制指示器
    private void drawIndex(Canvas canvas) {
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }
        // The pager scrolls its content horizontally, so shifting by scrollX keeps the indicator
        // in place on screen; y is, for example, 360 for a 400-pixel-high view at 0.9.
        int x = getScrollX();
        int y = (int) (getHeight() * percent);
        canvas.translate(x, y);
        pageIndex.draw(canvas);
        // Undoes the translation so later drawing on the same canvas is not offset.
        canvas.translate(-x, -y);
    }

    /**
     * 设置指示器在整个view高上位置
     * 范围[0,1]=>[view顶，view底]
     * @param percent 位置比例
     */
    public void setPercent(float percent) {
        // The value is stored without clamping and takes effect on the next draw.
        this.percent = percent;
    }

}
