/*
 * Coordinates a process-wide screen-sharing service. init starts the service once and builds a 500
 * ms debounced stream whose latest value drives pausing and resuming an ongoing share on the main
 * thread. Activity start and stop callbacks count the visible activities, skip DL proxy
 * activities, and turn the first start and the last stop into +1 and -1 changes of shareEventCount
 * pushed into that stream. ServiceListener keeps the share handler only when sharing contacts are
 * reported, and CallStateListener sets sharing from call state, which onPauseOrResumeShare checks
 * before sending any command.
 */
package com.huawei.android.caas

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.annotation.MainThread
import com.evtanix.plat.android.R
import com.evtanix.util.HexinUtils
import com.huawei.caas.caasservice.`HwCaasUtils$CallState` as CallState
import com.huawei.caas.caasservice.`HwCaasUtils$ContactsType` as ContactsType
import com.huawei.caas.caasservice.`HwCaasUtils$ContactsViewStyle` as ContactsViewStyle
import com.ryg.dynamicload.proxy.DLActivityProxy
import com.ryg.dynamicload.proxy.DLFragmentActivityProxy
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import unnamed.CallStateCallback
import unnamed.CaasServiceCallback
import unnamed.CaasServiceManager
import unnamed.CaasShareHandler
import unnamed.Logger
import unnamed.StatisticsReporter
import unnamed.ThemeResourceHelper

class HWCaasManager {
    /**
     * Lazy, so the manager instance is only fetched on first use in init or in a service callback.
     */
    private val serviceManager: CaasServiceManager by lazy { CaasServiceManager.getInstance() }
    private var shareHandler: CaasShareHandler? = null
    /**
     * Set when the stream below is subscribed, so it is null before init. It is reset to null on
     * init failure or release, after which the safe call drops every event.
     */
    private var eventEmitter: ObservableEmitter<Int>? = null
    /**
     * Rises on each background-to-foreground transition and falls on each foreground-to-background
     * one. For example, one start followed by one stop gives 1 and then 0.
     */
    private var shareEventCount = 0 // 收到share-resume事件数量
    /**
     * Counts started non-proxy activities; only the 0 to 1 and 1 to 0 transitions produce events.
     */
    private var startedActivityNum = 0
    private var canShare = false    // 是否有共享权限
    var switchOn = false  //共享开关是否开启
    private var hasInit = false     // 缓存初始化状态
    var sharing = false // 是否已经开始共享
        private set
    private var hadPauseShare = false   // 是否已经暂停共享
    private var shareKey: String? = null

    private fun clearHandlerAndEmitter() {
        shareHandler = null
        eventEmitter?.onComplete()
        eventEmitter = null
    }

    /**
     * All four conditions must hold. For example, with contacts available but switchOn false,
     * startShare shows the toast instead of sending a command.
     */
    private fun isReadyToShare() = hasInit && canShare && switchOn && shareEventCount > 0

    companion object {
        val instance: HWCaasManager by lazy { HWCaasManager() }
    }

    @SuppressLint("CheckResult")
    fun init(context: Context) {
        Logger.info("AM_HW_CAAS", "start init, had init = $hasInit")
        // hasInit is set right after initService returns, before either service callback runs, so
        // later calls skip initialization whatever the outcome.
        if (!hasInit) {
            serviceManager.initService(context, 2, ServiceListener())
            hasInit = true
            // Observable.create runs its lambda on subscribe, so eventEmitter is assigned during
            // the subscribe call below. throttleWithTimeout delivers a value only after 500 ms
            // pass with no newer one, so in a quick stop and start only the last count arrives.
            Observable.create<Int> { eventEmitter = it }
                    .throttleWithTimeout(500L, TimeUnit.MILLISECONDS) // 500ms内连续的事件会被忽略
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { onPauseOrResumeShare() }
        }
    }

    private fun isDlProxyActivity(activity: Activity?) =
            activity != null && (activity is DLActivityProxy || activity is DLFragmentActivityProxy)

    fun onActivityStarted(activity: Activity?) {
        Logger.info("AM_HW_CAAS", "on activity started, started activity num = $startedActivityNum, activity = $activity")
        if (isDlProxyActivity(activity)) {
            return
        }
        // 从后台进入前台，重新发送可以共享的事件
        if (++startedActivityNum == 1) {
            // Pre-increment means the event fires only when the count moves from 0 to 1.
            sendResumeShareEvent(true)
        }
    }

