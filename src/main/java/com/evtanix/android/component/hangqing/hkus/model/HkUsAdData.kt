/*
 * Holds one market's ad data: an optional text bar and an optional pop-up dialog. Each part has
 * its own URL, tracking strings, sid rule and IP. Each also has a check that the shown page runs
 * before displaying it.
 */
package com.evtanix.android.component.hangqing.hkus.model

import unnamed.DnsResolver as IpUtils

/**
 * 港美股的广告位置，弹框
 */
data class HkUsAdData(val adBar: AdBar?, val adDialog: AdDialog?) {
    data class AdBar(
            val clickUrl: String?,
            val text: String?
    ) {
        var showSid = ""
        var showIp = ""
        var clickCbas = ""
        var clickCbasRes = ""
        var showCbas = ""

        /**
         * Passes only when text and URL are both non-blank and showIp passes the IP check. A null
         * or blank value rejects the bar.
         */
        fun isTextAndIpValid() = !text.isNullOrBlank() && !clickUrl.isNullOrBlank() && IpUtils.isValidIp(showIp)
    }

    data class AdDialog(
            val contentText: String?,
            val okClickUrl: String?,
            val popCount: Int?,
            val popInterval: Int?
    ) {
        var cancelCbas = ""
        var okCbas = ""
        var okCbasRes = ""
        var popCbas = ""
        var cancelText = ""
        var okText = ""
        var titleText = ""
        var popIp = ""
        var popSid = ""

        fun isTextAndIpValid() = !contentText.isNullOrBlank() && !okClickUrl.isNullOrBlank() && IpUtils.isValidIp(popIp)
    }
}
