/*
 * Drives a voice-recording screen: after inflation it wires clicks, applies colors and builds an
 * sl presenter from itself, and onShow later obtains an rbh recorder and hands it this view. One
 * integer, recordStatus, decides what the start image, tips text, status text and WaverView show,
 * and every change goes through changeStatusAndUpdateView so the field and the UI stay in step.
 * Clicks move the status forward (start image to 2 once record-audio permission is held, status
 * text from 2 to 3). Overridden callbacks move it to 4 on error or to 5 once mRecordPresenter.o()
 * equals 20. Most steps send a uuf.Y0 event whose name ends with mRecordPresenter.o().
 */
package com.tordabex.voicecustomized.voicerecord.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.tordabex.WaverView
import com.tordabex.voicecustomized.VoiceCustomizedActivity
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.android.R

import unnamed.n2g
import unnamed.p2f
import unnamed.q2g
import unnamed.qmf
import unnamed.r2f
import unnamed.rbh
import unnamed.rl
import unnamed.sbh
import unnamed.sl
import unnamed.tb8
import unnamed.uuf
import unnamed.ymf
import unnamed.yse
import unnamed.zbh

/**
 * Implements sbh and rl; the overridden callbacks below (speech, error, progress, loading, page
 * changes) are how code outside this view drives it.
 */
class VoiceRecordView : RelativeLayout, View.OnClickListener, sbh, rl {


