/*
 * Horizontal progress bar with a range of 0 to 100 that draws its own percentage label centred
 * over the bar drawable. onMeasure sizes the width from the parent, the label width and a dp_68
 * cap, and fixes the height at dp_16. onDraw lets ProgressBar draw the bar first and then paints
 * the label on top.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.ProgressBar
import com.evtanix.plat.monitrade.R
import unnamed.ThemeUtils
import kotlin.math.max
import kotlin.math.min

class FirstPageMoniProgressBar @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null
) : ProgressBar(context, attributes, android.R.style.Widget_ProgressBar_Horizontal) {

    init {
        max = 100
        progressDrawable = resources.getDrawable(R.drawable.progress_bar_moni)
    }

    private val textSize = resources.getDimension(R.dimen.font_sp_12)

    /**
     * Lazy, so the colour and text size are read on first measure or draw, after construction has
     * finished.
     */
    private val paint by lazy {
        TextPaint().apply {
            color = ThemeUtils.getThemeColor(context, R.color.first_page_tip_text_color)
            flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
            textSize = this@FirstPageMoniProgressBar.textSize
        }
    }

    /**
     * The ratio is scaled to percent with two decimals, and %% gives a literal percent sign; e.g.
     * progress 37 with max 100 gives 37.00.
     */
    private fun getContentText() = String.format("仓位%.2f%%", progress * 100f / max)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // width = min(68dp, max(parentWidth, textWidth))
        val textWidth = paint.measureText(getContentText())
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Example: parent 300px, text 120px and dp_68 at 204px give min(204, max(300, 120)) = 204,
        // so the cap wins whenever the parent is wider.
        val width = min(
                resources.getDimension(R.dimen.dp_68),
                max(parentWidth.toFloat(), textWidth)
        )
        val height = resources.getDimensionPixelSize(R.dimen.dp_16)

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // x centres the text horizontally. The baseline at (height + textSize) / 2 roughly centres
        // the glyphs vertically, e.g. height 48 and textSize 36 give a baseline at 42.
        canvas?.drawText(
                getContentText(),
                0, getContentText().length,
                (measuredWidth - paint.measureText(getContentText())) / 2,
                (measuredHeight + paint.textSize) / 2,
                paint
        )
    }
}
