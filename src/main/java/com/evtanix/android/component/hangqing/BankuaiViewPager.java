/*
 * Draws a three-dot page indicator over the bottom of a ViewPager whose adapter repeats three
 * pages. Each selected position is mapped modulo 3 onto the indicator, and a statistics event is
 * logged each time scrolling settles. Touches go to GestureHelper with the parent before normal
 * dispatch.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.view.PageIndex;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.GestureHelper;
import unnamed.StatisticsUtil;

/**
 *
 * 板块viewpager
 */
public class BankuaiViewPager extends ViewPager{
    private  PageIndex pageIndex=null;
    private List<View> viewList = null;
    private GestureHelper gestureHelper;
    private int currentPosition = 0;

    public BankuaiViewPager(Context context) {
        super(context);
        initPageIndex();
    }

    public BankuaiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageIndex();
    }
    public void setmViewList (List<View> viewList){
        this.viewList = viewList;
    }

    private void initPageIndex(){
        pageIndex = new PageIndex ( getContext () );
        pageIndex.setPosition ( 1 );
        pageIndex.setType ( 2 );
        pageIndex.setCurrentColor ( getResources().getColor(R.color.first_page_page_index_selected_color ));
        pageIndex.setDefaultColor ( Color.parseColor ( "#a0cccccc" ) );
        pageIndex.setCount ( 3 );
        setOnPageChangeListener ( new OnPageChangeListener () {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Adapter positions run far past 3, so position % 3 gives the panel index; 601
                // becomes 1.
                int p=position % 3;
                pageIndex.setCurrentIndex ( p );
                currentPosition = p;
                invalidate ();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state, so one event is logged per settled swipe,
                // naming the panel by currentPosition.
                if(state == 0){
                    StatisticsUtil.logEvent("hangqing_bankuai." +
                            (currentPosition == 0 ? "kanhangye" : (currentPosition == 1 ? "kangainian" :
                            "kandiyu")), false);
                }
            }
        } );
        gestureHelper = new GestureHelper();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The indicator is drawn only after setmViewList has supplied more than one view.
        if (viewList!=null&&viewList.size()>1) {
            //绘制分页栏
            drawPageIndex(canvas);
        }
    }

    private void drawPageIndex(Canvas canvas) {
        if ( pageIndex==null){
            pageIndex=new PageIndex ( getContext () );
        }
        // Translating by scrollX keeps the indicator fixed on screen, dp_12 above the bottom,
        // while the pages scroll under it; the reverse translate restores the canvas for later
        // drawing.
        int sx = getScrollX();
        int sy = getHeight() - getResources().getDimensionPixelSize(R.dimen.dp_12);
        canvas.translate(sx, sy);
        pageIndex.draw(canvas);
        canvas.translate(-sx, -sy);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureHelper.handleTouchEvent(ev, getParent());
        boolean result = false;
        // Any exception from the normal dispatch is dropped, and the event is reported as not
        // handled.
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }
}
