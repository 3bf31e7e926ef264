/*
 * A LinearLayout that shows a capital summary: a total Sz value, the Yk amount and percent, two
 * per-market values and an update time, plus a tip icon and a row that jumps to another page.
 * After inflation, onFinishInflate caches the child views into nullable fields. initTheme then
 * colors them, resets the three headline values to "--" and wires the jump row, which sets
 * isClickItem until resetIsClickItem clears it. updateSzValue and notifySetData post their text
 * updates to the view's queue. notifySetData then derives a color from the Yk value, theme type
 * and market state and passes it to changeBackGroundColor, which posts again to tint the title
 * bar, status bar and top layout.
 */
package com.evtanix.android.weituo.csdc.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.component.hangqing.AutoAdaptContentTextView
import com.evtanix.android.theme.ThemeManager
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils
import java.text.DecimalFormat
import unnamed.ActionRequest
import unnamed.ClockManager
import unnamed.CSDCUtils
import unnamed.DialogFactory
import unnamed.ListUtils
import unnamed.StatisticsUtil
import unnamed.StockDataBean
import unnamed.ThemeUtils
import unnamed.UiThreadHelper

class CSDCMytradeCapitalView : LinearLayout {
    /**
     * Last label built by updateSzValue: the resource prefix followed by the bean's update time.
     */
    private var updateTimeText: String? = null
    /**
     * The view fields below stay null until initViews runs from onFinishInflate, which is why most
     * uses check for null first.
     */
    private var updateTimeView: TextView? = null
    private var keyTotalSz: TextView? = null
    private var valueTotalSz: AutoAdaptContentTextView? = null
    private var keyTotalYk: TextView? = null
    private var valueTotalYkPercent: AutoAdaptContentTextView? = null
    private var valueTotalYk: AutoAdaptContentTextView? = null
    private var yingkuiTipsView: ImageView? = null
    private var tvHs: TextView? = null
    private var valueHsMarket: AutoAdaptContentTextView? = null
    private var tvSs: TextView? = null
    private var valueSsMarket: TextView? = null
    private var keyAverageSz: TextView? = null
    private var forwardView: ImageView? = null
    private var lineDivider: View? = null
    /**
     * Becomes true when the jump row is tapped; it is read through isClick and cleared only by
     * resetIsClickItem.
     */
    private var isClickItem = false
    /**
     * The lazy lookup caches whatever its first access returns, so the first access must come
     * after inflation.
     */
    private val capitalTopLayout by lazy { findViewById<LinearLayout>(R.id.capital_top_layout) }
    private val gotoJyLayout by lazy { findViewById<RelativeLayout>(R.id.goto_jy_layout) }
    private val viewContext = getContext()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Runs after the XML children are attached, so initViews can find them; an instance built
     * without inflation keeps every cached field null.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    val isClick: Boolean
        get() = isClickItem

    fun resetIsClickItem() {
        isClickItem = false
    }

    /**
     * Writes "0.00", "0.00%" and "0.00" into the three headline values through UiThreadHelper
     * rather than post.
     */
    fun setDefaultData() {
        UiThreadHelper.runOnUiThread(Runnable {
            valueTotalSz?.text = DEAULT_VALUE_ZERO
            valueTotalYkPercent?.text = DEAULT_VALUE_ZERO + PERCENT_STR
            valueTotalYk?.text = DEAULT_VALUE_ZERO
        })
    }

    private fun initViews() {
        updateTimeView = findViewById<TextView>(R.id.update_time)
        keyTotalYk = findViewById<TextView>(R.id.key_total_yk)
        valueTotalYk = findViewById<AutoAdaptContentTextView>(R.id.value_total_yk)
        valueTotalYkPercent = findViewById<AutoAdaptContentTextView>(R.id.value_total_yk_percent)
        valueTotalSz = findViewById<AutoAdaptContentTextView>(R.id.value_total_sz)
        keyTotalSz = findViewById<TextView>(R.id.key_total_sz)
        tvHs = findViewById<TextView>(R.id.tv_hs)
        tvSs = findViewById<TextView>(R.id.tv_ss)
        valueHsMarket = findViewById<AutoAdaptContentTextView>(R.id.value_hs_market)
        valueSsMarket = findViewById<TextView>(R.id.value_ss_market)
        keyAverageSz = findViewById<TextView>(R.id.key_average_sz)
        forwardView = findViewById<ImageView>(com.horcrux.svg.R.id.image)
        // The cast and the !! below fail if the layout lacks this id or holds a non-ImageView
        // under it.
        yingkuiTipsView = findViewById<View>(R.id.yingkui_tips) as ImageView
        lineDivider = findViewById<View>(R.id.line_divider)
        // Tapping the tip icon sends a click statistic, then opens a dialog with the tip title and
        // body strings.
        yingkuiTipsView!!.setOnClickListener { v ->
            StatisticsUtil.sendClickEvent(1, "jieshao", null, true)
            val title = getResources().getString(R.string.weituo_firstpage_yingkui_tip_title)
            val tipContent = getResources().getString(R.string.weituo_csdc_yingkui_tips)
            this.showTipDialog(title, tipContent)
        }
    }

