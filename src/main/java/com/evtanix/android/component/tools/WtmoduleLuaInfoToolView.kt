/*
 * Shows the Lua package info from LuaInfoManager in one text view, coloured from the theme and
 * filled once when inflation finishes.
 */
package com.evtanix.android.component.tools

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.plat.monitrade.R

import unnamed.LuaInfoManager
import unnamed.ThemeUtils

/**
 * display the information of the lua package
 */
class WtmoduleLuaInfoToolView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var mLuaInfoTv: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        mLuaInfoTv = findViewById(R.id.tv_lua_info)
        val colorInt = ThemeUtils.getColor(context, R.color.text_dark_color)
        mLuaInfoTv.setTextColor(colorInt)
        updateLuaInfo()
    }

    private fun updateLuaInfo() {
        // This runs only from onFinishInflate, so later changes to the Lua info are not shown
        // until the view is inflated again.
        mLuaInfoTv.text = LuaInfoManager.getLuaInfo()
    }
}
