/*
 * Shows a home-page list of deals fetched by a KVPS request, with a header link and an error view.
 * onLoadContent sends the current user id, parses the JSON "data" array into deal items and passes
 * them to notifyNodeDataArrive. onDataArrived then shows either the list or the error view. A
 * repeating handler runnable reloads the deals and auto-scrolls the list every refreshInternal
 * milliseconds. It is started when data arrives or the page returns to the foreground, and removed
 * in the background. While the list auto-scrolls, a touch interceptor can block user touches until
 * scrolling goes idle.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.firstpage.AbsFirstpageNode
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import org.json.JSONArray
import org.json.JSONObject
import unnamed.FirstpageEntityNode
import unnamed.FirstpageNodeModel
import unnamed.KvpsRequestManager
import unnamed.DealData as MoniDealItem
import unnamed.NodeDataCallback
import unnamed.NodeEntity
import unnamed.PageLifecycle
import unnamed.ResourceManager
import unnamed.StatisticsUtil
import unnamed.StringUtils
import unnamed.ThemeUtils
import unnamed.UrlUtils

class MoniFindDealNode @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AbsFirstpageNode(context, attrs), FirstpageEntityNode, PageLifecycle {

    private val adapter: DealAdapter by lazy { DealAdapter() }
    private val itemDecoration: MoniItemDecoration by lazy { MoniItemDecoration(context) }
    /**
     * Delay in milliseconds (5 s) between timer ticks.
     */
    private val refreshInternal = 5000L

    private lateinit var headView: FirstPageMoniNodeHeadView
    private lateinit var errorView: FirstPageMoniErrorView
    private lateinit var rvDeal: RecyclerView

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            initViews()
        }
    }

    private fun initViews() {

        headView = findViewById(R.id.head)
        errorView = findViewById(R.id.error_view)
        rvDeal = findViewById(R.id.rv_deal)
        rvDeal.layoutManager = SpeedVerticalLinearLayoutManager(context, 10f)
        rvDeal.adapter = adapter
        rvDeal.addItemDecoration(itemDecoration)

        applyBackground()

        // Retry reruns the same request; onLoadContent ignores both arguments.
        errorView.setOnRetryListener { onLoadContent(null, null) }

        rvDeal.addOnScrollListener(onScrollListener)
    }

    private fun applyBackground() {
        rvDeal.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.bg_moni_node))
    }

    override fun setEntity(entity: FirstpageNodeModel.Entity) {
        // An empty size string gives row scale 0; otherwise the string is parsed as an integer,
        // e.g. "3" gives 3.
        if (TextUtils.isEmpty(entity.size)) {
            adapter.setRowScale(0)
        } else {
            adapter.setRowScale(entity.size.toInt())
        }

        // The header click logs a statistics event before it opens entity.url.
        headView.setData(entity.title, entity.url, OnClickListener {
            StatisticsUtil.onEvent("shouye_transaction.more", false)
            UrlUtils.openUrl(entity.url, "", 2804, true)
        })
    }

    override fun onLoadContent(nodeEntity: NodeEntity?, nodeDataCallback: NodeDataCallback?) {
        // The request body is a JSON object holding only the user id. Each callback either passes
        // on parsed deals or shows an error.
        KvpsRequestManager.getInstance().request(ResourceManager.getInstance().getString(R.string.moni_app_first_page_deal),
                JSONObject().put("userid", MiddlewareProxy.getUserId()).toString(),
                object : KvpsRequestManager.Callback {
                    override fun onFailure(e: Exception) {
                        val msg = StringUtils.getString(R.string.request_failed)
                        showError(msg)
                    }

                    override fun receiveKVPSData(data: String) {

                        val obj = JSONObject(data)

                        val dataList = ArrayList<MoniDealItem>()

                        // A missing or non-array "data" field counts as empty and yields zero deal
                        // items.
                        var dataArr = obj.optJSONArray("data")
                        if (dataArr == null) {
                            dataArr = JSONArray()
                        }

                        val size = dataArr.length()

                        // Absent fields take JSONObject's opt defaults: 0, NaN for dealPrice, or
                        // an empty string. The item's array position is stored as the last
                        // argument.
                        for (index in 0 until size) {
                            val dataObj = dataArr.optJSONObject(index)
                            val attentionFlag = dataObj.optInt("attentionFlag")
                            val avatarUrl = dataObj.optString("avatarUrl")
                            val dealNum = dataObj.optInt("dealNum")
                            val dealPrice = dataObj.optDouble("dealPrice")
                            val dealTime = dataObj.optString("dealTime")
                            val geniusDataName = dataObj.optString("geniusDataName")
                            val geniusDataValue = dataObj.optString("geniusDataValue")
                            val nickName = dataObj.optString("nickName")
                            val stockCode = dataObj.optString("stockCode")
                            val stockMarket = dataObj.optString("stockMarket")
                            val stockName = dataObj.optString("stockName")
                            val userid = dataObj.optString("userid")
                            dataList.add(MoniDealItem(attentionFlag, avatarUrl, dealNum, dealPrice, dealTime, geniusDataName,
                                    geniusDataValue, nickName, stockCode, stockMarket, stockName, userid, index))
                        }

                        // The list is a MutableList of deal items, the type that onDataArrived
                        // casts back to.
                        notifyNodeDataArrive(dataList)
                    }

                    override fun receiveKVPSDataError(code: Int, msg: String?) {
                        // A null server message falls back to the request-failed text.
                        showError(msg ?: StringUtils.getString(R.string.request_failed))
                    }

                })
    }

    override fun onDataArrived(data: Any?) {
        // Anything that is not a MutableList becomes null and is handled like an empty result.
        val realData = data as? MutableList<MoniDealItem>
        if (realData != null && !realData.isEmpty()) {
            setContentVisible(true)
            adapter.setDeals(realData)
            // Removing before posting keeps a single pending tick, since both this method and the
            // timer post timerRunnable.
            handler.removeCallbacks(timerRunnable)
            handler.postDelayed(timerRunnable, refreshInternal)
        } else if (adapter.getDeals().isEmpty()) {
            setContentVisible(false)
            errorView.setText("暂无数据，请刷新")
        }
    }

    private fun showError(msg: String) {
        // Posted to the view's handler so the visibility and text changes run on that handler's
        // thread.
        handler.post {
            setContentVisible(false)
            errorView.setText(msg)
        }
    }

    private fun setContentVisible(success: Boolean) {
        errorView.visibility = if (success) View.GONE else View.VISIBLE
        rvDeal.visibility = if (success) View.VISIBLE else View.GONE
    }

    override fun onPrepareContent(nodeEntity: NodeEntity?, nodeDataCallback: NodeDataCallback?) {

    }

    override fun notifyThemeChanged() {
        headView.changeTheme()
        errorView.changeTheme()
        itemDecoration.setDividerDrawable()
        adapter.notifyDataSetChanged()
        applyBackground()
    }

    /**
     * Returning to the foreground restarts the cycle with a full delay before the next reload.
     */
    override fun onForeground() {
        super.onForeground()
        handler.removeCallbacks(timerRunnable)
        handler.postDelayed(timerRunnable, refreshInternal)
    }

    override fun onBackground() {
        super.onBackground()
        handler.removeCallbacks(timerRunnable)
    }

    override fun parseRuntimeParam(paramc: com.evtanix.app.event.param.EQParam?) {
        // The qualified super call selects AbsFirstpageNode's implementation among the supertypes.
        super<AbsFirstpageNode>.parseRuntimeParam(paramc)
    }

    override fun onActivity() {

    }

    override fun onPageFinishInflate() {

    }

    override fun unlock() {
    }

    override fun lock() {

    }

    /**
     * Returns 0 for any type.
     */
    fun OnNotifyProcess(type: String): Int {
        return 0
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        // Once any scroll settles, the touch blocker is detached so the user can touch the list
        // again. Removing it when it is not attached has no effect.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                rvDeal.removeOnItemTouchListener(rvScrollDisabler)
            }
        }
    }

    // Swallows touch events on the list while it is auto-scrolling
    private val rvScrollDisabler by lazy {
        object : RecyclerView.SimpleOnItemTouchListener() {
            /**
             * Returning true claims every gesture for this listener, so the items and the list do
             * not receive it.
             */
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return true
            }
        }
    }

    /**
     * Each tick reloads the deals, auto-scrolls the list and then reposts itself, so it repeats
     * until removeCallbacks is called.
     */
    private val timerRunnable by lazy {
        object : Runnable {
            override fun run() {

                onLoadContent(null, null)
                // The touch blocker is handed to the scroll call, and onScrollListener detaches it
                // when the list goes idle.
                adapter.smoothLoopScroll(handler, rvDeal, rvScrollDisabler)

                handler.postDelayed(this, refreshInternal)
            }
        }
    }
}
