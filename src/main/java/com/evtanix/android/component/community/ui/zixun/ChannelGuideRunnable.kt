/*
 * Runnable posted by ZixunNaviBar that shows the add-channel guide bubble over the anchor, then
 * stores a flag so the bubble is not posted again.
 */
package com.evtanix.android.component.community.ui.zixun

import android.widget.ImageView
import unnamed.SharedPrefsHelper

internal class ChannelGuideRunnable(private val anchor: ImageView, private val bar: ZixunNaviBar, private val pointView: ImageView?) : Runnable {
    override fun run() {
        // 显示引导气泡
        bar.showAddChannelGuide(anchor)
        // 标识只显示一次
        SharedPrefsHelper.putBoolean(bar.context, "zx_channel", "add_channel_guide_show", true )
    }
}
