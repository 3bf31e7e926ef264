/*
 * Builds a shareable card for a comment and its optional reply, picture, emotion, background and
 * QR code. The caller must set shareData before calling fillComment or fillReply, then call
 * whichever fill methods apply. Those methods show views and size images from bitmap dimensions.
 * onMeasure measures three times. After the first pass it sets the prefix top margin from font
 * metrics, which happens once and is cached in pTop, and pads the divider so the page reaches
 * minPageHeight. After the second pass it stretches the shadow to the content's height. The third
 * pass applies that change.
 */
package com.evtanix.android.component.share.combinedshare.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.plat.monitrade.R
import unnamed.ResourceIds
import unnamed.ShareData

class CommentSharePage: ConstraintLayout {

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, i: Int): super(context, attrs, i)

    lateinit var shareData: ShareData

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each adjustment reads measurements from the pass before it, so the layout must be
        // measured again after each one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        adjustPrefixMargin()
        adjustDividerMargin()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The shadow height must follow the divider change, because that margin alters the content
        // height.
        adjustShadowHeight()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun adjustShadowHeight() {
        // The shadow's height copies the content's measured height from the previous measure pass.
        val shadowLayoutParams = findViewById<View>(ResourceIds.StockWarningIds.shadow).layoutParams
        val contentHeight = findViewById<LinearLayout>(ResourceIds.StockWarningIds.content).measuredHeight
        shadowLayoutParams.height = contentHeight
        findViewById<View>(ResourceIds.StockWarningIds.shadow).layoutParams = shadowLayoutParams
    }

    /**
     * 根据字体度量调整前缀的上边距，只计算一次
     */
    private fun adjustPrefixMargin() {
        // pTop starts at -1, so the margin is computed on the first measure only; a result of 0 or
        // less is computed again on every measure.
        if (pTop > 0) {
            return
        }

        // The shared paint is used only to read font metrics at the font_24 text size.
        val paint = this.paint
        paint.textSize = resources.getDimension(R.dimen.font_24)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 1.0f
        paint.color = Color.YELLOW

        val height = resources.getDimension(R.dimen.dp_10)

        val fontMetrics = paint.fontMetrics
        // Ascent and top are negative. For example, descent 6, ascent -22, top -25 and height 10
        // give (6 - 22 + 50 - 10) / 2 = 12.
        val leading = (fontMetrics.descent + fontMetrics.ascent  - fontMetrics.top * 2 - height) / 2
        pTop = leading

        // The cast requires the prefix view's parent to be a FrameLayout.
        val layoutParams = findViewById<View>(ResourceIds.StockWarningIds.prefix).layoutParams as FrameLayout.LayoutParams
        // toInt truncates, so 12.7 becomes a 12 px margin.
        layoutParams.topMargin = pTop.toInt()
        findViewById<View>(ResourceIds.StockWarningIds.prefix).layoutParams = layoutParams
    }

    private fun adjustDividerMargin() {
        // Pads the divider down so the page is at least minPageHeight tall, but never by less than
        // minTop. Example: min 579, measured 500 without the divider margin gives max(minTop, 79).
        val layoutParams = findViewById<ImageView>(ResourceIds.StockWarningIds.divider).layoutParams as LinearLayout.LayoutParams
        // The current margin is subtracted from the measured height, so running this on every
        // measure does not stack margins.
        val absentHeight = minPageHeight - (measuredHeight - layoutParams.topMargin)
        val topMargin = Math.max(minTop, absentHeight)
        layoutParams.topMargin = topMargin
        findViewById<ImageView>(ResourceIds.StockWarningIds.divider).layoutParams = layoutParams
    }

    /**
     * 适配背景
     */
    fun fillBackground(bitmap: Bitmap) {
        background = BitmapDrawable(resources, bitmap)
    }

    /**
     * 填充评论、日期、作者、来源和二维码
     */
    fun fillComment(bitmap: Bitmap) {
        // A null or empty comment leaves the view's visibility as the layout set it.
        shareData.comment?.let {
            val comment = if(it.isEmpty()) null else it
            comment?.let {
                findViewById<TextView>(ResourceIds.StockWarningIds.comment).visibility = View.VISIBLE
                findViewById<TextView>(ResourceIds.StockWarningIds.comment).text = it
            }
        }

        shareData.date?.let {
            val date = if(it.isEmpty()) null else it
            date?.let {
                findViewById<TextView>(ResourceIds.StockWarningIds.date).text = it
                findViewById<TextView>(ResourceIds.StockWarningIds.date).visibility = View.VISIBLE
            }
        }

        // Unlike comment and date, the author row is explicitly hidden when the author is missing
        // or empty.
        val author = shareData.author?.let { if(it.isEmpty()) null else it }
        if (author != null) {
            findViewById<TextView>(ResourceIds.StockWarningIds.author).text = author
            findViewById<LinearLayout>(ResourceIds.StockWarningIds.author_contain).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(ResourceIds.StockWarningIds.author_contain).visibility = View.GONE
        }
        // A null source shows as empty text.
        findViewById<TextView>(ResourceIds.StockWarningIds.source).text = shareData.source ?: ""

        findViewById<ImageView>(ResourceIds.StockWarningIds.qrcode).setImageBitmap(bitmap)
    }

    /**
     * 适配回复
     */
    fun fillReply() {
        shareData.reply?.let {
            val reply = if(it.isEmpty()) null else it
            reply?.let {
                findViewById<FrameLayout>(ResourceIds.StockWarningIds.reply_contain).visibility = View.VISIBLE
                // Four spaces are put in front of the reply text.
                findViewById<TextView>(ResourceIds.StockWarningIds.reply).text = "    $it"
            }
        }
    }

    /**
     * 适配图片
     */
    fun fillPicUnderReply(bitmap: Bitmap) {
        // The under-reply picture and emotion methods share this view, so the last call decides
        // its size and image.
        findViewById<ImageView>(ResourceIds.StockWarningIds.pic).visibility = View.VISIBLE
        findViewById<ImageView>(ResourceIds.StockWarningIds.pic).setImageBitmap(bitmap)
        val layoutParams = findViewById<ImageView>(ResourceIds.StockWarningIds.pic).layoutParams
        layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_156)
        // Height keeps the bitmap's aspect ratio at the fixed width, using integer division. For
        // example, width 468 px and an 800x600 bitmap give 468 * 600 / 800 = 351. bitmap.width
        // must not be 0.
        layoutParams.height = (resources.getDimensionPixelSize(R.dimen.dp_156) * bitmap.height) / bitmap.width
        findViewById<ImageView>(ResourceIds.StockWarningIds.pic).layoutParams = layoutParams
    }

    /**
     * 适配表情
     */
    fun fillEmotionUnderReply(bitmap: Bitmap) {
        findViewById<ImageView>(ResourceIds.StockWarningIds.pic).visibility = View.VISIBLE
        findViewById<ImageView>(ResourceIds.StockWarningIds.pic).setImageBitmap(bitmap)
        val layoutParams = findViewById<ImageView>(ResourceIds.StockWarningIds.pic).layoutParams
        layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_100)
        // Emotions are forced to a square, whatever the bitmap's proportions.
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.dp_100)
        findViewById<ImageView>(ResourceIds.StockWarningIds.pic).layoutParams = layoutParams
    }

    /**
     * 适配图片
     */
    fun fillPicWithoutReply(bitmap: Bitmap) {
        // The container is shared with fillEmotion; only the image views differ.
        findViewById<LinearLayout>(ResourceIds.StockWarningIds.pic_contain).visibility = View.VISIBLE
        findViewById<ImageView>(ResourceIds.StockWarningIds.comment_pic).visibility = View.VISIBLE

        findViewById<ImageView>(ResourceIds.StockWarningIds.comment_pic).setImageBitmap(bitmap)

        val layoutParams = findViewById<ImageView>(ResourceIds.StockWarningIds.comment_pic).layoutParams
        // Only the height is set, using the same aspect-ratio formula as fillPicUnderReply with a
        // dp_156 width; the width stays as the layout set it.
        layoutParams.height = (resources.getDimensionPixelSize(R.dimen.dp_156) * bitmap.height) / bitmap.width

        findViewById<ImageView>(ResourceIds.StockWarningIds.comment_pic).layoutParams = layoutParams
    }

    /**
     * 适配表情
     */
    fun fillEmotion(bitmap: Bitmap) {
        findViewById<LinearLayout>(ResourceIds.StockWarningIds.pic_contain).visibility = View.VISIBLE
        findViewById<ImageView>(ResourceIds.StockWarningIds.comment_emotion).visibility = View.VISIBLE

        // The emotion image keeps the size the layout gives it.
        findViewById<ImageView>(ResourceIds.StockWarningIds.comment_emotion).setImageBitmap(bitmap)
    }

    // 前缀的上边距，未计算时为 -1
    var pTop = -1f

    /**
     * This paint is reconfigured by adjustPrefixMargin each time the margin is computed.
     */
    val paint = Paint()

    /**
     * Lower bound for the divider's top margin in adjustDividerMargin.
     */
    val minTop = resources.getDimensionPixelOffset(R.dimen.dp_50)

    /**
     * Five dp_100 plus one dp_79. For example, at 300 px per dp_100 and 237 px per dp_79 this
     * gives 1737 px.
     */
    val minPageHeight = resources.getDimensionPixelSize(R.dimen.dp_100) * 5 + resources.getDimensionPixelSize(R.dimen.dp_79)
}
