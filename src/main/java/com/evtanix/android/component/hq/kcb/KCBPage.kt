/*
 * Builds a KCB page from a fenshi index chart area, a fenshi value bar, a dxjl value bar and a
 * sorted stock list, and wires them together once inflation is finished. Time states pushed into
 * mOnTabClickPublish reach the stock list on the main thread, and the chart elements report taps
 * and incoming data back to this page. onForeground and onBackground start and stop each child's
 * data. The index area is shown only when KcbManager has kcbInfo and the latest non-pending data
 * packet has no trade state. Releasing a tap on chart parts 20 or 4 opens the index detail page
 * through an action request.
 */
package com.evtanix.android.component.hq.kcb

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.evtanix.android.component.common.BaseLinearComponent
import com.evtanix.android.component.dpkj.DPKJFenshiOverLayPage
import com.evtanix.android.component.hq.DxjlValueBar
import com.evtanix.android.component.hq.FenshiValueBar
import com.evtanix.app.event.param.EQGotoParam
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import unnamed.ActionFactory
import unnamed.ActionRequest
import unnamed.ChartLayer
import unnamed.CurveBoundaryListener
import unnamed.CurveElement
import unnamed.JetonDataPacket
import unnamed.KcbManager
import unnamed.PageComponent
import unnamed.RequestBuilder2
import unnamed.StatParam
import unnamed.StatisticsUtil
import unnamed.TimeStateSource.TimeState

