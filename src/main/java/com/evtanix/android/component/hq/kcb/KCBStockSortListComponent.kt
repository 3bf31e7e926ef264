/*
 * Adapts the shared sorted stock list for the KCB page. After inflation it hides the top view and
 * the rise analysis view, and it supplies KCBSortListPresenter as the presenter. On each
 * foreground it colours the fold text again.
 */
package com.evtanix.android.component.hq.kcb

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.component.hangqing.hushen.StockSortListComponent
import com.evtanix.android.view.ThemeDrawableTextView
import com.evtanix.plat.monitrade.R
import unnamed.KCBSortListPresenter
import unnamed.StockSortListPresenter
import unnamed.ThemeUtils

class KCBStockSortListComponent(context: Context?, attrs: AttributeSet?) : StockSortListComponent(context, attrs) {

    private var mFoldStates = true

    private val foldText by lazy { findViewById<ThemeDrawableTextView>(R.id.fold_textview) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        topView.visibility = View.GONE
        riseAnalyse.visibility = View.GONE
    }

    override fun onForeground() {
        super.onForeground()
        // Runs after super.onForeground(), so this colour replaces whatever colour the base class
        // set.
        foldText.setTextColor(ThemeUtils.getColor(context, R.color.gray_666666))
    }

    override fun createPresenter(): StockSortListPresenter {
        return KCBSortListPresenter(this)
    }

}
