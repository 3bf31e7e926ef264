/*
 * Runs the same two MiddlewareProxy calls as FundSlideStopRequest, but on the sync-success
 * callback.
 */
package com.evtanix.android.weituo.csdc.ui

import com.evtanix.middleware.MiddlewareProxy

class FundSlideStopRequestAlt : CSDCListFundSlideView.IfundSyncListener {
    override fun onSyncSuccess() {
        MiddlewareProxy.requestStopRealTimeData(2250)
        MiddlewareProxy.clearRequestPageList()
    }
}
