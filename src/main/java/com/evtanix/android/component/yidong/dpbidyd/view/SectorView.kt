/*
 * Draws a themed quarter-circle anchored at the view's bottom-right corner, with a flag bitmap and
 * a caption near that corner, and drives its showing, growing and hiding from a CircleView's drag
 * and selection callbacks. onStartDraged slides the view in and makes it visible. Each onDrag
 * hit-tests the pointer against the fixed sectorRadius circle and, on entering or leaving it,
 * calls zoom to enlarge or restore the drawn radius held in offset. When the selection ends,
 * onSelectChange either reports a close through OnCloseListener if the sector is enlarged, or
 * slides the view out and hides it.
 */
package com.evtanix.android.component.yidong.dpbidyd.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.evtanix.plat.monitrade.R
import unnamed.Logger2
import unnamed.ThemeUtils
import unnamed.VibrateHelper
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class SectorView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet),
    CircleView.DragListener, CircleView.SelectChangeListener {

    /**
     * Angles are in degrees, clockwise from the positive x axis: starting at 180 and sweeping 90
     * covers the upper-left quadrant, which is the part that lies inside the view when the circle
     * is centred on its bottom-right corner.
     */
    private val startAngle = 180f
    private val sweepAngle = 90f

    private val mFlagBmp: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.bid_close_float)
    }
    private val paint = Paint()

    // 尺寸
    private val textSize = resources.getDimensionPixelSize(R.dimen.font_24)
    private val sectorRadius = resources.getDimensionPixelSize(R.dimen.dp_107)
    private val textEndMargin = resources.getDimensionPixelSize(R.dimen.dp_16)
    private val textBottomMargin = resources.getDimensionPixelSize(R.dimen.dp_20)
    private val flagSpacing = resources.getDimensionPixelSize(R.dimen.dp_8)

    /**
     * Radius actually drawn; it starts at sectorRadius and grows when zoomed, while hit testing
     * keeps using sectorRadius.
     */
    private var offset = sectorRadius
    private var zoomed = false
    private val zoomOffset = resources.getDimensionPixelSize(R.dimen.dp_10)

    private var closeListener: OnCloseListener? = null

    fun setOnCloseListener(listener: OnCloseListener?) {
        closeListener = listener
    }

    /**
     * zoom
     *
     * 缩放扇形尺寸
     *
     * @param offset 偏移量
     */
    private fun zoom(offset: Int) {
        // A positive offset is added to the current radius rather than replacing it; onDrag calls
        // this only while not zoomed, which gives sectorRadius + zoomOffset. Zero or a negative
        // value restores sectorRadius.
        when {
            offset > 0 -> {
                this.offset += offset
                VibrateHelper.instance.vibrate(30L)
                zoomed = true
            }
            else -> {
                this.offset = sectorRadius
                zoomed = false
            }
        }
        invalidate()
    }

    /**
     * hitSector
     *
     * 检查view内容区域是否被点击
     *
     * @param x 点击坐标x
     * @param y 点击坐标y
     * @return true：点击了view内容区域；false：没有点击到view内容区域
     */
    private fun hitSector(x: Int, y: Int): Boolean {
        // Points to the right of or below the corner at (left + sectorRadius, top + sectorRadius)
        // are rejected before the distance check; x and y are compared with left and top, so they
        // are expected in the parent's coordinates.
        if (visibility != View.VISIBLE || x > left + sectorRadius || y > top + sectorRadius) {
            return false
        }
        val xOffset = abs(left + sectorRadius - x)
        val yOffset = abs(top + sectorRadius - y)
        // Example: left = 0, top = 0, sectorRadius = 300 and a touch at (100, 100) give offsets of
        // 200 and 200 and a distance of about 282.8, which is inside the radius, so it counts as a
        // hit.
        val distance = sqrt((xOffset.toDouble().pow(2) + yOffset.toDouble().pow(2)))
        if (distance > sectorRadius) {
            return false
        }
        return true
    }

    override fun onSelectChange(selected: Boolean) {
        Logger2.info("AM_DP_BID", "SectorView_onSelectChange(): selected = $selected, isZoomStatus = $zoomed")
        if (selected) {   // 不消失
            return
        }
        // Ending the selection while enlarged notifies the close listener and restores the radius
        // without any slide-out; otherwise the sector slides down and right by offset and becomes
        // invisible when the animation ends.
        if (zoomed) {
            closeListener?.onClose()
            zoom(0)
        } else {
            val animation = TranslateAnimation(
                    0f, offset.toFloat(), 0f, offset.toFloat()
            ).apply {
                duration = 300
                repeatCount = 0
            }
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animation) {}

            })
            startAnimation(animation)
        }
    }

    override fun onStartDraged() {
        Logger2.info("AM_DP_BID", "SectorView_onStartDraged()")
        // The animation starts shifted by offset in both directions and slides back to rest;
        // visibility is set right away so that onDraw stops skipping.
        val animation = TranslateAnimation(
                offset.toFloat(), 0f, offset.toFloat(), 0f
        ).apply {
            duration = 300
            repeatCount = 0
        }
        startAnimation(animation)
        visibility = View.VISIBLE
    }

    override fun onDrag(x: Float, y: Float) {
        // Zoom is toggled only when the pointer crosses the boundary, so the vibration in zoom
        // fires once per entry rather than on every move.
        if (hitSector(x.toInt(), y.toInt())) {
            Logger2.info("AM_DP_BID", "SectorView_onDrag(): in sector zone, and x = $x, y = $y")
            if (!zoomed) {
                zoom(zoomOffset)
                Logger2.info("AM_DP_BID", "SectorView_onDrag(): do zoom out")
            }
        } else if (zoomed) {
            Logger2.info("AM_DP_BID", "SectorView_onDrag(): not in sector zone, and x = $x, y = $y")
            zoom(0)
            Logger2.info("AM_DP_BID", "SectorView_onDrag(): do zoom in")
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (visibility != View.VISIBLE || canvas == null) {
            return
        }
        drawSector(canvas, offset)
        val text = resources.getString(R.string.dp_bid_close_float)
        // The text size is set here because the flag position needs the caption width before
        // drawText runs.
        paint.textSize = textSize.toFloat()
        val textWidth = paint.measureText(text)
        // Centres the flag over the caption, whose right edge is at sectorRadius - textEndMargin.
        // With sectorRadius 300, margin 40, text width 100 and flag width 40, the text spans 160
        // to 260 and the flag starts at 190.
        val flagToX = sectorRadius - textEndMargin - (textWidth + mFlagBmp.width) / 2
        // Stacks the flag above the caption: the baseline, minus textSize as the text height,
        // minus flagSpacing, minus the bitmap height.
        val flagToY = sectorRadius - textBottomMargin - textSize - flagSpacing - mFlagBmp.height
        canvas.drawBitmap(mFlagBmp, flagToX, flagToY.toFloat(), null)
        drawText(canvas, text)
    }

    /**
     * drawText
     *
     * 绘制文字
     *
     * @param canvas Canvas
     * @param text 文字
     */
    private fun drawText(canvas: Canvas?, text: String) {
        if (canvas == null) {
            return
        }
        // The paint is shared with drawSector, which leaves it in FILL with another colour, so
        // style, colour and size are reset on every call.
        paint.style = Paint.Style.STROKE
        paint.color = ThemeUtils.getThemeColor(context, R.color.color_ffffff_b3ffffff)
        paint.textSize = textSize.toFloat()
        paint.isAntiAlias = true
        val textWidth = paint.measureText(text)
        val x = sectorRadius - textEndMargin - textWidth
        val y = sectorRadius - textBottomMargin.toFloat()
        canvas.drawText(text, x, y, paint)
    }

    /**
     * drawSector
     *
     * 绘制扇形
     *
     * @param radius 半径
     * @param canvas Canvas
     */
    private fun drawSector(canvas: Canvas?, radius: Int) {
        if (canvas == null) {
            return
        }
        // The bounding square is centred on the canvas's bottom-right corner, so the drawn radius
        // equals radius.
        val left = (canvas.width - radius).toFloat()
        val top = (canvas.height - radius).toFloat()
        val rectF = RectF(left, top, left + 2 * radius, top + 2 * radius)
        paint.style = Paint.Style.FILL
        paint.color = ThemeUtils.getThemeColor(context, R.color.sector_bg)
        paint.isAntiAlias = true
        // With useCenter set to true the arc is closed through the centre, which draws a pie wedge
        // instead of a bare arc.
        canvas.drawArc(rectF, startAngle, sweepAngle, true, paint)
    }

    interface OnCloseListener {
        fun onClose()
    }
}
