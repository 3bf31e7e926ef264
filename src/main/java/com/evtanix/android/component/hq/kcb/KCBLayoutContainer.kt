/*
 * Hands lifecycle calls on to the PageComponent child found under R.id.kcb_page and keeps the last
 * non-null trade time state. On each foreground it sends that state again to the child's
 * mOnTabClickPublish, so the child gets the current state even if it was in the background when
 * the state changed.
 */
package com.evtanix.android.component.hq.kcb

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.component.common.BaseFrameComponent
import com.evtanix.plat.monitrade.R
import unnamed.PageComponent
import unnamed.TimeStateSource.TimeState

class KCBLayoutContainer(context: Context?, attr: AttributeSet?) : BaseFrameComponent(context, attr) {

    fun initTheme() {
    }

    /**
     * Set only when the child with that id implements PageComponent; otherwise every lifecycle
     * call passed to it does nothing.
     */
    private var kcbPage: PageComponent? = null
    private var tradeState : TimeState? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        val child = findViewById<View>(R.id.kcb_page)
        if (child is PageComponent) {
            kcbPage = child
        }
    }

    override fun onForeground() {
        kcbPage?.onForeground()
        // On the first foreground no state has been stored yet, so this call returns early.
        onTimeStateChange(tradeState)
    }

    override fun onBackground() {
        kcbPage?.onBackground()
    }

    override fun onRemove() {
        kcbPage?.onRemove()
    }

    fun onTimeStateChange(tip: TimeState?) {
        // A null state is dropped and the stored tradeState is kept, so a null never wipes out the
        // state sent again on the next foreground.
        tip ?: return
        tradeState = tip
        // The child must have finished inflating first, because reading the lateinit subject
        // before then throws.
        getPage()?.mOnTabClickPublish?.onNext(tip)
    }

    private fun getPage(): KCBPage? {
        return if (kcbPage is KCBPage) {
            kcbPage as KCBPage
        } else {
            null
        }
    }
}
