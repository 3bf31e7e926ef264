/*
 * Header row above the holdings list: once its children exist, initTheme paints the background and
 * sets one shared gray text color on four column labels that it finds by id.
 */
package com.evtanix.android.weituo.csdc.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.ThemeManager
import com.evtanix.plat.monitrade.R
import unnamed.ThemeUtils

/**
 * 持仓列表的title view
 */
class CSDCStockListTitleBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Each label is looked up lazily on first use, so initTheme must run only after child views
     * with these ids are in the layout.
     */
    private val mShizhi by lazy { findViewById<TextView>(R.id.shizhi) }
    private val mChicang by lazy { findViewById<TextView>(R.id.chicang) }
    private val mXj by lazy { findViewById<TextView>(R.id.xianjia) }
    private val mDryk by lazy { findViewById<TextView>(R.id.dryk) }

    /**
     * 初始化主题
     */
    fun initTheme() {
        setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF))
        // One color value is read once and reused for all four labels.
        val textColor = ThemeManager.getColor(context, R.color.gray_999999)
        mShizhi.setTextColor(textColor)
        mChicang.setTextColor(textColor)
        mXj.setTextColor(textColor)
        mDryk.setTextColor(textColor)
    }

}
