/*
 * Renders one bordered card on the auction page from either a sector item or a yesterday's hot
 * stock item, and picks one of three layouts from the data's class and history flag. The caller
 * hands any object to stuffData, which maps it to a type constant. bindItem then fills the four
 * text views and the bottom block, and unknown objects hide the card instead. After the children
 * are drawn, dispatchDraw strokes a rounded frame whose top edge breaks around the title text
 * view. It uses the paint and child references set in onFinishInflate, so that method must run
 * before the first draw.
 */
package com.evtanix.android.component.yidong.dpbidyd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.plat.monitrade.R
import unnamed.BidTextBinder
import unnamed.BidYDItemBean
import unnamed.BidYesterdayDataBean
import unnamed.DimenUtil
import unnamed.Logger2
import unnamed.StringFormatter
import unnamed.StringUtils2
import unnamed.ThemeUtils

/**
 * 大盘竞价页面：板块layout
 */
class BidSectionView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Layout kinds chosen in stuffData are a live sector item, a history sector item with the
     * bottom two-column block, and a yesterday's hot stock item; there, -1 means no kind matched.
     */
    companion object {
        const val TYPE_BANKUAI_REAL = 1
        const val TYPE_BANKUAI_HISTORY = 2
        const val TYPE_YESTERDAY_FLAG = 3
    }

    /**
     * This text size is given only to the paint, so that its font metrics can place the frame's
     * top edge in drawBorder.
     */
    private val fontSize = resources.getDimensionPixelSize(R.dimen.font_28)
    private var topTextView: TextView? = null
    private var secondTextView: TextView? = null
    private var thirdTextView: TextView? = null
    private var fourthTextView: TextView? = null
    /**
     * Bottom block holding four text views; only the history type shows it, and the other two hide
     * it.
     */
    private var bottomLayout: RelativeLayout? = null

    private var lineColor = -1 //边框颜色

    /**
     * The stroke paint and the path are reused on every draw; drawBorder resets the path first so
     * that segments do not pile up across frames.
     */
    private val paint = Paint()
    private val path = Path()
    /**
     * Space kept on each side of the title between it and the broken top edge of the frame.
     */
    private val linePadding = resources.getDimensionPixelSize(R.dimen.dp_8) //边框线头部一段的间隔



    override fun onFinishInflate() {
        super.onFinishInflate()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        lineColor = ThemeUtils.getColor(context, R.color.gray_DDDDDD)
        paint.color = lineColor
        paint.textSize = fontSize.toFloat()
        paint.strokeWidth = 1.2f
        // Child lookups must come after inflation; drawBorder dereferences topTextView with !! and
        // throws if the layout lacks that id.
        initViews()
    }

    private fun initViews() {
        topTextView = findViewById<TextView>(R.id.dp_bid_section_top_textView)
        secondTextView = findViewById<TextView>(R.id.dp_bid_section_secend_text)
        thirdTextView = findViewById<TextView>(R.id.dp_bid_section_third_textView)
        fourthTextView = findViewById<TextView>(R.id.dp_bid_section_fourth_textView)
        bottomLayout = findViewById<RelativeLayout>(R.id.dp_bid_section_bottom_layout)
    }


    /**
     * Accepts any object: a BidYDItemBean becomes the history or live type by its isHistory flag,
     * and a BidYesterdayDataBean becomes the yesterday type. Anything else hides the whole card,
     * logs it and binds nothing.
     */
    fun stuffData(data: Any) {
        var type = -1
        when (data) {
            is BidYDItemBean -> type = if (data.isHistory) {
                TYPE_BANKUAI_HISTORY
            } else {
                TYPE_BANKUAI_REAL
            }
            is BidYesterdayDataBean -> type = TYPE_YESTERDAY_FLAG
        }

        if (type == -1) {
            visibility = View.GONE
            Logger2.error("AM_DP_BID", "BidSectionView_stuffData(): error data type -> " + data)
            return
        }

        bindItem(type, data)
    }

    /**
     * Fill item data by type
     */
    private fun bindItem(type: Int, dataItem: Any) {
        // In every type, the title row uses the rise color and the other rows use the row color.
        val rowColor = ThemeUtils.getColor(context, R.color.gray_323232)
        val riseColor = ThemeUtils.getColor(context, R.color.red_E93030_FD4332)
        when (type) {
            TYPE_BANKUAI_REAL -> {
                val itemBean = dataItem as BidYDItemBean
                // Each branch sets the visibility of both fourthTextView and bottomLayout, so a
                // card that switches type shows only the rows of its new type.
                fourthTextView?.visibility = View.VISIBLE
                bottomLayout?.visibility = View.GONE

                topTextView?.text = itemBean.title
                topTextView?.setTextColor(riseColor)

                secondTextView?.text = itemBean.desc
                secondTextView?.setTextColor(rowColor)

                thirdTextView?.setTextColor(rowColor)
                val prefix = "竞价涨幅 %s"
                // The flag is true when bidRise is null or has no percent sign, e.g. "3.2" gives
                // true and "3.2%" gives false; it is handed to StringFormatter with the formatted
                // value.
                val noPercent = !(itemBean.bidRise?.contains("%") ?: false)
                thirdTextView?.text = StringFormatter.format(prefix, StringUtils2.formatValue(itemBean.bidRise), noPercent)
                fourthTextView?.setTextColor(rowColor)
                val status = "最新 %s"
                fourthTextView?.text = StringFormatter.format(status, StringUtils2.formatValue(itemBean.latest))
            }
            TYPE_BANKUAI_HISTORY -> {
                val itemBean = dataItem as BidYDItemBean
                fourthTextView?.visibility = View.GONE
                bottomLayout?.visibility = View.VISIBLE
                val btmMargin = resources.getDimensionPixelSize(R.dimen.dp_6)
                // Only the history type sets the bottom padding to dp_6; the other branches leave
                // the padding as it is.
                setPadding(paddingLeft, paddingTop, paddingRight, btmMargin)
                topTextView?.text = itemBean.title
                topTextView?.setTextColor(riseColor)

                secondTextView?.text = itemBean.desc
                secondTextView?.setTextColor(rowColor)

                thirdTextView?.setTextColor(rowColor)
                val prefix = "竞价涨幅 %s"
                val noPercent = if (itemBean.bidRise != null) !itemBean.bidRise.contains("%") else true
                thirdTextView?.text = StringFormatter.format(prefix, StringUtils2.formatValue(itemBean.bidRise), noPercent)

                // The bottom block is a two by two grid: fixed labels sit in the top row, and
                // BidTextBinder binds the two-day max inflow and the other-day inflow values in
                // the bottom row.
                var tempTextView = bottomLayout?.findViewById<TextView>(R.id.dp_bid_section_bottom_lt)
                tempTextView?.text = resources.getString(R.string.dp_bid_kanduo_2day_maxin)
                tempTextView?.setTextColor(rowColor)
                tempTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.getDimension(R.dimen.font_28).toFloat())

                tempTextView = bottomLayout?.findViewById<TextView>(R.id.dp_bid_section_bottom_rt)
                tempTextView?.text = resources.getString(R.string.dp_bid_kanduo_otherday_in)
                tempTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.getDimension(R.dimen.font_28).toFloat())
                tempTextView?.setTextColor(rowColor)

                val maxCount = bottomLayout?.findViewById<TextView>(R.id.dp_bid_section_bottom_lb)
                val minCount = bottomLayout?.findViewById<TextView>(R.id.dp_bid_section_bottom_rb)
                BidTextBinder.bindValue(maxCount, itemBean.twoDayMaxIn, true)
                BidTextBinder.bindValue(minCount, itemBean.otherDayIn, true)
            }
            TYPE_YESTERDAY_FLAG -> {
                val itemBean = dataItem as BidYesterdayDataBean
                fourthTextView?.visibility = View.VISIBLE
                bottomLayout?.visibility = View.GONE
                fourthTextView?.setTextColor(ThemeUtils.getColor(context, R.color.gray_666666))
                // The yesterday type puts the topic, wrapped in # signs, in the fourth row and the
                // hot rank in the title, e.g. rank 3 shows "热度 NO.3".
                fourthTextView?.text = String.format("#%s#", itemBean.topic())
                topTextView?.text = String.format("热度 NO.%s", itemBean.hotRank())
                topTextView?.setTextColor(riseColor)

                secondTextView?.text = itemBean.stockName()
                secondTextView?.setTextColor(rowColor)

                thirdTextView?.setTextColor(rowColor)
                val prefix = "竞价涨幅 %s"
                val noPercent = !(itemBean.bidRise()?.contains("%") ?: false)
                thirdTextView?.text = StringFormatter.format(prefix, StringUtils2.formatValue(itemBean.bidRise()), noPercent)
            }
        }
    }

    /**
     * The frame is drawn after the children, so it lies over them.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        drawBorder(canvas)
    }

    /**
     * Strokes one path around four sides: leftward along the top from the gap's left end, down the
     * left edge, along the bottom, up the right edge, then back along the top to the gap's right
     * end. Each corner gets a quarter arc with a 4 px radius.
     */
    private fun drawBorder(canvas: Canvas?) {
        path.reset()
        val radius = 4f // 圆角半径
        val startY: Float
        val endY: Float
        val w = measuredWidth - 2
        // The gap is centered and spans the title width plus linePadding on both sides. E.g.
        // measuredWidth 302 gives w 300; with a title 100 px wide and linePadding 16, startX is
        // (300 - 100 - 32) / 2 = 84, and the top edge resumes at 84 + 100 + 32 = 216.
        val startX = (w - topTextView!!.measuredWidth - linePadding * 2) / 2f
        val metrics = paint.fontMetrics
        // The top edge sits half a text line's height down, measured from ascent to descent at the
        // font_28 size, rather than at y 0.
        startY = (metrics.descent - metrics.ascent) / 2
        path.moveTo(startX, startY)
        path.lineTo(radius, startY) // 顶部线向左移，留出圆角位置
        path.addArc(RectF(0f, startY, radius * 2, radius * 2 + startY), 180f, 90f) // 左上角
        // Each moveTo after an arc starts the next side as a new contour at the arc's end point;
        // the edges at x 1 and at the width minus 2 keep the stroke inset about a pixel from the
        // view bounds.
        path.moveTo(1f, startY + radius)
        endY = measuredHeight - 1 - radius
        path.lineTo(1f, endY)
        path.addArc(RectF(0f, endY - radius, radius * 2, endY + radius), 90f, 90f) // 左下角
        path.moveTo(radius, endY + radius)
        val endX = measuredWidth - 2 - radius
        path.lineTo(endX, measuredHeight - 1f)
        path.addArc(RectF(endX - radius, endY - radius, endX + radius, measuredHeight - 1f), 0f, 90f) // 右下角
        path.moveTo(endX + radius, endY)
        path.lineTo(endX + radius, startY + radius)
        path.addArc(RectF(endX - radius, startY, endX + radius, startY + radius * 2), 270f, 90f) // 右上角
        path.moveTo(endX, startY)
        path.lineTo(startX + topTextView!!.measuredWidth + linePadding * 2, startY)
        canvas?.drawPath(path, paint)
    }
}
