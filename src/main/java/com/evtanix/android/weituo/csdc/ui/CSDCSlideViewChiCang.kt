/*
 * Swipeable holdings card built on SlideView that shows an account name, update time, total market
 * value and floating profit with its percentage. Child views are looked up lazily from the
 * inflated layout, so each method should run only after the layout's children exist. The two
 * update methods write only non-empty strings and keep the earlier text otherwise. initTheme
 * repaints the background, shadows and every text color from the current theme, so calling it
 * after updateViewValue resets the value colors to gray.
 */
package com.evtanix.android.weituo.csdc.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView
import com.evtanix.android.ui.ShadowLinearLayout
import com.evtanix.android.view.swipe.SlideView
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R

import unnamed.CSDCUtils
import unnamed.ThemeUtils

class CSDCSlideViewChiCang (context: Context, attrs: AttributeSet) : SlideView(context, attrs) {

    /**
     * Each lookup runs on first access and is cached, so a first access before inflation would
     * cache a missing view.
     */
    private val stockTradeName by lazy { findViewById<TextView>(R.id.stock_trade_name) }//显示名称(姓名等)
    private val mKeySZ by lazy { findViewById<TextView>(R.id.key_sz) }//第一行key(总市值)
    private val mKeyYK by lazy { findViewById<TextView>(R.id.key_yk) }//第二行key(浮动盈亏)
    private val mUpdateTime by lazy { findViewById<TextView>(R.id.update_time) }//显示时间
    private val mValueYK by lazy { findViewById<AutoAdaptContentTextView>(R.id.value_yk) }//第二行value(value 1)
    private val mValuePercent by lazy { findViewById<AutoAdaptContentTextView>(R.id.value_yk_percent) }//第二行value(value 2)
    private val mValueSZ by lazy { findViewById<AutoAdaptContentTextView>(R.id.value_sz) }//第一行value(value 1)

    private val shadowLayout by lazy { findViewById<ShadowLinearLayout>(R.id.stock_shadow_layout) }//带有渐变阴影的layout
    private val backShadowLayout by lazy { findViewById<ShadowLinearLayout>(R.id.backView_shadow_layout) }//backview layout


    /**
     * An empty name or time leaves the text already shown, so a partial refresh never blanks a
     * field.
     */
    fun updateAccountInfo(userName: String, updateTime: String) {
        if (stockTradeName != null && userName.isNotEmpty()) {
            stockTradeName.text = userName
        }
        if (mUpdateTime != null && updateTime.isNotEmpty()) {
            // The label text comes from a string resource, and the time is appended as given with
            // no formatting, for example the label followed by "15:00".
            mUpdateTime.text = resources.getString(R.string.csdc_update_time) + updateTime
        }
    }

    fun updateViewValue(marketValue: String, mDrykValue: String, ykPercent: String) {
        // One color is picked from the profit string and used for both the profit amount and the
        // percentage, so the percentage follows the sign of the amount rather than its own;
        // gray_323232 is passed to CSDCUtils.getValueColor as the default.
        val downUpColor = CSDCUtils.getValueColor(mDrykValue, ThemeUtils.getColor(HexinApplication.getInstance(), R.color.gray_323232))
        if (mValueSZ != null && marketValue.isNotEmpty()) {
            val value = marketValue
            // Market value carries no gain or loss direction, so it always uses the neutral gray.
            CSDCUtils.setValueText(mValueSZ, value, ThemeUtils.getColor(HexinApplication.getInstance(), R.color.gray_323232))
        }
        if(mValueYK != null && mDrykValue.isNotEmpty()) {
            val value = mDrykValue
            CSDCUtils.setValueText(mValueYK, value, downUpColor)
        }
        if(mValuePercent != null && ykPercent.isNotEmpty()) {
            val value = ykPercent
            CSDCUtils.setValueText(mValuePercent, value, downUpColor)
        }
    }

    fun initTheme() {
        // The color is kept in defaultBgColor as well as applied to the view, so SlideView code
        // that reads that field sees the themed color.
        defaultBgColor = ThemeUtils.getColor(context, R.color.white_FFFFFF)
        setBackgroundColor(defaultBgColor)
        val gray_999999 = ThemeUtils.getColor(context, R.color.gray_999999)
        val gray_323232 = ThemeUtils.getColor(context, R.color.gray_323232)

        shadowLayout.updateDefaultShadowTheme()
        stockTradeName.setTextColor(gray_323232)
        mKeySZ.setTextColor(gray_999999)
        mKeyYK.setTextColor(gray_999999)
        mUpdateTime.setTextColor(gray_999999)
        mValueYK.setTextColor(gray_323232)
        mValuePercent.setTextColor(gray_323232)
        mValueSZ.setTextColor(gray_323232)

        // The back view's shadow theme is refreshed before its red rounded background is set.
        backShadowLayout.updateDefaultShadowTheme()
        backShadowLayout.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.csdc_e93030_4dp_corner))
    }
}
