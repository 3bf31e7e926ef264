/*
 * Click handler for one news row: logs an event for the row's position, then opens the item's URL
 * with its title.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.view.View

import unnamed.NewsItem
import unnamed.StatisticsUtil
import unnamed.UrlUtils

internal class NewsClickListener(
    private val index: Int,
    private val item: NewsItem,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // index is zero-based, so the first row logs shouye_news.1.
        StatisticsUtil.log("shouye_news." + (index + 1), false)
        UrlUtils.openUrl(item.url, item.title, 2804, false)
    }
}
