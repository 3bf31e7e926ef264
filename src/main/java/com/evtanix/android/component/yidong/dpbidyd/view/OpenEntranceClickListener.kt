/*
 * Opens the bid entrance on click: it sends a click statistic tagged 2453, then executes an
 * ActionRequest with 2453.
 */
package com.evtanix.android.component.yidong.dpbidyd.view

import android.view.View
import com.evtanix.middleware.MiddlewareProxy
import unnamed.ActionRequest
import unnamed.StatisticsUtil

internal object OpenEntranceClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        StatisticsUtil.sendClick("zixuan.dpjhjj", 2453, false)
        MiddlewareProxy.executorAction(ActionRequest(1, 2453))
    }
}
