/*
 * Receives danmaku messages through MiddlewareProxy and feeds them at a fixed pace to one
 * receiver, with all pool changes made on its own HandlerThread. subscribeRealData starts the
 * thread and sends two sub requests, one for a code and market and one for an activity stream.
 * Replies to both come into parseDataAndAddInPool, which parses them and drops items this user
 * sent or DanmakuItemFilter rejects, then posts MSG_OFFER. On the handler thread, offers fill a
 * real-time pool and setHistoryDatas fills a history pool. A repeating MSG_POLL hands over up to
 * TAKE_SIZE items every TIME_DV, real-time items first. unsubscribeRealData sends the unsub
 * requests and queues a pause or a reset, and can also end the thread.
 */
package com.evtanix.android.component.fenshitab.danmaku.view

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.evtanix.android.component.fenshitab.danmaku.constant.DanmakuItemFilter
import com.evtanix.android.component.fenshitab.danmaku.model.DanmakuItem
import com.evtanix.middleware.MiddlewareProxy
import org.json.JSONObject
import unnamed.BinaryResponse
import unnamed.DataReceiver
import unnamed.DataStruct
import unnamed.JsonUtils
import unnamed.Logger2
import unnamed.InstanceIdManager

/**
 * Each request is tagged with InstanceIdManager's id for this object, and ActivityClient carries a
 * second id for the activity stream.
 */
class DanmakuClient : DataReceiver {
    /**
     * Only initThread creates or replaces the thread and handler, and it does so when either is
     * missing or the thread has quit.
     */
    private lateinit var mThread: HandlerThread
    private lateinit var mHandler: Handler
    /**
     * True from subscribe to unsubscribe; MSG_POLL reschedules itself only while this is set.
     */
    private var mRequested: Boolean = false
    /**
     * Keeps a second poll loop from starting; the first offer sets it, and reset, pause or a new
     * subscribe clear it.
     */
    private var mDispatching: Boolean = false

    private var mCode: String = ""
    private var mMarket: String = ""

    /**
     * 弹幕池
     * */
    private var mDanmakuPool = mutableListOf<DanmakuItem?>()

    /**
     * 缓存池
     * */
    private var mHisPool = mutableListOf<DanmakuItem?>()

    /**
     * Read by each MSG_POLL; when it is null the poll takes nothing from the pools but still
     * reschedules.
     */
    private var mReceiver: RealTimeDanmakuReceiver? = null
    /**
     * A separate DataReceiver, so the activity subscription gets its own instance id while feeding
     * the same pools.
     */
    private var mActClient = ActivityClient()

    /**
     * Counts offers posted since the last poll, pause or reset; both the receiving thread and the
     * handler thread read and write it.
     */
    @Volatile
    private var mReceiveCount = 0

    /**
     * onReceive is called on the DanmakuClient handler thread with a new list of at most TAKE_SIZE
     * items.
     */
    interface RealTimeDanmakuReceiver {
        fun onReceive(items: MutableList<DanmakuItem?>)
    }

    /**
     * Ids of danmaku this user sent. It is locked on itself because callers, the receiving thread
     * and the handler's reset all touch it.
     */
    private val mSendIds = mutableListOf<Int>()

