/*
 * Hosts a web contest page inside the inflated common browser layout and forwards each page
 * lifecycle callback to that layout. The layout is taken from the first inflated child and shown
 * without a title. The browser entity with the fixed address is handed to the layout only on the
 * first onForeground. If the first child is not a CommonBrowserLayout, each forwarding call does
 * nothing and OnNotifyProcess returns 0.
 */
package com.evtanix.android.weituo.moni.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evtanix.android.component.Browser
import com.evtanix.android.component.CommonBrowserLayout
import com.evtanix.app.event.param.EQParam
import com.evtanix.middleware.HxURLIntent
import com.evtanix.plat.monitrade.R
import unnamed.PageLifecycle

/**
 * 模拟大赛
 */
class MoniContestNode @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(ctx, attrs, defStyleAttr), PageLifecycle {
    private val url: String = "https://trade-sim.example/simulatedstock/newmoni/index.html?needClient=1"

    private var browserLayout: CommonBrowserLayout? = null
    private var browser: Browser? = null

    init {
        orientation = VERTICAL

        LayoutInflater.from(context)
            .inflate(R.layout.page_common_browser, this, true)
        // Inflating with attachToRoot true adds the layout's root as child 0. It is kept only when
        // it is a CommonBrowserLayout; otherwise browserLayout stays null.
        if (childCount > 0) {
            val child = getChildAt(0)
            if (child is CommonBrowserLayout) {
                browserLayout = child
            }
        }

        browser = findViewById(R.id.browserlist)
        // Before the view is attached, the override claims only component jump links. Once
        // attached, it claims no link and leaves every URL to normal loading.
        browser?.setFirstOverrideUrlLoading(object : Browser.FirstOverrideUrlLoading {
            override fun overrideUrlLoading(url: String?): Boolean {
                // 尚未附加到窗口时，只对组件跳转链接返回 true
                return if (isAttachedToWindow) {
                    false
                } else {
                    HxURLIntent.isComponentJumpAction(url)
                }
            }
        })

        // 设定没有title，拿到layout对象，调用无标题模式
        browserLayout?.noTitle = true
        browserLayout?.showTitlebar()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun onUserInfoUpdate() {
        browserLayout?.updateUserAgent()
    }

    override fun parseRuntimeParam(param: EQParam?) {
    }

    override fun onPageFinishInflate() {
        browserLayout?.onPageFinishInflate()
    }

    fun OnNotifyProcess(data: String?): Int {
        // Returns 0 when no browser layout was found.
        return browserLayout?.OnNotifyProcess(data) ?: 0
    }

    override fun onBackground() {
        browserLayout?.onBackground()
    }

    override fun onForeground() {
        // The entity is built only while it is missing, so later foreground calls reuse it rather
        // than parse it again.
        if (browserLayout?.commonBrowserEnity == null) {
            browserLayout?.parseCommonBrowserEntity(
                CommonBrowserLayout.createCommonBrowserEnity("模拟大赛", url),
                true
            )
        }
        browserLayout?.onForeground()
    }

    override fun onRemove() {
        browserLayout?.onRemove()
    }

    override fun onActivity() {
        browserLayout?.onActivity()
    }

    override fun lock() {
        browserLayout?.lock()
    }

    override fun unlock() {
        browserLayout?.unlock()
    }
}
