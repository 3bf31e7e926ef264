/*
 * Counts the displayed integer from a start value to a target. It animates a double linearly and
 * writes the rounded value as text on each frame. setNumberText owns the single animator field: it
 * stops and detaches a running animation before it starts a new one. The end listener then writes
 * the exact target, so the final text does not rely on the last frame's rounding.
 */
package com.evtanix.android.weituo.moni.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import com.evtanix.android.component.hangqing.AutoAdaptContentTextView
import java.math.BigDecimal
import unnamed.StringUtils2

class AutoAdaptDancingNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AutoAdaptContentTextView(context, attrs, defStyle) {
    /**
     * Holds the last created animator; it is null until the first change and after
     * initDefaultTextSize clears it.
     */
    private var animator: ValueAnimator? = null

    /***
     * 以动画方式把显示的数字从 oldOne 变为 number
     * @param number 目标数字
     * @param oldOne 起始数字，默认取当前文本
     * @param duration 动画时长
     */
    fun setNumberText(
        number: Int,
        oldOne: Int = if (StringUtils2.isNumber(text.toString())) text.toString().toInt() else 0,
        duration: Long = 500
    ) {
        // A running count is cancelled and stripped of its listeners first, so its frames cannot
        // overwrite the new count. Because the default oldOne is read from the current text, a
        // call to 50 while a 0 to 100 count shows 37 starts from 37.
        if (animator?.isRunning == true) {
            initDefaultTextSize()
        }
        // Equal values start nothing: setNumberText(5) while the text shows 5 leaves the text and
        // any old animator as they are.
        if (number != oldOne) {
            animator = createCountAnimator(number, oldOne, duration)
            animator?.start()
        }
    }

    private class DoubleEvaluator : TypeEvaluator<Double> {
        override fun evaluate(fraction: Float, startValue: Double?, endValue: Double?): Double {
            val start = startValue ?: 0.0
            val end = endValue ?: 0.0
            // With start 0, end 100 and fraction 0.25, this returns 25.0.
            return start + (end - start) * fraction
        }
    }

    private fun createCountAnimator(endValue: Int, startValue: Int, duration: Long): ValueAnimator {
        val countAnimator =
            ObjectAnimator.ofObject(DoubleEvaluator(), startValue.toDouble(), endValue.toDouble())
        countAnimator.interpolator = LinearInterpolator()
        countAnimator.duration = duration
        countAnimator.addUpdateListener {
            val bigNumber: BigDecimal = BigDecimal(it.animatedValue.toString())
            // Rounds half up to a whole number, so 12.5 shows as 13 and 12.49 shows as 12.
            val realTimeTxt = bigNumber.setScale(0, BigDecimal.ROUND_HALF_UP).toInt().toString()
            text = realTimeTxt
        }
        countAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                text = endValue.toString()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
        return countAnimator
    }

    private fun initDefaultTextSize() {
        animator?.apply {
            cancel()
            removeAllUpdateListeners()
            removeAllListeners()
        }
        animator = null
    }
}
