/*
 * Wraps a single child view in a RecyclerView adapter and forwards foreground, background, remove
 * and runtime-parameter calls to that child when it is a PageComponent. While scrolling it
 * broadcasts its own height to HeightNotifier, which FeedBrowser compares against its bottom to
 * detect that a page reached the end.
 */
package com.evtanix.android.component.firstpage.feedflow.views.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feedflow.FeedFlowPagerViewManager;
import com.evtanix.android.component.firstpage.feedflow.views.RecyclerViewContainer;
import com.evtanix.app.event.param.EQParam;

import unnamed.HeightNotifier;
import unnamed.PageComponent;

/**
 * 使用RecyclerView封装起来的,下级一级的控件容器
 */
public class WrapperRecyclerView extends RecyclerViewContainer {
    /**
     * Set only when the child given to setChildComponent is a PageComponent; otherwise the
     * lifecycle forwarding below does nothing.
     */
    private PageComponent childComponent;

    public WrapperRecyclerView(Context context) {
        super(context);
        initView();
    }

    public WrapperRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapperRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(){
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The height is sent when a drag starts and on every scroll step with dy of zero
                // or more, but not while scrolling back up.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    HeightNotifier.getInstance().notifyObservers(getHeight());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy >= 0) {
                    HeightNotifier.getInstance().notifyObservers(getHeight());
                }
            }
        });
    }

    /**
     * 设置子PageComponent
     * @param view
     */
    public void setChildComponent(View view){
        // The adapter is installed even when the view is not a PageComponent, so non-component
        // children are still displayed.
        if(view instanceof PageComponent){
            this.childComponent = (PageComponent) view;
        }
        //创建Adapter容器,并且放入到RecylerView中,
        this.setAdapter(new FeedFlowPagerViewManager.RecylerViewContainerAdapter(view));
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // 分发调用下级onForeground.
        if(null != childComponent){
            childComponent.onForeground();
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // 分发
        if(null != childComponent){
            childComponent.onBackground();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // 分发
        if(null != childComponent){
            childComponent.onRemove();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // 分发
        if(null != childComponent){
            // Parameters are not passed to the superclass; only the child receives them.
            childComponent.parseRuntimeParam(param);
        }
    }
}
