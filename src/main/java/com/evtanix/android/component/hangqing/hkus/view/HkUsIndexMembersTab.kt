/*
 * Shows a table of index member rows with a sort header that floats in the enclosing
 * FenshiFrameLayout's tab bar, plus an error view inflated from a ViewStub on demand. A request
 * cycle starts in createRequestStr, which arms a 3-second timeout while the list is empty; receive
 * cancels that timeout and posts either bindData or an error message to uiHandler. bindData sizes
 * the list and switches between list and error view. onForeground prepares the sort state before
 * super.onForeground() and refreshes the floating header afterwards. errorView, errorRunnable and
 * fenshiFrame are shared across these paths.
 */
package com.evtanix.android.component.hangqing.hkus.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.component.ColumnDragableTable
import com.evtanix.android.component.DragableListViewItemExt
import com.evtanix.android.component.fenshitab.FenshiFrameLayout
import com.evtanix.app.event.param.EQParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import unnamed.ActionRequest
import unnamed.DebounceClickListener
import unnamed.DataStruct
import unnamed.NetworkUtils2
import unnamed.ParamComponent
import unnamed.RequestBuilder2
import unnamed.RequestIdHelper
import unnamed.SortStateData
import unnamed.TableData
import unnamed.TablePageComponent
import unnamed.ThemeUtils

