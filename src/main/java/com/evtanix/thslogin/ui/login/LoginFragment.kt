/*
 * Hosts the login screen, which holds a phone check-code view and an account-password view inside
 * a ViewSwitcher, with a third-party login row below them. On creation it reads the launch
 * arguments and picks the starting mode from saved state, from those arguments or from the view
 * model's last-used mode. It also subscribes to the view model's LoginState stream. onViewCreated
 * binds the child views, and they report mode switches back through LoginModeListener. Third-party
 * SDK results arrive through onActivityResult or event-bus events and are forwarded to the view
 * model, and the LoginState outcome decides whether the host activity finishes or an error is
 * shown.
 */
package com.evtanix.thslogin.ui.login

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evtanix.busannocore.BusAnno
import com.evtanix.commonservice.provider.interfaces.IStatusBarService
import com.evtanix.thslogin.ui.AccountPasswordLogin
import com.evtanix.thslogin.ui.LoginActivity
import com.evtanix.thslogin.ui.PhoneCheckCodeLogin
import com.evtanix.thslogin.ui.ThirdLogin
import com.evtanix.thslogin.ui.TranStatusFragment
import com.evtanix.thslogin_export.bus.generated.anno.EventsDefineAsThirdEvents
import com.evmelin.third.models.ThirdUserInfo
import org.json.JSONException
import org.json.JSONObject
import unnamed.AccountManager5
import unnamed.AmLogger
import unnamed.CommonDialog
import unnamed.DefaultHelpCallback
import unnamed.DialogUtils
import unnamed.ErrorLogger
import unnamed.LoadingDialog
import unnamed.LoginManager
import unnamed.LoginState
import unnamed.R
import unnamed.SdkHelper
import unnamed.SimTypeUtils
import unnamed.ThemeUtils
import unnamed.ThirdLoginConfig
import unnamed.ThreadHelper
import unnamed.TipDialog
import unnamed.ToastUtil2
import unnamed.UiThreadHelper

class LoginFragment : TranStatusFragment() {

    private lateinit var viewModel: LoginViewModel
    /**
     * Set from the key_login_type argument in handleArguments and read only by initLoginMode right
     * after it. At most one of the two flags is set per launch, because they come from separate
     * branches of one when.
     */
    private var phoneLoginRequested: Boolean = false
    private var accountLoginRequested: Boolean = false
    private lateinit var phoneLoginView: PhoneCheckCodeLogin
    private lateinit var accountLoginView: AccountPasswordLogin
    private lateinit var thirdLoginView: ThirdLogin
    /**
     * Created on the UI thread by showTipDialog. It stays null if no tip dialog was shown, and
     * then a loginType 5 success gets no delay and no progress indicator.
     */
    private var tipDialog: TipDialog? = null
    private lateinit var viewSwitcher: ViewSwitcher
    private lateinit var close: ImageView
    private lateinit var getInTrouble: TextView
    private lateinit var pDialog: LoadingDialog
    /**
     * Kept only so that onStop can dismiss the dialog that startCmLogin opened.
     */
    private var changeNetDialog: CommonDialog? = null
    private lateinit var left_in: Animation
    private lateinit var left_out: Animation
    private lateinit var right_in: Animation
    private lateinit var right_out: Animation
    /**
     * Delay before finishing after a phone, account or tip-dialog success, so the child view's
     * success state stays on screen for 500 ms.
     */
    private val switchDelayMillis = 500L
    // 4: phone check code login, 1: account password login
    private var loginMode: Int = 4
    /**
     * Bundle key under which onSaveInstanceState stores loginMode and initLoginMode reads it back.
     */
    private val lastModeKey = "LAST_MODE_KEY"


    /**
     * Passed to both child login views. It changes loginMode and the displayed ViewSwitcher child,
     * but leaves the visibility set by updateLoginView unchanged.
     */
    private val modeListener = object : LoginModeListener {
        override fun onModeChanged(mode: Int) {
            setLoginMode(mode)
        }
    }

