/*
 * Swipeable card for an account that has not been confirmed, showing a masked account number, an
 * orange tip and a small red button. initTheme and setNotAddVisibility apply the same button,
 * shadow and text theming. setNotAddVisibility also shows the layout and fills in the account, so
 * it can be called alone without initTheme. handleCarIdNum produces the masked account text.
 */
package com.evtanix.android.weituo.csdc.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.ui.ShadowLinearLayout
import com.evtanix.android.view.swipe.SlideView
import com.evtanix.plat.monitrade.R

import unnamed.ThemeUtils

class CSDCSlideViewNotAdd (context: Context, attrs: AttributeSet) : SlideView(context, attrs) {
    private val notConfirmLayout by lazy { findViewById<RelativeLayout>(R.id.not_confirm_layout) }//新建账户layout
    private val notConfirmAccount by lazy { findViewById<TextView>(R.id.not_add_card_id) }//显示账户号
    private val notconfirmTips by lazy { findViewById<TextView>(R.id.notconfirm_text) }//未确认提示
    private val smallRightButton by lazy { findViewById<TextView>(R.id.goto_add_page_button) }//显示新建账户的红色小button

    private val notConfirmShadowLayout by lazy { findViewById<ShadowLinearLayout>(R.id.not_confirm_shadow_layout) }//显示渐变带阴影背景
    private val backViewLayout by lazy { findViewById<ShadowLinearLayout>(R.id.backView_shadow_layout) }//backview layout

    /**
     * The back view under the slide gets a red rounded background, while the front card stays
     * white.
     */
    fun initTheme() {
        setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF))
        smallRightButton.setTextColor(ThemeUtils.getColor(context, R.color.systemsetting_dividercolor_red))
        smallRightButton.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.weituo_red_btn_bg))

        notConfirmShadowLayout.updateDefaultShadowTheme()
        notConfirmAccount.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        notconfirmTips.setTextColor(ThemeUtils.getColor(context, R.color.orange_deep_FF801A))

        backViewLayout.updateDefaultShadowTheme()
        backViewLayout.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.csdc_e93030_4dp_corner))
    }

    /**
     * The button, shadow and text colors are set again here, so the card has current theme colors
     * even if initTheme was never called.
     */
    fun setNotAddVisibility(account: String?) {
        smallRightButton.setTextColor(ThemeUtils.getColor(context, R.color.systemsetting_dividercolor_red))
        smallRightButton.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.weituo_red_btn_bg))

        notConfirmLayout.visibility = View.VISIBLE
        notConfirmShadowLayout.updateDefaultShadowTheme()
        notConfirmAccount.text = handleCarIdNum(account)
        notConfirmAccount.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        notconfirmTips.setTextColor(ThemeUtils.getColor(context, R.color.orange_deep_FF801A))
    }

    /**
     * Spaces are removed first. Then characters 3 to 13 are replaced with nine asterisks. For
     * example, "1234567890123456" gives "123*********56". An end past the length is clamped, so a
     * 10-character id keeps only its first three characters. A null or empty id gives "", and
     * after the spaces are removed the id needs at least 3 characters, or StringBuilder.replace
     * throws.
     */
    fun handleCarIdNum(cardId: String?): String = if (cardId.isNullOrEmpty()){""}
                                                else {StringBuilder(cardId.replace(" ","")).apply { replace(3,14,"*********") }.toString()}

}
