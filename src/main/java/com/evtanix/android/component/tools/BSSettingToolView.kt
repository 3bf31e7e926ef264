/*
 * A layout that, once inflated, attaches the fenshi and kline radio groups to singleton listeners
 * and checks the open or close button in each to match one settings instance held in the
 * companion. The listeners write choices back into that same instance, so all views share one
 * state.
 */
package com.evtanix.android.component.tools

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.evtanix.plat.monitrade.R
import unnamed.Settings

class BSSettingToolView(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {

    companion object {
        val settings: Settings = Settings()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initRadioGroups()
    }

    private fun initRadioGroups() {
        // The listener is attached before a button is checked, so this initial check also fires it
        // and writes back the value just read.
        findViewById<RadioGroup>(R.id.rg_fenshi).setOnCheckedChangeListener(FenshiCheckListener)
        if(settings.fenshiOpen) {
            findViewById<RadioButton>(R.id.fenshi_open).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.fenshi_close).isChecked = true
        }
        findViewById<RadioGroup>(R.id.rg_kline).setOnCheckedChangeListener(KlineCheckListener)
        if(settings.klineOpen) {
            findViewById<RadioButton>(R.id.kline_open).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.kline_close).isChecked = true
        }
    }

}
