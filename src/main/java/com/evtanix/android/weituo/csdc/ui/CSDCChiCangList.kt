/*
 * Displays a list of StockListModel rows, each with a stock name, a two-character broker label and
 * figures formatted to two decimals, and dispatches a navigation action through MiddlewareProxy
 * when a row with a code and name is tapped. Data arrives through notifySetData, travels as a
 * Handler message to handleMessage, which toggles the no-data tips and hands the list to the inner
 * adapter, whose getView and bindViewHolder fill recycled rows. onFinishInflate must run before
 * notifySetData, because the adapter only exists after initViews. A tap sets a flag that callers
 * read through isClick and clear with resetIsClickItem.
 */
package com.evtanix.android.weituo.csdc.ui

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView
import com.evtanix.android.theme.ThemeManager
import com.evtanix.android.view.HXNoScrollListView
import com.evtanix.app.event.param.EQGotoParam
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R

import java.text.DecimalFormat

import unnamed.ActionFactory
import unnamed.AccountHelper
import unnamed.CSDCUtils
import unnamed.StatisticsUtil
import unnamed.StockListModel
import unnamed.StringList
import unnamed.ThemeUtils
import unnamed.TitleLabelList

/**
 * Listens to its own list's item clicks, so the row tap handling lives in onItemClick below.
 */