    /**
     * Builds a tip dialog that has only an OK button label; when the factory returns null, nothing
     * is shown.
     */
    private fun showTipDialog(title: String?, tipContent: String?) {
        val dialog = DialogFactory.createTipDialog(
            getContext(),
            title,
            tipContent,
            null,
            null,
            getResources().getString(R.string.button_ok)
        )
        if (dialog != null) {
            val okBtn = dialog.findViewById<View>(R.id.ok_btn)
            // The OK button gets a listener that dismisses this same dialog.
            okBtn.setOnClickListener(DismissDialogClickListener(dialog))
            dialog.show()
        }
    }

    /**
     * The work is posted so the text changes run on the view's thread after queued messages;
     * updateTimeView!! throws if this runs before inflation.
     */
    fun updateSzValue(userModel: StockDataBean) {
        post(Runnable {
            updateTimeText = getResources().getString(R.string.csdc_chicang_update_time) + userModel.getUpdateTime()
            updateTimeView!!.setText(updateTimeText)
            if (valueHsMarket != null) {
                // ListUtils.formatAmount turns each market value from the bean into display text.
                valueHsMarket!!.setText(ListUtils.formatAmount(userModel.getHsMarketValue()))
            }
            if (valueSsMarket != null) {
                valueSsMarket!!.setText(ListUtils.formatAmount(userModel.getSsMarketValue()))
            }
        })
    }

    /**
     * There is no null check here; the call relies on the lazy lookup having found the layout.
     */
    fun changeYkLayoutColor(color: Int) {
        capitalTopLayout.setBackgroundColor(color)
    }

