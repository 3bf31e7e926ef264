/*
 * Base layout for a section that shows its items in a two-column grid and hands taps on them to a
 * subclass. onFinishInflate finds the grid child and binds it to a BidSectionViewAdapter.
 * Subclasses push rows in through setData and refresh them with notifyDataSetChange. They react to
 * a tap through handleItemClick and supply their stocks through getStockList.
 */
package com.evtanix.android.component.yidong.dpbidyd

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import com.evtanix.android.view.CustomGridView
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.plat.monitrade.R
import unnamed.BidSectionViewAdapter

abstract class AbsSectionLayout<T : Any>(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Assigned only in initView. showGridList, called before inflation has finished, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gridView: CustomGridView
    private var mBidSectionViewAdapter: BidSectionViewAdapter<T>? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs once the XML children exist, so findViewById in initView can find the grid.
        initView()
    }

    private fun initView() {
        gridView = findViewById(R.id.item_content_layout)
        mBidSectionViewAdapter = BidSectionViewAdapter(context)
        with(gridView) {
            numColumns = 2
            adapter = mBidSectionViewAdapter
            clipChildren = false
            verticalSpacing = resources.getDimensionPixelOffset(R.dimen.dp_14)
            horizontalSpacing = resources.getDimensionPixelOffset(R.dimen.dp_16)
            setPadding(0, 0, 0, 0)
            isVerticalScrollBarEnabled = false
            isClickable = true
            isFocusable = true
            setSelector(R.color.transparent)
            gravity = Gravity.CENTER_HORIZONTAL
            onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The adapter's item at the tapped position is cast to T and passed to the
                    // subclass together with the position.
                    handleItemClick(position, mBidSectionViewAdapter!!.getItem(position) as T)
                }
            }
        }
    }

    fun showGridList(showList: Boolean) {
        gridView.visibility = if (showList) View.VISIBLE else View.GONE
    }

    fun notifyDataSetChange() {
        mBidSectionViewAdapter?.notifyDataSetChanged()
    }

    /**
     * Before inflation the adapter is still null, so data passed here is silently dropped rather
     * than queued.
     */
    protected open fun setData(datas: Array<T>) {
        mBidSectionViewAdapter?.setData(datas)
    }

    abstract fun handleItemClick(position: Int, item: T?)
    abstract fun getStockList(): List<EQBasicStockInfo>
}
