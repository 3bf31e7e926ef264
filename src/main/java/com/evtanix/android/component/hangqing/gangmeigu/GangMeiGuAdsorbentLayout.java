/*
 * Acts as a sliding header row that delegates its fixed width and sliding view to the
 * GangMeiGuListHeaderBar given through setHeaderBar. It shows or hides a right arrow according to
 * the slide distance. The arrow is looked up in onFinishInflate, so initTheme and
 * setArrowVisibility work only on an inflated layout.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.SlidingItem;
import unnamed.ThemeUtils;

public class GangMeiGuAdsorbentLayout extends LinearLayout implements SlidingItem {

    public static final int SHOW_ARROW_DIS = 50;
    private GangMeiGuListHeaderBar headerBar;
    private ImageView arrowView;

    public GangMeiGuAdsorbentLayout(Context context) {
        super(context);
    }

    public GangMeiGuAdsorbentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangMeiGuAdsorbentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        arrowView = findViewById(R.id.right_arrow);
        initTheme();
    }

    /**
     * Yields 0 until a header bar is set, whereas getSlidingView and onSliding need one.
     */
    @Override
    public int getFixedViewWidth() {
        return headerBar != null ? headerBar.getFixedViewWidth() : 0;
    }

    @Override
    public View getSlidingView() {
        return headerBar.getSlidingView();
    }

    /**
     * Acts only when the header bar wants the arrow. A slide of more than 50 hides it and 50 or
     * less shows it, so 51 hides the arrow and 50 shows it.
     */
    @Override
    public void onSliding(int elasticlu) {
        if(headerBar.needShowRightArrow()) {
            if(elasticlu > SHOW_ARROW_DIS) {
                arrowView.setVisibility(View.GONE);
            } else {
                arrowView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int onPreIdle(int elasticlu) {
        return 0;
    }

    public void setHeaderBar(GangMeiGuListHeaderBar headerBar) {
        this.headerBar = headerBar;
    }

    @Override
    public boolean allowToSlid() {
        return true;
    }

    public void initTheme() {
        arrowView.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.self_more));
    }

    public void setArrowVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }
}
