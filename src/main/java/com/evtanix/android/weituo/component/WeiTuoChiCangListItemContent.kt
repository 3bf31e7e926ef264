/*
 * Builds and fills one holding row of twelve columns: two fixed columns come from the layout, and
 * ten generated text cells sit inside the horizontally sliding area. cellIds maps each column
 * position to a view id, and onFinishInflate creates the cells with those ids, so setValueAndColor
 * and updateTextViewGravity can look each cell up by position. The hold-days column can be removed
 * from and re-added to the sliding area, and both fill methods skip it while it is gone. onPreIdle
 * snaps a sliding offset to whole cell widths, and clicks on the hold-days cell are passed to the
 * row's listener.
 */
package com.evtanix.android.weituo.component

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.component.hangqing.AutoAdaptContentTextView
import com.evtanix.plat.monitrade.R
import unnamed.DimenUtil
import unnamed.SlideCellHelper

/**
 * 持仓表格的内容（滑动内容区域）
 */

class WeiTuoChiCangListItemContent constructor(
    context: Context, 
    attrs: AttributeSet
) : LinearLayout(context, attrs), View.OnClickListener {

    private var slidingContent: ViewGroup? = null
    private var holdDaysView: TextView? = null
    /**
     * Starts at 0, which equals View.VISIBLE, so a first setHoldDayVisible(View.VISIBLE) returns
     * early.
     */
    private var holdDaysVisibility: Int = 0

    var onSlideItemClickListener: WeiTuoChiCangListItem.SlideItemClickListener? = null
        set(listener) {
            field = listener
            if (listener == null) {
                holdDaysView?.isEnabled = false
            } else {
                holdDaysView?.isEnabled = true
                holdDaysView?.setOnClickListener(this)
            }
        }

    /**
     * Twelve ids indexed by the POSITION constants. The first two come from the layout, and
     * positions 2 to 11 get freshly generated ids for the cells built in onFinishInflate.
     */
    private val cellIds: IntArray = 
            IntArray(POSITION_HOLD_DAYS + 1).apply {
                this[POSITION_STOCKNAME] = R.id.stockname
                this[POSITION_SHIZHI] = R.id.shizhi
                for (i in 2 until size) {
                    this[i] = View.generateViewId()
                }
            }

    private
    /** 固定cell的宽度 */
    val fixedCellWidth = DimenUtil.getDimensionPixelSize(R.dimen.dragablelist_fix_cell_width)
    private
    /** 普通cell的宽度 */
    var cellWidth = DimenUtil.getDimensionPixelSize(R.dimen.dragablelist_cell_width)

    /**
     * 返回固定View的宽度
     *
     * @return 固定View的宽度
     */
    val fixedViewWidth: Int
        get() = fixedCellWidth

    val slidingView: View?
        get() = slidingContent

    override fun onFinishInflate() {
        super.onFinishInflate()
        slidingContent = findViewById(R.id.sliding_content)
        // Recomputes cellWidth from the fixed width and the default cell width before any cell is
        // sized with it.
        cellWidth = SlideCellHelper.calculateCellWidth(fixedCellWidth, cellWidth)
        for (i in 2 until cellIds.size) {
            // Positions 10 and 11 each get one single-line cell. The hold-days cell also gets
            // vertical padding and is kept in holdDaysView so it can be removed and re-added
            // later.
            if (SINGLE_LINE_POSITION.contains(i)) {
                val autoAdaptSizeTextView = AutoAdaptContentTextView(context)
                autoAdaptSizeTextView.id = cellIds[i]
                autoAdaptSizeTextView.layoutParams = LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                autoAdaptSizeTextView.setSingleLine()
                autoAdaptSizeTextView.setPadding(0, 0, context.resources.getDimensionPixelOffset(R.dimen.dp_12), 0)
                autoAdaptSizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_28))
                if (i == POSITION_HOLD_DAYS) {
                    val padding = context.resources.getDimensionPixelOffset(R.dimen.dp_10)
                    autoAdaptSizeTextView.setPadding(0, padding, context.resources.getDimensionPixelOffset(R.dimen.dp_12), context.resources.getDimensionPixelOffset(R.dimen.dp_10))
                    holdDaysView = autoAdaptSizeTextView
                }
                slidingContent?.addView(autoAdaptSizeTextView)
            } else {
                // Positions 2 to 9 are built in pairs: each even position creates a vertical
                // column holding its own cell above the cell of the next odd position, so odd
                // positions are skipped here. For example, i = 8 stacks POSITION_TODAY_YINGKUI
                // over POSITION_TODAY_YINGKUIBI.
                if (i % 2 == 0) {
                    val textViewLayout = LinearLayout(context)
                    textViewLayout.orientation = LinearLayout.VERTICAL
                    textViewLayout.layoutParams = LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                    textViewLayout.gravity = Gravity.CENTER_VERTICAL
                    textViewLayout.setPadding(0, 0, context.resources.getDimensionPixelOffset(R.dimen.dp_12), 0)

                    val tvLow = AutoAdaptContentTextView(context)
                    tvLow.id = cellIds[i]
                    tvLow.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            context.resources.getDimensionPixelSize(R.dimen.dp_20))
                    tvLow.setSingleLine()
                    tvLow.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_28))
                    textViewLayout.addView(tvLow)

                    val tvHigh = AutoAdaptContentTextView(context)
                    tvHigh.id = cellIds[i + 1]
                    tvHigh.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            context.resources.getDimensionPixelSize(R.dimen.dp_20))
                    tvHigh.setSingleLine()
                    tvHigh.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_28))
                    textViewLayout.addView(tvHigh)

                    slidingContent?.addView(textViewLayout)
                }
            }
        }

        // Gives the item1 view the same fixed cell width that fixedViewWidth reports.
        val item = findViewById<View>(R.id.item1)
        val params = item.layoutParams
        params.width = DimenUtil.getDimensionPixelSize(R.dimen.dragablelist_fix_cell_width)
        item.layoutParams = params
    }

    fun updateTextViewGravity() {
        for (i in 2 until cellIds.size) {
            // A gone hold-days cell is detached, so findViewById would return null and the cast
            // would throw.
            if (i == POSITION_HOLD_DAYS && holdDaysVisibility == View.GONE) {
                continue
            }
            val tv = findViewById<View>(cellIds[i]) as TextView
            tv.gravity = Gravity.END

            // On API 19 and below, the gravity change is followed by an explicit layout request.
            if (Build.VERSION.SDK_INT <= 19) {
                tv.requestLayout()
            }
        }
    }

    /**
     * Rounds dx to the nearest multiple of cellWidth, with ties rounding down. With cellWidth 200,
     * dx 350 leaves remainder 150 > 100 and returns 400, while dx 300 leaves remainder 100 and
     * returns 200. A negative dx has a non-positive remainder, so it truncates toward zero (-350
     * gives -200). cellWidth must be non-zero or the division throws.
     */
    fun onPreIdle(dx: Int): Int {
        val count = dx / cellWidth
        return if (dx % cellWidth > (cellWidth / 2)) {
            (count + 1) * cellWidth
        } else {
            count * cellWidth
        }
    }

    /**
     * values is read by position, so it may hold at most twelve entries. A shorter array fills
     * only the leading columns and leaves the rest as they were.
     */
    fun setValueAndColor(values: Array<String>?, primaryColor: Int, secondaryColor: Int) {
        if (values == null) {
            return
        }
        for (i in values.indices) {
            val value = values[i]
            if (i == POSITION_HOLD_DAYS && holdDaysVisibility == View.GONE) {
                continue
            }
            val tv = findViewById<View>(cellIds[i]) as TextView
            setTextOrDefault(tv, value)
            // Columns 8 and 9 take secondaryColor; every other filled column takes primaryColor.
            if (i == POSITION_TODAY_YINGKUI || i == POSITION_TODAY_YINGKUIBI) {
                tv.setTextColor(secondaryColor)
            } else {
                tv.setTextColor(primaryColor)
            }
        }
    }

    fun setHoldDayVisible(visible: Int) {
        // Repeating the current state is ignored. GONE detaches the cell entirely. Any other value
        // re-attaches the cell at the end of the sliding area if needed and then applies the
        // value, so INVISIBLE keeps its space.
        if (holdDaysVisibility == visible) {
            return
        }
        holdDaysVisibility = visible
        if (visible == View.GONE) {
            slidingContent?.removeView(holdDaysView)
        } else {
            if (holdDaysView?.parent == null) {
                slidingContent?.addView(holdDaysView)
            }
            holdDaysView?.visibility = visible
        }
    }

    private fun setTextOrDefault(textView: TextView, value: String?) {
        // Null or empty values show the default_value string instead.
        if (TextUtils.isEmpty(value)) {
            textView.setText(R.string.default_value)
        } else {
            textView.text = value
        }
    }

    override fun onClick(v: View?) {
        onSlideItemClickListener?.onSlideItemClick()
    }

    /**
     * Column positions shared by cellIds, setValueAndColor and the cell builder.
     * POSITION_HOLD_DAYS is also the highest index, which sets the size of cellIds.
     */
    companion object {

        /** 个股名称 */
        const val POSITION_STOCKNAME = 0
        /** 市值 */
        const val POSITION_SHIZHI = 1
        /** 盈亏 */
        const val POSITION_YINGKUI = 2
        /** 盈亏比 */
        const val POSITION_YINGKUIBI = 3
        /** 持仓 */
        const val POSITION_CHICANG = 4
        /** 可用 */
        const val POSITION_KEYONG = 5
        /** 成本 */
        const val POSITION_CHENGBEN = 6
        /** 现价/市价 */
        const val POSITION_XIANJIA = 7
        /*** 当日盈亏 */
        const val POSITION_TODAY_YINGKUI = 8
        /*** 当日盈亏比 */
        const val POSITION_TODAY_YINGKUIBI = 9
        /** 仓位 */
        const val POSITION_CANGWEI = 10
        /** 计息天数 */
        const val POSITION_HOLD_DAYS = 11

        /** 不需要换行的列 */
        private val SINGLE_LINE_POSITION = arrayOf(POSITION_CANGWEI, POSITION_HOLD_DAYS)
    }
}
