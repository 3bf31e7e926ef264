/*
 * Builds the body of a phone-verification dialog. The user requests an SMS code for the account's
 * mobile number and types it into a field bound to a custom keyboard, and the owner then triggers
 * the server check. Both request objects are created on first use and reused, and their results
 * are handled on the UI thread. One main-looper Handler drives both the one-second resend
 * countdown (message 0) and the two-second auto-hide of the popup toast (message 1). The owner
 * must call onDismiss when the dialog closes, so that pending messages, the check timeout and the
 * keyboard are released.
 */
package com.evtanix.android.weituo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import unnamed.CheckCodeRequest
import unnamed.HexinKeyboard
import unnamed.MapStringUtil
import unnamed.SendCodeRequest
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.ToastUtil2
import unnamed.UiThreadHelper
import unnamed.UserManager

/**
 * 验证手机号弹窗内容：输入验证码
 */
class VerifyPhoneDialogContent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : LinearLayout(context, attrs) {

    /** 点击「获取验证码」的次数，用于 CBAS 统计 */
    private var clickCount = 0

    /** CBAS 统计 key 前缀 */
    var cbasPrefix: String? = null

    /**
     * Bound to the main looper in the first init block. Message 0 is a countdown tick and message
     * 1 hides the toast popup.
     */
    private var timerHandler: Handler? = null

    /** 倒计时剩余秒数 */
    private var countdownSeconds = 60

    /** 当前手机号，用于展示和校验 */
    private var phoneNumber: String = ""

    /** 验证码输入状态及校验结果回调 */
    var callBack: PhoneVerifyCallback? = null

    /**
     * Each request is built on first use and kept, so later clicks and checks reuse the same
     * object and callback.
     */
    private var sendCodeRequest: SendCodeRequest? = null
    private var checkCodeRequest: CheckCodeRequest? = null
    private var toastPopupWindow: PopupWindow? = null

    /** 安全键盘 */
    private val mSoftKeyboard: HexinKeyboard by lazy { HexinKeyboard(context) }

    /**
     * These views are resolved on first access, so they must not be touched before inflation.
     * onFinishInflate is the first place that uses them.
     */
    private val mGainVerifyCodeBtn: TextView by lazy { findViewById(R.id.tv_get_checkcode) }
    private val mVerifyCodeEdit: EditText by lazy { findViewById(R.id.edt_checkcode) }

