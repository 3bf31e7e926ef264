/*
 * A card view that inflates its own layout, shows a simulated account's figures from a
 * HoldingsData plus a points count, and links out to a points marketplace and a tip dialog.
 * Callers push data through setData, which stores it and fills each value view; addPointsRewards
 * then adds to the stored points. Signed figures pass through setValueText, which picks a colour
 * by sign and formats with the shared floor-rounding DecimalFormat. onForeground re-resolves
 * themed colours and drawables, and setGuideViewShow and checkMarketplaceGuide drive the
 * marketplace guide bubble.
 */
package com.evtanix.android.weituo.moni

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.weituo.moni.view.AutoAdaptDancingNumberTextView
import com.evtanix.plat.monitrade.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import unnamed.Logger2
import unnamed.DialogFactory2
import unnamed.ResourceManager
import unnamed.StatisticsUtil
import unnamed.StringUtils2
import unnamed.ThemeUtils
import unnamed.UrlUtils
import unnamed.MoniData as HoldingsData
import unnamed.MarketplaceGuideManager
import unnamed.MoniStatistics

class WeituoMoniPointsCapitalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each view is found on first access; none may be read before the inflate in init has added
     * the layout's children.
     */
    private val tvDrykTitle by lazy { findViewById<TextView>(R.id.tv_dryk_title) }
    private val ivDrykTips by lazy { findViewById<ImageView>(R.id.iv_dryk_tips) }
    private val tvDrykValue by lazy { findViewById<TextView>(R.id.tv_dryk_value) }
    private val tvDrykPercentValue by lazy { findViewById<TextView>(R.id.tv_dryk_percent_value) }
    private val tvPointsMarket by lazy { findViewById<TextView>(R.id.tv_points_market) }
    private val tvMyPointsTitle by lazy { findViewById<TextView>(R.id.tv_my_points_title) }
    private val tvMyPointsValue by lazy { findViewById<AutoAdaptDancingNumberTextView>(R.id.tv_my_points_value) }
    private val tvCapitalTitle by lazy { findViewById<TextView>(R.id.tv_capital_title) }
    private val tvCapitalValue by lazy { findViewById<TextView>(R.id.tv_capital_value) }
    private val tvShizhiTitle by lazy { findViewById<TextView>(R.id.tv_shizhi_title) }
    private val tvShizhiValue by lazy { findViewById<TextView>(R.id.tv_shizhi_value) }
    private val tvFdykTitle by lazy { findViewById<TextView>(R.id.tv_fdyk_title) }
    private val tvFdykValue by lazy { findViewById<TextView>(R.id.tv_fdyk_value) }
    private val tvTotalYieldsTitle by lazy { findViewById<TextView>(R.id.tv_total_yields_title) }
    private val tvTotalYieldsValue by lazy { findViewById<TextView>(R.id.tv_total_yields_value) }
    private val ivPopGuidePointsMarketplace by lazy { findViewById<ImageView>(R.id.iv_moni_pop_guide_points_marketplace) }

    /**
     * Always two decimals and at least one integer digit, and FLOOR rounds toward negative
     * infinity: 1.239 gives "1.23", 0.5 gives "0.50", -1.231 gives "-1.24".
     */
    private val decimalFormat by lazy {
        DecimalFormat("#0.00").apply {
            this.roundingMode = RoundingMode.FLOOR
        }
    }

    /**
     * Only read back by setData, which passes it straight to setCapitalData2View.
     */
    private var capitalData: HoldingsData? = null
    /**
     * Base total that addPointsRewards adds to; null until setData supplies points.
     */
    private var myPoints: Int? = null

    init {
        // attachToRoot is true, so the layout's views become children of this view; the
        // findViewById calls below depend on this running first.
        LayoutInflater.from(context).inflate(R.layout.view_weituo_moni_points_capital, this, true)

        // The click is caught by a separate v_dryk_tips_click view, not by the ivDrykTips icon
        // itself.
        findViewById<View>(R.id.v_dryk_tips_click).setOnClickListener {
            StatisticsUtil.sendClickEvent(1, "des", null, true)
            showTipDialog(
                resources.getString(R.string.weituo_firstpage_yingkui_tip_title),
                resources.getString(R.string.weituo_firstpage_yingkui_tips)
            )
        }

        tvPointsMarket.setOnClickListener {
            MoniStatistics.INSTANCE.report("tomall")
            MarketplaceGuideManager.onMarketplaceClick(false)
            // The target is a string resource formatted with another string resource; the 2804 and
            // true arguments are passed through as they stand.
            UrlUtils.gotoWebPage(
                resources.getString(
                    R.string.weituo_moni_points_market_client_jump,
                    ResourceManager.getInstance().getString(R.string.moni_weituo_points_market)
                ),
                resources.getString(R.string.weituo_moni_points_market_title),
                2804,
                true
            )
        }
        // Tapping the bubble reports and notifies the manager but does not change its own
        // visibility; setGuideViewShow does that.
        ivPopGuidePointsMarketplace.setOnClickListener {
            MoniStatistics.INSTANCE.report("popshow.2")
            MarketplaceGuideManager.onMarketplaceClick(true)
        }
    }

    fun onForeground() {
        applyThemeColors()
    }

    /**
     * The sign-coloured views (dryk, percent, fdyk, total yields) are not touched here; they keep
     * the colour from the last setValueText call until setData runs again.
     */
    private fun applyThemeColors() {
        ivPopGuidePointsMarketplace.setImageResource(
            ThemeUtils.getDrawableRes(
                ivPopGuidePointsMarketplace.context,
                R.drawable.image_moni_guide_pop_marketplace
            )
        )
        tvDrykTitle.setTextColor(
            ThemeUtils.getColor(
                tvDrykTitle.context,
                R.color.wt_account_text_color
            )
        )
        tvMyPointsTitle.setTextColor(
            ThemeUtils.getColor(
                tvMyPointsTitle.context,
                R.color.wt_account_text_color
            )
        )
        tvCapitalTitle.setTextColor(
            ThemeUtils.getColor(
                tvCapitalTitle.context,
                R.color.wt_account_text_color
            )
        )
        tvShizhiTitle.setTextColor(
            ThemeUtils.getColor(
                tvShizhiTitle.context,
                R.color.wt_account_text_color
            )
        )
        tvFdykTitle.setTextColor(
            ThemeUtils.getColor(
                tvFdykTitle.context,
                R.color.wt_account_text_color
            )
        )
        tvTotalYieldsTitle.setTextColor(
            ThemeUtils.getColor(
                tvTotalYieldsTitle.context,
                R.color.wt_account_text_color
            )
        )
        ivDrykTips.setImageResource(
            ThemeUtils.getDrawableRes(
                ivDrykTips.context,
                R.drawable.trade_icon_info
            )
        )
        val iconId =
            ThemeUtils.getDrawableRes(
                context,
                R.drawable.ic_arrow_moni_points_market
            )
        // API 21 and later resolve the drawable against the context theme; older levels use the
        // one-argument overload.
        val drawable: Drawable = if (Build.VERSION.SDK_INT >= 21) {
            resources.getDrawable(iconId, context.theme)
        } else {
            resources.getDrawable(iconId)
        }
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height first.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvPointsMarket.setCompoundDrawables(null, null, drawable, null)

        tvPointsMarket.setBackgroundResource(
            ThemeUtils.getDrawableRes(
                tvPointsMarket.context,
                R.drawable.bg_weituo_moni_points_capital_market
            )
        )
        tvPointsMarket.setTextColor(
            ThemeUtils.getColor(
                tvPointsMarket.context,
                R.color.weituo_moni_points_capital_market_text
            )
        )
        tvMyPointsValue.setTextColor(
            ThemeUtils.getColor(
                tvMyPointsValue.context,
                R.color.weituo_moni_points_capital_value_default
            )
        )
        tvCapitalValue.setTextColor(
            ThemeUtils.getColor(
                tvCapitalValue.context,
                R.color.weituo_moni_points_capital_value_default
            )
        )
        tvShizhiValue.setTextColor(
            ThemeUtils.getColor(
                tvShizhiValue.context,
                R.color.weituo_moni_points_capital_value_default
            )
        )
    }

    /**
     * tvPointsMarket is passed as the view the guide is checked against.
     */
    fun checkMarketplaceGuide() {
        MarketplaceGuideManager.checkShowGuide(tvPointsMarket)
    }

    /**
     * Both values are replaced together; a null for either shows the placeholder in its views.
     */
    fun setData(data: HoldingsData?, points: Int?) {
        this.capitalData = data
        this.myPoints = points
        setCapitalData2View(this.capitalData)
        setMyPoints2View(this.myPoints)
    }

    /**
     * Example: myPoints null and points 50 gives 50, with 0 passed as the old value; myPoints 100
     * and points 20 gives 120, with 100 passed as old. The zero branch gives the same sum as
     * adding. Int addition wraps on overflow.
     */
    fun addPointsRewards(points: Int) {
        val origPoints = myPoints
        if (origPoints == null || origPoints == 0) {
            myPoints = points
        } else {
            myPoints = origPoints + points
        }
        tvMyPointsValue.setNumberText(myPoints ?: 0, origPoints ?: 0)
    }

    /**
     * zzc and shizhi are shown as given, with no sign colour or rounding; the others go through
     * setValueText.
     */
    private fun setCapitalData2View(data: HoldingsData?) {
        setValueText(tvDrykValue, data?.dryk, isPercent = false)
        setTextOrDefault(tvCapitalValue, data?.zzc)
        setTextOrDefault(tvShizhiValue, data?.shizhi)
        setValueText(tvFdykValue, data?.fdyk, isPercent = false)
        setValueText(tvTotalYieldsValue, data?.totalYields, isPercent = true)

        // Percent is dryk × 100 / zzc. Example: dryk "50", zzc "1000" gives 5.0, shown as
        // "+5.00%". A zzc below 0.000001, including zero or negative, gives 0.0, shown as "0.00%"
        // in the default colour.
        if (data != null && StringUtils2.isNumeric(data.dryk) && StringUtils2.isNumeric(data.zzc)) {
            val cost = data.zzc
            val percent = if (cost.toDouble() < 0.000001) {
                0.0
            } else {
                data.dryk.toDouble() * 100 / cost.toDouble()
            }
            // Double.toString may produce exponent form such as "1.0E-5"; the BigDecimal parse in
            // setValueText accepts it.
            setValueText(tvDrykPercentValue, percent.toString(), true)
        } else {
            // Null makes setValueText show the placeholder in the default colour.
            setValueText(tvDrykPercentValue, null, false)
        }
    }

    /**
     * Sets the text only; the colour comes from applyThemeColors.
     */
    private fun setMyPoints2View(points: Int?) {
        if (points != null) {
            tvMyPointsValue.setText(points.toString())
        } else {
            tvMyPointsValue.setText(R.string.default_value)
        }
    }

    /**
     * Null, empty or unparseable input shows the placeholder in the default colour. Otherwise the
     * sign picks profit, loss or default colour, positives get "+", and negatives keep the "-"
     * from the formatter. Examples: "-3.456" gives "-3.46"; "12.3" with isPercent gives "+12.30%";
     * "0" gives "0.00"; "0.001" gives "+0.00" in the profit colour.
     */
    private fun setValueText(view: TextView, valueStr: String?, isPercent: Boolean) {
        if (valueStr != null && !TextUtils.isEmpty(valueStr)) {
            val valueBd: BigDecimal
            try {
                valueBd = BigDecimal(valueStr)
            } catch (e: Throwable) {
                view.setText(R.string.default_value)
                view.setTextColor(
                    ThemeUtils.getColor(
                        view.context,
                        R.color.weituo_moni_points_capital_value_default
                    )
                )
                return
            }
            // The sign test and the formatted digits both use the exact decimal value.
            val valueSign = valueBd.signum()
            if (valueSign > 0) {
                view.setTextColor(
                    ThemeUtils.getColor(
                        view.context,
                        R.color.weituo_moni_points_capital_value_profit
                    )
                )
            } else if (valueSign < 0) {
                view.setTextColor(
                    ThemeUtils.getColor(
                        view.context,
                        R.color.weituo_moni_points_capital_value_loss
                    )
                )
            } else {
                view.setTextColor(
                    ThemeUtils.getColor(
                        view.context,
                        R.color.weituo_moni_points_capital_value_default
                    )
                )
            }
            val plusPrefix = if (valueSign > 0) "+" else ""
            val percentSuffix = if (isPercent) "%" else ""
            view.text = plusPrefix + decimalFormat.format(valueBd) + percentSuffix
        } else {
            view.setText(R.string.default_value)
            view.setTextColor(
                ThemeUtils.getColor(
                    view.context,
                    R.color.weituo_moni_points_capital_value_default
                )
            )
        }
    }

    /**
     * Numeric strings, as judged by StringUtils2.isNumeric, are shown verbatim with no rounding;
     * all others show the placeholder. The colour is left unchanged.
     */
    private fun setTextOrDefault(view: TextView, valueStr: String?) {
        if (valueStr != null && !TextUtils.isEmpty(valueStr) && StringUtils2.isNumeric(valueStr)) {
            view.text = valueStr
        } else {
            view.setText(R.string.default_value)
        }
    }

    /**
     * Nothing is shown if the factory returns null. The OK button only dismisses, and any
     * exception from show is logged and swallowed, so the click handler never fails.
     */
    private fun showTipDialog(title: String?, content: String?) {
        val dialog = DialogFactory2.createDialog(
            context, title, content, null, null,
            resources.getString(R.string.button_ok)
        )
        if (dialog != null) {
            dialog.findViewById<View>(R.id.ok_btn).setOnClickListener { dialog.dismiss() }
            try {
                dialog.show()
            } catch (e: Exception) {
                Logger2.printStackTrace(e)
            }
        }
    }

    fun setGuideViewShow(isVisible: Boolean) {
        // GONE also frees the bubble's layout space, unlike INVISIBLE.
        ivPopGuidePointsMarketplace.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
