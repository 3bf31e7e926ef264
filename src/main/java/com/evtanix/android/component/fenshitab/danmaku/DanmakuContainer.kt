/*
 * Shows scrolling comments over a chart panel and handles taps on them. `init` runs from every
 * constructor and sets everything up once: display options, a parser that yields nothing, a draw
 * callback that starts playback, and a click listener for links and likes. `resize` stores a size
 * that `getViewWidth`/`getViewHeight` fall back on, and `prepareTask` uses those getters to run
 * `prepare` a single time, once both are positive. `addDanmuku`, `addWelcomeDanmuku` and
 * `addDanmakuList` turn input into display items through `adapter` and add them on the UI thread.
 * Foreground and background callbacks pause, resume, or clear and hide the view.
 */
package com.evtanix.android.component.fenshitab.danmaku

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.evtanix.android.component.curve.view.SurfaceViewContainer
import com.evtanix.android.component.fenshitab.danmaku.constant.DanmakuTemplate
import com.evtanix.android.component.fenshitab.danmaku.model.DanmakuAdapter
import com.evtanix.android.component.fenshitab.danmaku.model.DanmakuItem
import com.evtanix.android.component.fenshitab.danmaku.view.IDanmakuCanvasView
import com.evtanix.android.component.fenshitab.danmaku.view.InterceptTouchEvent
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy

import java.io.InputStream

import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.ui.widget.DanmakuView

import unnamed.CacheStufferBase
import unnamed.DanmakuClock
import unnamed.DanmakuCollection
import unnamed.DanmakuCollectionImpl
import unnamed.DanmakuDisplayItem
import unnamed.DanmakuDrawHandler
import unnamed.DanmakuParser
import unnamed.DanmakuViewApi
import unnamed.Logger2
import unnamed.StatParam
import unnamed.StatisticsUtil
import unnamed.UiThreadHelper
import unnamed.UrlUtils
import unnamed.UserManager