class HkUsIndexMembersTab(context: Context, attrs: AttributeSet) :
    AbsHkUsIndexMemberList(context, attrs), ParamComponent {
    
    /**
     * These views are looked up on first access; applyErrorTheme and the reload listener read them
     * only after ensureErrorView has inflated the stub.
     */
    private val errorImageViewLazy = lazy { findViewById<View>(R.id.iv_current_status) as ImageView }
    private val errorTextLazy = lazy { findViewById<View>(R.id.list_nodata_info) as TextView }
    private val checkNetworkTextLazy = lazy { findViewById<View>(R.id.tv_net_check_tips) as TextView }
    private val reloadTextLazy = lazy { findViewById<View>(R.id.btn_try_again) as TextView }

    private val errorImageView: ImageView by errorImageViewLazy
    private val errorText: TextView by errorTextLazy
    private val checkNetworkText: TextView by checkNetworkTextLazy
    private val reloadText: TextView by reloadTextLazy

    private val headerNames: Array<String> = arrayOf("名称代码", "价格", "涨跌幅")
    override fun getMHeaderNames(): Array<String> = headerNames

    /**
     * Created only on the first error, so every other use checks isInitialized first.
     */
    private lateinit var errorView: View

    private val footerMoreLazy = lazy { findViewById<View>(R.id.hkus_index_constituent_more) as TextView }
    private val footerMore: TextView by footerMoreLazy

    private var fenshiFrame: FenshiFrameLayout? = null
    /**
     * Inflated without attaching to this view, then wired back to this table as data and sort
     * listener; attachPopHeader adds it to the frame's tab bar.
     */
    private val popHeaderViewLazy = lazy {
        val header = LayoutInflater.from(context)
            .inflate(R.layout.column_dragable_list_header, this, false) as DragableListViewItemExt
        header.setOrderDrawableRes(R.drawable.sort_up_qihuo, R.drawable.sort_down_qihuo)
        header.setFontType(fontType)
        header.setColumnDragableTableDataListener(this as TablePageComponent)
        header.setmDragableHeaderViewOnClickLister(this as DragableListViewItemExt.OnSortChangedListener)
        header.setFixColumnVisisble(true)
        header.setBackgroundColorResId(R.color.white_FFFFFF)
        header
    }
    private val popHeaderView: DragableListViewItemExt by popHeaderViewLazy

    /**
     * Timeout armed by createRequestStr; receive and parseRuntimeParam remove it so a late timer
     * cannot replace fresh rows with an error.
     */
    private val errorRunnable = Runnable { showError(R.string.error_second_car) }

    /**
     * Hides the list and both headers so the message replaces them.
     */
    private fun showError(error: Int) {
        ensureErrorView()
        errorView.visibility = View.VISIBLE
        errorText.setText(error)
        setListVisible(false)
    }

    /**
     * A ViewStub inflates only once, hence the guard; the reload button re-issues defaultRequest
     * at most once per 1000 ms.
     */
    private fun ensureErrorView() {
        if (!::errorView.isInitialized) {
            val errorViewStub = findViewById<View>(R.id.empty_or_error_view_stub) as ViewStub
            errorView = errorViewStub.inflate()
            applyErrorTheme()
            reloadText.setOnClickListener(object : DebounceClickListener(1000) {
                override fun onDebounceClick(v: View?) {
                    defaultRequest()
                }
            })
        }
    }

    private fun applyErrorTheme() {
        errorImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.search_error_net))
        errorText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232))
        checkNetworkText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999))
        reloadText.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030))
        reloadText.setBackgroundResource(
            ThemeUtils.getDrawableRes(getContext(), R.drawable.border_red_2width_4corner)
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        footerMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val action = ActionRequest(1, 2398)
                action.setParam(EQParam(1, mStockInfo))
                MiddlewareProxy.executorAction(action)
            }
        })
    }

    /**
     * With an empty list, an offline device gets the error at once, while an online one gets
     * errorRunnable after 3000 ms unless a response comes first.
     */
    override fun createRequestStr(stockCodes: Int, marketId: Int, bkCode: String, needMarket: Boolean): String {
        if (mListAdapter == null || mListAdapter.count <= 0) {
            if (!NetworkUtils2.isNetworkConnected(getContext())) {
                showError(R.string.lgt_post_request_fail)
            } else {
                uiHandler?.postDelayed(errorRunnable, 3000)
            }
        }
        // trimMargin strips each line up to '|'. For example, bkCode "x" yields four lines:
        // rowcount=20, startrow=0, x, and the marketId line; bkCode is inserted as given.
        return """
        |rowcount=20
        |startrow=0
        |$bkCode
        |marketId=${getRequestMarketId()}
        """.trimMargin()
    }

    /**
     * Every UI change is posted to uiHandler, including removing the timeout.
     */
    override fun receive(stuff: DataStruct) {
        uiHandler?.post(object : Runnable {
            override fun run() {
                uiHandler.removeCallbacks(errorRunnable)
            }
        })
        val model = parseReceiveData(stuff)
        // A null parse with rows already shown changes nothing, so the previous rows stay visible.
        if (model == null) {
            if (mListAdapter == null || mListAdapter.count <= 0) {
                uiHandler?.post(object : Runnable {
                    override fun run() {
                        showError(R.string.lgt_post_request_fail)
                    }
                })
                return
            }
        }

        model?.let {
            uiHandler?.post(object : Runnable {
                override fun run() {
                    bindData(it)
                }
            })
        }

    }

    private fun bindData(model: TableData) {
        // totalRowCount is set equal to rowCount, so the table treats the received rows as the
        // whole set.
        this.model = markSuspendedRows(model)
        this.model.totalRowCount = this.model.rowCount
        setListState()

        // The list is sized to show every row without scrolling
        listView?.layoutParams?.let { layoutParams ->
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.column_dragable_item_height) * this.model.rowCount
        }

        // Zero rows reuse the error view with a no-data message. Otherwise the error view is
        // hidden only if it was ever created.
        if (this.model.rowCount == 0) {
            showError(R.string.feed_toutiao_no_data)
        } else {
            if (::errorView.isInitialized) {
                errorView.visibility = View.GONE
                setListVisible(true)
            }
            footerMore.visibility = View.VISIBLE
        }

        // The adapter is updated in both branches, so an empty model also clears the rows.
        mListAdapter?.updateData(this.model)
    }

    private fun setListVisible(isVisible: Boolean) {
        if (isVisible) {
            listView?.visibility = View.VISIBLE
            header?.visibility = View.VISIBLE
            popHeaderView.visibility = View.VISIBLE
        } else {
            // The list collapses, but the headers stay INVISIBLE and keep their space.
            listView?.visibility = View.GONE
            header?.visibility = View.INVISIBLE
            popHeaderView.visibility = View.INVISIBLE
        }
    }

    override fun onForeground() {
        // The sort state must be valid before super.onForeground() runs.
        ensureSortState()
        // fenshiFrame stays null when no frame is found, so attaching is retried on each
        // foreground.
        if (fenshiFrame == null) {
            attachPopHeader()
        }
        // The floating header is shown unless the error view is currently visible.
        if (::errorView.isInitialized) {
            if (errorView.visibility != View.VISIBLE) {
                popHeaderView.visibility = View.VISIBLE
            }
        } else {
            popHeaderView.visibility = View.VISIBLE
        }
        super.onForeground()
        refreshPopHeader()
    }

    /**
     * Registers the default sort (order 0, id 34818) if none is stored, or resets a stored sort
     * whose id is not supported. For example, a stored id 55 is reset to 34818.
     */
    private fun ensureSortState() {
        val sortState = ColumnDragableTable.getSortStateData(5027)
        if (sortState == null) {
            ColumnDragableTable.addFrameSortData(
                5027,
                SortStateData(0, 34818, null, buildSortParam(34818, 0))
            )
        } else if (!isSupportedSortId(sortState.getSortId())) {
            sortState.update(0, 34818, null, buildSortParam(34818, 0))
        }
    }

    /**
     * For sortNo 34818 and sortType 0 this gives "sortorder=0" and "sortid=34818" on two lines.
     */
    private fun buildSortParam(sortNo: Int, sortType: Int): String {
        return """
        |sortorder=$sortType
        |sortid=$sortNo
        """.trimMargin()
    }

    /**
     * Only ids 10 and 34818 pass.
     */
    private fun isSupportedSortId(sortNo: Int): Boolean {
        val supportedSorts = intArrayOf(10, 34818)
        return supportedSorts.contains(sortNo)
    }

    // Places the fixed header below the tab bar of the enclosing FenshiFrameLayout
    private fun attachPopHeader(){
        // If no frame or tab bar is found, the header is never added.
        fenshiFrame = findFenshiFrame(this)
        var topTabBarLayout: RelativeLayout? = fenshiFrame?.findViewById<RelativeLayout>(R.id.top_tab_bar_relative_layout)
        if(topTabBarLayout !is RelativeLayout){
            topTabBarLayout = null
        }
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Positions the header directly under the frame's horizontal tab scroll view.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.fenshi_tab_horizontal_scroll_view)
        topTabBarLayout?.addView(popHeaderView, layoutParams)
    }

    /**
     * Checks the given group itself first, then walks up the parents, and returns null at the top
     * of the hierarchy.
     */
    private fun findFenshiFrame(viewGroup: ViewGroup): FenshiFrameLayout? {
        if (viewGroup is FenshiFrameLayout) {
            return viewGroup
        }

        val parent = viewGroup.parent
        if (parent is ViewGroup) {
            return findFenshiFrame(parent)
        }

        return null
    }

    private fun refreshPopHeader(){
        // Copies the current model's column names and ids so the floating header matches the table
        // columns.
        popHeaderView.setModel(model)
        popHeaderView.setValues(model.columnNames, model.getColumnIds())
        popHeaderView.reSetSelectView()
    }

    override fun onBackground() {
        super.onBackground()
        // The floating header sits in the frame, outside this view, so it must be hidden
        // explicitly.
        popHeaderView.visibility = View.GONE
    }

    override fun onRemove() {
        super.onRemove()
        // Detaches the sort click listener that was set to this table when the header was built.
        popHeaderView.clearmDragableHeaderViewOnClickListener()
    }

    override fun parseRuntimeParam(param: EQParam) {
        // A new parameter clears the old rows and footer and cancels any pending timeout from the
        // previous request.
        super.parseRuntimeParam(param)
        footerMore.visibility = View.GONE
        mListAdapter.clearData()
        uiHandler.removeCallbacks(errorRunnable)
    }

    override fun initTheme() {
        // The background is set before super.initTheme(); the error view is re-themed only if it
        // exists.
        setBackgroundColorId(R.color.white_FFFFFF)
        super.initTheme()
        popHeaderView.initTheme()
        footerMore.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666))
        if (::errorView.isInitialized) {
            applyErrorTheme()
        }
    }

    override fun dataSetChanged(i: Int, p1: Int) {
        // After a data change, the default sort selection is restored on both headers and the
        // frame leaves its scrolled-to-top mode.
        super.dataSetChanged(i, p1)
        initPopHeaderSelect(popHeaderView)
        initPopHeaderSelect(header)

        fenshiFrame?.scroll2TopViewMode(false)
    }

    private fun initPopHeaderSelect(dragableListViewItem: DragableListViewItemExt) {
        dragableListViewItem.initDefaultSelect()
        dragableListViewItem.reSetSelectView()
    }

    override fun getRequestIds(): IntArray {
        return intArrayOf(55, 10, 34818, 4, 34338)
    }

    override fun isDataStartReset(): Boolean {
        return true
    }

    override fun onRequestRemove() {
        // Cancels this instance's pending request on the current page, keyed by
        // RequestIdHelper.getInstanceId.
        RequestBuilder2.getInstance().cancelRequest(MiddlewareProxy.getCurrentPageId(), 21208,
            RequestIdHelper.getInstanceId(this))
    }
}
