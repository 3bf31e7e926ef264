/*
 * Renders one row of the slidable table: a fixed cell with the stock name and code, and a
 * scrollable strip of six numeric columns built from a BidPotentialModel. onFinishInflate computes
 * fixedWidth with the same formula as the header, a quarter of the screen width less side padding,
 * and sizes the fixed cell to it. setData formats the six column strings and colours, then either
 * updates the existing six cells or rebuilds them. It finally scrolls the strip to the given
 * offset, so the row matches the current horizontal position. The Slidable members snap scrolling
 * to column boundaries and ignore sliding callbacks.
 */
package com.evtanix.android.component.yidong.dpbidyd

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.component.hangqing.DigitalTextView
import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils

import unnamed.BidPotentialStock as BidPotentialModel
import unnamed.DimenUtil
import unnamed.NetworkUtils2
import unnamed.ToastHelper
import unnamed.ScreenUtils
import unnamed.Slidable
import unnamed.StringUtils2
import unnamed.ThemeUtils

class BidPotentialTableItem @JvmOverloads
constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), Slidable {
    // Columns sharing the screen width; this value determines fixedWidth only.
    private var columnCount = 4

    // Names longer than this are cut to maxNameLength - 2 characters plus the ellipsis.
    private var maxNameLength = 8

    // Number of scrollable cells; setData reuses the existing cells only when the strip holds
    // exactly this many.
    private val dataColumnCount = 6

    private var ellipsis = "..."

    private var fixedWidth = -1

    // Column indices that get no right padding; all other columns get dp_16 on the right.
    private var borderColumns = intArrayOf(2, 3, 4)

    private var padding = resources.getDimensionPixelSize(R.dimen.dp_16)

    private lateinit var nameView: TextView

    private lateinit var stockView: TextView

    private lateinit var scrollLayout: LinearLayout

    override fun onFinishInflate() {
        super.onFinishInflate()
        fixedWidth = (ScreenUtils.getScreenWidth(context) - padding * 2) / columnCount
        initViews()
    }

    private fun initViews() {
        nameView = findViewById(R.id.yd_bid_name)
        stockView = findViewById(R.id.yd_bid_stock)
        scrollLayout = findViewById(R.id.table_list_scroll)
        val fixLayout: LinearLayout = findViewById(R.id.dp_bid_potential_table_item_fixed)
        // The width is written into the existing layout params object, making the fixed cell one
        // column wide.
        var params = fixLayout.layoutParams
        params.width = fixedWidth
    }

    fun setData(bidModel: BidPotentialModel, scrollX: Int, widthArray: SparseIntArray?) {
        var name = bidModel.getStockName()
        // Example: a 10-character name becomes its first 6 characters plus "...", 9 characters in
        // total; a null name shows "--".
        if (name != null && name.length > maxNameLength) {
            name = name.substring(0, maxNameLength - 2) + ellipsis
        } else {
            name = name ?: "--"
        }

        val bidColorNormal = ThemeUtils.getColor(context, R.color.gray_323232)

        nameView.text = name
        nameView.setTextColor(bidColorNormal)

        stockView.text = bidModel.getStockCode() ?: "--"
        stockView.setTextColor(ThemeUtils.getColor(context, R.color.gray_999999))

        val targetSize = resources.getDimensionPixelSize(R.dimen.font_32)
        val data = buildColumnTexts(bidModel)
        val colors = buildColumnColors(bidModel)

        val count = scrollLayout.childCount
        // Fast path for recycled rows: the six cells are updated in place, and their widths are
        // left as they were laid out.
        if (count == dataColumnCount) {
            for (i in 0 until count) {
                val view = scrollLayout.getChildAt(i) as TextView
                view.setTextColor(colors[i])
                // Empty strings show a dash at the full base size, without fitting.
                if (TextUtils.isEmpty(data[i])) {
                    view.text = "--"
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize.toFloat())
                } else {
                    // widthArray.get returns 0 for a missing index, so such a column falls back to
                    // fixedWidth.
                    val targetWidth = if (widthArray != null) Math.max(fixedWidth, widthArray.get(i)) else fixedWidth
                    val textSize = NetworkUtils2.calcFitTextSize(targetWidth, data[i], targetSize, Paint())
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    view.text = data[i]
                }
            }
            // Restores the horizontal offset passed by the caller, so the row lines up with the
            // others.
            scrollLayout.scrollTo(scrollX, 0)
        } else {
            // Any other child count means the strip is rebuilt from scratch with six
            // DigitalTextView cells.
            scrollLayout.removeAllViews()

            for (i in 0 until dataColumnCount) {
                val textView = DigitalTextView(context)
                textView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                textView.setTextColor(colors[i])
                val targetWidth = if (widthArray != null) Math.max(fixedWidth, widthArray.get(i)) else fixedWidth
                if (TextUtils.isEmpty(data[i])) {
                    textView.text = "--"
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize.toFloat())
                } else {
                    val textSize = NetworkUtils2.calcFitTextSize(targetWidth, data[i], targetSize, Paint())
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    textView.text = data[i]
                }
                if (HexinUtils.integerArrayIndexOf(borderColumns, i) < 0) {
                    val right = DimenUtil.getDimensionPixelSize(R.dimen.dp_16)
                    textView.setPadding(0, 0, right, 0)
                }

                scrollLayout.addView(textView)
                val params = textView.layoutParams as LinearLayout.LayoutParams
                // Each cell is at least fixedWidth, widened to the width given for its index.
                params.width = targetWidth
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                textView.layoutParams = params
            }
            scrollLayout.scrollTo(scrollX, 0)
        }
    }

    private fun buildColumnTexts(bidModel: BidPotentialModel): Array<String> {
        val zzl = StringUtils2.format2Decimal(bidModel.getZzl())?.plus("%") ?: "--"
        // A rank of 0 means no rank and shows a dash; otherwise the cell reads "NO." followed by
        // the rank.
        val ztfcb = if (bidModel.getRank() == 0) "--" else "NO.${bidModel.getRank()}"
        val jlzzl = StringUtils2.formatNumber(bidModel.getJlzzl())?.toString()?.plus("%") ?: "--"
        val nzyll = "${bidModel.getNzyll() ?: "--"}"
        val bkzmb = StringUtils2.formatNumber(bidModel.getBkzmb())?.toString()?.plus("%") ?: "--"
        // Prefers the ztqdb string formatted to two decimals, then falls back to ztqdbValue with a
        // percent sign, then to a dash.
        val ztqdb = if (bidModel.getZtqdb() != null) StringUtils2.format2Decimal(bidModel.getZtqdb())
                else if (bidModel.getZtqdbValue() != null) "${bidModel.getZtqdbValue()}%" else "--"

        // This order fixes which cell shows which value, and it must match buildColumnColors and
        // the header's title order.
        return arrayOf(zzl, ztfcb, jlzzl, nzyll, bkzmb, ztqdb)
    }

    private fun buildColumnColors(bidModel: BidPotentialModel): Array<Int> {
        val normalColor = ThemeUtils.getColor(context, R.color.gray_323232)

        // Growth and ztqdb are coloured by getGainColor from their values; the rank uses a fixed
        // red, and the other columns use the normal text colour.
        val zzlColor = ToastHelper.getGainColor(context, bidModel.getZzl())

        val ztfcbColor = ThemeUtils.getColor(context, R.color.red_E93030_FD4332)

        val jlzzlColor = normalColor
        val nzyllColor = normalColor
        val bkzmbColor = normalColor
        // Uses the same fallback order as buildColumnTexts, so the colour follows the value shown.
        val ztqdb = bidModel.getZtqdb() ?: bidModel.getZtqdbValue()?.toString() ?: "--"
        val ztqdbColor = ToastHelper.getGainColor(context, ztqdb)
        return arrayOf(zzlColor, ztfcbColor, jlzzlColor, nzyllColor, bkzmbColor, ztqdbColor)
    }

    override val fixedViewWidth get() = fixedWidth

    override val slidingView get() = scrollLayout

    override fun onPreIdle(scrollX: Int): Int {
        // Same snapping as the header: rounds to the nearest multiple of fixedWidth, so the header
        // and rows settle on the same column edge when given the same offset.
        var position = scrollX / fixedWidth

        val x = scrollX % fixedWidth
        var target: Int
        if (x > fixedWidth / 2) {
            target = ++position * fixedWidth
        } else {
            target = position * fixedWidth
        }
        return target
    }

    override fun allowToSlid() = true

    // Rows take no action while sliding.
    override fun onSliding(x: Int) {
    }
}
