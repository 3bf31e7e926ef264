/*
 * Runs the about page: onCreateExtra loads the layout, wires every clickable view to this
 * activity's onClick, shows the app version name and shows whether a newer version has been
 * recorded. onClick routes taps by view id to sharing, calling the service phone, checking for
 * updates, a hidden logo-tap counter, or the privacy page. The share and update requests both run
 * through TaskCenter with one lazily created UiTaskHandler. That handler dismisses the loading
 * dialog on every result or error and routes results by message id. A share result is cached in
 * shareInfo, so later share taps skip the network request.
 */
package com.evtanix.plat.kaihu.activity

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.plat.kaihu.model.Share
import unnamed.ActivityUtils
import unnamed.AppUpgradeInfo
import unnamed.FileUtils2
import unnamed.RecordSettings
import unnamed.ResourceIds2
import unnamed.SpeakerUtil
import unnamed.TaskHandler
import unnamed.TaskCenter
import unnamed.UiTaskHandler
import unnamed.UpgradeManager

class FunctionActi: BaseActivity() {
    /**
     * Created on first use by initViews and reused afterwards, so share and upgrade results both
     * arrive in the same handleMessage.
     */
    private var taskHandler: TaskHandler? = null

    /**
     * Stays null until a share request succeeds. An error leaves it null, so the next share tap
     * requests it again.
     */
    private var shareInfo: Share? = null
    /**
     * Time of the previous logo tap from elapsedRealtime, in milliseconds. It starts at 0, so the
     * very first tap always counts as a new run.
     */
    private var lastLogoClickTime: Long = 0
    private var logoClickCount: Int = 0

    /**
     * Only reads the stored new-version flag and sets the prompt text. It is called at creation
     * and again after an upgrade check finds a new version, so the prompt updates without
     * reopening the page.
     */
    fun requestWithRetry() {
        val versionPrompt = findViewById<View>(ResourceIds2.id.versionPrompt) as TextView
        if (RecordSettings.getInstance().hasNewVersion()) {
            versionPrompt.setText(ResourceIds2.string.kaihu_has_new_version)
        } else {
            versionPrompt.setText(ResourceIds2.string.kaihu_already_newest_version)
        }
    }

    override fun onCreateExtra(savedInstanceState: Bundle?) {
        setContentView(ResourceIds2.layout.kaihu_page_function)
        setMidText(ResourceIds2.string.kaihu_about)
        // Must run after setContentView: its view lookups would return null before that, and the
        // casts would then throw.
        isFragmentBlocking()
        requestWithRetry()
    }

    override fun finish() {
        super.finish()
        // 0 gives the activity being revealed no enter animation, while this one slides out to the
        // right.
        overridePendingTransition(0, ResourceIds2.anim.kaihu_slide_out_from_right)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Throws if onClick is ever called with a null view.
        val id = v!!.id
        if (id == ResourceIds2.id.rlShare) {
            // First tap fetches share info and shares from the handler once it arrives. Later taps
            // share straight from the cached value.
            if (shareInfo == null) {
                requestShareInfo()
            } else {
                shareToWeixin()
            }
            showTip("g_click_gy_share")
        } else if (id == ResourceIds2.id.btn_tell) {
            // crashForTest only delegates to FileUtils2.callServicePhone.
            crashForTest()
            showTip("g_click_btn_phone")
        } else if (id == ResourceIds2.id.checkUpdateLayout) {
            preloadSampleBitmaps()
            showMessage("g_click_gy_new")
        } else if (id == ResourceIds2.id.logo) {
            handleLogoClick()
        } else if (id == ResourceIds2.id.privacyRelativeLayout) {
            // The privacy flag is stored before the browser page is started.
            SpeakerUtil.setPrivacyChecked(this, true)
            ActivityUtils.startActivity(this, BrowserActivity.createIntent(this, resources.getString(ResourceIds2.string.kaihu_privacy_title),
                    resources.getString(ResourceIds2.string.kaihu_privacy_url) + "?from=about"))
        }
    }

    override fun onResume() {
        super.onResume()
        showTip("g_page_zh_gy")
    }

