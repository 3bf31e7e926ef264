/*
 * A custom view that draws a rounded track with a rounded indicator bar mirroring the horizontal
 * scroll position of a bound RecyclerView. bindRecyclerView registers scroll and layout-change
 * listeners. These copy the list's offset, extent and range into this view through setScrollState,
 * which triggers a redraw. onDraw then recomputes the indicator rectangle from the stored values.
 * The bar width is either a fixed fraction of the view width or proportional to the visible share
 * of the content, and the colours and the fraction come from styled attributes but can be changed
 * at runtime.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.ResourceIds

/**
 * 模拟炒股首页指示器view，跟随RecyclerView水平滚动
 */
class MoniIndicatorView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(ctx, attrs, defStyle) {

    /**
     * A value above zero fixes the indicator width to this fraction of the view width. Zero or
     * less, with -1 as the default, makes the width follow the visible share of the list. Setting
     * the value redraws the view.
     */
    var indicatorExtendRatio = -1f
        set(value) {
            field = value
            invalidate()
        }

    private val bgColor = Color.parseColor("#DDDDDD")
    private val indicatorColor = Color.parseColor("#FF4824")

    private var radius = 0F
    private val bgPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
    }
    private val bgRect = RectF()
    private val indicatorPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
    }
    private val indicatorRect = RectF()

    /**
     * The first three entries of the styleable array supply the track colour, the indicator colour
     * and the extend ratio, falling back to the defaults above; the TypedArray is recycled once
     * they are read.
     */
    init {
        ctx.obtainStyledAttributes(
            attrs,
            ResourceIds.ColumnDragableTableStyleable.MoniIndicatorView,
            defStyle,
            0
        ).run {
            bgPaint.color = getColor(0, bgColor)
            indicatorPaint.color = getColor(1, indicatorColor)
            indicatorExtendRatio = getFloat(2, -1f)
            recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bgRect.set(0F, 0F, w.toFloat(), h.toFloat())
        // Using half the height as the corner radius gives both rounded rectangles fully round
        // ends.
        radius = h / 2F
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawRoundRect(bgRect, radius, radius, bgPaint)
        // The indicator rectangle is recomputed on every draw, so it always uses the latest stored
        // scroll state.
        updateIndicatorRect()
        canvas?.drawRoundRect(indicatorRect, radius, radius, indicatorPaint)
    }

    private var scrollOffset = 0F
    private var scrollExtent = 0F
    private var scrollRange = 0F

    /**
     * Example with no ratio set: for width 300, extent 1000 and range 3000, the width is
     * 300*1000/3000 = 100. An offset of 1000 then gives (300-100)*1000/(3000-1000) = 100, so the
     * bar spans 100 to 200. The mapping is linear, so the bar reaches the right edge when the
     * offset equals range minus extent.
     */
    private fun updateIndicatorRect() {
        val indicatorWidth = if (indicatorExtendRatio > 0) {
            width * indicatorExtendRatio
        } else {
            scrollExtent * width / scrollRange
        }
        val indicatorOffset =
            (width - indicatorWidth) * scrollOffset / (scrollRange - scrollExtent)
        indicatorRect.set(
            bgRect.left + indicatorOffset,
            bgRect.top,
            bgRect.left + indicatorOffset + indicatorWidth,
            bgRect.bottom
        )
    }

    /**
     * This overrides the View method so that the colour goes to the track paint rather than the
     * view background.
     */
    override fun setBackgroundColor(color: Int) {
        bgPaint.color = color
        invalidate()
    }

    fun setIndicatorColor(color: Int) {
        indicatorPaint.color = color
        invalidate()
    }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                setScrollState(
                    recyclerView.computeHorizontalScrollOffset(),
                    recyclerView.computeHorizontalScrollExtent(),
                    recyclerView.computeHorizontalScrollRange()
                )
            }
        })
        // Layout changes can alter the extent and range without any scroll event, so the indicator
        // is refreshed here as well.
        recyclerView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                setScrollState(
                    recyclerView.computeHorizontalScrollOffset(),
                    recyclerView.computeHorizontalScrollExtent(),
                    recyclerView.computeHorizontalScrollRange()
                )
            }

        })
    }

    /**
     * The values are stored as floats so that the divisions in updateIndicatorRect are not integer
     * divisions.
     */
    private fun setScrollState(offset: Int, extent: Int, range: Int) {
        scrollOffset = offset.toFloat()
        scrollExtent = extent.toFloat()
        scrollRange = range.toFloat()
        invalidate()
    }
}
