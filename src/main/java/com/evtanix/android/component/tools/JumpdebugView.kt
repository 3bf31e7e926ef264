/*
 * A debug panel that shows a text, lets the user copy it, and, when the text contains "client" or
 * "http", shows a jump button that opens the text either through the URL intent handler or as a
 * 2804 browser page. The button label is both what the user sees and the mode: setText picks the
 * label, and jump compares it to choose the route. Views are looked up in onFinishInflate, so
 * setText must only be called after inflation. A click on either button also dismisses mDialog
 * when one is set.
 */
package com.evtanix.android.component.tools

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.component.CommonBrowserLayout
import com.evtanix.android.theme.ThemeManager
import com.evtanix.app.event.param.EQParam
import com.evtanix.middleware.HxURLIntent
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import unnamed.ActionRequest
import unnamed.CommonDialog
import unnamed.ThemeUtils
import unnamed.ToastUtil2

/**
 * 调试版跳转链接的view组件
 */
class JumpdebugView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), View.OnClickListener {
    private lateinit var mTipTextView: TextView
    private lateinit var mCopyButton: Button
    private lateinit var mActionButton: Button
    /**
     * This is an optional host dialog; when it is null, a click only performs the button's action.
     */
    var mDialog: CommonDialog? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    fun setText(s: String) {
        mTipTextView.setText(s)
        if(hasTipText("client")) {
            mActionButton.text = "client跳转"
            mActionButton.visibility = View.VISIBLE
        } else if(hasTipText("http")) {
            mActionButton.text = "2804跳转"
            mActionButton.visibility = View.VISIBLE
        } else {
            mActionButton.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        if(v == mCopyButton) {
            copyTipToClipboard()
        } else if(v == mActionButton) {
            jump()
        }
        mDialog?.dismiss()
    }

    fun jump() {
        val btnTxt = mActionButton.text
        // These strings must match the labels set in setText exactly; if a label changes there but
        // not here, neither branch runs and jump does nothing.
        if(btnTxt == "client跳转") {
            openUrlIntent()
        } else if(btnTxt == "2804跳转") {
            openCommonBrowser()
        }
    }

    private fun copyTipToClipboard() {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setText(mTipTextView.text)
        ToastUtil2.makeText(context, "内容已复制", 0).show()
    }

    private fun hasTipText(text: String): Boolean {
        return mTipTextView.text.contains(text)
    }

    private fun openCommonBrowser() {
        // Packs the tip text into a browser entity with an empty first argument, adds it as
        // parameter 19 of an action request built from 1 and 2804, then hands that request to the
        // middleware.
        val action = ActionRequest(1, 2804)
        val browserEntity = CommonBrowserLayout.createCommonBrowserEnity("", mTipTextView.text.toString())
        action.addParam(EQParam(19, browserEntity))
        MiddlewareProxy.executorAction(action)
    }

    private fun openUrlIntent() {
        val urlIntent = HxURLIntent()
        // The cast needs the middleware to have a current activity; if it returns null, this line
        // throws.
        urlIntent.urlLoading(null, mTipTextView.text.toString(), null, null,
                MiddlewareProxy.getCurrentActivity() as Activity, null, true, "")
    }

    private fun initViews() {
        mTipTextView = findViewById(R.id.tv_info)
        mActionButton = findViewById(R.id.action_btm)
        mCopyButton = findViewById(R.id.copy_btm)

        val color = ThemeUtils.getColor(context, R.color.text_dark_color)
        mTipTextView.setTextColor(color)

        mActionButton.setBackgroundColor(ThemeManager.getColor(context, R.color.red_E93030))
        mActionButton.setTextColor(ThemeManager.getColor(context, R.color.white_FFFFFF))
        mActionButton.setOnClickListener(this)

        mCopyButton.setBackgroundColor(ThemeManager.getColor(context, R.color.red_E93030))
        mCopyButton.setTextColor(ThemeManager.getColor(context, R.color.white_FFFFFF))
        mCopyButton.setOnClickListener(this)
    }
}