    /**
     * Reacts to every LoginState. On success, the view that matches loginType gets its success
     * feedback and the activity finishes after the delay. For example, loginType 4 finishes after
     * 500 ms, while any type with no matching branch finishes after 0 ms.
     */
    private val loginResultObserver = Observer<LoginState> {
        if (it.success) {
            var delay = 0L
            if (it.loginType == 4) {
                phoneLoginView.onLoginSuccess()
                delay = switchDelayMillis
                val phoneNum =
                    phoneLoginView.phoneNumber
                // Passes the phone number to the login callback before finishing. The safe call
                // skips this step when no callback is set.
                LoginManager.INSTANCE.callback?.setPhone(phoneNum)
            } else if (it.loginType == 1) {
                accountLoginView.onLoginSuccess()
                delay = switchDelayMillis
            } else if (it.loginType == 5 && tipDialog != null) {
                tipDialog?.setProgressVisible(true)
                delay = switchDelayMillis
            }

            // Runs on the UI thread after the delay. It finishes only when the host is a
            // LoginActivity, so in any other host the fragment stays open.
            UiThreadHelper.postDelayed({
                tipDialog?.dismiss()
                if (activity is LoginActivity) {
                    (activity as LoginActivity).finishWithAuthResult(true)
                }
            }, delay)
        } else {
            // Error code 1007 is handled like a success: the activity finishes with a true result
            // and no error event is logged.
            if (it.errorCode == 1007) {
                if (activity is LoginActivity) {
                    (activity as LoginActivity).finishWithAuthResult(true)
                }
            } else {
                var errorEventName: String? = null
                // Only the phone branch and two of the account branches set an event name. A type
                // 5 failure, or an account failure with code 1002 or 1003, logs nothing.
                when (it.loginType) {
                    4 -> {
                        // With 1003 the phone view shows the message itself. Any other code resets
                        // the view and shows the message through the activity's error dialog.
                        if (it.errorCode == 1003) {
                            phoneLoginView.onLoginError(it.errorMessage)
                        } else {
                            phoneLoginView.onLoginError()
                            showActivityMessage(it.errorMessage)
                        }
                        errorEventName = "login.phone.error" //手机登录失败
                    }
                    1 -> {
                        if (it.errorCode == 1004) {
                            accountLoginView.onLoginError(it.errorMessage)
                            errorEventName = "login.acc.error" //账号登录失败
                        } else if (it.errorCode == 1003 || it.errorCode == 1002) {
                            accountLoginView.onLoginError()
                            showCheckCodeDialogView(
                                it.errorCode,
                                it.errorMessage
                            )
                        } else {
                            accountLoginView.onLoginError()
                            showActivityMessage(it.errorMessage)
                            errorEventName = "login.acc.error" //账号登录失败
                            accountLoginView.showPasswdWhenError()
                        }
                    }
                    5 -> {
                        // The session is cleared on every type 5 failure except code 2201. The tip
                        // dialog's progress indicator is hidden so the dialog can be used again.
                        if (it.errorCode != 2201) {
                            viewModel.clearSession()
                        }
                        tipDialog?.setProgressVisible(false)
                    }
                }
                if (errorEventName != null) {
                    viewModel.logLoginEvent(eventName = errorEventName)
                }
            }
        }
    }

    /**
     * Implemented by modeListener. The child views call it with the mode to switch to, and
     * setLoginMode treats 1 as account and any other value as phone.
     */
    interface LoginModeListener {
        fun onModeChanged(mode: Int)
    }

    /**
     * get layout id
     */
    override fun getLayoutId(): Int {
        return R.layout.thslogin_page_login
    }

