/*
 * Builds the header of a horizontally slidable table: a title cell of fixed width, followed by a
 * scrollable row of column titles loaded from string arrays. onFinishInflate finds the child views
 * and computes fixedWidth, a quarter of the screen width less side padding. populateHeaders then
 * creates one TextView per title, records each column's final width in mHeaderWidthMap and wires
 * the highlighted columns to a guide bubble. The Slidable members expose scrollLayout for
 * scrolling, snap a resting scroll offset to a column boundary and hide the right arrow once the
 * user has scrolled. changeTitle and initTheme use lateinit views, so they must run after
 * inflation.
 */
package com.evtanix.android.component.yidong.dpbidyd

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils
import com.evtanix.util.bubblelayout.ArrowDirection
import com.evtanix.util.bubblelayout.BubbleLayout

import unnamed.DimenUtil
import unnamed.NetworkUtils2
import unnamed.ScreenUtils
import unnamed.Slidable
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.UiThreadHelper

class BidPotentialTableHeader @JvmOverloads
constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), Slidable {

    // Number of columns that share the screen width; it sets fixedWidth, not the number of
    // headers, which comes from the string arrays.
    private var columnCount = 4

    // Width in pixels of one column, -1 until initViews runs; onPreIdle divides by it, so it must
    // be set before any scrolling.
    private var fixedWidth = -1

    // Column indices that get the info icon and open a guide bubble on tap; showGuideBubble treats
    // index 2 as its own case and any other index as the second guide.
    private var highlightColumns = intArrayOf(2, 4)

    private val titleTextSize = resources.getDimensionPixelSize(R.dimen.font_24)

    private var padding = resources.getDimensionPixelSize(R.dimen.dp_16)

    // One slot per entry of the default header array, filled with the TextViews built by
    // populateHeaders and replaced on every rebuild.
    private lateinit var mHeaders: Array<TextView>

    private lateinit var mHeadTexts: Array<String>

    // Alternate titles used when changeTitle is passed true.
    private lateinit var mHeadTextsHistory: Array<String>

    private lateinit var titleView: TextView

    private lateinit var scrollLayout: LinearLayout

    private var rightArrow: ImageView? = null

    private val paint = Paint()

    // Set on the first onSliding, so the slide statistic is sent once per instance.
    private var tipShow = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    // Re-reads the theme colours and the arrow drawable, so a theme switch can be applied without
    // rebuilding the headers.
    fun initTheme() {
        val color = ThemeUtils.getColor(context, R.color.color_999999_8e8e8e)
        titleView.setTextColor(color)
        for (textView in mHeaders) {
            textView.setTextColor(color)
        }
        rightArrow?.setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.horizon_right_click))
    }

    /**
     * 改变列头标题
     */
    fun changeTitle(isEqual: Boolean) {
        // Rebuilds every header view, so the widths in mHeaderWidthMap are recomputed for the
        // chosen titles.
        val heardtext = if (isEqual) mHeadTextsHistory else mHeadTexts
        populateHeaders(heardtext, highlightColumns)
    }

    fun changeRightArrowVisible(rightVisible: Boolean) {
        if (rightVisible) {
            rightArrow?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so the surrounding layout does
            // not shift when the arrow toggles.
            rightArrow?.visibility = View.INVISIBLE
        }
    }

    private fun initViews() {
        titleView = findViewById(R.id.yd_bk_title_name)
        scrollLayout = findViewById(R.id.table_header_scroll)
        rightArrow = findViewById(R.id.table_header_arrow)

        // Example: a 1080 px screen with 48 px padding gives (1080 - 96) / 4 = 246 px per column.
        fixedWidth = (ScreenUtils.getScreenWidth(context) - padding * 2) / columnCount
        mHeadTexts = resources.getStringArray(R.array.dp_bid_potential_table_heards)
        mHeadTextsHistory = resources.getStringArray(R.array.dp_bid_potential_table_heards_history)
        // Sized from the default titles; each rebuild writes header i into slot i.
        mHeaders = Array(mHeadTexts!!.size) {
            TextView(context)
        }
        populateHeaders(mHeadTexts, highlightColumns)
    }

    private fun populateHeaders(headArray: Array<String>, highlightColumns: IntArray?) {
        // Old header views and widths are dropped first, so a rebuild never adds duplicates.
        scrollLayout.removeAllViews()
        mHeaderWidthMap.clear()

        val headerColor = ThemeUtils.getColor(context, R.color.color_999999_8e8e8e)
        titleView.setTextColor(headerColor)

        // The title cell takes exactly one column width, lining up with the fixed part of each
        // row.
        var params = titleView.layoutParams
        params.width = fixedWidth
        titleView.layoutParams = params

        for (i in headArray.indices) {
            val textView = TextView(context)
            textView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            textView.setSingleLine(true)
            scrollLayout.addView(textView)
            textView.text = headArray[i]
            textView.setTextColor(headerColor)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
            mHeaders[i] = textView
            // Unpadded text width at the base size, used as the lower bound of the column width.
            val width = textView.paint.measureText(headArray[i]).toInt()
            params = textView.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            val finalWidth: Int
            if (null != highlightColumns) {
                if (HexinUtils.integerArrayIndexOf(highlightColumns, i) >= 0) {
                    val drawable = resources.getDrawable(R.drawable.information)
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                    val drawablePadding = DimenUtil.getDimensionPixelOffset(R.dimen.dp_3)
                    textView.compoundDrawablePadding = drawablePadding
                    // The column is at least fixedWidth, widened to fit the text, icon and gap;
                    // for example, fixedWidth 246, text 200, icon 40 and gap 9 give 249.
                    finalWidth = Math.max(fixedWidth, width + drawable.intrinsicWidth + drawablePadding)
                    // The anonymous listener captures the loop index in mColumnIndex, so each
                    // highlighted header opens its own guide.
                    textView.setOnClickListener(object : View.OnClickListener {

                        private var mColumnIndex = 0
                        override fun onClick(v: View?) {
                            showGuideBubble(v!!, mColumnIndex)
                        }

                        init {
                            mColumnIndex = i
                        }
                    })
                } else {
                    // Other columns except index 3 get a right padding, and their width grows to
                    // include it.
                    if (i != 3) {
                        val right = DimenUtil.getDimensionPixelSize(R.dimen.dp_16)
                        textView.setPadding(0, 0, right, 0)
                        finalWidth = Math.max(fixedWidth, width + right)
                    } else {
                        finalWidth = Math.max(fixedWidth, width)
                    }
                }
                // The text size is recomputed by calcFitTextSize against finalWidth from the base
                // size, and the result replaces the size set above.
                val targetSize = NetworkUtils2.calcFitTextSize(finalWidth, headArray[i], titleTextSize, paint)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize.toFloat())
            } else {
                // Without highlight columns, every column is exactly fixedWidth and keeps the base
                // text size.
                finalWidth = fixedWidth
            }
            params.width = finalWidth
            // Stored per column index so that other code can size matching cells; SparseIntArray
            // returns 0 for indices never stored.
            mHeaderWidthMap.put(i, finalWidth)

        }
    }

    private fun showGuideBubble(titleView: View, index: Int) {
        val requestId: String
        val guideId: Int
        // Index 2 selects the jlzzl guide text and event id; every other index gets the ztfcb
        // ones.
        if (index == 2) {
            requestId = "${DpBidYDContainer.mCbasTimeStr}jjztql.jlzzl"
            guideId = R.string.dp_bid_potential_guide_jlzzl
        } else {
            requestId = "${DpBidYDContainer.mCbasTimeStr}jjztql.ztfcb"
            guideId = R.string.dp_bid_potential_guide_ztfcb
        }

        val window = HexinUtils.getBubbleGuidePop(context, guideId)
        val content = window.contentView.findViewById(R.id.bubble_guide_content) as TextView
        content.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        val p10 = resources.getDimensionPixelSize(R.dimen.dp_10)
        content.setPadding(p10, p10, p10 / 2, p10)
        content.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        content.maxWidth = resources.getDimensionPixelSize(R.dimen.dp_260)

        val location = IntArray(2)
        titleView.getLocationOnScreen(location)
        val rootLocation = Rect()
        titleView.getGlobalVisibleRect(rootLocation)

        // The bubble content is measured before the popup is shown, so its width can be used to
        // place it.
        val viewSize = NetworkUtils2.measureView(content)
        //向上
        val bubbleLayout = window.contentView as BubbleLayout
        bubbleLayout.setArrowDirection(ArrowDirection.TOP)
        // The bubble is first placed flush right with a p10 margin, directly below the tapped
        // header.
        var x = ScreenUtils.getScreenWidth(context) - viewSize[0] - p10
        val y = location[1] + titleView.measuredHeight + 0
        val arrowHeight = resources.getDimensionPixelSize(R.dimen.dp_8)
        
        bubbleLayout.setArrowWidth(resources.getDimensionPixelSize(R.dimen.dp_16).toFloat())
        bubbleLayout.setArrowHeight(arrowHeight.toFloat())

        // If the right-aligned bubble already starts at or left of the header, it stays put and
        // the arrow is moved over the header's right part. Otherwise the bubble shifts to start at
        // the header's left edge: x 550 with a header left of 300 becomes x 300, and the arrow
        // keeps its default position.
        if (x <= rootLocation.left) {
            val arrowMargin = rootLocation.left - x + titleView.width - p10 - 8
            bubbleLayout.setArrowPosition(arrowMargin.toFloat())
        } else {
            x -= (x - rootLocation.left)
        }
        //与背景颜色保持一致
        bubbleLayout.setBubbleColor(resources.getColor(R.color.gray_96_323232))
        bubbleLayout.setStrokeColor(resources.getColor(R.color.gray_96_323232))
        // Taps outside the bubble close it before the timed dismissal.
        window.isOutsideTouchable = true
        window.showAtLocation(this, Gravity.START or Gravity.TOP, x, y)

        //绑定消失事件
        StatisticsUtil.sendClickEvent(requestId, true)
        // Closes the bubble after 6 seconds if it is still showing.
        UiThreadHelper.postDelayed(DismissPopupTask(window), 6000)

    }

    override val fixedViewWidth: Int
        get() = fixedWidth

    override val slidingView get() = scrollLayout

    override fun onPreIdle(scrollX: Int): Int {
        // Snaps a resting scroll offset to the nearest column boundary, rounding an exact half
        // down. With fixedWidth 246, scrollX 370 gives remainder 124 > 123, so the target is 492;
        // scrollX 369 gives 246.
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

    override fun allowToSlid(): Boolean {
        return true
    }

    // Final width of each header column keyed by index, refilled by populateHeaders.
    val mHeaderWidthMap = SparseIntArray()

    override fun onSliding(scrollX: Int) {
        // The check and set both run on the UI thread, so only the first posted task sends the
        // slide event.
        UiThreadHelper.post(Runnable {
            if (!tipShow) {
                tipShow = true
                StatisticsUtil.sendSlideEvent("${DpBidYDContainer.mCbasTimeStr}jjztql.right", true)
            }
        })
        // The arrow hides once the scroll passes a third of a column, for example beyond 82 px
        // when fixedWidth is 246.
        if (scrollX > fixedWidth / 3) {
            changeRightArrowVisible(false)
        } else {
            changeRightArrowVisible(true)
        }

    }

    // Checking isShowing skips dismissing a bubble that was already closed by an outside touch.
    private class DismissPopupTask(private val window: PopupWindow) : Runnable {
        override fun run() {
            if (window.isShowing) {
                window.dismiss()
            }
        }
    }

}
