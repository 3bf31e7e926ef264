/*
 * ScrollView for the auction page. After inflation, it posts a smooth scroll to the top with a 150
 * ms delay. When an over-scroll is clamped at the bottom, it asks the container to send its bottom
 * event and stores a flag under a key built from the container's time string.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.evtanix.plat.monitrade.R;

import unnamed.UiThreadHelper;
import unnamed.StatisticsUtil;

/**
 * 大盘竞价 页面 ScrollView
 */
public class DpBidYDScrollView extends ScrollView {

    /**
     * Found by id among this view's own children. onOverScrolled uses it without a null check.
     */
    private DpBidYDContainer container;

    public DpBidYDScrollView(Context context) {
        super(context);
    }

    public DpBidYDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //DpBidYDContainer容器
        container = findViewById(R.id.dby_container);

        //延迟滚动到顶部，使大盘竞价页面从顶部展示
        UiThreadHelper.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Scrolling to the top after the delay undoes any scroll position the layout had
                // set before then.
                smoothScrollTo(0, 0);
            }
        }, 150L);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A clamped vertical over-scroll with scrollY above zero means the bottom edge was hit,
        // not the top. Nothing is sent when the container reports the event has already gone out.
        if (clampedY && scrollY > 0 && !container.isSendBottomCbas()) {
            container.bottomCbasSend();
            // The flag key is the container's mCbasTimeStr plus "bottom", so each value of that
            // string gets its own stored flag.
            StatisticsUtil.putBoolean(DpBidYDContainer.mCbasTimeStr + "bottom", true);
        }
    }

}
