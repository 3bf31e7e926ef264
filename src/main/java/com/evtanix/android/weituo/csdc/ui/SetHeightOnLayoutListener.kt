/*
 * A one-shot global-layout listener that forces a CapitalRecyclerView to a fixed height. On the
 * first layout pass, it unregisters itself, then writes the stored height into the view's existing
 * layout params and reapplies them.
 */
package com.evtanix.android.weituo.csdc.ui

import android.os.Build
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.evtanix.android.weituo.mycapital.CapitalRecyclerView

class SetHeightOnLayoutListener(view: CapitalRecyclerView, height: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    private val view: CapitalRecyclerView
    private val height: Int

    /**
     * 构造函数
     *
     * @param view   CapitalRecyclerView
     * @param height 高
     */
    init {
        this.view = view
        this.height = height
    }

    override fun onGlobalLayout() {
        val params: ViewGroup.LayoutParams = this.view.getLayoutParams()
        // It unregisters before setLayoutParams requests the next layout, so that pass does not
        // call this listener again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        } else {
            this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this)
        }
        params.height = this.height
        this.view.setLayoutParams(params)
    }
}