    fun isFragmentBlocking() {
        val rlShare = findViewById<RelativeLayout>(ResourceIds2.id.rlShare)
        rlShare.setOnClickListener(this)
        val btn_tell = findViewById<View>(ResourceIds2.id.btn_tell) as Button
        btn_tell.setOnClickListener(this)
        val checkUpdate = findViewById<View>(ResourceIds2.id.checkUpdateLayout) as RelativeLayout
        checkUpdate.setOnClickListener(this)

        val logo = findViewById<View>(ResourceIds2.id.logo) as ImageView
        logo.setOnClickListener(this)
        findViewById<RelativeLayout>(ResourceIds2.id.privacyRelativeLayout).setOnClickListener(this)

        val tvVerName = findViewById<View>(ResourceIds2.id.tvVersionName) as TextView
        tvVerName.text = FileUtils2.getVersionName(this)
    }

    private fun crashForTest() {
        FileUtils2.callServicePhone(this)
    }

    /**
     * Returns the single shared handler, creating it on the first call.
     */
    private fun initViews(): TaskHandler {
        if (taskHandler == null) {
            taskHandler = object : UiTaskHandler(this) {
                override fun handleMessage(msgId: Int, subMsg: Int, arg: Any?) {
                    super.handleMessage(msgId, subMsg, arg)
                    // Runs for every message id, including ids not handled below, so the loading
                    // dialog never stays up after a result.
                    dismissProgressDialog()
                    // 15362: share info loaded, 26113: upgrade info loaded
                    if (msgId == 15362) {
                        // arg must be a Share for this id, or the cast throws.
                        shareInfo = arg as Share
                        shareToWeixin()
                    } else if (msgId == 26113) {
                        val info = arg as AppUpgradeInfo
                        // A new version stores the flag, refreshes the prompt and shows the
                        // upgrade UI. Otherwise only a toast confirms the app is current.
                        if (info.hasNewVersion()) {
                            RecordSettings.getInstance().setHasNewVersion(true)
                            requestWithRetry()
                            UpgradeManager.showUpgrade(this@FunctionActi, info, this@FunctionActi)
                        } else {
                            showToastRes(ResourceIds2.string.kaihu_is_newest_version)
                        }
                    }
                }

                override fun handleError(msgId: Int, errorId: Int, errorObj: Any?) {
                    super.handleError(msgId, errorId, errorObj)
                    // Errors only close the dialog, with no message to the user, and leave
                    // shareInfo unchanged.
                    dismissProgressDialog()
                }
            }
        }
        return taskHandler as TaskHandler
    }

    private fun preloadSampleBitmaps() {
        showLoadingDialog(ResourceIds2.string.kaihu_checking_update)
        val asyncId = TaskCenter.getInstance(this).checkAppUpgrade(initViews())
        addPendingId(asyncId)
    }

    private fun shareToWeixin() {
        // Only reached with shareInfo set: onClick checks for null first, and the handler assigns
        // it just before calling.
        val shareInfo = shareInfo as Share
        val khOperUrl = shareInfo.khOperUrl
        val wxContent = shareInfo.wxContent
        val wxUrl = shareInfo.wxUrl
        // All three fields must be non-empty, or the tap does nothing and shows nothing.
        if (!TextUtils.isEmpty(khOperUrl) && !TextUtils.isEmpty(wxContent) && !TextUtils.isEmpty(wxUrl)) {
            startIntent(BrowserActivity.createShareIntent(this, getString(ResourceIds2.string.kaihu_weixin_share),
                    khOperUrl, shareInfo, "gy"))
        }
    }

    private fun requestShareInfo() {
        val asyncId = TaskCenter.getInstance(this).getAboutUsShare(initViews())
        addPendingId(asyncId)
        showLoadingDialog(ResourceIds2.string.kaihu_get_about_share_ing)
    }

    // three quick taps on the logo open the config page
    private fun handleLogoClick() {
        val curTime = SystemClock.elapsedRealtime()
        // The gap is measured between consecutive taps. Example with taps at t, t+200 and t+400:
        // the first tap starts a run with count 1, the second raises it to 2, and the third sees a
        // count of at least 2 and opens the config page. Any gap over 300 ms restarts the run at
        // 1.
        if (curTime - lastLogoClickTime > 300) {
            logoClickCount = 0
            ++logoClickCount
        } else if (logoClickCount >= 2) {
            startPage(ConfigActivity::class.java)
            // After opening the page, three more quick taps are needed: 0 to 1, 1 to 2, then open.
            logoClickCount = 0
        } else {
            ++logoClickCount
        }

        lastLogoClickTime = curTime
    }
}
