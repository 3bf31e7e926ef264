/*
 * Horizontally scrolling row of text tabs built from a string array, with the tab at selectedIndex
 * highlighted. setTabBar inflates the tabs into the container that onFinishInflate looked up.
 * Tapping a different tab notifies the presenter with the old and new index and then restyles
 * every tab. dispatchTouchEvent stops the parent from taking horizontal drags while the tabs are
 * wider than the bar.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.ListContract;
import unnamed.ThemeUtils;

//港美股 横向滑动的标签栏
public class GangMeiGuTabBar extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Without a presenter, taps change nothing, not even the highlight.
     */
    private ListContract.TabSelectListener presenter;

    /**
     * Touch-down coordinates, compared against each move to tell vertical drags from horizontal
     * ones.
     */
    private int downX;
    private int downY;

    protected LinearLayout tabContent;
    private TextView[] tabViews;
    /**
     * setTabBar does not reset this, so a new tab list keeps the old index; if the new list is
     * shorter, no tab is highlighted.
     */
    private int selectedIndex = 0;

    public GangMeiGuTabBar(Context context) {
        super(context);
    }

    public GangMeiGuTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GangMeiGuTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabContent = (LinearLayout) findViewById(R.id.tab_bar_content);
    }

    public void setTabBar(String[] tabs) {
        tabContent.removeAllViews();
        Resources res = getContext().getResources();

        // All views are replaced and earlier TextView references are dropped; tabs must be
        // non-null.
        tabViews = new TextView[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.gangmeigu_tab_textview, null);
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabs[i]);
            tab.setOnClickListener(this);
            tabViews[i] = tab;
            tabContent.addView(tab);
            // The layout params exist only after addView gives the tab LinearLayout params, so the
            // margin is set afterwards. Each tab gets a dp_12 right margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.setMargins(0, 0, res.getDimensionPixelSize(R.dimen.dp_12), 0);
            tab.setLayoutParams(layoutParams);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        // tabViews is null until setTabBar has run, so initTheme must not be called before it.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == selectedIndex) {
                tabViews[i].setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.gangmeigu_tab_select));
                tabViews[i].setTextColor(ThemeUtils.getColor(getContext(), R.color.wt_dryk_red_color));
            } else {
                tabViews[i].setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.gangmeigu_tab_no_select));
                tabViews[i].setTextColor(ThemeUtils.getColor(getContext(), R.color.color_666666_a9a9a9));
            }
        }
    }


    /**
     * 标签内容比自身宽时，按下后禁止父view拦截事件，以便横向滑动；
     * 纵向移动多于横向移动时，重新允许父view拦截
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //坐标 从左向右 从上往下
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is asked not to intercept only when the content is wider than the
                // bar, that is, when it can actually scroll.
                if (tabContent.getWidth() > getWidth()) { //总长度 大于 当前view宽度
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = x - downX;
                int dy = y - downY;
                // For example, dx 5 and dy 20 is a mostly vertical drag, so the parent is allowed
                // to intercept again.
                if (Math.abs(dx) < Math.abs(dy)) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setPresenter(ListContract.TabSelectListener presenter) {
        this.presenter = presenter;
    }

    public int getCurrentSelectIndex() {
        return selectedIndex;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabViews.length; i++) {
            // The presenter is called before selectedIndex moves, so it receives both the old and
            // the new index.
            if (view == tabViews[i] && selectedIndex != i && presenter != null) {
                presenter.onTabChanged(selectedIndex, i);
                selectedIndex = i;
                updateTabStyles();
            }
        }
    }

    public void initTheme() {
        updateTabStyles();
    }
}