    /**
     * subscribeRealData is the only caller, so nothing can be posted before the first subscribe.
     */
    private fun initThread() {
        if (!::mThread.isInitialized || !::mHandler.isInitialized || !mThread.isAlive) {
            mThread = HandlerThread("DanmakuClient")
            mThread.start()
            mHandler = object : Handler(mThread.looper) {
                override fun handleMessage(msg: Message?) {
                    super.handleMessage(msg)
                    when (msg?.what) {
                        MSG_OFFER -> {
                            var item = msg.obj
                            // Only null or DanmakuItem payloads are accepted; any other payload is
                            // ignored and does not start the poll loop.
                            if (null == item || item is DanmakuItem) {
                                mDanmakuPool.add(msg.obj as DanmakuItem?)
                                Logger2.log(TAG, "MSG_OFFER: pool size: ${mDanmakuPool.size}")
                                // With a cap of 100 trimmed to 80, a steady stream trims every 20
                                // offers; the sort is stable, so items with equal priority keep
                                // their arrival order.
                                if (mDanmakuPool.size >= 100) {
                                    //超过弹幕池上限，按优先级保留前80条
                                    mDanmakuPool.sortByDescending { dmk -> dmk?.priority }
                                    // The pool is replaced by a copy of the first 80 items of the
                                    // sorted list, so the dropped items are released. Null items
                                    // sort last, so they are the first dropped when trimming.
                                    mDanmakuPool = mDanmakuPool.subList(0, 80).toMutableList()
                                    Logger2.log(
                                        TAG,
                                        "MSG_OFFER: pool is full, reset size: ${mDanmakuPool.size}"
                                    )
                                }

                                // Only the first offer after a subscribe, pause or reset starts
                                // polling, and the first MSG_POLL runs at once instead of after
                                // TIME_DV.
                                if (!mDispatching) {
                                    //开启定时任务
                                    mDispatching = true
                                    Logger2.log(TAG, "MSG_OFFER: start timer task")
                                    mHandler.sendEmptyMessage(MSG_POLL)
                                }
                            }
                        }
                        MSG_POLL -> {
                            val receiver = mReceiver
                            if (null != receiver) {
                                var items = mutableListOf<DanmakuItem?>()
                                // needTake is how many history items may fill the batch: with 4
                                // real-time items all 4 are taken and needTake becomes 2; with 9,
                                // six are taken and history gets none.
                                var needTake = TAKE_SIZE
                                if (mDanmakuPool.isNotEmpty()) {
                                    //添加下发弹幕数据
                                    if (mDanmakuPool.size > TAKE_SIZE) {
                                        items.addAll(mDanmakuPool.subList(0, TAKE_SIZE))
                                        // The rest of the pool is copied into a new list, so the
                                        // old list is released.
                                        mDanmakuPool =
                                            mDanmakuPool.subList(TAKE_SIZE, mDanmakuPool.size)
                                                .toMutableList()
                                        Logger2.log(
                                            TAG,
                                            "MSG_POLL: ${items.size} real time items"
                                        )
                                        needTake = 0
                                    } else {
                                        items.addAll(mDanmakuPool)
                                        needTake = TAKE_SIZE - mDanmakuPool.size
                                        mDanmakuPool.clear()
                                        Logger2.log(
                                            TAG,
                                            "MSG_POLL: all ${items.size} real time items"
                                        )
                                    }
                                }
                                if (mHisPool.isNotEmpty() && needTake > 0) {
                                    if (mHisPool.size > needTake) {
                                        // History is consumed from the front, in the order
                                        // setHistoryDatas supplied it.
                                        items.addAll(mHisPool.subList(0, needTake))
                                        mHisPool = mHisPool.subList(needTake, mHisPool.size).toMutableList()
                                        Logger2.log(TAG, "MSG_POLL: ${items.size} his items")
                                    } else {
                                        items.addAll(mHisPool)
                                        mHisPool.clear()
                                        Logger2.log(TAG, "MSG_POLL: all ${items.size} items")
                                    }
                                }
                                // The receiver is not called when both pools are empty.
                                if (items.isNotEmpty()) {
                                    receiver.onReceive(items)
                                }
                            } else {
                                Logger2.log(TAG, "MSG_POLL: no receiver")
                            }
                            // The next delivery comes TIME_DV (6 s) later; unsubscribe clears the
                            // flag, and recycle also removes the poll that is already queued.
                            if (mRequested) {
                                mHandler.sendEmptyMessageDelayed(MSG_POLL, TIME_DV)
                            }
                            // Resetting here makes the POOL_MAX limit in parseDataAndAddInPool
                            // count the offers between two polls.
                            mReceiveCount = 0
                        }
                        MSG_OFFER_HIS -> {
                            // New history replaces the old history instead of being added to it.
                            mHisPool.clear()
                            mHisPool.addAll(msg.obj as Collection<DanmakuItem?>)
                            Logger2.log(TAG, "MSG_OFFER_HIS size: ${mHisPool.size}")
                            //缓存池30秒清空
                            mHandler.sendEmptyMessageDelayed(MSG_CLEAR_HIS, 30 * 1000L)

                            if (!mDispatching) {
                                //开启定时任务
                                mDispatching = true
                                Logger2.log(TAG, "MSG_OFFER_HIS: start timer task")
                                mHandler.sendEmptyMessage(MSG_POLL)
                            }
                        }
                        MSG_CLEAR_HIS -> {
                            mHisPool.clear()
                            Logger2.log(TAG, "MSG_CLEAR_HIS")
                        }
                        // Unlike pause, reset also empties both pools and the own-sent ids, while
                        // pause keeps pooled items for a later subscribe.
                        MSG_RESET -> {
                            mReceiveCount = 0
                            mDispatching = false
                            mReceiver = null
                            mHisPool.clear()
                            mDanmakuPool.clear()
                            clearSendDanmakuId()
                            Logger2.log(TAG, "Handler reset")
                        }
                        MSG_PAUSE -> {
                            mReceiveCount = 0
                            mDispatching = false
                            mReceiver = null
                            Logger2.log(TAG, "Handler pause")
                        }
                        // quitSafely lets messages that are already due run and then ends the
                        // looper; the next initThread sees a dead thread and builds a new thread
                        // and handler.
                        MSG_FINISH -> {
                            if (mThread.isAlive) {
                                mThread.quitSafely()
                                Logger2.log(TAG, "Thread quite")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removing every pending message first drops queued offers, polls and the history clear, so
     * pause or reset and then the optional finish run next.
     */
    private fun recycle(quitThread: Boolean, pause: Boolean) {
        if (::mHandler.isInitialized) {
            mHandler.removeCallbacksAndMessages(null)
            if (pause) {
                mHandler.sendEmptyMessage(MSG_PAUSE)
            } else {
                mHandler.sendEmptyMessage(MSG_RESET)
            }
            if (quitThread) {
                mHandler.sendEmptyMessage(MSG_FINISH)
            }
        }
    }

    /**
     * Null or empty code or market returns without changing any earlier subscription.
     */
    fun subscribeRealData(code: String?, market: String?, receiver: RealTimeDanmakuReceiver?) {
        if (code.isNullOrEmpty() || market.isNullOrEmpty()) {
            return
        }
        Logger2.log(TAG, "subscribeRealData")
        mReceiver = receiver
        mCode = code.toString()
        mMarket = market.toString()
        // parseDataAndAddInPool drops items until the handler exists and its thread is alive, so
        // the thread is started before the requests go out.
        initThread()
        mRequested = true
        mDispatching = false
        // The first request subscribes to this code and market; the second subscribes to the
        // activity stream under ActivityClient's id.
        MiddlewareProxy.request(ID, PUBLISHER_ID, InstanceIdManager.getInstanceId(this), CONTENT_TYPE, buildRealReqStr(true))
        MiddlewareProxy.request(ID, PUBLISHER_ACT_ID, InstanceIdManager.getInstanceId(mActClient), CONTENT_TYPE, buildActReqStr(true))
    }

    /**
     * Does nothing unless a subscription is active. pause chooses MSG_PAUSE (pools kept) over
     * MSG_RESET (pools cleared), and quitThread adds MSG_FINISH.
     */
    fun unsubscribeRealData(quitThread: Boolean, pause: Boolean) {
        if (mRequested) {
            Logger2.log(TAG, "unsubscribeRealData")
            mRequested = false
            MiddlewareProxy.request(ID, PUBLISHER_ID, InstanceIdManager.getInstanceId(this), CONTENT_TYPE, buildRealReqStr(false))
            MiddlewareProxy.request(ID, PUBLISHER_ACT_ID, InstanceIdManager.getInstanceId(mActClient), CONTENT_TYPE, buildActReqStr(false))
            // The ids are released only after the unsub requests, because those requests still use
            // them.
            InstanceIdManager.unregister(this)
            InstanceIdManager.unregister(mActClient)
            recycle(quitThread, pause)
        }
    }

    /**
     * Clearing goes through the handler so the pools change only on their own thread; as with any
     * reset, it also drops the receiver and stops dispatch.
     */
    fun clearPools() {
        if (::mHandler.isInitialized) {
            mHandler.sendEmptyMessage(MSG_RESET)
        }
    }

    override fun request() {
    }

    /**
     * Builds CRLF-separated method, userid and param lines; this stream uses a fixed param.
     */
    private fun buildActReqStr(need: Boolean): String {
        val req = StringBuffer()
        val method = if (need) {
            "sub"
        } else {
            "unsub"
        }
        req.append("method=")
            .append(method)
            .append("\r\nuserid=")
            .append(MiddlewareProxy.getUserId())
            .append("\r\n")
            .append("param=")
            .append("dm_all")
        return req.toString()
    }

    /**
     * The param is made from code and market, so code 600000 and market 17 give dm_600000_17.
     */
    private fun buildRealReqStr(need: Boolean): String {
        val req = StringBuffer()
        val method = if (need) {
            "sub"
        } else {
            "unsub"
        }
        req.append("method=")
            .append(method)
            .append("\r\nuserid=")
            .append(MiddlewareProxy.getUserId())
            .append("\r\n")
            .append("param=")
            .append("dm_")
            .append(mCode)
            .append("_").append(mMarket)
        return req.toString()
    }

    override fun receive(data: DataStruct?) {
        parseDataAndAddInPool(data)
    }

    /**
     * Non-binary data and null bytes are ignored; the body is read as UTF-8 JSON.
     */
    private fun parseDataAndAddInPool(data: DataStruct?) {
        if (data is BinaryResponse) {
            val bytes = data.bytes
            if (bytes != null) {
                var json = String(bytes, Charsets.UTF_8)
                Logger2.log(TAG, "receive: $json")
                try {
                    val jsonObj = JSONObject(json)
                    var dataItem = jsonObj.optString("data", "")
                    // A reply that is not push data and whose result code is not -3 counts as a
                    // sub or unsub answer and is only logged; only the other replies can carry a
                    // danmaku.
                    if (data.resultCode != -3 && !data.isPushData) {
                        //订阅/取消订阅成功/失败
                        if ("success" != jsonObj.optString("result", "")) {
                            Logger2.log(TAG, "sub/unsub fail")
                        } else {
                            Logger2.log(TAG, "sub/unsub success")
                        }
                    } else if (dataItem.isEmpty()) {
                        Logger2.log(TAG, "empty data")
                    } else {//有效弹幕
                        // The data field holds a JSON string that is parsed into a DanmakuItem.
                        var parse = JsonUtils.fromJson(dataItem, DanmakuItem::class.java)
                        //判断是否为发送弹幕
                        if (null != parse && isSelfSend(parse.id)) {
                            parse = null
                        }
                        if (null == parse) {
                            Logger2.log(TAG, "receive danmaku is null or empty")
                        } else {
                            parse.let {
                                // A missing version defaults to 0.0.1 and a missing type to an
                                // empty string before DanmakuItemFilter decides.
                                val mobileVersion = it.mobileVersion ?: "0.0.1"
                                val type = it.type ?: ""
                                if (DanmakuItemFilter.support(mobileVersion, type)
                                    && ::mHandler.isInitialized
                                    && mThread.isAlive
                                ) {
                                    Logger2.log(TAG, "receive danmaku: $parse")
                                    // When the 301st item arrives before a poll, the count is 300,
                                    // so every MSG_OFFER still queued is removed and this item
                                    // starts a new count of one.
                                    if (mReceiveCount >= POOL_MAX) {
                                        //一个订阅周期内达到300条
                                        mReceiveCount = 0
                                        mHandler.removeMessages(MSG_OFFER)
                                    }
                                    val message = mHandler.obtainMessage(MSG_OFFER)
                                    message.obj = it
                                    message.sendToTarget()
                                    mReceiveCount++
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Bad JSON or a failed parse only logs, and the item is dropped.
                    Logger2.logError(e)
                    Logger2.log(TAG, "receive parse error")
                }
            }
        }
    }

    /**
     * Inner class so its replies use the outer client's pools, filters and handler.
     */
    inner class ActivityClient : DataReceiver {
        override fun request() {

        }

        override fun receive(data: DataStruct?) {
            parseDataAndAddInPool(data)
        }
    }

    /**
     * A null list is ignored. The list itself becomes the payload and is copied into mHisPool only
     * when the handler runs, so it must not change before then.
     */
    fun setHistoryDatas(danmakuItems: List<DanmakuItem>?) {
        if (null != danmakuItems) {
            val message = mHandler.obtainMessage(MSG_OFFER_HIS)
            message.obj = danmakuItems
            message.sendToTarget()
        }
    }

    /**
     * 添加发送弹幕ID
     */
    fun addSendDanmakuId(id: Int) {
        synchronized(mSendIds) {
            mSendIds.add(id)
        }
    }

    /**
     * Also called on the handler thread by MSG_RESET.
     */
    fun clearSendDanmakuId() {
        synchronized(mSendIds) {
            mSendIds.clear()
        }
    }

    /**
     * 判断是否为发送弹幕,判断后移除
     */
    private fun isSelfSend(id: Int): Boolean {
        // Each id matches once: the first echo of a sent id is removed and suppressed, and a later
        // copy with the same id passes.
        synchronized(mSendIds) {
            val isSend = mSendIds.isNotEmpty() && mSendIds.contains(id)
            if (isSend) {
                mSendIds.remove(id)
            }
            return isSend
        }
    }

    companion object {
        private const val TAG = "DanmakuClient"

        /**
         * 丢弃策略：
         * 当弹幕池到达100条时，按优先级保留前80条
         * 当接收数量到达POOL_MAX时，移除handler队列中所有MSG_OFFER
         * 每次下发取出TAKE_SIZE条
         */

        /**
         * 一个订阅周期内最大接收条数
         */
        private const val POOL_MAX = 300

        /**
         * 每次下发的弹幕数量
         */
        private const val TAKE_SIZE = 6

        /**
         * 下发弹幕时间间隔
         */
        private const val TIME_DV = 6 * 1000L
        private const val ID = 6005
        private const val CONTENT_TYPE = 0x40000
        private const val PUBLISHER_ID = 1007
        /**
         * Same value as PUBLISHER_ID, so the two subscriptions differ only by param and instance
         * id.
         */
        private const val PUBLISHER_ACT_ID = 1007

        /**
         *收到消息，下发数据
         * */
        const val MSG_POLL = 3

        /**
         * 添加数据到弹幕池
         * */
        const val MSG_OFFER = 2

        /**
         * 设置历史弹幕数据到缓存池
         * */
        const val MSG_OFFER_HIS = 4

        /**
         * 清空缓存池
         * */
        const val MSG_CLEAR_HIS = 5

        /**
         * 重置状态并清空弹幕池
         * */
        const val MSG_RESET = 0

        /**
         * 暂停接收数据
         * */
        const val MSG_PAUSE = 1

        /**
         * 线程结束
         * */
        const val MSG_FINISH = -1
    }
}