class CSDCChiCangList : LinearLayout, AdapterView.OnItemClickListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        const val TAG = "CSDCChiCangList"
        const val PERCENT_STR = "%"
        const val DEFAULT_VALUE = "0.00"
    }

    /**
     * Created in initViews; stays null until the layout has been inflated.
     */
    private var stockListView: HXNoScrollListView? = null
    private var myAdapter: ChiCangAdapter? = null
    /**
     * Set by every tap, whether or not it leads to navigation, and cleared only by
     * resetIsClickItem.
     */
    private var isClicked = false
    private var titleBar: CSDCStockListTitleBar? = null

    /**
     * Lazy lookups resolve on first use, so they must not be read before inflation finishes;
     * initTheme and handleMessage are the readers.
     */
    private val mDivider: View by lazy { findViewById(R.id.line_title_divider) }
    private val mNoDataLayout: RelativeLayout by lazy { findViewById(R.id.no_data_tips) }
    private val mNoDataText: TextView by lazy { findViewById(R.id.no_data_text) }

    private val UPDATE_MSG_ID = 1
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view, so
     * notifySetData can be called from elsewhere while the adapter is always updated on that
     * thread.
     */
    private var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == UPDATE_MSG_ID) {
                // Only an ArrayList is accepted; any other object, or a null obj, ends handling
                // with the screen unchanged.
                val mTmpStocklist = msg.obj as? ArrayList<StockListModel> ?: return
                // An empty list shows the no-data tips and clears the adapter's previous rows.
                mNoDataLayout.visibility = if (mTmpStocklist.size > 0) View.GONE else View.VISIBLE
                myAdapter?.setStockList(mTmpStocklist)
            }
        }
    }
    private var chiCangList: CSDCChiCangList = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    private fun initViews() {
        titleBar = findViewById<View>(R.id.titlebar_layout) as CSDCStockListTitleBar
        stockListView = findViewById<View>(R.id.stockcodelist) as HXNoScrollListView
        myAdapter = ChiCangAdapter()
        stockListView?.adapter = myAdapter
        stockListView?.onItemClickListener = this
    }

    /**
     * Repaints the container, title bar, divider and no-data area, then forces the adapter to
     * rebind so visible rows pick up the colours again in getView and bindViewHolder.
     */
    fun initTheme() {
        setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF))
        titleBar?.initTheme()
        stockListView?.setSelector(R.color.transparent)
        mDivider.setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_EEEEEE))
        mNoDataLayout.setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF))
        mNoDataText.setTextColor(ThemeManager.getColor(context, R.color.gray_999999))
        myAdapter?.notifyDataSetChanged()
    }

    val isClick: Boolean get() = isClicked

    fun resetIsClickItem() {
        isClicked = false
    }

    /**
     * Both lookups use the adapter's current list, so position must be within it; rows without a
     * code or name still set the click flag but dispatch nothing.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        isClicked = true
        val stockCode = myAdapter?.getStockModel(position)?.stockCode
        val stockName = myAdapter?.getStockModel(position)?.stockName
        if (!stockCode.isNullOrEmpty() && !stockName.isNullOrEmpty()) {
            // The navigation list is saved before the action runs, so whatever the action opens
            // can read the full list and the tapped index.
            saveTitleLabelList(myAdapter?.getStockList(), position)
            StatisticsUtil.logEvent("stock", 2205, null, true, stockCode)
            val action = ActionFactory(1, 2205, 1.toByte(), null)
            val eqParam = EQGotoParam(1, EQBasicStockInfo(stockName, stockCode))
            eqParam.setUsedForAll()
            action.setGotoParam(eqParam)
            MiddlewareProxy.executorAction(action)
        }
    }

    /**
     * Builds name, code and extra lists in step, keeping only the first row for each stock code;
     * for rows A, B, A the lists hold A and B. Each kept row adds an empty extra entry so all
     * three lists keep the same length.
     */
    private fun saveTitleLabelList(list: List<StockListModel>?, position: Int) {
        if (list.isNullOrEmpty()) return
        val tllStruct = TitleLabelList()
        val nameList = StringList()
        val codeList = StringList()
        val emptyList = StringList()
        MiddlewareProxy.saveTitleLabelListStruct(tllStruct)
        for (stockModel in list) {
            if (!codeList.contains(stockModel.stockCode)) {
                nameList.add(stockModel.stockName)
                codeList.add(stockModel.stockCode)
                emptyList.add("")
            }
        }
        // The index is the position tapped in the adapter's list, not a position recomputed after
        // duplicates are dropped.
        tllStruct.setIndex(position)
        tllStruct.setNameList(nameList)
        tllStruct.setCodeList(codeList)
        tllStruct.setExtraList(emptyList)
        MiddlewareProxy.saveTitleLabelListStruct(tllStruct)
    }

    /**
     * Calls made before initViews has created the adapter are dropped without any message being
     * sent.
     */
    fun notifySetData(stockListModelList: List<StockListModel>) {
        if (myAdapter != null) {
            val message = Message()
            message.obj = stockListModelList
            message.what = UPDATE_MSG_ID
            mHandler.sendMessage(message)
        }
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        var layout: LinearLayout? = null
        var stockNameView: TextView? = null
        var brokeNameView: TextView? = null
        var shizhiView: AutoAdaptContentTextView? = null
        var chicangView: AutoAdaptContentTextView? = null
        var xianjiaView: AutoAdaptContentTextView? = null
        var zhangdieView: AutoAdaptContentTextView? = null
        var drykView: AutoAdaptContentTextView? = null
        var drykbiView: AutoAdaptContentTextView? = null
        var dividerView: View? = null
    }

    private inner class ChiCangAdapter : BaseAdapter() {
        /**
         * Starts empty, so getCount is zero and no rows are drawn until setStockList runs.
         */
        private var stockList: List<StockListModel> = ArrayList()

        /**
         * Keeps a reference to the given list rather than copying it, then asks the list view to
         * redraw.
         */
        fun setStockList(stockListModel: List<StockListModel>) {
            stockList = stockListModel
            notifyDataSetChanged()
        }

        fun getStockList(): List<StockListModel> = stockList

        override fun getItem(position: Int): Any = getStockModel(position)

        override fun getCount(): Int = stockList.size

        fun getStockModel(position: Int): StockListModel = stockList[position]

        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * A null convertView means a new row is inflated and its holder stored as the tag;
         * otherwise the holder is read back from the recycled row's tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ViewHolder
            val view: View = if (convertView == null) {
                holder = ViewHolder()
                val v = LayoutInflater.from(context).inflate(R.layout.view_chicang_csdc_list_item, null)!!
                holder.layout = v.findViewById<View>(R.id.layout) as LinearLayout
                holder.stockNameView = v.findViewById<View>(R.id.stock_name) as TextView
                holder.brokeNameView = v.findViewById<View>(R.id.broke_name) as TextView
                holder.shizhiView = v.findViewById<View>(R.id.tv_shizhi) as AutoAdaptContentTextView
                holder.chicangView = v.findViewById<View>(R.id.tv_chicang) as AutoAdaptContentTextView
                holder.xianjiaView = v.findViewById<View>(R.id.tv_xianjia) as AutoAdaptContentTextView
                holder.zhangdieView = v.findViewById<View>(R.id.tv_zhangdie) as AutoAdaptContentTextView
                holder.drykView = v.findViewById<View>(R.id.tv_dryk) as AutoAdaptContentTextView
                holder.drykbiView = v.findViewById<View>(R.id.tv_drykbi) as AutoAdaptContentTextView
                holder.dividerView = v.findViewById(R.id.line_divider)
                v.tag = holder
                v
            } else {
                holder = convertView.tag as ViewHolder
                convertView
            }

            // Guards the bind so a position past the current list leaves the row's old content
            // instead of throwing.
            if (position < stockList.size) {
                bindViewHolder(holder, stockList[position])
            }

            // Hides the divider on the last row only; with three rows, positions 0 and 1 show it
            // and position 2 hides it.
            if (position == stockList.size - 1) {
                holder.dividerView?.visibility = View.GONE
            } else {
                holder.dividerView?.visibility = View.VISIBLE
            }

            view.setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF))
            return view
        }

        private fun bindViewHolder(holder: ViewHolder?, stockModel: StockListModel) {
            if (holder == null) return
            // Text colour used for the dashes when data is missing, and for a missing profit.
            val defaultColor = ThemeUtils.getColor(HexinApplication.getInstance() as Context, R.color.gray_323232)
            // The pattern 0.00 always shows two decimals, for example 3.456 becomes 3.46 and 0.5
            // becomes 0.50.
            val decimalFormat = DecimalFormat(DEFAULT_VALUE)
            val pValue = stockModel.profit
            // The profit value alone decides one colour, chosen by CSDCUtils.getColorByValue from
            // its two-decimal text; the price, change, profit and profit-rate cells all share that
            // colour.
            val color: Int = if (pValue == null) {
                defaultColor
            } else {
                CSDCUtils.getColorByValue(
                    decimalFormat.format(pValue),
                    ThemeUtils.getColor(HexinApplication.getInstance() as Context, R.color.gray_323232)
                )
            }

            holder.layout?.setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF))
            holder.dividerView?.setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_EEEEEE))

            holder.stockNameView?.let {
                it.text = stockModel.stockName
                it.setTextColor(ThemeManager.getColor(context, R.color.dialog_standrad_text_color))
            }
            holder.brokeNameView?.let {
                // Only names of two or more characters set the text, and just the first two are
                // shown, so "ABCD" becomes "AB".
                if (stockModel.brokeName.length >= 2) {
                    it.text = stockModel.brokeName.subSequence(0, 2)
                }
                it.setTextColor(ThemeManager.getColor(context, R.color.csdc_white_FFFFFF))
            }

            val cPrice = stockModel.latestPrice
            val shizhiValue = stockModel.marketValue
            val zhangdieValue = stockModel.changeRate
            val drykbiValue = stockModel.profitRate

            // If any one of these five values is null, every numeric cell shows "--" in the
            // default colour; holdQuantity is not part of this check.
            if (cPrice == null || shizhiValue == null || zhangdieValue == null || pValue == null || drykbiValue == null) {
                holder.shizhiView?.let { CSDCUtils.setColoredText(it, "--", defaultColor) }
                holder.chicangView?.text = "--"
                holder.chicangView?.setTextColor(defaultColor)
                holder.xianjiaView?.let { CSDCUtils.setColoredText(it, "--", defaultColor) }
                holder.zhangdieView?.let { CSDCUtils.setColoredText(it, "--", defaultColor) }
                holder.drykView?.let { CSDCUtils.setColoredText(it, "--", defaultColor) }
                holder.drykbiView?.let { CSDCUtils.setColoredText(it, "--", defaultColor) }
            } else {
                // The cell bound to marketValue and the quantity cell use the standard text colour
                // rather than the profit-based colour.
                holder.shizhiView?.let { view ->
                    CSDCUtils.setColoredText(view, decimalFormat.format(shizhiValue),
                        ThemeManager.getColor(context, R.color.dialog_standrad_text_color))
                }
                // The quantity goes through AccountHelper.formatNumber as raw text without the
                // two-decimal pattern.
                holder.chicangView?.text = AccountHelper.formatNumber(stockModel.holdQuantity.toString())
                holder.chicangView?.setTextColor(ThemeManager.getColor(context, R.color.dialog_standrad_text_color))
                holder.xianjiaView?.let { view ->
                    CSDCUtils.setColoredText(view, AccountHelper.formatNumber(decimalFormat.format(cPrice)), color)
                }
                // Sets a dash that the next block overwrites with the formatted changeRate in the
                // same colour.
                holder.zhangdieView?.let { view ->
                    CSDCUtils.setColoredText(view, "--", color)
                }
                // The change cell gets a percent sign appended after formatting; for a changeRate
                // of 1.5 the text is formatNumber of "1.50" followed by "%".
                holder.zhangdieView?.let { view ->
                    CSDCUtils.setColoredText(view,
                        AccountHelper.formatNumber(decimalFormat.format(zhangdieValue)) + PERCENT_STR, color)
                }
                holder.drykView?.let { view ->
                    CSDCUtils.setColoredText(view, AccountHelper.formatNumber(decimalFormat.format(pValue)), color)
                }
                // The profit-rate cell follows the same pattern as the change cell: two decimals,
                // formatNumber, then a percent sign, all in the profit-based colour.
                holder.drykbiView?.let { view ->
                    CSDCUtils.setColoredText(view,
                        AccountHelper.formatNumber(decimalFormat.format(drykbiValue)) + PERCENT_STR, color)
                }
            }
        }
    }
}