    companion object {
        const val POINT = "." //分隔符
        /**
         * Statuses 2, 3 and 4 have no constant and appear as bare numbers in onClick,
         * changeTrainText and changeStatusAndUpdateView, so any renumbering must touch all three.
         */
        const val RECORD_STATUS_READY = 1 //准备训练
        const val RECORD_STATUS_VOICE_NEXT = 6//进入下一轮训练中
        const val RECORD_STATUS_FINISH = 5 //训练完成
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Re-read on every access; toasts and the permission check use this application context, while
     * the permission request uses the clicked view's context.
     */
    private val appContext: Application get() = HexinApplication.getHxApplication()

    /**
     * Null until onShow runs; every use goes through ?., so calls made earlier do nothing on the
     * recorder.
     */
    private var recorder: rbh? = null

    /**
     * Assigned in onFinishInflate; a click or callback reaching this view before inflation
     * finishes would throw UninitializedPropertyAccessException.
     */
    private lateinit var mRecordPresenter: sl

    /**
     * Kept so closeActivity can refuse to build a second dialog while one is still showing.
     */
    private var cancelDialog: q2g? = null

    private var activity: VoiceCustomizedActivity? = null

    private var trainInfo: zbh? = null

    /**
     * Lazy so findViewById runs on first use, after inflation; it rotates ivLoading from 0 to -360
     * degrees, i.e. counter-clockwise.
     */
    private val mLoadingAnim: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivLoading), "rotation", 0f, -360f)
    }

    /**
     *  @desc: 录制文字的状态：可用于切换控制UI显示,具体见[changeStatusAndUpdateView]
     */
    private var recordStatus = RECORD_STATUS_READY

    /**
     * Both setup steps look up child views, which exist only once inflation has finished; the
     * presenter is created last.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        setupViews()
        applyTheme()

        mRecordPresenter = sl(this)

    }

    fun setupViews() {
        // One turn per 1200 ms, repeated forever, with a linear interpolator so the speed stays
        // even across repeats.
        mLoadingAnim.duration = 1200L
        mLoadingAnim.repeatCount = Animation.INFINITE
        mLoadingAnim.interpolator = LinearInterpolator()
        // Because the animation never ends on its own, cancel is the only path that hides the
        // loading image again.
        mLoadingAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                findViewById<ImageView>(R.id.ivLoading).visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                findViewById<ImageView>(R.id.ivLoading).visibility = View.GONE
            }

        })
        findViewById<TextView>(R.id.tvRecordStatus).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivStartRecord).setOnClickListener(this)
    }

    fun applyTheme() {
        setBackgroundColor(
            qmf.f(
                getContext(),
                R.color.white_FFFFFF
            )
        )

        // The maximum of 20 matches the "/20" text in updateProgressBar and the check against 20
        // in onCollectSucceed.
        findViewById<ProgressBar>(R.id.pgbRecordProgress).max = 20
        findViewById<ProgressBar>(R.id.pgbRecordProgress).progressDrawable =
            resources.getDrawable(
                qmf.i(
                    getContext(),
                    R.drawable.voice_record_progress_layer
                )
            )
        findViewById<TextView>(R.id.tvRecordTips)
            .setTextColor(
                qmf.f(
                    getContext(),
                    R.color.gray_666666
                )
            )
        findViewById<TextView>(R.id.tvRecordProgress)
            .setTextColor(
                qmf.f(
                    getContext(),
                    R.color.gray_999999
                )
            )
        findViewById<TextView>(R.id.tvRecordText)
            .setTextColor(
                qmf.f(
                    getContext(),
                    R.color.gray_333333
                )
            )
    }


    override fun onClick(v: View) {
        // Views are matched by comparing the clicked view with the looked-up children.
        if (v == findViewById<TextView>(R.id.tvRecordStatus)) {
            when (recordStatus) {
                // While recording, a tap stops the waves (which also passes trainInfo to
                // recorder.h) and moves to status 3; with o() at 7 the event is
                // "yuyinzhushou_voicecopy.finish.7".
                2 -> {
                    trackEvent("finish." + mRecordPresenter.o())
                    stopWaverAnimation()
                    changeStatusAndUpdateView(3)
                }
                // In status 5 the status text shows the commit string, and tapping it calls
                // mRecordPresenter.n().
                RECORD_STATUS_FINISH -> {
                    trackEvent("madeclick")
                    mRecordPresenter.n()
                }
                else -> {
                }
            }
        } else if (v == findViewById<ImageView>(R.id.ivStartRecord)) {
            // Status 4 follows a failed attempt, so a remark and a "restart." event are sent;
            // either branch then goes through the permission check.
            if (recordStatus == 4) {
                uuf.j1("remark_" + trainInfo?.c())
                trackEvent("restart." + mRecordPresenter.o())
            } else {
                trackEvent("startclick." + mRecordPresenter.o())
            }
            checkPermissionAndStart(v)

        }
    }

    /**
     * Both speech callbacks are left empty.
     */
    override fun onEndOfSpeech() {
    }

    override fun onStartOfSpeech() {
    }

    override fun onForeground() {
        // Re-applies colors and the progress drawable each time the screen comes to the
        // foreground.
        applyTheme()
    }

    override fun onCollectSucceed() {
        // With o() at 20 the flow ends in status 5; otherwise, e.g. at 19, it sends "testok.19"
        // and calls n().
        if (mRecordPresenter.o() == 20) {
            changeStatusAndUpdateView(RECORD_STATUS_FINISH)
            showToast(R.string.voice_record_suc_done)
        } else {
            trackEvent("testok." + mRecordPresenter.o())
            mRecordPresenter.n()
        }
    }

    override fun onError(i: Int, str: String?) {
        // Both arguments are ignored; the toast and the switch to status 4 are passed as a block
        // to yse.d.
        yse.d {
            showToast(R.string.voice_record_fail)
            changeStatusAndUpdateView(4)
        }
    }

    /**
     * Every call builds a fresh recorder; "finishCreate" calls q(), "recording" calls p(), and any
     * other status only sets up the recorder.
     */
    override fun onShow(activity: VoiceCustomizedActivity, status: String) {
        this.activity = activity
        recorder = rbh.c(HexinApplication.getHxApplication())
        recorder?.e(this)
        when (status) {
            "finishCreate" -> {
                mRecordPresenter.q()
            }
            "recording" -> {
                mRecordPresenter.p()
            }
        }
    }

    override fun removeView() {
        // Same a() call that startRecordingUi makes before each recording.
        recorder?.a()

    }

    override fun showToast(textId: Int) {
        // Text is resolved from this view's resources but the toast uses the application context,
        // as goBackAndShowToast relies on by finishing the activity right after.
        ymf.a(
            appContext,
            resources.getString(textId),
            2000
        ).show()
    }

    @SuppressLint("SetTextI18n")
    override fun updateProgressBar(progress: Int) {
        findViewById<ProgressBar>(R.id.pgbRecordProgress).progress = progress
        // No clamping: progress 7 shows "录制进度：7/20" and the bar at 7 of 20.
        findViewById<TextView>(R.id.tvRecordProgress).text = "录制进度：$progress/20"
    }


    override fun showLoadingView() {
        // The isRunning guard keeps repeated calls from restarting the rotation; hideLoadingView
        // likewise cancels only a running animation, which triggers the hide in onAnimationCancel.
        if (!mLoadingAnim.isRunning) {
            mLoadingAnim.start()
        }
    }

    override fun hideLoadingView() {
        if (mLoadingAnim.isRunning) {
            mLoadingAnim.cancel()
        }

    }

    override fun setCurTrainText(trainInfo: zbh?) {
        // A null trainInfo clears the shown text; the stored value is later used for remarks and
        // handed to recorder.h.
        this.trainInfo = trainInfo
        findViewById<TextView>(R.id.tvRecordText).text = trainInfo?.text
    }

    /**
     * In statuses 1, 4 and 6 the presenter's l() is called; in 2 and 3 only a toast appears and
     * the text stays, so a text cannot change mid-recording or during the check.
     */
    fun changeTrainText() {
        when (recordStatus) {
            RECORD_STATUS_READY -> {
                // At status 1 with o() at 3 this is "yuyinzhushou_voicecopy.change.3", without a
                // page segment.
                val industry: String = "yuyinzhushou_voicecopy.change." + mRecordPresenter.o()
                uuf.j1("remark_" + trainInfo?.c())
                uuf.Y0(industry, null, false)
                mRecordPresenter.l()
            }
            4 -> {
                trackTrainEvent("testfalse")
                mRecordPresenter.l()
            }
            3 -> {
                trackTrainEvent("test")
                showToast(R.string.voice_record_check_voice_wait)
            }
            2 -> {
                trackTrainEvent("recording")
                showToast(R.string.voice_record_recording)
            }
            RECORD_STATUS_VOICE_NEXT -> {
                trackTrainEvent("testok")
                mRecordPresenter.l()
            }
            else -> {

            }
        }
    }

    /**
     *   @desc:训练埋点
     */
    private fun trackTrainEvent(pageName: String) {
        // E.g. "testfalse" with o() at 3 gives "yuyinzhushou_voicecopy.testfalse.change.3".
        val industry: String = "yuyinzhushou_voicecopy." + pageName + "." + "change." + mRecordPresenter.o()
        uuf.j1("remark_" + trainInfo?.c())
        uuf.Y0(industry, null, false)
    }

    override fun goToRecordFinishPage() {
        activity?.setPageStatus("training")
    }

    override fun goBackAndShowToast() {
        showToast(R.string.voice_record_request_err)
        activity?.finish()
    }

    fun closeActivity(activity: Activity) {
        // Returns early while the previous dialog is showing; otherwise a new dialog is built on
        // each call.
        if (cancelDialog?.isShowing == true) {
            return
        }

        cancelDialog = n2g.I(
            context,
            2,
            getResources().getString(R.string.voice_record_exit_confirm),
            getResources().getString(R.string.voice_record_exit_content),
            getResources().getString(R.string.button_cancel),
            getResources().getString(
                R.string.voice_record_exit_save
            )
        )

        // If n2g.I returns null nothing is shown and the activity stays open.
        if (cancelDialog != null) {
            val okButton = cancelDialog!!.findViewById<View>(R.id.ok_btn) as Button
            (cancelDialog!!.findViewById<View>(R.id.cancel_btn) as Button).setOnClickListener {
                trackEvent("qx." + mRecordPresenter.o())
                cancelDialog!!.dismiss()
            }
            // Finishes the activity passed in, not the stored one, then releases the recorder
            // through removeView.
            okButton.setOnClickListener {
                trackEvent("close." + mRecordPresenter.o())
                activity.finish()
                removeView()
            }

            cancelDialog!!.show()
        }
    }

    /**
     *  @desc: 修改页面状态,并更新页面显示,其中2、3状态为录制中间态
     */
    override fun changeStatusAndUpdateView(recordType: Int) {
        // Stored before the branch, even for values the when ignores, so onClick and
        // changeTrainText see the new status.
        recordStatus = recordType
        when (recordType) {
            RECORD_STATUS_READY, RECORD_STATUS_VOICE_NEXT -> {
                findViewById<ImageView>(R.id.ivStartRecord).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRecordTips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRecordTips).text = context.getString(R.string.voice_record_start_record)
                findViewById<WaverView>(R.id.waverView).visibility = View.GONE
                findViewById<TextView>(R.id.tvRecordStatus).visibility = View.GONE
            }
            2 -> {
                startRecordingUi()
            }
            3 -> {
                // Only the status text changes; visibilities stay as status 2 left them.
                findViewById<TextView>(R.id.tvRecordStatus).text = context.getString(R.string.voice_record_check_voice)
                trackEvent("test." + mRecordPresenter.o())
            }
            4 -> {
                findViewById<ImageView>(R.id.ivStartRecord).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRecordTips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRecordTips).text = context.getString(R.string.voice_record_restart_record)
                findViewById<WaverView>(R.id.waverView).visibility = View.GONE
                findViewById<TextView>(R.id.tvRecordStatus).visibility = View.GONE
                trackEvent("testfalse." + mRecordPresenter.o())
            }
            RECORD_STATUS_FINISH -> {
                // The status text stays visible from status 2 and becomes the commit button
                // handled in onClick.
                activity?.setRightVisibility(View.GONE)
                findViewById<WaverView>(R.id.waverView).visibility = View.GONE
                findViewById<TextView>(R.id.tvRecordStatus).text = context.getString(R.string.voice_record_commit)
                trackEvent("copyfinish")
            }

            else -> {

            }
        }

    }

    /**
     *  @desc: 开始录制ui
     */
    private fun startRecordingUi() {
        recorder?.a()
        recorder?.g()
        findViewById<ImageView>(R.id.ivStartRecord).visibility = View.GONE
        findViewById<TextView>(R.id.tvRecordStatus).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvRecordStatus).text = context.getString(R.string.btn_finish)
        findViewById<WaverView>(R.id.waverView).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvRecordTips).visibility = View.GONE
        // The waves receive the recorder, which is still null if onShow has not run.
        findViewById<WaverView>(R.id.waverView).startAnimation(recorder)
        findViewById<WaverView>(R.id.waverView).stretchAnimation()
        trackEvent("recording")
    }

    private fun trackEvent(pageName: String) {
        uuf.Y0("yuyinzhushou_voicecopy." + pageName, null, false)
    }

    /**
     *  @desc: 录制结束,停止波纹动画
     */
    private fun stopWaverAnimation() {
        // Any exception, including one from recorder.h, is printed and swallowed, so onClick still
        // moves to status 3.
        try {
            findViewById<WaverView>(R.id.waverView).removeCallbacks(findViewById<WaverView>(R.id.waverView).waverAction)
            findViewById<WaverView>(R.id.waverView).waverAction = null
            findViewById<WaverView>(R.id.waverView).stopAnimation()
            recorder?.h(trainInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *  @desc: 检查录音权限,允许才开始录制
     */
    private fun checkPermissionAndStart(view: View) {
        // Below API 23 permissions are granted at install, so recording starts at once; otherwise
        // a runtime request is made and a denial only shows a toast, leaving the status unchanged.
        if ((Build.VERSION.SDK_INT < 23 || tb8.a.b(
                appContext,
                "android.permission.RECORD_AUDIO"
            ))
        ) {
            changeStatusAndUpdateView(2)
        } else {
            tb8.a.h(view.context, "android.permission.RECORD_AUDIO", object : p2f {
                override fun onResult(permissionResult: r2f) {
                    if (permissionResult.f()) {
                        changeStatusAndUpdateView(2)
                    } else {
                        showToast(R.string.permission_recordaudio_denied_notic)
                    }
                }
            })
        }
    }

}
