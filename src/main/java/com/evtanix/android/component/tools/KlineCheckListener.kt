/*
 * A singleton listener that copies the kline radio choice into klineOpen of the settings shared
 * through BSSettingToolView's companion; other checked ids leave it unchanged.
 */
package com.evtanix.android.component.tools

import android.widget.RadioGroup
import com.evtanix.plat.monitrade.R

object KlineCheckListener : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(checkedId) {
            R.id.kline_open -> BSSettingToolView.settings.klineOpen = true

            R.id.kline_close -> BSSettingToolView.settings.klineOpen = false
        }
    }
}
