/*
 * Shows the current wtflag info and lets a developer download a new one from the test or release
 * source, with a tip line reporting progress. When inflation finishes, it binds and colours its
 * views, registers itself as the download listener with the WTFlagManager singleton, shows the
 * current info and wires the two buttons to requestWtFlag. The download callbacks update the tip,
 * and on success they also reload the info. Both text updates are posted through UiThreadHelper,
 * so callbacks can write the views whatever thread they come from.
 */
package com.evtanix.android.component.tools

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.theme.ThemeManager
import com.evtanix.plat.monitrade.R

import unnamed.UiThreadHelper
import unnamed.WTFlagManager

/**
 * Dev options: to check wtflag and to download a new wtflag.
 */
class WtFlagToolView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), WTFlagManager.OnWtFlagDownloadListener {

    private lateinit var mWTFlagTv: TextView
    private lateinit var mRequestTestWTFlagBtn: Button
    private lateinit var mRequestReleaseWTFlagBtn: Button
    private lateinit var mTipTv: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        mWTFlagTv = findViewById(R.id.tv_wtflag_info)
        mRequestTestWTFlagBtn = findViewById(R.id.request_test_wtflag_btn)
        mRequestReleaseWTFlagBtn = findViewById(R.id.request_release_wtflag_btn)
        mTipTv = findViewById(R.id.tv_tip)

        mTipTv.setTextColor(ThemeManager.getColor(context, R.color.green_009900))
        mRequestTestWTFlagBtn.setBackgroundColor(ThemeManager.getColor(context, R.color.red_E93030))
        mRequestTestWTFlagBtn.setTextColor(ThemeManager.getColor(context, R.color.white_FFFFFF))
        mRequestReleaseWTFlagBtn.setBackgroundColor(ThemeManager.getColor(context, R.color.red_E93030))
        mRequestReleaseWTFlagBtn.setTextColor(ThemeManager.getColor(context, R.color.white_FFFFFF))
        // Registration happens before the buttons below are wired, so any download they start
        // reports back to this view.
        WTFlagManager.getInstance().registerListener(this)
        updateWtFlagInfo()
        mRequestTestWTFlagBtn.setOnClickListener {
            showTips("开始下载测试WTFlag...")
            // Passing true asks for the test flag, while the release button passes false.
            WTFlagManager.getInstance().requestWtFlag(true)
        }
        mRequestReleaseWTFlagBtn.setOnClickListener {
            showTips("开始下载线上WTFlag...")
            WTFlagManager.getInstance().requestWtFlag(false)
        }
    }

    override fun onSuccess() {
        showTips("下载成功")
        // The info reload is posted to the UI thread like showTips, so the TextView is only
        // written there, whichever thread reports success.
        UiThreadHelper.runOnUiThread(Runnable {
            updateWtFlagInfo()
        })
    }

    override fun onFail() {
        showTips("下载失败")
    }

    private fun updateWtFlagInfo() {
        mWTFlagTv.text = WTFlagManager.getInstance().getWtFlagInfo()
    }

    fun showTips(s: String) {
        UiThreadHelper.runOnUiThread(Runnable {
            mTipTv.text = s
        })
    }

}
