/*
 * Shared title bar click handler for stock warning pages. It logs a statistics event, then runs an
 * animated action request that checks login, both using id 3915.
 */
package com.evtanix.android.stockwarning.view

import android.view.View

import com.evtanix.middleware.MiddlewareProxy

import unnamed.ActionRequest
import unnamed.StatisticsUtil

/**
 * 页面功能按钮点击事件
 */
internal object TitleClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        StatisticsUtil.sendEvent("alllist",3915,true)
        val request = ActionRequest(1, 3915)
        request.setUseAnimation(true)
        request.setCheckLogin(true)
        MiddlewareProxy.executorAction(request)
    }
}
