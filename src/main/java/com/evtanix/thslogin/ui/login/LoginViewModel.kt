/*
 * Holds the login screen's state: a private login-state LiveData, the phone number and country
 * code the UI enters, and the AuthCallback passed to third-party login requests. The callback
 * posts each success or failure to the UI thread as a LoginState. On a phone-login success it also
 * saves the phone number and records the login. The model also reads the last successful login
 * mode from preferences and sends tracking events whose names get a prefix built from the login
 * type.
 */
package com.evtanix.thslogin.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.evtanix.thslogin.ui.LoginActivity
import com.evmelin.third.models.ThirdUserInfo
import unnamed.AuthCallback
import unnamed.BaseAuthCallback
import unnamed.CustomerServiceConfig
import unnamed.EventTracker
import unnamed.Logger
import unnamed.LoginAccountManager
import unnamed.LoginRecordManager
import unnamed.LoginState
import unnamed.SessionStore
import unnamed.SharedPrefsHelper
import unnamed.ThirdLoginHelper
import unnamed.UiThreadHelper

/**
 * 登录的viewModel
 */
class LoginViewModel : ViewModel() {

    /**
     * Written only from the posted callback blocks. Observers get it through observeLoginState as
     * read-only LiveData.
     */
    private val mLoginState by lazy {
        MutableLiveData<LoginState>()
    }

    val mPhoneNumber by lazy {
        MutableLiveData<String>()
    }

    val mCountryCode by lazy {
        MutableLiveData<String>()
    }

    /**
     * 获取上次成功登录的登录方式
     */
    fun getLastLoginMode(): LiveData<Int> {
        val data = MutableLiveData<Int>()
        // Holds -1 when nothing is stored. Each call returns a new LiveData that is set once and
        // never updated.
        data.value = SharedPrefsHelper.getInt("sp_name_newlogin", "sp_key_last_loginsuc_loginmode", -1)
        return data
    }

    /**
     * 获取登录状态
     */
    fun observeLoginState(): LiveData<LoginState> {
        // Each call replaces mAuthCallback with a new instance. Requests already started keep the
        // old one, which still posts to the same mLoginState.
        initAuthCallback()
        return mLoginState
    }


    /**
     * Assigned in init, so it is set before any caller can read it.
     */
    lateinit var mAuthCallback: AuthCallback

    init {
        initAuthCallback()
        CustomerServiceConfig.keFuNumber.refresh()
    }

    private fun initAuthCallback() {
        mAuthCallback = object : BaseAuthCallback() {
            override fun onAuthSuccess(requestType: Int) {
                super.onAuthSuccess(requestType)
                Logger.debug(tag, " AuthNetWorkCallBack onAuthSuccess  ")
                // LiveData.setValue must run on the main thread, and the auth callback may arrive
                // on another thread.
                UiThreadHelper.post {
                    mLoginState.value = LoginState(true, requestType)
                }
                // 4: phone login
                if (requestType == 4) {
                    // The phone number is read when the callback fires, not when the request was
                    // made; it is empty if never set. countryCode may be null.
                    val phoneNumber: String = mPhoneNumber.value ?: ""
                    val countryCode: String? = mCountryCode.value
                    LoginAccountManager.getInstance().getAccountStore()?.savePhoneNumber(phoneNumber)
                    LoginRecordManager.recordLogin(phoneNumber, Utils.getApp(), requestType, countryCode)
                }
            }

            override fun onAuthError(requestType: Int, resultCode: Int, errorMsg: String) {
                super.onAuthError(requestType, resultCode, errorMsg)
                UiThreadHelper.post {
                    mLoginState.value = LoginState(false, requestType, resultCode, errorMsg)
                }
                Logger.debug(tag, " AuthNetWorkCallBack onAuthError requestType $requestType resultCode: $resultCode  msg: $errorMsg")
            }
        }
    }

    /**
     * 打点的方法
     */
    fun logLoginEvent(loginType: Int = -1, eventName: String) {
        // For example, logLoginEvent(4, "click") tracks "login.phone.click", and
        // logLoginEvent(eventName = "x") tracks plain "x". Any type other than -1 or 4 gets the
        // "login.acc." prefix.
        if (loginType == -1) {
            EventTracker.trackEvent(Utils.getApp(), eventName)
        } else {
            EventTracker.trackEvent(Utils.getApp(), "${buildLogPrefix(loginType)}$eventName")
        }
    }

    private fun buildLogPrefix(loginType: Int) = "login." + getLoginTypeName(loginType) + "."

    /**
     * 根据登录方式获取名字(用来打点)
     */
    fun getLoginTypeName(loginType: Int): String {
        return when (loginType) {
            4 -> "phone"
            else -> "acc"
        }
    }

    /**
     * 请求三方登录
     */
    fun requestThirdLogin(loginType: Int, thirdUserInfo: ThirdUserInfo) {
        Logger.info("AM_LOGIN", LoginActivity.TAG + " requestThirdLogin userName = " + thirdUserInfo.nickName)
        // The result goes to whichever mAuthCallback is current at this call.
        ThirdLoginHelper.requestLogin(loginType, Utils.getApp(), thirdUserInfo, mAuthCallback)
    }

    fun clearSession() {
        SessionStore.clearSession()
    }

}
