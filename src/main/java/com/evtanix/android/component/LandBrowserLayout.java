/*
 * Landscape browser page whose title bar is hidden. After inflation it loads any browser entity
 * held by the runtime data manager. On foreground it sets the current statistics page, stops the
 * refresh manager and clears the browser's pending data, then runs the parent foreground logic. On
 * removal it clears the stored browser entity and the static user-info listener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.webjs.HXUserInfoNotify;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.BrowserEntity;
import unnamed.RefreshManager;
import unnamed.RuntimeDataManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;

/**
 * 横屏浏览器展示页面
 */
public class LandBrowserLayout extends CommonBrowserLayout {

    public LandBrowserLayout(Context context) {
        super(context);
    }

    public LandBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onForeground() {
        addMoreOperateToTitleBar();
        RefreshManager.getInstance().stopRefresh();
        // Cleared before super.onForeground runs, so the parent does not act on stale pending
        // data.
        this.browser.pendingData = null;
        super.onForeground();
    }

    /**
     * 更新当前页面的统计参数。
     */
    private void addMoreOperateToTitleBar() {
        StatParam curPagePara = StatisticsUtil.getCurrentPageParam();
        if (curPagePara == null) {
            curPagePara = new StatParam();
        }
        curPagePara.setPageId("2794");
        StatisticsUtil.setCurrentPageParam(curPagePara);
        StatisticsUtil.setPendingPageParam((StatParam) null);
        StatParam lastLastPagePara = StatisticsUtil.getPreviousPageParam();
        if (lastLastPagePara != null && !StatisticsUtil.isNewsPage(lastLastPagePara.getPageId()) && StatisticsUtil.isNewsPage(curPagePara.getPageId())) {
            curPagePara.isEntryPage = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        // Without a runtime data manager the page keeps whatever the parent set up during
        // inflation.
        if (runtimeDataManager == null) {
            return;
        }
        if (runtimeDataManager.getBrowserEntity() != null) {
            parseCommonBrowserEntity(runtimeDataManager.getBrowserEntity(), false);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitleBarVisible(false);
        return titleStruct;
    }

    @Override
    public void onRemove() {
        super.onRemove();
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            // Clearing the entity stops a later landscape page from reloading this one's content.
            runtimeDataManager.setBrowserEntity((BrowserEntity) null);
        }
        // The listener is static, so clearing it here affects every holder of it, not just this
        // page.
        HXUserInfoNotify.mUserInfoListerner = null;
    }

}
