/*
 * Shows a font-size settings screen: a slider picks a size grade, a preview image follows the
 * choice, and the choice is committed only when the user leaves through the back action.
 * onFinishInflate wires up the slider, places it on the current grade, and decides once, through a
 * shared preference, whether to show a recommended grade. The picked grade stays in
 * pendingFontGrade until onBackAction, which is reached from the title bar's back listener or the
 * hardware back key. onBackAction compares it with FontManager's current grade and saves it unless
 * ScreenModeUtil reports a denial. The back listener is registered in onForeground and removed in
 * onBackground.
 */
package com.evtanix.android.font.Component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evtanix.android.component.common.BaseLinearComponent
import com.evtanix.android.font.view.FontResizeView
import com.evtanix.android.view.TitleBar
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import unnamed.BackAction
import unnamed.ComponentContainerListener
import unnamed.DimenUtil
import unnamed.FontManager
import unnamed.Logger2
import unnamed.ScreenModeUtil
import unnamed.SharedPrefsHelper
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.TitleStruct
import unnamed.ToastUtil2
import unnamed.UiThreadHelper

/**
 * 修改字号页面
 */
class FontSettingPage(context: Context, attributeSet: AttributeSet) : BaseLinearComponent(context, attributeSet),
        TitleBar.BackActionListener, ComponentContainerListener {

    private var pendingFontGrade = 0   // 将要设置的字号
    private var showUserTip = false      // 是否显示推荐字号
    private val mImgView by lazy {
        findViewById<ImageView>(R.id.font_setting_content_img)
    }
    private val mTopTipsText by lazy {
        findViewById<TextView>(R.id.font_top_textView)
    }
    private val mFontSettingBar by lazy {
        findViewById<FontResizeView>(R.id.fontSetBar)
    }
    /**
     * The keys are grade values, not slider positions; a grade with no entry leaves the preview
     * unchanged.
     */
    private val previewImageMap = mapOf(
            1 to R.drawable.font_preview_smaller,
            2 to R.drawable.font_preview_mormal,
            4 to R.drawable.font_preview_large_level1,
            8 to R.drawable.font_preview_large_level2,
            16 to R.drawable.font_preview_large_level3
    )

    /**
     * 获取TitleStruct
     */
    override fun getTitleStruct(): TitleStruct? = null

    override fun getBottomVisiable(): Boolean = false

    override fun onMenuItemSelected(menuItem: MenuItem?): Boolean = false

    override fun onComponentContainerForeground() {}

    override fun onComponentContainerBackground() {}

    override fun onComponentContainerRemove() {}

    override fun canRemove(): Boolean = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyLayout()
        mFontSettingBar.setOnFontChangeListener(object : FontResizeView.OnFontChangeListener {
            override fun onFontChange(fontIndex: Int) {
                // Slider indexes outside the FontManager grade list are rejected before a grade is
                // looked up.
                if (fontIndex < 0 || fontIndex >= FontManager.instance.gradeList().size) {
                    Logger2.warn("AM_FONT", "FontSettingPage_OnFontChange(): error font grade with -> $fontIndex ")
                    return
                }
                val oldFontGrade = pendingFontGrade
                pendingFontGrade = FontManager.instance.gradeList().get(fontIndex)
                // pendingFontGrade starts at 0, so the first valid pick always refreshes the
                // preview, even when it equals the current grade.
                if (pendingFontGrade != oldFontGrade) {
                    updatePreview(pendingFontGrade)
                } else {
                    Logger2.warn("AM_FONT", "FontSettingPage_OnFontChange(): font no change -> $pendingFontGrade ")
                }
            }
        })
        // The slider position is one more than the grade's index in gradeList, so positions are
        // 1-based; position 2 is used when the current grade is not in the list. Example: a
        // current grade at index 0 puts the slider at 1.
        var defaultGrade = FontManager.instance.gradeList().indexOf(FontManager.instance.currentGrade())
        if (defaultGrade < 0) {   // 设置默认值
            defaultGrade = 2
        } else {
            defaultGrade += 1
        }
        mFontSettingBar.setSliderGrade(defaultGrade)
        updatePreview(FontManager.instance.currentGrade())
        // The preference is written on the first visit, so the tip can only be turned on once;
        // showUserTip stays false when the size flag is 2.
        val isUserKnow = SharedPrefsHelper.getBoolean("sp_name_font_setting", "sp_key_font_user_know_page", false)
        if (!isUserKnow) {
            SharedPrefsHelper.putBoolean("sp_name_font_setting", "sp_key_font_user_know_page", true)
            showUserTip = FontManager.instance.getSizeFlag() != 2
        }
    }

    /**
     * applyLayout
     *
     * 应用布局
     */
    private fun applyLayout() {
        mTopTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimension(R.dimen.font_28))
        val topBottomMargins = DimenUtil.instance.getDimensionPixelSize(R.dimen.dp_40)
        // Margins are set only when the layout params support them; otherwise the layout's own
        // values stay.
        if (mTopTipsText.layoutParams is ViewGroup.MarginLayoutParams) {
            (mTopTipsText.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topBottomMargins
            (mTopTipsText.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = topBottomMargins
        }
        mImgView.layoutParams.height = DimenUtil.instance.getDimensionPixelSize(R.dimen.dp_250)
        if (mFontSettingBar.layoutParams is ViewGroup.MarginLayoutParams) {
            val leftRightMargin = DimenUtil.instance.getDimensionPixelSize(R.dimen.dp_15)
            (mFontSettingBar.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = leftRightMargin
            (mFontSettingBar.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = leftRightMargin
        }
    }

    /**
     * 设置预览图
     *
     * @param grade 字号等级
     */
    private fun updatePreview(grade: Int) {
        // 0 is the "nothing picked" value of pendingFontGrade, so the preview is not touched.
        if (grade == 0) {
            Logger2.warn("AM_FONT", "FontSettingPage_notifyAdapter(): font no change.")
            return
        }
        Logger2.info("AM_FONT", "FontSettingPage_notifyAdapter(): font change to $grade")
        previewImageMap[grade]?.let {
            mImgView.setImageResource(ThemeUtils.getThemedResId(context, it))
        }
    }

    /**
     * 是否修改过字号
     */
    private fun isFontChanged(): Boolean =
            pendingFontGrade != 0
                    && pendingFontGrade != FontManager.instance.currentGrade()

    /**
     * 设置字号
     */
    private fun applyFontSetting() {
        Logger2.warn("AM_FONT", "FontSettingPage_sourceFontSetting(): original font is -> ${FontManager.instance.currentGrade()} , " +
                "set font -> $pendingFontGrade ")
        // Nothing is written when no grade was picked or when the pick equals the current grade.
        if (isFontChanged()) {
            FontManager.instance.setGrade(pendingFontGrade)
            FontManager.instance.save()
        }
    }

    /**
     * initTheme
     *
     * 切换主题
     */
    override fun initTheme() {
        super.initTheme()
        mTopTipsText.setTextColor(ThemeUtils.getThemeColor(
                context, R.color.color_999999_8e8e8e))
        val backgroundColor = ThemeUtils.getThemeColor(
                context, R.color.white_FFFFFF_android)
        setBackgroundColor(backgroundColor)
        mFontSettingBar.setBackgroundColor(backgroundColor)
    }

    override fun onForeground() {
        super.onForeground()
        if (showUserTip) {
            // Size flags 1, 4, 8 and 16 map to slider positions 1, 3, 4 and 5; any other flag,
            // including 2, maps to position 2.
            val recommendGrade = when (FontManager.instance.getSizeFlag()) {
                1 -> 1
                4 -> 3
                8 -> 4
                16 -> 5
                else -> 2
            }
            mFontSettingBar.setRecommendGrade(recommendGrade)
        }
        MiddlewareProxy.getUiManager()?.titleBar?.setOnBackActionOnTopListener(this)
        // Focus is requested after a short delay so that the page receives the back key in
        // onKeyDown.
        UiThreadHelper.postDelayed(Runnable {
            isFocusableInTouchMode = true
            requestFocus()
        }, 200)
    }

    override fun onBackground() {
        super.onBackground()
        MiddlewareProxy.getUiManager()?.titleBar?.removeOnBackActionOnTopListener()
    }

    /**
     * Only the down event of the back key is consumed; every other key or action goes to the base
     * class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
            if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                onBackAction()
                true
            } else {
                super.onKeyDown(keyCode, event)
            }

    override fun onBackAction() {
        val fontChanged = isFontChanged()
        if (fontChanged) {
            StatisticsUtil.logEvent(1, "save", null, true)
        }
        // The back action is sent before the grade is written, and it is sent whether or not
        // anything changed.
        sendFontAction()
        if (fontChanged) {
            // When denied, the pending grade is not applied and only the denial toast is shown.
            if (ScreenModeUtil.isDenied()) {
                ToastUtil2.makeText(context, resources.getString(R.string.font_setting_set_deny), 2000).show()
                return
            }
            applyFontSetting()
            ToastUtil2.makeText(context, resources.getString(R.string.font_setting_set_succ), 4000).show()
        }
    }

    /**
     * sendFontAction
     *
     * 返回动作
     */
    private fun sendFontAction() {
        MiddlewareProxy.executorAction(BackAction(1))
    }

}
