/*
 * A singleton listener that stores the fenshi radio choice in the settings held by
 * BSSettingToolView's companion; any other checked id, such as -1 on clearing, changes nothing.
 */
package com.evtanix.android.component.tools

import android.widget.RadioGroup
import com.evtanix.plat.monitrade.R

object FenshiCheckListener : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(checkedId) {
            R.id.fenshi_open -> {
                BSSettingToolView.settings.fenshiOpen = true
            }

            R.id.fenshi_close -> {
                BSSettingToolView.settings.fenshiOpen = false
            }
        }
    }
}
