/*
 * Provides a developer-options panel that downloads a Lua package archive for a typed commit,
 * unpacks it through LuaPackageHelper, and keeps a log level and a checkbox flag in shared
 * preferences. onFinishInflate binds and themes the child views, restores the saved values and
 * wires the start button. A click builds the archive URL from baseUrl and the commit text,
 * downloadLuaPackage runs the request on a new thread, and handleResponse buffers the body with
 * readStream before unpacking it. showTips posts every status message to the UI thread because
 * most of them come from that worker thread. saveData persists the edited settings when called
 * from outside.
 */
package com.evtanix.android.component.tools

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.theme.ThemeManager
import com.evtanix.plat.monitrade.R

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Response

import unnamed.AppContextHolder
import unnamed.HttpClient2
import unnamed.LuaPackageHelper
import unnamed.Logger2
import unnamed.SharedPrefsHelper
import unnamed.ThemeUtils
import unnamed.UiThreadHelper

/**
 * Dev options: to download a lua package (<commit>.tar.gz)
 * and uncompress it
 */
class WtmoduleLuaToolView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    companion object {
        /**
         * Mutable and shared by all instances. The click handler appends the commit and ".tar.gz",
         * so commit "abc" requests baseUrl + "abc.tar.gz". The value therefore needs its trailing
         * slash.
         */
        var baseUrl = "https://mobiledev.example/ios/package/lua_hotfix/"
    }

    /**
     * These views are assigned only in onFinishInflate, so calling updateCommitText, showTips or
     * saveData before inflation finishes throws UninitializedPropertyAccessException.
     */
    private lateinit var mCommitTextView: TextView
    private lateinit var mCommitEditText: EditText
    private lateinit var mWtSwitchEditText: EditText
    private lateinit var mCbasLogCheckBox: CheckBox
    private lateinit var mStartButton: Button
    private lateinit var mTipProcessTextView: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        mCommitTextView = findViewById(R.id.tip_wtmodule)
        mCommitEditText = findViewById(R.id.commit_wtmodule)
        mWtSwitchEditText = findViewById(R.id.log_wtmodule)
        mCbasLogCheckBox = findViewById(R.id.log_cbas)
        mStartButton = findViewById(R.id.start_update)
        mTipProcessTextView = findViewById(R.id.tip_update_detail)
        val tvCommit = findViewById<TextView>(R.id.commit_tv)
        val tvSwitch = findViewById<TextView>(R.id.switch_tv)

        // One themed color is resolved once and applied to every label, field and checkbox so they
        // all match the current theme.
        val colorInt = ThemeUtils.getColor(context, R.color.text_dark_color)
        mCommitEditText.setTextColor(colorInt)
        mWtSwitchEditText.setTextColor(colorInt)
        mCbasLogCheckBox.setTextColor(colorInt)
        mCommitTextView.setTextColor(colorInt)
        mTipProcessTextView.setTextColor(colorInt)
        tvCommit.setTextColor(colorInt)
        tvSwitch.setTextColor(colorInt)
        mCommitEditText.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.broker_search_edittext_shape))
        mWtSwitchEditText.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.broker_search_edittext_shape))
        mCbasLogCheckBox.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.broker_search_edittext_shape))

        mStartButton.setBackgroundColor(ThemeManager.getColor(context, R.color.red_E93030))
        mStartButton.setTextColor(ThemeManager.getColor(context, R.color.white_FFFFFF))
        // A stored log level is shown again with the cursor at its end. When nothing is stored,
        // the field keeps its layout text.
        val logLevel = SharedPrefsHelper.getString("sp_name_wtmodule", "sp_key_log_level")
        logLevel?.let {
            mWtSwitchEditText.setText(logLevel)
            mWtSwitchEditText.setSelection(it.length)
        }

        mStartButton.setOnClickListener {
            // The commit text is not checked, so an empty field still requests baseUrl +
            // ".tar.gz".
            val commit = mCommitEditText.text.toString()
            showTips("开始下载...")
            downloadLuaPackage(baseUrl + commit + ".tar.gz")
        }

        // Shows the commit LuaPackageHelper reports now. It is refreshed again only after a
        // successful unpack.
        updateCommitText()

        //cbas开启状态，默认为false
        val checked = SharedPrefsHelper.getBoolean("sp_name_wtmodule", "sp_key_log_wtmudule", false)
        mCbasLogCheckBox.isChecked = checked

    }

    internal fun updateCommitText() {
        val commit = LuaPackageHelper.getCurrentCommit()
        mCommitTextView.text = "当前lua文件commit:$commit"
    }

    @SuppressLint("CheckResult")
    private fun downloadLuaPackage(url: String) {
        // The request runs synchronously inside create on the subscription thread. Only a non-null
        // response is emitted. An exception from executeResponse reaches the error callback, which
        // shows the failure tip.
        Observable.create<Response> { observableEmitter ->
            val response = HttpClient2.newRequest()
                    .url(url)
                    .context(AppContextHolder.getContext())
                    .executeResponse()
            response?.run {
                observableEmitter.onNext(response)
                observableEmitter.onComplete()
            }

        }
                .subscribeOn(Schedulers.newThread())
                .subscribe({ response ->
                    handleResponse(response, url)
                }, { _ ->
                    showTips("下载失败\n$url")
                })
    }

    /**
     * Runs on the worker thread, so reading and unpacking stay off the UI thread. Only the
     * commit-label refresh is posted back.
     */
    private fun handleResponse(response: Response?, url: String) {
        if (response == null) {
            showTips("下载失败\n$url")
        }
        response?.let {
            val body = response.body()
            if (body == null) {
                showTips("读取失败\n$url")
            }
            body?.let {
                val inputStream = body.byteStream()
                val os = readStream(inputStream)
                showTips("正在解压...")
                // The whole body is buffered into memory and then rewrapped as a stream. The
                // Boolean result of unpack chooses between the success tip and the failure tip.
                if (LuaPackageHelper.unpack(ByteArrayInputStream(os.toByteArray()))) {
                    showTips("更新完成")
                    UiThreadHelper.runOnUiThread(Runnable {
                        updateCommitText()
                    })
                } else {
                    showTips("解压失败\n$url")
                }
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. An IOException is logged, and
     * the bytes read up to that point are still returned because the return sits in finally.
     */
    private fun readStream(inputStream: InputStream): ByteArrayOutputStream {
        val bos = ByteArrayOutputStream()

        val buf = ByteArray(1024)
        try {
            try {
                var len = inputStream.read(buf)
                while (len > -1) {
                    bos.write(buf, 0, len)
                    len = inputStream.read(buf)
                }
                bos.flush()
            } catch (e: IOException) {
                Logger2.logException(e)
            }

        } finally {
            return bos
        }
    }

    /**
     * 保存日志级别和cbas日志开关状态
     */
    fun saveData() {
        val weitSwitch = mWtSwitchEditText.text.toString()
        if (!TextUtils.isEmpty(weitSwitch)) {
            // Only a single digit from "0" to "6" is saved. Input such as "7" or "01" leaves the
            // stored value unchanged, while empty text clears it to "".
            val replace = arrayOf("0", "1", "2", "3", "4", "5", "6").find {
                it == weitSwitch
            }
            replace?.run {
                SharedPrefsHelper.saveString("sp_name_wtmodule", "sp_key_log_level", weitSwitch)
            }
        } else {
            SharedPrefsHelper.saveString("sp_name_wtmodule", "sp_key_log_level", "")
        }

        // The checkbox state is saved every time, whatever the log-level field holds.
        SharedPrefsHelper.saveBoolean("sp_name_wtmodule", "sp_key_log_wtmudule",
                mCbasLogCheckBox.isChecked())
    }

    /**
     * Callable from the worker thread because the text update is posted to the UI thread.
     */
    fun showTips(s: String) {
        UiThreadHelper.runOnUiThread(Runnable {
            mTipProcessTextView.text = s
        })
    }
}