class KCBPage(context: Context?, attr: AttributeSet?) : BaseLinearComponent(context, attr), PageComponent,
        CurveElement.ChartComponentHost, ChartLayer.Listener {

    private val indexFenShiArea: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_kcb_index_area) }
    private val divider: View by lazy { findViewById<View>(R.id.stock_list_divider) }
    private val fenshiValueBar: FenshiValueBar by lazy { findViewById<FenshiValueBar>(R.id.kcb_fenshi_value_bar) }
    private val fenshiLayout: DPKJFenshiOverLayPage by lazy { findViewById<DPKJFenshiOverLayPage>(R.id.curveview) }
    private val dxjlValueBar: DxjlValueBar by lazy { findViewById<DxjlValueBar>(R.id.dxjl_layer) }
    private val sortListComponent: KCBStockSortListComponent by lazy { findViewById<KCBStockSortListComponent>(R.id.kcb_stock_list_layout) }
    /**
     * It starts as the string "null", not as null. So the first non-pending packet sets the
     * visibility even when its state is null, and after that only a change of state does.
     */
    private var lastState: String? = "null"

    /**
     * Created in onFinishInflate, so calling onNext on it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOnTabClickPublish : PublishSubject<TimeState>

    override fun initTheme() = super<BaseLinearComponent>.initTheme()

    @SuppressLint("CheckResult")
    override fun onFinishInflate() {
        super.onFinishInflate()
        mOnTabClickPublish = PublishSubject.create()
        // observeOn moves each emission onto the main thread before the list handles it, whatever
        // thread called onNext.
        mOnTabClickPublish
                .observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    sortListComponent?.onTimeStateChange(it)
                }
        // 对指数分时图表
        val curveRootView = fenshiLayout.curveRootView
        // Each ChartLayer or CurveBoundaryListener element registers this page as a host on its
        // chart node, which is how onCurveViewClicked gets their taps. An element that is both
        // matches only the first branch.
        curveRootView?.getElements()?.forEach {
            when (it) {
                is ChartLayer -> {
                    it.chartNode?.addHost(this)
                }
                is CurveBoundaryListener -> {
                    it.chartNode?.addHost(this)
                }
            }
        }
        // This listener makes the fenshi unit call onReceiveFenshiData.
        fenshiLayout.fenshiUnit?.setListener(this)
        dxjlValueBar.mInterception = DxjlInterception()
    }

    /**
     * Only ACTION_UP events with which equal to 20 or 4 do anything; a null event and every other
     * case return without effect.
     */
    override fun onCurveViewClicked(source: CurveElement?, which: Int, e: MotionEvent?) {
        when {
            e == null -> return
            e.action != MotionEvent.ACTION_UP -> return
            which == 20 || which == 4 -> {
                val data = getStockInfo() ?: return
                val code = data.mStockCode
                if (TextUtils.isEmpty(code)) {
                    return
                }
                // When the market is missing, it is looked up from the stock code and written back
                // onto the returned info, so later taps can reuse it.
                var i = data.mMarket
                if (TextUtils.isEmpty(i)) {
                    i = MiddlewareProxy.getStockMarket(data.mStockCode)
                    data.mMarket = i
                }
                // If the market is still empty after the lookup, the tap is ignored.
                if (!(i.isNullOrEmpty())) {
                    val gotoFrameAction: ActionRequest = ActionFactory.create(2210, i)
                    val eqBasicStockInfo = EQBasicStockInfo(
                            fenshiValueBar.mNameFromServer,
                            data.mStockCode,
                            i)
                    val eqGotoParam = EQGotoParam(1, eqBasicStockInfo)

                    val statParam = StatParam(2210.toString())
                    statParam.setStockCode(data.mStockCode)
                    // The statistics entry is logged before the navigation action runs.
                    StatisticsUtil.log(1,"zhishu.detail",true,null, eqBasicStockInfo,statParam)

                    gotoFrameAction.setParams(eqGotoParam)
                    gotoFrameAction.setFlag(true)
                    MiddlewareProxy.executorAction(gotoFrameAction)
                }
            }
        }
    }

    /**
     * Uses the stockInfo of the first ChartLayer in element order. It returns null when there is
     * no root view or no ChartLayer.
     */
    private fun getStockInfo(): EQBasicStockInfo? {
        val curveRootView = fenshiLayout.curveRootView
        if (curveRootView != null) {
            val firstLayer = curveRootView.elements.firstOrNull { it is ChartLayer }
            firstLayer?.let {
                it as ChartLayer
                return it.stockInfo
            }
        }
        return null
    }

    override fun onForeground() {
        RequestBuilder2.instance().send()
        fenshiValueBar.onForeground()
        // With no kcbInfo the chart is kept in the background and the index area is hidden.
        // Otherwise the info is set before the chart comes to the foreground, so the chart has its
        // data when it does.
        if (KcbManager.getInstance().kcbInfo == null) {
            fenshiLayout.onBackground()
            setIndexFenShiAreaVisibility(View.GONE)
        } else {
            if (indexFenShiArea.visibility != View.VISIBLE) {
                setIndexFenShiAreaVisibility(View.VISIBLE)
            }
            fenshiLayout.setStockInfo(KcbManager.getInstance().kcbInfo)
            fenshiLayout.setBgColorRes(R.color.white_FFFFFF)
            fenshiLayout.onForeground()
        }
        dxjlValueBar.reqDxjlData(32)
        sortListComponent.onForeground()
    }

    /**
     * The chart is sent to the background here whether or not onForeground brought it forward.
     */
    override fun onBackground() {
        fenshiValueBar.onBackground()
        fenshiLayout.onBackground()
        dxjlValueBar.stopDxjlData()
        sortListComponent.onBackground()
    }

    /**
     * Example: lastState "null" and a pending packet with state "X" changes nothing. A later
     * non-pending "X" hides the area and stores "X". A non-pending packet with a null state then
     * shows the area again.
     */
    override fun onReceiveFenshiData(curveDataBean: JetonDataPacket) {
        val tradeInfo = curveDataBean.tradeInfo
        val state: String? = tradeInfo?.state
        if (lastState != state) {
            if (!curveDataBean.isPending) {
                if (state != null) {
                    setIndexFenShiAreaVisibility(View.GONE)
                } else {
                    setIndexFenShiAreaVisibility(View.VISIBLE)
                }
                lastState = state
            }
        }
    }

    /**
     * The divider and the index area always share one visibility, and each is written only when it
     * differs.
     */
    private fun setIndexFenShiAreaVisibility(visibility: Int) {
        if (divider.visibility != visibility) {
            divider.visibility = visibility
        }
        if (indexFenShiArea.visibility != visibility) {
            indexFenShiArea.visibility = visibility
        }
    }

    /**
     * Returns the same fixed page names whatever stock info is passed in.
     */
    class DxjlInterception : DxjlValueBar.Interception {
        override fun getStockPageName(stockInfo: EQBasicStockInfo): String {
            return "ggyd.stock"
        }

        override fun getDetailPageName(): String {
            return "ggyd.detail"
        }
    }
}
