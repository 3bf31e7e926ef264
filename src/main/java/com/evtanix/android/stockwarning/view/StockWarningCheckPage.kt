/*
 * Shows one stock's warning settings as a list, with an edit mode for selecting and deleting
 * entries. Rows come either from a list passed in the runtime parameter or from a presenter
 * request. The presenter answers through refreshStockWarningList, changeDelBtnState and
 * changeSelectAllCheckBox. The isEditState flag is shared by the header toggle, the row binding
 * and the bottom bars, so rows show a change only after they rebind. The presenter lives from
 * onFinishInflate until onComponentContainerRemove, and every call goes through its nullable
 * reference.
 */
package com.evtanix.android.stockwarning.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.multiplesearch.zixun.adapter.CommonAdapterWithPosition
import com.evtanix.android.theme.ThemeManager
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonDivider
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder
import com.evtanix.app.event.param.EQGotoParam
import com.evtanix.app.event.param.EQParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R

import unnamed.ActionRequest
import unnamed.CollectionUtils
import unnamed.DialogFactory2
import unnamed.ListConverter
import unnamed.Logger2
import com.evtanix.plat.monitrade.R.id.buttonDivideView
import com.evtanix.plat.monitrade.R.id.cbSelectAll
import com.evtanix.plat.monitrade.R.id.llAddBar
import com.evtanix.plat.monitrade.R.id.rlDelBar
import com.evtanix.plat.monitrade.R.id.rvStockWarningCheck
import com.evtanix.plat.monitrade.R.id.stockWarningHead
import com.evtanix.plat.monitrade.R.id.tvAddWarning
import com.evtanix.plat.monitrade.R.id.tvDelWarning
import com.evtanix.plat.monitrade.R.id.tvSelectAll
import com.evtanix.plat.monitrade.R.id.tvSelectDel
import com.evtanix.plat.monitrade.R.id.tvWarningSet
import unnamed.StatisticsUtil
import unnamed.StockWarningContract
import unnamed.StockWarningDataHolder
import unnamed.StockWarningItemModel.StockWarningItem
import unnamed.StockWarningPresenter
import unnamed.ThemeUtils

/**
 * Passed as the first argument to CommonDivider in initRecyclerView.
 */
private const val RecycleType = 1

class StockWarningCheckPage @JvmOverloads constructor(context: Context, set: AttributeSet) : AbsStockWarningPage(context, set), View.OnClickListener, StockWarningContract.View {
    /**
     * Null before onFinishInflate finishes and after onComponentContainerRemove; calls made then
     * are skipped by the safe calls.
     */
    private var presenter: StockWarningPresenter? = null
    /**
     * Read by each row when it binds, so changing it takes effect only after refreshEditState
     * rebinds the list.
     */
    private var isEditState = false
    /**
     * Stays false until the first onForeground, which therefore loads nothing; every later one
     * reloads.
     */
    private var hasForegrounded = false

    /**
     * The presenter is created last, so initBottomBar runs while it is still null;
     * changeSelectAllCheckBox(0) then compares 0 with -1 and leaves select-all unchecked.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initRecyclerView()
        bindStockWarningHead()
        initBottomBar()
        presenter = StockWarningPresenter(this)
    }

    private fun bindStockWarningHead() {
        findViewById<CheckBox>(cbSelectAll).setOnClickListener(this)
        findViewById<TextView>(tvSelectDel).setOnClickListener(this)
        findViewById<TextView>(tvDelWarning).setOnClickListener(this)
        findViewById<LinearLayout>(llAddBar).setOnClickListener(this)
    }

    /**
     * If the parameter carries "stock_warning_info", that list is reordered and given to the
     * presenter without a request. If the converter returns null, setData still receives null.
     * Without the extra, data is requested for stockInfo.
     */
    override fun parseRuntimeParam(param: EQParam?) {
        super.parseRuntimeParam(param)
        param?.getExtraValue("stock_warning_info")?.let {
            val list = ListConverter.asList(it)
            if (list != null) {
                CollectionUtils.reorder(list)
            }
            presenter?.setData(list)
        } ?: run {
            presenter?.requestData(stockInfo)
        }
    }

