/*
 * On onIfundChanged, asks MiddlewareProxy to stop real-time data 2250, then clears its request
 * page list.
 */
package com.evtanix.android.weituo.csdc.ui

import com.evtanix.middleware.MiddlewareProxy

class FundSlideStopRequest : CSDCListFundSlideView.IfundChangeListener {
    override fun onIfundChanged() {
        MiddlewareProxy.requestStopRealTimeData(2250)
        MiddlewareProxy.clearRequestPageList()
    }
}
