/*
 * Hosts market views in a RelativeLayout, creating a StockTypePresenter when inflation finishes
 * and releasing it on removal. If the layout has a navi_bar, it is given the titlebar_height
 * dimension. The other container callbacks do nothing or return null or false.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.DimenUtil;
import unnamed.StockTypePresenter;
import unnamed.TitleStruct;

/**
 * 行情容器
 */
public class BasicHQContainer extends RelativeLayout implements ComponentContainerListener{
    private StockTypePresenter stockTypePresenter;

    public BasicHQContainer(Context context) {
        super(context);
    }

    public BasicHQContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicHQContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // onComponentContainerRemove calls release on this presenter, so removal expects inflation
        // to have finished first.
        stockTypePresenter = new StockTypePresenter(); //初始化stockType
        super.onFinishInflate();
        View titleBar = findViewById(R.id.navi_bar);
        if (titleBar != null) { //设置标题栏高度
            // Replaces whatever height the layout gave navi_bar.
            titleBar.getLayoutParams().height = DimenUtil.instance.getPixelSize(R.dimen.titlebar_height);
        }
    }

    //获取股票类型presenter
    public StockTypePresenter getmIStockTypePresenter() {
        return stockTypePresenter;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {
        stockTypePresenter.release();
    }

    @Override
    public TitleStruct getTitleStruct() {
        // No title struct and no bottom bar for this container, and menu items are not handled.
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
