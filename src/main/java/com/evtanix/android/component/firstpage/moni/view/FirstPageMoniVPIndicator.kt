/*
 * Radio-button dot indicator for a ViewPager, with one non-clickable dot per page. A page-change
 * listener checks the dot at the selected index, and RadioGroup keeps only one dot checked. The
 * auto-scroll variant rebuilds the dots, shows none for one item or fewer, and maps pager
 * positions to data positions. It also widens the checked dot to dp_8 and shrinks the previously
 * checked one back to the dot height.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.updateLayoutParams
import androidx.viewpager.widget.ViewPager
import com.evtanix.android.view.AutoScrollViewPager
import com.evtanix.plat.monitrade.R

class FirstPageMoniVPIndicator @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null
) : RadioGroup(context, attributes) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            initLayout()
        }
    }

    private fun initLayout() {
        orientation = HORIZONTAL
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        val adapter = viewPager.adapter
        // A pager without an adapter gives zero dots.
        val count = adapter?.count ?: 0

        val dotGap = resources.getDimensionPixelSize(R.dimen.dp_3)
        // Dots are appended to any children already present, because this path does not call
        // removeAllViews.
        for (i in 0 until count) {
            val tab = RadioButton(context).apply {
                setButtonDrawable(R.drawable.shape_moni_banner_selector)
                // Not clickable, so only page changes move the selection.
                isClickable = false
            }

            addView(tab, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Only dots after the first get the leading gap, so the row starts flush.
                marginStart = dotGap.takeIf { i != 0 } ?: 0
            })
        }

        // This removes every listener on the pager, including ones other code registered, before
        // adding the indicator's own.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int,
                positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // Dot index equals page index here. RadioGroup gives id-less children generated
                // ids when they are added, which check(id) relies on.
                getChildAt(position).let {
                    check(it.id)
                }
            }
        })
    }

    fun setupWithAutoScrollViewPager(
        viewPager: ViewPager,
        adapter: AutoScrollViewPager.DataAdapter<*>
    ) {

        // Clears the dots from any earlier setup, so repeated calls do not stack dots.
        removeAllViews()

        // With zero or one item no dots are shown, and the pager's listeners are left unchanged.
        if (adapter.dataCount <= 1) {
            return
        }

        val selectedWidth = resources.getDimensionPixelSize(R.dimen.dp_8)
        val dotGap = resources.getDimensionPixelSize(R.dimen.dp_3)
        // The dot height reuses the dp_3 gap value; it is also the width a dot returns to when it
        // is unselected.
        val dotHeight = dotGap

        for (i in 0 until adapter.dataCount) {
            val tab = RadioButton(context).apply {
                setButtonDrawable(R.drawable.shape_moni_banner_selector)
                isClickable = false
            }

            addView(tab, LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ).apply {
                height = dotHeight
                marginStart = dotGap.takeIf { i != 0 } ?: 0
            })
        }

        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int,
                positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // getDataPosition turns the pager position into a data index in 0 until dataCount,
                // which is the dot index.
                getChildAt(adapter.getDataPosition(position)).let {
                    check(it.id)
                }
            }
        })

        // Captured and updated by the checked-change lambda below to remember which dot is
        // currently widened.
        var checkedButton: RadioButton? = null

        // checkedButton is always null here, so the first dot is checked. This runs before the
        // listener is set, so that dot keeps its wrap-content width until the selection next
        // changes.
        check(checkedButton?.id ?: getChildAt(0).id)

        setOnCheckedChangeListener { _, checkedId ->
            val child = findViewById<RadioButton>(checkedId)
            // 之前选中的恢复为默认大小
            checkedButton?.updateLayoutParams<LayoutParams> {
                // Restores the previously checked dot to the unselected width; on the first change
                // checkedButton is null and this is skipped.
                width = dotHeight
            }

            // 当前选中的重置大小为selectedWidth
            child.updateLayoutParams<LayoutParams> {
                width = selectedWidth
            }

            // 更新记录点
            checkedButton = child
        }
    }
}
