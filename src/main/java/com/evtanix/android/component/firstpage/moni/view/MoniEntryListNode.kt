/*
 * Shows home-page entries in a scrollable grid with a page indicator and snap scrolling. After
 * inflation the list, the adapter, the indicator and a LinearSnapHelper are wired together.
 * setEntity then picks a grid layout from the item count, reorders the items when needed and
 * passes them to the adapter. notifyThemeChanged rebinds the items and recolors the indicator.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.firstpage.AbsFirstpageNode
import com.evtanix.plat.monitrade.R
import unnamed.FirstpageEntityNode
import unnamed.FirstpageNodeModel
import unnamed.NodeDataCallback
import unnamed.NodeEntity
import unnamed.ThemeUtils

class MoniEntryListNode @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AbsFirstpageNode(context, attrs), FirstpageEntityNode {

    private lateinit var rvEntryList: RecyclerView
    private lateinit var vMoniIndicator: MoniIndicatorView

    /**
     * Created on first use, so initViews attaches the same instance that setEntity later fills.
     */
    private val adapter by lazy { EntryListAdapter(context) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            initViews()
        }
    }

    private fun initViews() {
        interceptEnabled = true
        rvEntryList = findViewById(R.id.rv_moni_entry_list)
        rvEntryList.adapter = adapter
        vMoniIndicator = findViewById(R.id.v_moni_indicator)
        vMoniIndicator.bindRecyclerView(rvEntryList)

        // A fling then settles with the item nearest the center aligned, not between items.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(rvEntryList)
    }

    override fun onDataArrived(data: Any?) {
    }

    override fun onLoadContent(nodeEntity: NodeEntity?, nodeDataCallback: NodeDataCallback?) {

    }

    override fun onPrepareContent(nodeEntity: NodeEntity?, nodeDataCallback: NodeDataCallback?) {

    }

    override fun notifyThemeChanged() {
        adapter.notifyDataSetChanged()
        vMoniIndicator.setBackgroundColor(ThemeUtils.getColor(context, R.color.moni_first_entry_indicator_bg_color))
        vMoniIndicator.setIndicatorColor(ThemeUtils.getColor(context, R.color.moni_first_entry_indicator_color))
    }

    /**
     * Must run after initViews, because buildEntryList replaces rvEntryList's layout manager on
     * every call.
     */
    override fun setEntity(entity: FirstpageNodeModel.Entity) {
        val data: List<FirstpageNodeModel.Item> = buildEntryList(entity)
        adapter.setEntries(data)
    }

    private fun buildEntryList(entity: FirstpageNodeModel.Entity): List<FirstpageNodeModel.Item> {
        val original = entity.items
        val data: List<FirstpageNodeModel.Item>
        if (original.size < 0 || 10 < original.size) {
            // More than 10 entries: two-row horizontal grid, so the first ten are reordered column by column
            rvEntryList.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
            // With 12 items the order becomes 0,5,1,6,2,7,3,8,4,9,10,11. The horizontal two-row
            // grid fills column by column, so the top row shows items 0 to 4, the bottom row shows
            // 5 to 9, and 10 and 11 form the next column.
            val reordered = ArrayList<FirstpageNodeModel.Item>()
            for (i in 0 until 5) {
                reordered.add(original[i])
                if (i + 5 < original.size) {
                    reordered.add(original[i + 5])
                }
            }
            if (original.size > 10) {
                for (i in 10 until original.size) {
                    reordered.add(original[i])
                }
            }
            data = reordered

        } else {
            // Ten or fewer items keep their order in a vertical five-column grid, e.g. 7 items
            // fill one row and two cells of a second.
            rvEntryList.layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
            data = original
        }
        return data
    }
}
