/*
 * Header row for a first-page node: a bold title at the start, a flexible spacer and a "more" text
 * at the end. The children are created in code once inflation finishes, so setData and changeTheme
 * need onFinishInflate to have run first. setData hides the whole row or single parts when their
 * text is empty and wires the click listener only to the "more" text. changeTheme reapplies the
 * themed text colours.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.evtanix.plat.monitrade.R
import unnamed.ThemeUtils

/**
 * 模拟交易的每个首页节点的头部
 */
class FirstPageMoniNodeHeadView @JvmOverloads constructor(
        context: Context, attributes: AttributeSet? = null
) : LinearLayout(context, attributes) {

    /**
     * Assigned only in buildLayout; using either before onFinishInflate, or in edit mode, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvTitle: TextView
    private lateinit var tvMore: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Skipped in the layout editor preview, so the preview shows no children.
        if (!isInEditMode) {
            buildLayout()
        }
    }

    private fun buildLayout() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        tvTitle = TextView(context).apply {
            textSize = 20f
            clipToPadding = false
            // Assigning paintFlags replaces all existing flags; fake bold gives a bold look
            // without a bold typeface.
            paintFlags = Paint.FAKE_BOLD_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            setTextColor(ThemeUtils.getThemeColor(context, R.color.black_000000))

            layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                marginStart = resources.getDimensionPixelOffset(R.dimen.dp_16)
            }
        }

        addView(tvTitle)

        // A zero-size Space with weight 1 takes all leftover width, which pushes the "more" text
        // to the end of the row.
        addView(Space(context).apply {
            layoutParams = LayoutParams(0, 0).apply {
                weight = 1f
            }
        })

        tvMore = TextView(context).apply {
            text = resources.getString(R.string.more_txt)
            textSize = 12f
            setTextColor(ThemeUtils.getThemeColor(context, R.color.first_page_secondary_text_color))
            layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                marginEnd = resources.getDimensionPixelOffset(R.dimen.dp_16)
            }
        }

        addView(tvMore)
    }

    fun setData(
        title: String?,
        moreText: String?,
        listener: View.OnClickListener? = null
    ) {
        // TextUtils.isEmpty is true for both null and "", so either counts as missing.
        val noTitle = TextUtils.isEmpty(title)
        val noMore = TextUtils.isEmpty(moreText)

        // With neither text, the whole header is GONE and takes no space; otherwise the row is
        // shown again even if an earlier call hid it.
        if (noTitle && noMore) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE

            if (noTitle) {
                tvTitle.visibility = View.GONE
            } else {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = title
            }

            if (noMore) {
                tvMore.visibility = View.GONE
                // Drops any listener from an earlier call, so a reused header holds no stale click
                // target.
                tvMore.setOnClickListener(null)
            } else {
                tvMore.visibility = View.VISIBLE
                // The listener defaults to null, in which case the text is shown but clicks do
                // nothing.
                tvMore.setOnClickListener(listener)
            }
        }
    }

    fun changeTheme() {
        tvTitle.setTextColor(ThemeUtils.getThemeColor(context, R.color.black_000000))
        tvMore.setTextColor(ThemeUtils.getThemeColor(context, R.color.first_page_secondary_text_color))
    }
}