class DanmakuContainer : DanmakuView, SurfaceViewContainer.ResizeListener, IDanmakuCanvasView,
    InterceptTouchEvent {
    /**
     * Size pushed in through `resize`; it is used when the parent class reports zero or less, and
     * it fixes the measured width.
     */
    private var sizeWidth: Int = 0
    private var sizeHeight: Int = 0
    private var mStockInfo: EQBasicStockInfo? = null

    /**
     * adapter is built from this same context, so replacing danmakuContext would leave adapter
     * configured with the old one.
     */
    private var danmakuContext: DanmakuContext = DanmakuContext.a()
    private val adapter = DanmakuAdapter(danmakuContext, getContext())

    // Prepares the view once, as soon as it has a non-zero size
    private val prepareTask = object : Runnable {
        override fun run() {
            // `prepared` is set before `prepare` runs, so later posts of this task do nothing; if
            // either dimension is still 0, nothing happens until `toPrepare` posts it again.
            if (!prepared && viewWidth > 0 && viewHeight > 0) {
                prepared = true
                prepare(mParser, danmakuContext)
            }
        }
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    private fun init() {
        // `prepareTask` reads this lateinit parser, so it must be assigned here before any
        // `toPrepare` call can run the task.
        mParser = createParser()

        // 设置最大显示行数
        val maxLinesPair: HashMap<Int, Int> = hashMapOf(MAX_LINES_DANMAKU_TYPE_SCROLL_TO_RIGHT to 10)
        // Overlap is turned on for keys 1 and 5, while only key 1
        // (`MAX_LINES_DANMAKU_TYPE_SCROLL_TO_RIGHT`) gets a line limit of 10.
        val overlappingEnablePair: HashMap<Int, Boolean> = hashMapOf(1 to true, 5 to true)
        // Display options of the danmaku context
        danmakuContext.a(-1, 0.0f).a(false)
            .c(1.0f)
            .b(1.0f)
            .a(maxLinesPair)
            .b(overlappingEnablePair)
            .b(20)
            .a(40)
            .a(SpannedBackgroundCacheStuffer(), object : CacheStufferBase.DrawingProxy() {
                // Both drawing proxy hooks are empty, so nothing is prepared or released per item
                // at this stage.
                override fun prepareDrawing(
                    danmaku: DanmakuDisplayItem,
                    fromWorkerThread: Boolean
                ) {
                }

                override fun releaseResource(danmaku: DanmakuDisplayItem?) {}
            })

        setCallback(object : DanmakuDrawHandler.DrawCallback {
            override fun prepared() {
                // Playback starts as soon as the asynchronous prepare reports completion, without
                // waiting for a separate call.
                start()
            }

            override fun updateTimer(timer: DanmakuClock?) {}
            override fun danmakuShown(danmaku: DanmakuDisplayItem?) {}
            override fun drawingFinished() {}
        })
        setOnDanmakuClickListener(object : DanmakuViewApi.ClickListener {
            override fun onDanmakuClick(danmakuDisplayItem: DanmakuCollection?): Boolean {
                // Only the last item of the clicked collection is acted on.
                val item = danmakuDisplayItem?.lastItem()
                Logger2.debug(
                    TAG,
                    "DanmakuContainer onDanmakuClick ${item?.text} isSelf=${item?.isSelf ?: false}"
                )
                // A tap counts only when interaction is not blocked and the item has a jump URL or
                // like data. For a temporary user, an item with an empty `mJumpUrl` but a `like`
                // sends "fenshi_danmu.zan.login" and opens login.
                if (item != null && !UserManager.instance.isInteractionBlocked() && (!TextUtils.isEmpty(item.mJumpUrl) || item.like != null)) {
                    if (MiddlewareProxy.isUserInfoTemp()) {
                        val subKey = if (TextUtils.isEmpty(item.mJumpUrl)) "zan" else "dmhda"
                        sendClickInputCbas("$subKey.login")
                        MiddlewareProxy.gotoLoginActivity()
                    } else if (!TextUtils.isEmpty(item.mJumpUrl)) {
                        // When an item has both, the jump URL wins over a like.
                        handleJumpEvent(item.mJumpUrl!!)
                    } else {
                        //弹幕点赞
                        item.like?.run {
                            val key = agreeKey
                            // Users cannot like their own item, and a missing `agreeKey` skips the
                            // like entirely; the `statKey` event is sent only when that key is
                            // non-empty.
                            if (!key.isNullOrEmpty() && !item.isSelf) {
                                if (!TextUtils.isEmpty(item.statKey)) {
                                    StatisticsUtil.sendCbasEvent("wcdm_${item.statKey!!}")
                                }
                                sendClickInputCbas("zan")
                                // A fresh animation is taken from the adapter and set before
                                // `applyLike`, so the like has an animation when it is applied.
                                likeAnim = adapter.obtainLikeAnim()
                                applyLike()
                            }
                        }
                    }
                }
                // Every branch returns false, including the branch that handles a tap.
                return false
            }

            override fun onDanmakuLongClick(danmakuDisplayItem: DanmakuCollection?): Boolean {
                return false
            }

            override fun onViewClick(danmakuView: DanmakuViewApi?): Boolean {
                return false
            }
        })
        enableDanmakuDrawingCache(false)
    }

    private fun sendClickInputCbas(subKey: String) {
        StatisticsUtil.sendCbas(
            1, "fenshi_danmu.${subKey}", mStockInfo, false
        )
    }

    private lateinit var mParser: DanmakuParser

    private fun createParser(stream: InputStream? = null): DanmakuParser {
        // `parse` always returns a new empty collection, so `prepare` starts with no items and
        // every item arrives later through the add methods.
        return object : DanmakuParser() {
            override fun parse(): DanmakuCollection {
                return DanmakuCollectionImpl()
            }
        }
    }

    override fun initStockInfo(stockInfo: EQBasicStockInfo?) {
        // Kept only so click and jump statistics can carry the current stock.
        mStockInfo = stockInfo
    }

    override fun addDanmuku(content: String, borderStyle: Int, iconUrl: String) {
        Logger2.debug(TAG, "DanmakuContainer content:$content border:$borderStyle icon:$iconUrl")
        // The item is built inside the posted block, so it is stamped with the playback time when
        // the block runs; a null result from the adapter is dropped silently.
        post {
            val item = adapter.transformSendDanmaku(
                content, borderStyle, iconUrl, getCurrentTime(), 200
            )
            item?.run {
                addDanmaku(this)
            }
        }
    }

    override fun addWelcomeDanmuku(content: String, borderStyle: Int, iconUrl: String) {
        Logger2.debug(
            TAG,
            "DanmakuContainer content:$content border:$borderStyle iconUrl:${iconUrl}"
        )
        post {
            val item = adapter.transformWelcomeDanmaku(
                content, borderStyle, iconUrl, getCurrentTime(), 200
            )
            item?.run {
                addDanmaku(this)
            }
        }
    }

    override fun addDanmakuList(list: MutableList<DanmakuItem>?) {
        // Null or empty lists are ignored; each non-null item is parsed on the UI thread before
        // conversion starts.
        list?.takeIf { it.isNotEmpty() }?.run {
            UiThreadHelper.post({
                forEach {
                    it?.parse()
                }
                addDanmakuItems(this)
            })
        }
    }

    private fun addDanmakuItems(list: MutableList<DanmakuItem>) {
        // Each item that is kept starts 980 later than the one before it. Three non-blank items
        // get offsets 0, 980 and 1960, and skipped items do not move the offset.
        var startTime = 0L
        Logger2.debug(TAG, "addDanmakuItems size: ${list.size}")
        list.forEach { item ->
            if (item != null) {
                val content = item.content?.trim()
                if (!content.isNullOrEmpty()) {
                    //统计
                    if (item.eType == DanmakuTemplate.Operating) {
                        StatisticsUtil.sendCbas(
                            0, "fenshi_danmu.dmhda.show", null, false
                        )
                    }
                    //生成并准备绘制对象
                    adapter.obtainDanmaku(
                        item,
                        startTime,
                        object : DanmakuAdapter.DanmakuSupplierCallback {
                            override fun obtainDanmaku(danmakuDisplayItem: DanmakuDisplayItem?) {
                                // Whatever thread the adapter calls back on, the view addition is
                                // posted to the UI thread.
                                danmakuDisplayItem?.run {
                                    UiThreadHelper.post {
                                        addDanmaku(this)
                                    }
                                }
                            }
                        }, object : DanmakuAdapter.GetCurrentTime {
                            override fun getCurrentTime(): Long {
                                return this@DanmakuContainer.getCurrentTime()
                            }
                        })
                    startTime += 980L
                }
            }
        }
    }


    private var prepared = false
    override fun getViewWidth(): Int {
        // If the parent class reports 0 before layout and `sizeWidth` is 1080, the result is 1080,
        // which lets `prepareTask` go ahead.
        var viewWidth = super.getViewWidth()
        if (viewWidth <= 0) {
            viewWidth = sizeWidth
        }
        return viewWidth
    }

    override fun getViewHeight(): Int {
        var viewHeight = super.getViewHeight()
        if (viewHeight <= 0) {
            viewHeight = sizeHeight
        }
        return viewHeight
    }

    override fun openDanmakuView() {
        Logger2.debug("Danmaku", "DanmakuContainer openDanmakuView")
        visibility = View.VISIBLE
        // Showing the view also schedules preparation, which does nothing if it has already been
        // done.
        toPrepare()
    }

    override fun closeDanmakuView() {
        Logger2.debug("Danmaku", "DanmakuContainer closeDanmakuView")
        // Items are removed before hiding. `prepared` stays true, so reopening does not prepare
        // again.
        clearDanmakus()
        visibility = View.INVISIBLE
    }

    override fun likeOneDanmaku(danmaku: DanmakuDisplayItem) {
    }

    override fun clearDanmakus() {
        Logger2.debug("Danmaku", "DanmakuContainer clearDanmakus")
        removeAllDanmakus(true)
    }

    override fun onForeground(isRefresh: Boolean, cycleRefresh: Boolean) {
        // Visibility follows `isRefresh`; after that the view either resumes from a pause or is
        // prepared for the first time.
        setVisibility(if (isRefresh) View.VISIBLE else View.INVISIBLE)
        if (isPaused) {
            resume()
        } else {
            toPrepare()
        }
    }

    private fun toPrepare() {
        if (!prepared) {
            // Removing before posting keeps at most one pending `prepareTask` in the queue,
            // however often this is called.
            UiThreadHelper.removeCallbacks(prepareTask)
            UiThreadHelper.post(prepareTask)
        }
    }

    override fun onBackground(cleanRefresh: Boolean) {
        // With `cleanRefresh` the view only pauses and keeps its items. Otherwise it resumes if
        // paused, then clears and hides.
        if (cleanRefresh) {
            pause()
        } else {
            if (isPaused) {
                resume()
            }
            closeDanmakuView()
        }
    }

    override fun onRemove() {
    }

    override fun resize(w: Int, h: Int) {
        // The sizes are stored right away so the width and height getters see them at once; the
        // layout params change later in a posted block, and reassigning them asks for a new
        // layout.
        sizeWidth = w
        sizeHeight = h
        post {
            layoutParams?.run {
                width = sizeWidth
                height = sizeHeight
                layoutParams = this
            }
        }
    }

    override fun resizeView(w: Int, h: Int) {
        // Only a change from the current measured size triggers a resize and a new attempt to
        // prepare.
        if (measuredWidth != w || measuredHeight != h) {
            resize(w, h)
            toPrepare()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Once both stored sizes are positive, the width comes from `sizeWidth` and the parent's
        // measurement is skipped.
        if (sizeWidth > 0 && sizeHeight > 0) {
            setMeasuredDimension(sizeWidth, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun interceptTouchEvent(event: MotionEvent): Boolean {
        return shouldInterceptTouchEvent(event)
    }

    /**
     * 处理跳转事件
     */
    private fun handleJumpEvent(s: String) {
        // Always false here, so the statistics call always receives false for this flag.
        val isInvalidCode = false
        StatisticsUtil.sendCbasWithParam(
            1,
            "fenshi_danmu.dmhda",
            isInvalidCode,
            null,
            mStockInfo,
            StatParam(2804.toString(), null, "sns_lungu_dmhd")
        )
        // The same number 2804 goes both to the statistics parameter and to `openUrl`.
        UrlUtils.openUrl(s, null, 2804)
    }

    companion object {

        /**
         * Key used in `maxLinesPair` in `init` to cap that type at 10 lines.
         */
        private const val MAX_LINES_DANMAKU_TYPE_SCROLL_TO_RIGHT: Int = 1

        private const val TAG = "DanmakuView"
    }
}