    /**
     * 根据主题刷新UI
     */
    fun initTheme() {
        // Colors are resolved through ThemeUtils on each call, so calling this again after a theme
        // switch repaints the view. The three headline values are reset to "--" each time, so
        // notifySetData must run afterwards for numbers to show.
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF))

        val dstxTxtColor = ThemeUtils.getColor(getContext(), R.color.fenshi_headline_dstx_dialog_time)
        val whiteTxtColor = ThemeUtils.getColor(getContext(), R.color.csdc_white_FFFFFF)
        val grayColor = ThemeUtils.getColor(getContext(), R.color.csdc_chicang_fffff)
        val lightBlueColor = ThemeUtils.getColor(getContext(), R.color.csdc_fffff)
        val nameTxtColor = ThemeUtils.getColor(getContext(), R.color.yyb_text_name_color)

        if (updateTimeView != null) {
            updateTimeView!!.setTextColor(lightBlueColor)
        }

        if (keyTotalYk != null) {
            keyTotalYk!!.setTextColor(grayColor)
        }

        if (valueTotalYk != null) {
            valueTotalYk!!.setTextColor(whiteTxtColor)
            valueTotalYk!!.text = "--"
        }

        if (valueTotalYkPercent != null) {
            valueTotalYkPercent!!.setTextColor(whiteTxtColor)
            valueTotalYkPercent!!.text = "--"
        }

        if (keyTotalSz != null) {
            keyTotalSz!!.setTextColor(grayColor)
        }

        if (valueTotalSz != null) {
            valueTotalSz!!.setTextColor(whiteTxtColor)
            valueTotalSz!!.text = "--"
        }

        if (tvHs != null) {
            tvHs!!.setTextColor(nameTxtColor)
        }

        if (tvSs != null) {
            tvSs!!.setTextColor(nameTxtColor)
        }

        if (valueHsMarket != null) {
            valueHsMarket!!.setTextColor(nameTxtColor)
        }

        if (valueSsMarket != null) {
            valueSsMarket!!.setTextColor(nameTxtColor)
        }

        if (keyAverageSz != null) {
            keyAverageSz!!.setTextColor(dstxTxtColor)
        }
        // Unlike the cached fields, tv1 and tv2 are looked up without null checks, so the layout
        // must contain both.
        findViewById<TextView>(R.id.tv1).setTextColor(nameTxtColor)
        findViewById<TextView>(R.id.tv2).setTextColor(nameTxtColor)

        if (yingkuiTipsView != null) {
            yingkuiTipsView!!.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.csdc_info))
        }

        if (forwardView != null) {
            forwardView!!.setBackgroundResource(
                ThemeUtils.getDrawableRes(
                    getContext(),
                    R.drawable.forward_csdc
                )
            )
        }

        if (lineDivider != null) {
            lineDivider!!.setBackgroundColor(
                ThemeUtils.getColor(
                    getContext(),
                    R.color.wt_firstpage_line_color
                )
            )
        }

        // Each initTheme call replaces this listener. isClickItem is set before the statistic and
        // the ActionRequest(0, 2602) dispatch, so callers polling isClick see the tap.
        gotoJyLayout.setOnClickListener {
            isClickItem = true
            StatisticsUtil.sendJumpEvent("jinjiaoyi", 2602, null, true, "")

            MiddlewareProxy.executorAction(ActionRequest(0, 2602))
        }
    }

    fun notifySetData(sz: Double, jrykValue: Double, ykPercent: Double) {
        post(Runnable {
            // Every number is formatted with "0.00": for example 1234.5 becomes "1234.50", and a
            // ykPercent of 3.456 shows as "3.46%".
            val df = DecimalFormat("0.00")
            // resultColor is chosen by CSDCUtils from the formatted Yk text, with
            // csdc_white_FFFFFF as the fallback.
            var resultColor = CSDCUtils.getTextColor(
                df.format(jrykValue),
                ThemeUtils.getColor(
                    HexinApplication.getInstance(),
                    R.color.csdc_white_FFFFFF
                )
            )
            // Under theme type 0, both Yk values are drawn in the fixed white resource color;
            // under any other theme, they use resultColor.
            if (ThemeUtils.getThemeType() == 0 && valueTotalYk != null) {
                CSDCUtils.setColoredText(
                    valueTotalYk!!,
                    df.format(jrykValue),
                    ThemeUtils.getColor(getContext(), R.color.csdc_white_FFFFFF)
                )
            } else if (valueTotalYk != null) {
                CSDCUtils.setColoredText(valueTotalYk!!, df.format(jrykValue), resultColor)
            }

            if (ThemeUtils.getThemeType() == 0 && valueTotalYkPercent != null) {
                CSDCUtils.setColoredText(
                    valueTotalYkPercent!!,
                    df.format(ykPercent.toDouble()) + PERCENT_STR,
                    ThemeUtils.getColor(getContext(), R.color.csdc_white_FFFFFF)
                )
            } else if (valueTotalYkPercent != null) {
                CSDCUtils.setColoredText(
                    valueTotalYkPercent!!,
                    df.format(ykPercent.toDouble()) + PERCENT_STR,
                    resultColor
                )
            }

            // The Sz total always uses the white resource color, whatever the theme.
            if (valueTotalSz != null) {
                CSDCUtils.setColoredText(
                    valueTotalSz!!,
                    df.format(sz),
                    ThemeUtils.getColor(getContext(), R.color.csdc_white_FFFFFF)
                )
            }

            // The background color depends on the theme type. Type 1 uses the night white color.
            // Under type 0, the red button color replaces resultColor when resultColor equals the
            // white_FFFFFF color, or when a market state exists and equals 2. Otherwise,
            // resultColor passes through unchanged.
            if (ThemeUtils.getThemeType() == 1) {
                resultColor = getResources().getColor(R.color.white_FFFFFF_night)
            } else if (ThemeUtils.getThemeType() == 0) {
                val clockManager = ClockManager.getInstance()
                if (resultColor == ThemeUtils.getColor(
                        HexinApplication.getInstance(),
                        R.color.white_FFFFFF
                    )
                ) {
                    resultColor = ThemeManager.getColor(
                        HexinApplication.getInstance(),
                        R.color.dialog_standrad_red_btn_color
                    )
                } else if (clockManager.hasMarketState(true) && clockManager.getMarketState(true) == 2) {
                    resultColor = ThemeManager.getColor(
                        HexinApplication.getInstance(),
                        R.color.dialog_standrad_red_btn_color
                    )
                }
            }
            // This posts again, so the tint lands one message after the text updates.
            changeBackGroundColor(resultColor)
        })
    }

    /**
     * Posts a task that tints the title bar and status bar through HexinUtils, then colors the top
     * layout with the same value.
     */
    fun changeBackGroundColor(resultColor: Int) {
        post(Runnable {
            HexinUtils.setTitleBarAndStatusBarBgColor(resultColor)
            changeYkLayoutColor(resultColor)
        })
    }

    companion object {
        /**
         * These constants supply the placeholder text in setDefaultData and the suffix in
         * notifySetData.
         */
        const val PERCENT_STR: String = "%"
        const val DEAULT_VALUE_ZERO: String = "0.00"
    }
}
