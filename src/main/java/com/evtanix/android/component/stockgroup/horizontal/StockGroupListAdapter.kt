/*
 * Drives a RecyclerView list of stock groups inside a dialog, where each group becomes a row with
 * its name, a check mark and a divider, and an empty list becomes one placeholder row. While
 * binding, a row is styled as selected when its group id matches the manager's current mode.
 * Tapping a row records statistics and pushes the chosen group to the listener, the group manager
 * and the current page's quote table container when it is one. It then dismisses the dialog.
 */
package com.evtanix.android.component.stockgroup.horizontal

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.hangqing.HangQingSelfCodeTableContainer
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import unnamed.StatisticsUtil
import unnamed.StockGroup
import unnamed.StockGroupKeyBuilder
import unnamed.StockGroupManager
import unnamed.ThemeUtils

/**
 * Items may be null; a null list yields zero rows, while an empty non-null list yields one
 * placeholder row.
 */
class StockGroupListAdapter(
    private val mContext: Context,
    private var items: List<StockGroup>?,
    private val mPageObjPreFix: String,
    private val mCurBanKuai: StockGroup,
    private val pageType: Int,
    private val mDialog: StockGroupListDialog,
    private val mStockGroupChangeListener: StockGroupChangeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Position styled as selected; each bind of a group row rewrites it from the group manager's
     * current mode, with -1 meaning that row does not match.
     */
    private var selectedPosition = -1

    /**
     * Receives the chosen group's name, which is null when the tapped row had no group.
     */
    interface StockGroupChangeListener {
        fun onStockGroupChange(code: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    /**
     * Type 1, the placeholder layout, is chosen only for an empty non-null list; a null list
     * reports type 2 but has no rows to bind.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items != null && items?.isEmpty() == true) {
            1
        } else {
            2
        }
    }

    fun createItemHolder(viewGroup: ViewGroup, viewType: Int): CommonViewHolder {
        return if (viewType == 1) {
            CommonViewHolder.create(mContext, viewGroup, R.layout.view_auto_apply_empty_item)
        } else {
            CommonViewHolder.create(mContext, viewGroup, R.layout.stockgroup_stock_list_item)
        }
    }

    override fun getItemCount(): Int {
        return if (items != null && items?.isEmpty() == true) {
            1
        } else {
            items?.size ?: 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemView(holder as CommonViewHolder, position)
    }

    fun bindItemView(viewHolder: CommonViewHolder, position: Int) {
        // Checks null as well as empty, which matches the single placeholder row that getItemCount
        // reports for an empty list.
        if (items == null || items?.size == 0) {
            //空数据页
            val tv = viewHolder.findView(R.id.tv_empty) as TextView
            tv.text = mContext.getResources().getString(R.string.empty_stock_group)
            tv.setTextColor(ThemeUtils.getColor(mContext, R.color.gray_666666))
            tv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimension(R.dimen.font_28)
            )
        } else {
            val group = items?.get(position)
            // This match decides the highlight that updateItemStyle applies below, so it must run
            // before that call.
            if (group?.id == StockGroupManager.mInstance.currentBanKuaiMode.id) {
                selectedPosition = position
            } else {
                selectedPosition = -1
            }
            val tvBKName = viewHolder.findView(R.id.tv_group_name) as TextView
            val divideLine: View = viewHolder.findView(R.id.view_divide_line)
            val ivSelected = viewHolder.findView(R.id.iv_selected) as ImageView
            divideLine.setBackgroundColor(ThemeUtils.getColor(mContext, R.color.gray_EEEEEE))
            tvBKName.text = group?.name
            updateItemStyle(position, tvBKName, ivSelected)
            // The sort statistic is recorded before the selection and listeners change, and the
            // dialog is dismissed last, after the group click is reported.
            viewHolder.bindClick(R.id.rl_stock_group_list_item, View.OnClickListener {
                //上报列表点击
                reportSortClick(position, group)
                selectedPosition = viewHolder.adapterPosition
                notifyDataSetChanged()
                notifyGroupSelected(group)
                reportGroupClick(group)
                mDialog.dismiss()
            })
            // Only the last row hides its divider; with three groups, position 2 gives 3 == size.
            if (items != null && position + 1 == items?.size) {
                //分割线不显示
                divideLine.visibility = View.GONE
            } else {
                divideLine.visibility = View.VISIBLE
            }
        }

    }

    private fun notifyGroupSelected(group: StockGroup?) {
        mStockGroupChangeListener.onStockGroupChange(group?.name)
        // A null group falls back to id 0.
        StockGroupManager.getInstance().selectedGroupId = group?.id ?: 0
        val container = MiddlewareProxy.getCurrentPage()?.getContainer()
        if (container is HangQingSelfCodeTableContainer) {
            container.updateStockGroup(group)
        }
    }

    private fun updateItemStyle(position: Int, tv: TextView, ivSelected: ImageView) {
        if (selectedPosition == position) {
            tv.setTextColor(ThemeUtils.getColor(mContext, R.color.red_E93030))
            ivSelected.setImageResource(ThemeUtils.getDrawableRes(mContext, R.drawable.hs_check_on))
        } else {
            tv.setTextColor(ThemeUtils.getColor(mContext, R.color.gray_323232))
            ivSelected.setImageResource(0)
        }
    }

    private fun reportSortClick(position: Int, stockGroup: StockGroup?) {
        if (stockGroup == null) return
        // A pageType of 2 selects rule "tj"; any other value selects "zx".
        val excludeCode = pageType == 2
        val ruleName = if (excludeCode) "tj" else "zx"
        val sortCode = StockGroupKeyBuilder.buildKey(stockGroup)
        val sortKey = mPageObjPreFix + "_sort." + ruleName
        // A dynamic tapped group reports its own query; otherwise the dialog's current group
        // reports its query, if that group is dynamic.
        if (stockGroup.isDynamicGroup) {
            StatisticsUtil.recordClick("wj_" + stockGroup.query)
        } else if (mCurBanKuai.isDynamicGroup) {
            StatisticsUtil.recordClick("wj_" + mCurBanKuai.query)
        }
        // Example: prefix "p", position 0 and key "K" give "p_sort.zx.1.K.fzdianji" when pageType
        // is not 2, so the position is recorded one-based.
        var wId = "$sortKey."
        wId += (position + 1)
        wId += ".$sortCode."
        wId += "fzdianji"
        StatisticsUtil.recordEvent(wId, false)
    }

    private fun reportGroupClick(stockGroup: StockGroup?) {
        // Builds "zixuan_" followed by the group's key, which is recorded with no stock info
        // attached.
        val clickKey = String.format("zixuan_%s", StockGroupKeyBuilder.buildKey(stockGroup))
        if (stockGroup?.isDynamicGroup == true) {
            //手机问财自选点击
            StatisticsUtil.recordClick("wj_" + stockGroup.query)
        }
        StatisticsUtil.recordEvent(clickKey, null as EQBasicStockInfo?, false)
    }


}
