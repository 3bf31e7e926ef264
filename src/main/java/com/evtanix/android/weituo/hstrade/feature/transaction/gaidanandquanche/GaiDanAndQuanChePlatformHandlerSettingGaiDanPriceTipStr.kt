/*
 * Looks up one string resource through the application instance on every invoke, exposed as a ()
 * -> String that is private to this file.
 */
package com.evtanix.android.weituo.hstrade.feature.transaction.gaidanandquanche

import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.android.R

private object GaiDanAndQuanChePlatformHandlerSettingGaiDanPriceTipStr : () -> String {
    override fun invoke(): String = run {
        HexinApplication.getHxApplication().resources.getString(R.string.setting_gd_price)
    }
}