    /**
     * Applies theme colors and the add-warning icon to the header, background and bottom bar; the
     * colors are looked up again on each call.
     */
    override fun initTheme() {
        findViewById<View>(stockWarningHead).setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF))
        setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_F5F5F5))
        findViewById<TextView>(tvWarningSet).setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        findViewById<TextView>(tvSelectAll).setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        findViewById<TextView>(tvSelectDel).setTextColor(ThemeUtils.getColor(context, R.color.gray_666666))

        findViewById<TextView>(tvAddWarning).setTextColor(ThemeUtils.getColor(context, R.color.red_E93030))
        findViewById<TextView>(tvAddWarning).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(ThemeUtils.getDrawableRes(context, R.drawable.video_to_watch)), null, null, null)
        findViewById<TextView>(tvAddWarning).setTextColor(ThemeUtils.getColor(context, R.color.red_E93030))

        findViewById<View>(buttonDivideView).setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_DDDDDD))
    }

    /**
     * The first call only sets the flag; later returns to the page request fresh data for
     * stockInfo.
     */
    override fun onForeground() {
        super.onForeground()
        if (hasForegrounded) {
            presenter?.requestData(stockInfo)
        }
        hasForegrounded = true
    }

    /**
     * Dispatches clicks from the four views wired in bindStockWarningHead.
     */
    override fun onClick(view: View?) {
        val viewId = view?.id
        when (viewId) {
            R.id.llAddBar -> {
                StatisticsUtil.sendClickStat("add", 3911, true)
                gotoAddWarning()
            }
            R.id.tvSelectDel -> {
                // The statistic is sent before the toggle, so its label names the state being
                // left: "select.quxiao" when leaving edit mode.
                StatisticsUtil.sendClickStat(if (isEditState) "select.quxiao" else "select", true)
                isEditState = !isEditState
                refreshEditState()
            }
            R.id.cbSelectAll -> {
                presenter?.apply {
                    // The click has already toggled the box, so selectAll receives its new state.
                    selectAll(findViewById<CheckBox>(cbSelectAll).isChecked)
                }
            }
            // The count is null when there is no presenter; the dialog still opens.
            R.id.tvDelWarning -> showDeleteConfirmDialog(presenter?.getSelectedCount())
        }
    }

    /**
     * Sets up the list with a divider and an adapter that starts with no data;
     * refreshStockWarningList fills it later.
     */
    private fun initRecyclerView() {
        val list = findViewById<RecyclerView>(rvStockWarningCheck)
        list.layoutManager = LinearLayoutManager(list.context)
        val divider = CommonDivider(RecycleType, list.resources.getDimensionPixelSize(R.dimen.line_height_1px), ThemeManager.getColor(list.context, R.color.gray_EEEEEE), list.resources.getDimensionPixelSize(R.dimen.dp_15))
        divider.setDrawLast(false)
        list.addItemDecoration(divider)
        list.setBackgroundColor(ThemeUtils.getColor(list.context, R.color.white_FFFFFF))
        list.adapter = object : CommonAdapterWithPosition<StockWarningItem>(list.context, null, R.layout.view_stock_warning_check_item) {
            override fun bindItem(holder: CommonViewHolder?, item: StockWarningItem?, position: Int) {
                val rlCheckItem = holder?.findView<RelativeLayout>(R.id.rlCheckItem)
                val cbWarningConfig = holder?.findView<CheckBox>(R.id.cbWarningConfig)
                val tvConfigText = holder?.findView<TextView>(R.id.tvConfigText)
                val tvValue = holder?.findView<TextView>(R.id.tvValue)
                val tvUnit = holder?.findView<TextView>(R.id.tvUnit)
                rlCheckItem?.apply {
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            // In edit mode a row tap only checks the item, and never unchecks it.
                            // Unchecking happens through the checkbox itself.
                            if (isEditState) {
                                cbWarningConfig?.isChecked = true
                                item?.isChecked = true
                                presenter?.refreshBtnState()
                            } else {
                                // 不可修改的类型不进入详情
                                if (!StockWarningDataHolder.getNoModifyTypeList().contains(item?.configType)) {
                                    // The label uses the 1-based position, so the third row sends
                                    // "detail.3".
                                    StatisticsUtil.sendClickStat("detail.${position + 1}", 3914, true)
                                    // The item goes in under "stock_warning_info", the same key
                                    // parseRuntimeParam reads.
                                    val gotoParam = EQGotoParam(115, mStockWarningHead.valueData)
                                    gotoParam.putExtraKeyValue("stock_warning_info", item)
                                    val action = ActionRequest(1, 3914)
                                    action.setParam(gotoParam)
                                    MiddlewareProxy.executorAction(action)
                                }
                            }
                        }
                    })
                }

                // The display name comes from the type map, keyed by configType. When the map has
                // no entry or an empty one, configName is used.
                var configTypeName = StockWarningDataHolder.getConfigTypeNameMap()[item?.configType]
                if (configTypeName.isNullOrEmpty()) {
                    configTypeName = item?.configName
                }
                tvConfigText?.apply {
                    text = configTypeName
                    setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
                }
                tvValue?.apply {
                    typeface = HexinApplication.getHxApplication().typeface
                }
                // Values longer than 7 characters show the first 6 plus "..."; "12345678" becomes
                // "123456...", while a 7-character value is kept whole.
                tvValue?.apply {
                    val valueText =
                            if ((item?.value?.length ?: 0) > 7) item?.value?.substring(0, 6).toString() + "..."
                            else item?.value
                    text = valueText
                    setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
                }
                // Units depend on type: "a", "b", "buy" and "sell" use the item's own unit, and
                // "c" to "f" show "%". Other types set no unit text here.
                tvUnit?.apply {
                    setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
                }
                //根据类型决定单位的显示
                when (item?.configType) {
                    "a", "b", "buy", "sell" -> tvUnit?.text = item.unit
                    "c", "d", "e", "f" -> tvUnit?.text = "%"
                }

                // The checkbox shows only in edit mode; it is written only when it differs from
                // the item, and a null isChecked counts as false.
                cbWarningConfig?.visibility = if (isEditState) View.VISIBLE else View.GONE
                if (cbWarningConfig?.isChecked != item?.isChecked) cbWarningConfig?.isChecked = item?.isChecked ?: false
                // Writes the box state back into the item, so the selection survives rebinds and
                // the presenter can count it.
                cbWarningConfig?.let { checkBox ->
                    checkBox.setOnClickListener {
                        item?.isChecked = checkBox.isChecked
                        presenter?.refreshBtnState()
                    }
                }

                // The arrow shows only outside edit mode, the only mode in which a tap opens the
                // detail page.
                holder?.findView<TextView>(R.id.tvWarningNotifyType)?.run {
                    val icon = ThemeUtils.getDrawableRes(context, R.drawable.right_arrow)
                    if (isEditState) {
                        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    } else {
                        setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(icon), null)
                    }
                    text = StockWarningDataHolder.createDisplayValue(item?.notifyFlag)
                    setTextColor(ThemeUtils.getColor(context, R.color.gray_666666))
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun refreshStockWarningList(warningList: List<StockWarningItem>?) {
        // Replaces the adapter data and puts the count in the header; a null list shows 0.
        Logger2.info("AM_STOCK_WARNING", "refreshStockWarningList${warningList}")
        (findViewById<RecyclerView>(rvStockWarningCheck).adapter as CommonAdapterWithPosition<StockWarningItem?>).setData(warningList)
        findViewById<TextView>(tvWarningSet).text = "${resources.getString(R.string.price_warning_set)} ( ${warningList?.size ?: 0} )"
    }

    /**
     * Called from outside and after cancelling the delete dialog; it leaves edit mode and updates
     * the bars.
     */
    override fun resetEditState() {
        isEditState = false
        refreshEditState()
    }

    /**
     * Leaving edit mode clears every selection through the presenter and unchecks select-all.
     * Entering it rebinds all rows so their checkboxes appear and their arrows go.
     */
    private fun refreshEditState() {
        findViewById<TextView>(tvSelectDel).text =
                if (isEditState) resources.getString(R.string.cancel) else resources.getString(R.string.select_del)
        findViewById<RelativeLayout>(rlDelBar).visibility = if (isEditState) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(llAddBar).visibility = if (!isEditState) View.VISIBLE else View.GONE
        if (!isEditState) {
            presenter?.selectAll(false)
            findViewById<CheckBox>(cbSelectAll).isChecked = false
        } else {
            findViewById<RecyclerView>(rvStockWarningCheck)?.adapter?.notifyDataSetChanged()
        }
    }

    private fun initBottomBar() {
        changeDelBtnState(0)
        changeSelectAllCheckBox(0)
    }

    /**
     * With a count above 0 the delete button is clickable and red; at 0 or below it is not
     * clickable and gray.
     */
    override fun changeDelBtnState(count: Int) {
        if (count > 0) {
            findViewById<TextView>(tvDelWarning)?.let { delView ->
                delView.isClickable = true
                findViewById<TextView>(tvDelWarning)?.setBackgroundColor(ThemeUtils.getColor(context, R.color.red_E93030))
            }
        } else {
            findViewById<TextView>(tvDelWarning)?.let { delView ->
                delView.isClickable = false
                findViewById<TextView>(tvDelWarning)?.setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_CCCCCC))
            }
        }
    }

    /**
     * Select-all is checked only when every item is selected: 3 of 3 checks it, 2 of 3 does not.
     * An empty list with 0 selected also checks it.
     */
    override fun changeSelectAllCheckBox(selectedCount: Int) {
        val ret = selectedCount == (presenter?.getStockList()?.size ?: -1)
        findViewById<CheckBox>(cbSelectAll)?.let { selectAllBox ->
            selectAllBox.isChecked = ret
        }
    }

    /**
     * Confirm asks the presenter to delete the selected items and closes the dialog without
     * leaving edit mode here. Cancel closes it and resets edit mode. The labels carry the count,
     * e.g. "shanchu.confirm.2", or "null" if it is absent.
     */
    private fun showDeleteConfirmDialog(selectedCount: Int?) {
        val dialog = DialogFactory2.createDialog(context, 2, "",
                resources.getString(R.string.price_warning_delete_dialog), resources.getString(R.string.price_warning_cancel),
                resources.getString(R.string.price_warning_delete))
        dialog?.findViewById<Button>(R.id.ok_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // 点击删除确认按钮后执行删除
                StatisticsUtil.sendClickStat("shanchu.confirm.$selectedCount", true)
                presenter?.deleteSelectedStockWarning()
                dialog.dismiss()
            }
        })

        dialog?.findViewById<Button>(R.id.cancel_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                StatisticsUtil.sendClickStat("shanchu.quxiao.$selectedCount", true)
                dialog.dismiss()
                resetEditState()
            }
        })
        dialog?.show()
        StatisticsUtil.sendExposureStat("shanchu.show.$selectedCount")
    }

    /**
     * Opens the add-warning page for stockInfo and asks for the current page to be closed.
     */
    private fun gotoAddWarning() {
        val action = ActionRequest(1, 3911)
        action.setParam(EQGotoParam(1, stockInfo))
        action.setCloseCurrentPage(true)
        action.setAutoClose(true)
        MiddlewareProxy.executorAction(action)
    }

    /**
     * Lets the presenter release its work, then drops the reference so later callbacks and clicks
     * are skipped.
     */
    override fun onComponentContainerRemove() {
        super.onComponentContainerRemove()
        presenter?.onCleared()
        presenter = null
    }

    companion object

}
