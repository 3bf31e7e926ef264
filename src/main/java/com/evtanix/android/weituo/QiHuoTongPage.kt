/*
 * Shows a scrollable futures entry page with six labelled entries and a bottom button, refreshing
 * their theme, labels and install state whenever the page comes to the foreground.
 * onPageFinishInflate wires every entry and the button to this class's onClick, and onForeground
 * updates futuresInstalled before updateLabels reads it. A click first records a statistics id
 * chosen by that flag, then either opens the futures app through its URI scheme or starts
 * downloading its APK. futuresInstalled changes only in onForeground, so clicks act on the state
 * seen at the last foreground, or take the download path before the first one.
 */
package com.evtanix.android.weituo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.evtanix.android.view.ThemeDrawableTextView
import com.evtanix.app.event.param.EQParam
import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils

import unnamed.ComponentContainerListener
import unnamed.DialogFactory2
import unnamed.Logger2
import unnamed.NetworkUtils2
import unnamed.OpenAccountManager
import unnamed.PageLifecycle
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.TitleBarManager
import unnamed.TitleStruct
import unnamed.ToastUtils

class QiHuoTongPage : ScrollView, View.OnClickListener, PageLifecycle, ComponentContainerListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Each view is looked up once, on first access, and then cached; that first access must come
     * after the page's children are inflated, which holds for initEvents and onForeground.
     */
    private val qhtImg by lazy { findViewById<ImageView>(R.id.img_qht) }
    private val jyTV by lazy { findViewById<ThemeDrawableTextView>(R.id.tv_jy) }
    private val zjTV by lazy { findViewById<ThemeDrawableTextView>(R.id.tv_zj) }
    private val jysTV by lazy { findViewById<ThemeDrawableTextView>(R.id.tv_jys) }
    private val jmjmTV by lazy { findViewById<ThemeDrawableTextView>(R.id.tv_jmjm) }
    private val hqTV by lazy { findViewById<ThemeDrawableTextView>(R.id.tv_hq) }
    private val tgTV by lazy { findViewById<ThemeDrawableTextView>(R.id.tv_tg) }
    private val bottomBtn by lazy { findViewById<TextView>(R.id.btn_bottom) }

    // 是否已安装期货PHONE
    private var futuresInstalled = false

    override fun onPageFinishInflate() {
        initEvents()
    }

    fun OnNotifyProcess(p0: String?): Int {
        return 0
    }

    override fun onBackground() {

    }

    /**
     * The install check must run before updateLabels because the bottom button text depends on it.
     */
    override fun onForeground() {
        updateTheme()
        futuresInstalled = isInstallQHTPhoneApp()
        updateLabels()
    }

    // 设置各入口文字
    private fun updateLabels() {
        jyTV.text = context.getString(R.string.qh_jy)
        zjTV.text = context.getString(R.string.qh_zijin)
        jysTV.text = context.getString(R.string.qh_jys)
        jmjmTV.text = context.getString(R.string.qh_jmjm)
        hqTV.text = context.getString(R.string.qh_hq)
        tgTV.text = context.getString(R.string.qh_tg)

        // 底部按钮文字：已安装期货APP显示打开，未安装显示下载
        bottomBtn.text = if (futuresInstalled) {
            context.getString(R.string.qh_futures)
        } else {
            context.getString(R.string.qh_download)
        }
    }

    private fun updateTheme() {
        setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_F5F5F5))
        qhtImg.setImageResource(ThemeUtils.getResId(context, R.drawable.weituo_qh))
        jyTV.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        zjTV.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        jysTV.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        jmjmTV.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        hqTV.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        tgTV.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232))
        jyTV.drawableUpdate()
        zjTV.drawableUpdate()
        jysTV.drawableUpdate()
        jmjmTV.drawableUpdate()
        hqTV.drawableUpdate()
        tgTV.drawableUpdate()
        bottomBtn.setTextColor(ThemeUtils.getColor(context, R.color.white_FFFFFE))
        bottomBtn.setBackgroundResource(ThemeUtils.getResId(context, R.drawable.weituo_qihuo_bottom_btn_bg))
    }

    override fun onRemove() {

    }

    override fun onActivity() {

    }

    override fun lock() {

    }

    override fun unlock() {

    }

    override fun parseRuntimeParam(p0: EQParam?) {

    }

    /**
     * Every registered view ends in launchAction, so the branch only picks the statistics id. For
     * example, tapping tv_hq records "hq" when the app is installed and "hqxz" when it is not,
     * then opens or downloads the app exactly as any other entry does.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_jy -> {
                openPage(if (futuresInstalled) "jy" else "jyxz")
            }
            R.id.tv_zj -> {
                openPage(if (futuresInstalled) "zj" else "zjxz")
            }
            R.id.tv_jys -> {
                openPage(if (futuresInstalled) "jys" else "jysxz")
            }
            R.id.tv_jmjm -> {
                openPage(if (futuresInstalled) "jmjm" else "jmjmxz")
            }
            R.id.tv_hq -> {
                openPage(if (futuresInstalled) "hq" else "hqxz")
            }
            R.id.tv_tg -> {
                openPage(if (futuresInstalled) "tg" else "tgxz")
            }
            R.id.btn_bottom -> {
                openPage(if (futuresInstalled) "transfer" else "download")
            }
        }
        // 任意点击后：已安装期货APP则打开，未安装则下载
        launchAction()
    }

    /**
     * Only records actionId through StatisticsUtil; the navigation itself happens afterwards in
     * launchAction.
     */
    private fun openPage(actionId: String) {
        StatisticsUtil.a(actionId, true)
    }

    /**
     * Branches on the same futuresInstalled value the statistics id was chosen from, so the
     * recorded id and the action taken agree.
     */
    private fun launchAction() {
        if (futuresInstalled) {
            openFuturesApp()
        } else {
            downloadFuturesApp()
        }
    }

    private fun openFuturesApp() {
        try {
            val intent = Intent()
            intent.data = Uri.parse("thsfutures://")
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger2.printStackTrace(e)
        }
    }

    /**
     * Without external storage it shows a notice dialog and starts nothing. Otherwise it shows a
     * toast and, only when buildEQSiteInfoBean returns a non-null bean, hands that bean to
     * OpenAccountManager's startDownload. Any exception is printed and swallowed.
     */
    private fun downloadFuturesApp() {
        try {
            if (!NetworkUtils2.hasSdcard()) {
                showNoSdcardDialog(context)
            } else {
                ToastUtils.showText(
                    context,
                    context.getString(R.string.qh_downloading),
                    Toast.LENGTH_SHORT
                )
                HexinUtils.buildEQSiteInfoBean(
                    context.getString(R.string.qihuotongapp_download_url),
                    "thsfutures.apk",
                    "thsfutures",
                    ""
                )?.let { OpenAccountManager.getInstance().startDownload(context, it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 提示需要存储卡的对话框
     */
    private fun showNoSdcardDialog(context: Context?) {
        // A null context, or a null dialog from DialogFactory2, leaves nothing shown.
        context?.let {
            val title = context.getString(R.string.notice)
            val message = context.getString(R.string.needSdcard)
            val btnLabel = context.getString(R.string.label_ok_key)

            val dialog = DialogFactory2.createDialog(it, title, message, btnLabel)
            dialog?.apply {
                // The cast assumes the dialog layout contains a Button with id ok_btn; its only
                // action is to dismiss the dialog.
                val okBtn = findViewById(R.id.ok_btn) as Button
                okBtn.setOnClickListener {
                    dismiss()
                }
                show()
            }
        }
    }

    /**
     * 判断是否安装了期货的APP
     */
    private fun isInstallQHTPhoneApp(): Boolean {
        // Checks by package name, so the result reflects the device at the moment onForeground
        // runs.
        return NetworkUtils2.isInstalled(context, "com.evtanix.android.futures")
    }

    /**
     * All seven views share this page as their listener, so onClick must handle each of their ids.
     */
    private fun initEvents() {
        jyTV.setOnClickListener(this)
        zjTV.setOnClickListener(this)
        jysTV.setOnClickListener(this)
        jmjmTV.setOnClickListener(this)
        hqTV.setOnClickListener(this)
        tgTV.setOnClickListener(this)
        bottomBtn.setOnClickListener(this)
    }

    override fun getTitleStruct(): TitleStruct {
        return  TitleBarManager.getInstance().getTitleStruct(4, 1)
    }

    override fun getBottomVisiable(): Boolean {
        return true
    }

    override fun onMenuItemSelected(p0: MenuItem?): Boolean {
        return false
    }

    override fun onComponentContainerForeground() {

    }

    override fun onComponentContainerBackground() {

    }

    override fun onComponentContainerRemove() {

    }

    companion object

}