    fun onActivityStopped(activity: Activity) {
        Logger.info("AM_HW_CAAS", "on activity stopped, started activity num = $startedActivityNum, activity = $activity")
        if (isDlProxyActivity(activity)) {
            return
        }
        // 从前台进入后台，重新发送不可以共享的事件
        if (--startedActivityNum == 0) {
            // Pre-decrement means the event fires only when the count moves from 1 to 0.
            sendResumeShareEvent(false)
        }
    }

    private fun onPauseOrResumeShare() {
        Logger.info("AM_HW_CAAS", "pause or resume share, received can share event = $shareEventCount, is start share = $sharing, had pause share = $hadPauseShare")
        // No command is sent unless CallStateListener has seen an active call.
        if (!sharing) {
            return
        }
        // hadPauseShare makes each branch fire at most once per transition, so repeated equal
        // counts do not resend pause or resume.
        if (shareEventCount <= 0 && !hadPauseShare) {  // 暂停分享
            shareHandler?.sendCommand(4)
            hadPauseShare = true
            StatisticsReporter.report(1, "$shareKey.pause", null, false)
        }
        if (shareEventCount > 0 && hadPauseShare) {    // 继续共享
            shareHandler?.sendCommand(5)
            hadPauseShare = false
            StatisticsReporter.report(1, "$shareKey.resume", null, false)
        }
    }

    private fun sendResumeShareEvent(canShare: Boolean) {
        // For example, when the app moves to the background the count goes from 1 to 0; after the
        // debounce, onPauseOrResumeShare sees 0 and pauses a running share.
        if (canShare) shareEventCount++ else shareEventCount--
        Logger.info("AM_HW_CAAS", "send resume share event, can share = $canShare, received event = $shareEventCount")
        eventEmitter?.onNext(shareEventCount)
    }

    @MainThread
    fun startShare(key: String?) {
        shareKey = key
        Logger.info("AM_HW_CAAS", "start hw caas share, hadInit = $hasInit, hasContacts = $canShare, isSwitchOn = $switchOn, handler = $shareHandler")
        if (isReadyToShare()) {
            val result = shareHandler?.sendCommand(2)
            Logger.info("AM_HW_CAAS", "start hw caas share result = $result")
        } else {
            Logger.warn("AM_HW_CAAS", "start hw caas share, can not share")
            ThemeResourceHelper.showToast(R.string.unsupport_hw_caas_share)
        }
    }

    private inner class ServiceListener : CaasServiceCallback {
        override fun onServiceReady(handler: CaasShareHandler?) {
            handler?.run {
                // 没有共享联系人权限时释放服务，无法共享
                canShare = hasContacts(ContactsType.SCREEN_SHARING_CONTACTS)
                if (!canShare) {
                    serviceManager.releaseService()
                    return
                }
                shareHandler = handler
                setAppName(HexinUtils.getAppName())
                setContactsViewStyle(ContactsViewStyle.FULL_SCREEN)
                setCallStateListener(CallStateListener())
            }
        }

        override fun onInitFailed(code: Int) {
            // Completing the emitter ends the debounced stream, and init will not rebuild it
            // because hasInit stays true.
            clearHandlerAndEmitter()
            Logger.warn("AM_HW_CAAS", "init service failed, code = $code")
        }

        override fun onReleased() {
            clearHandlerAndEmitter()
            Logger.info("AM_HW_CAAS", "release services success")
        }
    }

    private inner class CallStateListener : CallStateCallback {
        override fun onCallStateChanged(state: CallState?) {
            Logger.info("AM_HW_CAAS", "notifyCallState: call state = $state")
            // Any other state is ignored and leaves sharing and hadPauseShare unchanged.
            when(state) {
                CallState.ACTIVE_CALL -> {
                    // Clearing hadPauseShare here lets the next background transition during this
                    // call send a fresh pause.
                    sharing = true
                    hadPauseShare = false
                    StatisticsReporter.report(1, "$shareKey.start", null, false)
                }
                CallState.NO_CALL -> {
                    sharing = false
                    hadPauseShare = false // 重置暂停状态，避免留存到下次开启共享
                    StatisticsReporter.report(1, "$shareKey.stop", null, false)
                }
                else -> {}
            }
        }
    }
}