    /**
     * The event-bus subscriptions are bound to the fragment itself rather than to its view, so
     * they are registered once per fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEventBus()
    }

    /**
     * handleArguments must run before initLoginMode because it sets the request flags that
     * initLoginMode reads. The child views are not bound yet at this point.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        statusBarType = IStatusBarService.StatusBarType.LOGIN
        // Scoped to this fragment, so the same LoginViewModel survives view recreation while the
        // fragment lives.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        handleArguments()
        initLoginMode(savedInstanceState)
        observeViewModel()
        return rootView
    }

    /**
     * initViews must come first, because every later step uses the lateinit views. updateLoginView
     * applies the mode that initLoginMode already chose.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        phoneLoginView.initLoginView(viewModel,
                viewModel.mAuthCallback,
                modeListener
        )
        accountLoginView.initLoginView(viewModel,
                viewModel.mAuthCallback,
                modeListener
        )
        thirdLoginView.setCbasPre(phoneLoginView.cbasObjPrefix)
        thirdLoginView.setLogin(this)
        updateLoginView(loginMode)
        setupNavController()
        resumeActiveView()
    }

    /**
     * Only the login mode is saved; everything else is rebuilt from the view model.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(lastModeKey, loginMode)
    }

    /**
     * Binds the child views from the base class's contentView and loads the four slide animations
     * that setLoginMode assigns to the ViewSwitcher.
     */
    private fun initViews() {
        phoneLoginView = contentView.findViewById(R.id.login_phone_checkcode_view)
        accountLoginView = contentView.findViewById<View>(R.id.login_account_view) as AccountPasswordLogin
        thirdLoginView = contentView.findViewById<View>(R.id.third_login_view) as ThirdLogin
        viewSwitcher = contentView.findViewById<View>(R.id.view_switcher) as ViewSwitcher
        close = contentView.findViewById<View>(R.id.close_img) as ImageView
        getInTrouble = contentView.findViewById<View>(R.id.get_in_trouble) as TextView
        pDialog = LoadingDialog(context)
        left_in = AnimationUtils.loadAnimation(context, R.anim.slide_in_left)
        left_out = AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
        right_in = AnimationUtils.loadAnimation(context, R.anim.slide_in_right)
        right_out = AnimationUtils.loadAnimation(context, R.anim.slide_out_right)
        contentView.setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF))
    }

    /**
     * Both click handlers read loginMode at click time, so a later mode switch changes the help
     * text, the URL and the logged mode.
     */
    private fun setupNavController() {
        close.setImageResource((ThemeUtils.getThemeRes(context, R.drawable.thslogin_close_big)))
        getInTrouble.setTextColor(ThemeUtils.getColor(context, R.color.dialog_standrad_text_color))
        close.setOnClickListener {
            viewModel.logLoginEvent(loginMode, "close")
            activity?.finish()
        }

        getInTrouble.setOnClickListener {
            viewModel.logLoginEvent(loginMode, "help")
            // Mode 4 picks the check-code help text and URL, and every other mode picks the
            // forgot-password pair. A missing resource becomes an empty string at the call.
            val getInTrouble = if (loginMode == 4)
                context?.resources?.getString(R.string.login_problem_get_code)
            else context?.resources?.getString(R.string.btn_forget_password_str)
            val url = if (loginMode == 4)
                context?.resources?.getString(R.string.cant_get_code_url)
            else context?.resources?.getString(R.string.forget_password_url)
            if (context != null) {
                SdkHelper.show(context!!, getInTrouble ?: "", url ?: "", DefaultHelpCallback())
            }
        }
    }

    /**
     * The observer is bound to the fragment lifecycle, not the view lifecycle, so it keeps
     * receiving states until onDestroy.
     */
    private fun observeViewModel() {
        viewModel.observeLoginState().observe(this, loginResultObserver)
    }

    /**
     * For request 800, result 926 with a ThirdUserInfo extra goes to onThirdSdkSuccess, 927 goes
     * to onThirdSdkFail with an empty message, and any other result goes to onThirdSdkCancel. A
     * 926 without that extra is only logged, and the loading dialog stays up.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AmLogger.info("AM_LOGIN", "${LoginActivity.TAG} onActivityResult requestcode = $requestCode , resultCode=$resultCode")
        if (requestCode == 800) {
            if (resultCode == 926) {
                val userthirdLoginInfo = data?.getSerializableExtra("resultObj")
                if (userthirdLoginInfo is ThirdUserInfo) {
                    onThirdSdkSuccess(resultCode, userthirdLoginInfo)
                } else {
                    AmLogger.info("AM_LOGIN", "${LoginActivity.TAG} onActivityResult not thirduserinfo obj and serializable = $userthirdLoginInfo")
                }
            } else if (resultCode == 927) { // 登录失败
                onThirdSdkFail(resultCode, "")
            } else {
                onThirdSdkCancel(requestCode)
            }
        }
        // These checks run for every request code, including 800. For example, request 800 with
        // result 901 first goes through onThirdSdkCancel and then shows the failure toast.
        if (resultCode == 911) {
            showLoadingDialog()
        } else if (resultCode == 901) {
            val errorTip = resources.getString(R.string.third_login_fail_tips)
            ToastUtil2.make(context, errorTip, 2000, 4).show()
        }
    }

    /**
     * The login event carries no user info of its own, so the success path takes it from
     * ThirdLoginConfig. Logout maps to cancel and bind maps to failure with the event's message.
     */
    private fun observeEventBus() {
        BusAnno.get().by(EventsDefineAsThirdEvents::class.java).thirdLoginEvent()
                .observe(this, androidx.lifecycle.Observer { onThirdSdkSuccess(it.code, ThirdLoginConfig.getThirdUserInfo()) })
        BusAnno.get().by(EventsDefineAsThirdEvents::class.java).thirdLogoutEvent()
                .observe(this, androidx.lifecycle.Observer { onThirdSdkCancel(it.code) })
        BusAnno.get().by(EventsDefineAsThirdEvents::class.java).thirdBindEvent()
                .observe(this, androidx.lifecycle.Observer { onThirdSdkFail(it.code, it.message) })

    }

    /**
     * Always dismisses the loading dialog, but requests a login only when the object is a
     * ThirdUserInfo. Anything else, including null, stops here.
     */
    private fun onThirdSdkSuccess(responseCode: Int, whiteObject: Any?) {
        AmLogger.info("AM_LOGIN", "${LoginActivity.TAG} onThirdSDKRequestSuccess responseCode=$responseCode")
        dismissLoadingDialog()
        //请求登录接口

        if (whiteObject is ThirdUserInfo) {
            viewModel.requestThirdLogin(responseCode, whiteObject)
        }
    }

    private fun onThirdSdkFail(responseCode: Int, message: String) {
        AmLogger.info("AM_LOGIN", "${LoginActivity.TAG} onThirdSDKRequestFail responseCode=$responseCode")
        dismissLoadingDialog()
        // These six codes show the generic failure toast for 2000 ms. Code 927 shows a different
        // toast for 4000 ms and logs an error. All other codes only dismiss the loading dialog.
        if (responseCode == 901 || responseCode == 912 || responseCode == 904 || responseCode == 916 || responseCode == 922 || responseCode == 924) {
            val errorTip = resources.getString(R.string.third_login_fail_tips)
            ToastUtil2.make(context, errorTip, 2000, 4).show()
        } else if (responseCode == 927) {
            val errorTip = resources.getString(R.string.umc_auth_fail_tips)
            ToastUtil2.make(context, errorTip, 4000, 4).show()
            AmLogger.error("AM_LOGIN", "${LoginActivity.TAG}_onThirdSDKRequestFail() show toast: $errorTip")
        }
    }

    /**
     * Cancelling only logs the code and closes the loading dialog; no state is changed.
     */
    private fun onThirdSdkCancel(responseCode: Int) {
        AmLogger.info("AM_LOGIN", "${LoginActivity.TAG} onThirdSDKRequestCancel responseCode=$responseCode")
        dismissLoadingDialog()
    }

    /**
     * Calls onForeground on the view for the current mode, where any value other than 1 counts as
     * the phone view.
     */
    private fun resumeActiveView() {
        if (loginMode == 1) {
            accountLoginView.onForeground()
        } else {
            phoneLoginView.onForeground()
        }
    }

    /**
     * The mode comes from the first source that gives one: a saved mode of 4 or 1, then the phone
     * flag, then the account flag, then the view model's last mode. Bundle.getInt returns 0 for a
     * missing key, so a bundle without the key falls through to these later sources.
     */
    private fun initLoginMode(savedInstanceState: Bundle?) {
        var activeMode = savedInstanceState?.getInt(lastModeKey) ?: -1
        if (activeMode != 4 && activeMode != 1) {
            activeMode = -1
            if (phoneLoginRequested) {
                activeMode = 4
            } else if (accountLoginRequested) {
                activeMode = 1
            } else {
                viewModel.getLastLoginMode().observe(this, Observer {
                    activeMode = it
                    loginMode = if (activeMode == 1) activeMode else 4
                    updateLoginView(loginMode)
                })
            }
        }
        // Every value other than 1, including -1, becomes 4.
        loginMode = if (activeMode == 1) activeMode else 4
    }

    /**
     * The parameter shadows the field of the same name, and only visibility is toggled here. The
     * ViewSwitcher child is changed only by setLoginMode.
     */
    private fun updateLoginView(loginMode: Int) {
        if (loginMode == 1) {
            phoneLoginView.visibility = View.GONE
            accountLoginView.visibility = View.VISIBLE
        } else {
            phoneLoginView.visibility = View.VISIBLE
            accountLoginView.visibility = View.GONE
        }
    }

    /**
     * Closes the network-change dialog when the fragment stops; DialogUtils receives the field
     * even when it is null.
     */
    override fun onStop() {
        super.onStop()
        DialogUtils.dismiss(changeNetDialog)
    }

    /**
     * Releases the phone view's resources and logs a close event for the whole screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        phoneLoginView.onRemove()
        viewModel.logLoginEvent(eventName = "close")
    }

    /**
     * key_login_type 0 and 1 only set flags, 2 and 3 start AccountManager5.login with the context
     * or the activity, and 4 starts startCmLogin. Any other value, including a missing key (-1),
     * does nothing.
     */
    private fun handleArguments() {
        val fromWhere = arguments?.getInt("key_login_type") ?: -1
        when (fromWhere) {

            0 -> {
                phoneLoginRequested = true
            }
            1 -> {
                accountLoginRequested = true
            }
            2 -> {
                context?.let { AccountManager5.login(it) }
            }
            3 -> {
                activity?.let { AccountManager5.login(it) }
            }
            4 -> {
                startCmLogin()
            }


        }

        //处理单点重登提示

        val reloginNotice = arguments?.getString("relogin_notice")
        // Shows the relogin notice once as a toast when the argument is present and not empty.
        if (!TextUtils.isEmpty(reloginNotice)) {
            ToastUtil2.make(context, reloginNotice, 2000, 3).show()
        }

        //清空arguments
        arguments?.clear()
    }

    /**
     * Mode 1 slides in from the right to child 1, and any other mode slides in from the left to
     * child 0. The child indexes must match the layout order of the two views.
     */
    private fun setLoginMode(mode: Int) {
        loginMode = mode
        if (mode == 1) {
            viewSwitcher.inAnimation = right_in
            viewSwitcher.outAnimation = left_out
            viewSwitcher.displayedChild = 1
        } else {
            viewSwitcher.inAnimation = left_in
            viewSwitcher.outAnimation = right_out
            viewSwitcher.displayedChild = 0
        }
    }

    /**
     * Shows the message only while a LoginActivity host is alive and not finishing; otherwise it
     * is dropped.
     */
    private fun showActivityMessage(message: String) {
        activity?.let {
            if (!it.isFinishing && it is LoginActivity) {
                it.showErrorDialog(message)
            }
        }
    }

    /**
     * For 1002, msg is Base64-encoded JSON with "mobile", which is displayed, and "rsa_mobile",
     * which is sent with requests. A JSONException logs and returns without a dialog. Every other
     * type uses the typed account for both values.
     */
    private fun showCheckCodeDialogView(type: Int, msg: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.thslogin_login_checkcode_dialog_layout, null)
        val dialogView = view as LoginCheckCodeDialogView
        dialogView.activity = activity as LoginActivity?
        dialogView.setmType(type)
        var mobileNum = ""
        var rewaMobileNum = ""
        if (type == 1002) {
            (dialogView.findViewById<View>(R.id.tv_title) as TextView).text = resources.getString(R.string.ths_login_checkcode_for_diff_dev)
            try {
                val msgBase64 = Base64.decode(msg.toByteArray(), Base64.DEFAULT)
                val jsonObject = JSONObject(String(msgBase64))
                mobileNum = jsonObject.optString("mobile")
                rewaMobileNum = jsonObject.optString("rsa_mobile")
            } catch (e: JSONException) {
                ErrorLogger.log(e)
                return
            }

        } else {
            mobileNum = accountLoginView.account
            rewaMobileNum = mobileNum
        }
        dialogView.displayMobileNum = mobileNum
        dialogView.requestMobileNum = rewaMobileNum
        // requestFeature must be called before setContentView, or the platform throws. That is why
        // the title is removed first.
        val dialog = Dialog(context)
        val window = dialog.window!!
        window.requestFeature(Window.FEATURE_NO_TITLE)
        dialogView.setmDialog(dialog)
        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(false)
        // Centers the dialog at a fixed 280dp-resource width with wrap-content height, a 0.5
        // background dim and a fade animation.
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.dimAmount = 0.5f
        layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_280)
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        layoutParams.windowAnimations = R.style.popwin_anim_fade
        window.setBackgroundDrawableResource(ThemeUtils.getThemeRes(context, R.drawable.thslogin_feedback_dialog_background))
        // Pushes the edited attributes to the window before showing.
        dialog.onWindowAttributesChanged(layoutParams)
        dialog.show()
    }


    /**
     * Returning true marks back as handled after the host activity has been asked to finish.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    /**
     * 发起中国移动登录
     */
    fun startCmLogin() {
        //判断SIM卡类型
        val curRstType = SimTypeUtils.getSimType()
        // Sim type 3 opens the network-change dialog, and types 2 and 4 open the tip dialog. Any
        // other type is only logged as an error.
        if (curRstType == 3) {
            //为3，弹出换网提示框
            val dialog = DialogUtils.showChangeNetDialog(context, object : DialogUtils.ChangeNetCallback {
                override fun onOk() {
                    // Event names embed the view model's name for the current loginMode, for both
                    // the OK and the cancel choice.
                    viewModel.logLoginEvent(-1, String.format("login.%s.third.ydSDK.changenet.ok", viewModel.getLoginTypeName(loginMode)))
                }

                override fun onCancel() {
                    viewModel.logLoginEvent(-1, String.format("login.%s.third.ydSDK.changenet.quxiao", viewModel.getLoginTypeName(loginMode)))
                }

            })
            // Stored and logged only when DialogUtils returns a dialog.
            if (dialog != null) {
                dialog.show()
                changeNetDialog = dialog
                viewModel.logLoginEvent(-1, String.format("login.%s.third.ydSDK.changenet", viewModel.getLoginTypeName(loginMode)))
            }
        } else if (curRstType == 2 || curRstType == 4) {
            // The work starts on a background thread, but showTipDialog posts the dialog creation
            // back to the UI thread.
            ThreadHelper.runAsync(Runnable { showTipDialog() }, true)
        } else {
            AmLogger.error("AM_LOGIN", "${LoginActivity.TAG}_cmLogin(): error simtype = $curRstType")
        }
    }

    fun showTipDialog() {
        // Each call replaces tipDialog. The dialog gets the same auth callback as the child views,
        // so its results reach the same LiveData observer with loginType 5.
        UiThreadHelper.post {
            tipDialog = TipDialog(context)
            tipDialog?.let {
                it.setAuthCallback(viewModel.mAuthCallback)
                it.setCancelable(false)
                it.show()
                it.setCanceledOnTouchOutside(true)
                it.applyLayout()
            }
        }
    }

    /**
     * 加载等待框
     */
    private fun showLoadingDialog() {
        // The dialog is cancelable by the user. The third-party success, failure and cancel
        // handlers close it.
        val message = resources.getString(R.string.loading)
        pDialog.setMessage(message)
        pDialog.setCancelable(true)
        pDialog.show()
    }

    /**
     * 隐藏等待框
     */
    private fun dismissLoadingDialog() {
        // Checks isShowing first, so a call when nothing is shown does nothing.
        if (pDialog.isShowing) {
            pDialog.dismiss()
        }
    }

}
