/*
 * A settings strip with three tappable entries: font, theme and color palette. Taps on the font
 * and palette entries report a click and then pass an ActionRequest to MiddlewareProxy. A tap on
 * the theme entry flips the theme in place, saves the new value to shared preferences and repaints
 * the strip. changeTheme sets colors, icons and the theme label from the current night mode.
 * onForeground re-reads only the palette mode.
 */
package com.evtanix.android.component.v14.setting

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.evtanix.android.view.ThemeDrawableTextView
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import unnamed.ActionRequest
import unnamed.ColorUtil
import unnamed.ExtraData
import unnamed.SharedPrefsHelper
import unnamed.StatisticsUtil
import unnamed.ThemeUtils

/**
 * The constructor takes a non-null AttributeSet, so the view is built from layout inflation rather
 * than directly in code.
 */
class DisplaySetting(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
    View.OnClickListener {

    /**
     * These children are looked up on first access, so they must not be touched before inflation
     * has finished.
     */
    private val mFontSetting by lazy { findViewById<ThemeDrawableTextView>(R.id.setting_font) }
    private val mThemeSetting by lazy { findViewById<ThemeDrawableTextView>(R.id.setting_theme) }
    private val mBlindnessSetting by lazy { findViewById<ThemeDrawableTextView>(R.id.setting_blindness) }
    private val mVerticalLine1 by lazy { findViewById<View>(R.id.vertical_line1) }
    private val mVerticalLine2 by lazy { findViewById<View>(R.id.vertical_line2) }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Listeners and the first paint go here because the child views exist only once inflation
        // is complete.
        mFontSetting.setOnClickListener(this)
        mThemeSetting.setOnClickListener(this)
        mBlindnessSetting.setOnClickListener(this)

        changeTheme()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.setting_font -> {
                //点击埋点，打开字体设置页面
                StatisticsUtil.reportClick(FONT_SETTING, ExtraData(2035.toString()))

                val executeFontParams = ActionRequest(1, 2035, false)
                MiddlewareProxy.executorAction(executeFontParams)
            }
            R.id.setting_theme -> {
                // The event is reported before switchTheme runs, so its label reflects the mode
                // being left.
                StatisticsUtil.reportEvent(1, if (ThemeUtils.isNightMode()) "openblack" else "closeblack", null, true)
                ThemeUtils.switchTheme()
                // This is saved after switchTheme, so the stored value is the newly active theme.
                SharedPrefsHelper.saveValue(context, "_sp_system_theme", "system_theme", ThemeUtils.getThemeValue())//缓存主题值
                // 改变黑夜模式，需要更换图标
                changeTheme()
            }
            R.id.setting_blindness -> {
                //点击埋点，打开配色设置页面
                StatisticsUtil.reportClick(BLINDNESS_SETTING, ExtraData(2928.toString()))

                val executeBlindnessParams = ActionRequest(1, 2928, false)
                MiddlewareProxy.executorAction(executeBlindnessParams)
            }
        }
    }

    /**
     * Only the palette icon is refreshed here; colors and the theme icon change only through
     * changeTheme.
     */
    fun onForeground() {
        updateBlindnessSetting()
    }

    fun changeTheme() {
        setBackgroundColor(ThemeUtils.getColor(context, R.color.mgkh_highlight_bg))
        val color = ThemeUtils.getColor(context, R.color.gray_EEEEEE)
        mVerticalLine1.setBackgroundColor(color)
        mVerticalLine2.setBackgroundColor(color)

        val titleColor = ThemeUtils.getColor(context, R.color.gray_666666)
        mFontSetting.setTextColor(titleColor)
        mThemeSetting.setTextColor(titleColor)
        mBlindnessSetting.setTextColor(titleColor)

        mFontSetting.setDrawable(1, R.drawable.setting_font)

        // The icon and text show the mode a tap would switch to, so in night mode they show day.
        if (ThemeUtils.isNightMode()) {
            mThemeSetting.setDrawable(1, R.drawable.setting_theme_day)
            mThemeSetting.text = resources.getString(R.string.theme_setting_day_desc)
        } else {
            mThemeSetting.setDrawable(1, R.drawable.setting_theme_night)
            mThemeSetting.text = resources.getString(R.string.theme_setting_night_desc)
        }

        updateBlindnessSetting()
    }

    private fun updateBlindnessSetting() {
        // Color mode 0 gets the plain icon, and any other value gets the checked icon.
        if (ColorUtil.getColorMode() == 0) {
            mBlindnessSetting.setDrawable(1, R.drawable.setting_blindness)
        } else {
            mBlindnessSetting.setDrawable(1, R.drawable.setting_blindness_checked)
        }
    }

    /**
     * These are the keys reported with the font and palette click events.
     */
    companion object {
        private const val BLINDNESS_SETTING = "peise"
        private const val FONT_SETTING = "setfont"
    }
}
