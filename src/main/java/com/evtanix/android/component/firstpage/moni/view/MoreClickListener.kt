/*
 * Click handler for the home genius card's more button: logs the shouye_daniu.more event, then
 * opens the entity's moreUrl.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.view.View

import unnamed.FirstpageNodeModel
import unnamed.StatisticsUtil
import unnamed.UrlUtils

internal class MoreClickListener(private val entity: FirstpageNodeModel.Entity) : View.OnClickListener {
    override fun onClick(v: View?) {
        StatisticsUtil.log("shouye_daniu.more", false)
        UrlUtils.openUrl(entity.moreUrl, "", 2804, true)
    }
}