    init {
        timerHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    0 -> {
                        // Each tick lowers the count before testing it. Starting from 60, the
                        // button shows 59S down to 1S, and the tick that reaches 0 resets it, so
                        // the button stays disabled for about 60 seconds.
                        countdownSeconds--
                        if (countdownSeconds > 0) {
                            mGainVerifyCodeBtn.text = "${countdownSeconds}S"
                            sendEmptyMessageDelayed(0, 1000)
                        } else {
                            resetVerifyButton()
                        }
                    }
                    1 -> dismissToast()
                }
            }
        }
    }

    /** 校验接口超时时提示 */
    private val timeoutRunnable = Runnable {
        showToast(context.getString(R.string.bind_phone_time_out))
    }

    /**
     * Runs after the Handler block, in declaration order. If both numbers are empty, phoneNumber
     * keeps its empty default.
     */
    init {
        // 优先用第一个手机号，取不到再用备用手机号
        var mobile = UserManager.instance.getMobile()
        if (TextUtils.isEmpty(mobile)) {
            mobile = UserManager.instance.getBackupMobile()
        }
        if (mobile != null) {
            phoneNumber = mobile
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Listeners, the phone text and the theme colours need the inflated children, so they are
        // applied here.
        setupViews()
        applyTheme()
    }

    /** Dialog 关闭时收起并释放安全键盘 */
    fun onDismiss() {
        // Pending ticks, toast dismissals and the check timeout are dropped with the dialog.
        UiThreadHelper.removeCallbacks(timeoutRunnable)
        // Removes every queued tick and toast-hide message. resetVerifyButton then restores the
        // button text and sets the count back to 60.
        timerHandler?.removeCallbacksAndMessages(null)
        resetVerifyButton()
        dismissToast()
        mSoftKeyboard.hide()
        mSoftKeyboard.release()
    }

    /**
     * 初始化 UI 事件：
     * 1. 「获取验证码」按钮：点击后开始倒计时 + 发验证码 + CBAS 统计
     * 2. 输入框监听：4 位验证码输入完成后通知回调
     * 3. 安全键盘：绑定输入框
     */
    private fun setupViews() {
        // The counter is incremented before recording, so the first click records "...yzcode.1".
        // startCountdown makes the button unclickable until the countdown resets it.
        mGainVerifyCodeBtn.setOnClickListener {
            clickCount++
            startCountdown()
            requestVerifyCode()
            // CBAS 统计：记录验证码按钮点击次数
            if (!TextUtils.isEmpty(cbasPrefix)) {
                // With cbasPrefix "p", the second click records "pyzcode.2". Nothing is recorded
                // when the prefix is null or empty.
                StatisticsUtil.record("$cbasPrefix" + "yzcode.$clickCount", false)
            }
        }

        mVerifyCodeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            /**
             * 输入框内容变化后检查是否 4 位，
             * 通过回调通知输入是否完成
             */
            override fun afterTextChanged(s: Editable?) {
                val callback = callBack
                if (callback != null) {
                    // Completion is reported on every edit. "123" gives false, "1234" gives true,
                    // and a fifth digit gives false again.
                    callback.onCodeCompleteChanged(s != null && s.length == 4)
                }
            }
        })

        val mobileTv = findViewById<TextView>(R.id.tv_mobile)
        mobileTv.text = "验证码将发送至$phoneNumber"

        // Ties the custom keyboard to the code field. onDismiss hides and releases it.
        val keyboardConfig = HexinKeyboard.KeyboardConfig(mVerifyCodeEdit, 9)
        mSoftKeyboard.addKeyboardConfig(keyboardConfig)
    }

    private fun applyTheme() {
        mVerifyCodeEdit.setHintTextColor(ThemeUtils.getColor(context, R.color.gray_CCCCCC))
        mVerifyCodeEdit.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        mGainVerifyCodeBtn.setTextColor(ThemeUtils.getColor(context, R.color.blue_4691EE))
        val txtPhone = findViewById<TextView>(R.id.tv_mobile)
        txtPhone.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        findViewById<View>(R.id.line).setBackgroundColor(
                ThemeUtils.getColor(context, R.color.weituo_login_component_line_background)
        )
    }

    /** 获取验证码按钮进入倒计时，按钮变灰不可点击 */
    private fun startCountdown() {
        // Shows the current count (60 after a reset) at once. The first tick arrives one second
        // later.
        mGainVerifyCodeBtn.text = "${countdownSeconds}S"
        mGainVerifyCodeBtn.isClickable = false
        mGainVerifyCodeBtn.setTextColor(ThemeUtils.getColor(context, R.color.weituo_button_unclickable))
        timerHandler?.sendEmptyMessageDelayed(0, 1000)
    }

    /** 倒计时结束后取消 Handler 消息，恢复按钮可点击状态 */
    private fun resetVerifyButton() {
        mGainVerifyCodeBtn.isClickable = true
        mGainVerifyCodeBtn.setTextColor(ThemeUtils.getColor(context, R.color.new_blue))
        mGainVerifyCodeBtn.text = "发送验证码"
        // Setting the count back to 60 and dropping pending ticks lets the next click start a
        // fresh countdown.
        countdownSeconds = 60
        timerHandler?.removeMessages(0)
    }

    /**
     * 发送验证码请求  fire-and-forget
     * 请求发送成功后不影响 UI 状态，失败在 Toast 中提示
     */
    private fun requestVerifyCode() {
        // Only a failed send produces a toast. A success leaves the running countdown untouched.
        var request = sendCodeRequest
        if (request == null) {
            request = SendCodeRequest()
            request.setCallback(object : SendCodeRequest.Callback {
                /** 发送验证码请求结果回调 */
                override fun onResult(success: Boolean, msg: String?) {
                    if (!success) {
                        postToast(msg)
                    }
                }
            })
            sendCodeRequest = request
        }
        request?.request()
    }

    /**
     * 由外部触发验证码校验。
     * 流程：启动 20 秒超时 → 请求校验码 → 成功回调 onVerified / 失败 Toast 提示
     */
    fun checkRemaindPhoneVerifyCode() {
        // 取消之前的超时任务，重新计时 20 秒
        UiThreadHelper.removeCallbacks(timeoutRunnable)
        // Cancelling first keeps a single pending timeout when the check is triggered repeatedly.
        // If no result arrives within 20 seconds, timeoutRunnable shows the timeout toast.
        UiThreadHelper.postDelayed(timeoutRunnable, 20000)

        var request = checkCodeRequest
        if (request == null) {
            // phoneNumber is captured once, when the first check builds the request.
            request = CheckCodeRequest(phoneNumber)
            request.setCallback(object : CheckCodeRequest.Callback {
                /**
                 * 校验验证码结果回调（包含脱敏手机号 partialPhoneNum）。
                 * 成功：通知回调 onVerified
                 * 失败：Toast 提示错误信息
                 */
                override fun onResult(success: Boolean, msg: String?, partialPhoneNum: String) {
                    // Any result cancels the timeout, so the timeout toast appears only when no
                    // answer comes.
                    UiThreadHelper.removeCallbacks(timeoutRunnable)
                    UiThreadHelper.post(Runnable {
                        if (success) {
                            // A success with an empty partialPhoneNum is treated as a failure. A
                            // failure toast is shown and a false behaviour record is saved instead
                            // of calling onVerified.
                            if (TextUtils.isEmpty(partialPhoneNum)) {
                                ToastUtil2.make(context, context.getString(R.string.verify_phone_verify_failed), 2000, 1).show()
                                // 行为化统计：写入验证失败
                                MiddlewareProxy.saveBehaviorStr(MapStringUtil.build(false), 41)
                            } else {
                                // 验证成功：通知回调
                                callBack?.onVerified()
                                // 行为化统计：写入验证成功
                                MiddlewareProxy.saveBehaviorStr(MapStringUtil.build(true), 41)
                            }
                        } else {
                            postToast(msg)
                            // 行为化统计：写入验证失败
                            MiddlewareProxy.saveBehaviorStr(MapStringUtil.build(false), 41)
                        }
                    })
                }
            })
            checkCodeRequest = request
        }

        // Sends whatever the field holds, whatever its length. Missing text becomes an empty
        // string.
        val editable = mVerifyCodeEdit.text
        val code = editable?.toString() ?: ""
        request?.verify(code)
    }

    /** 在主线程弹出 Toast 提示 */
    private fun postToast(msg: String?) {
        // showToast touches a PopupWindow and views, so it is run through UiThreadHelper.post.
        UiThreadHelper.post(Runnable {
            showToast(msg)
        })
    }

    /**
     * 显示自定义 Toast 弹窗，2 秒后自动消失。
     */
    private fun showToast(msg: String?) {
        // Without the Handler the toast could not be hidden automatically, so it is not shown.
        val handler = timerHandler ?: return

        var popup = toastPopupWindow
        if (popup == null) {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.dialog_view_toast, null)
            val linearLayout = view.findViewById<LinearLayout>(R.id.linear)
            linearLayout.setBackgroundResource(R.drawable.jiaoyi_progress_dialog_bg)
            // -1 for both sizes is MATCH_PARENT, so the popup covers the window. Being focusable,
            // it takes input while shown.
            popup = PopupWindow(view, -1, -1)
            popup.isFocusable = true
            popup.isOutsideTouchable = false
            toastPopupWindow = popup
        }

        popup?.let { window ->
            if (window.isShowing) {
                // A toast already showing is dismissed and re-shown with the new text, so messages
                // replace each other instead of stacking.
                window.dismiss()
            }
            val textView = window.contentView.findViewById<TextView>(com.evtanix.busannocore.R.id.content)
            textView.setTextColor(ThemeUtils.getColor(context, R.color.white_FFFFFE))
            textView.text = msg
            // Gravity 17 is Gravity.CENTER, which centres the popup in this view's window.
            window.showAtLocation(this@VerifyPhoneDialogContent, 17, 0, 0)
        }

        // Queues message 1, which the Handler turns into dismissToast two seconds later.
        handler.sendEmptyMessageDelayed(1, 2000)
    }

    private fun dismissToast() {
        toastPopupWindow?.let { window ->
            if (window.isShowing) {
                window.dismiss()
            }
        }
    }

    /**
     * The owner sets this through callBack. The text watcher calls onCodeCompleteChanged on every
     * edit, and onVerified is called only after a successful check that returns a non-empty
     * partial phone number.
     */
    interface PhoneVerifyCallback{
        /** 验证码 4 位输入完成变化时回调（true=输满 4 位） */
        fun onVerified()
        /** 验证码校验成功回调 */
        fun onCodeCompleteChanged(complete: Boolean)
    }

    companion object

}
