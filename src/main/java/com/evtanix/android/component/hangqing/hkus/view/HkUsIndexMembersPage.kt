/*
 * Displays a six-column list page titled with the current stock name followed by 指数成分股, and
 * fetches its rows through RequestBuilder2 using the data collector's function and session ids. In
 * portrait, the title bar holds rotate and refresh buttons. In landscape, a floating PopupWindow
 * with the same two buttons is built on first use when the container comes to the foreground, and
 * it is dismissed when the container goes to the background. Refresh clicks from either place are
 * debounced at 1000 ms and call defaultRequest.
 */
package com.evtanix.android.component.hangqing.hkus.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils
import unnamed.ComponentContainerListener
import unnamed.DebounceClickListener
import unnamed.RequestBuilder2
import unnamed.ThemeUtils
import unnamed.TitleStruct

class HkUsIndexMembersPage(context: Context, attrs: AttributeSet) : AbsHkUsIndexMemberList(context, attrs), ComponentContainerListener {

    /**
     * Assigned only in createRotatePopup, so every other use first checks isInitialized.
     */
    private lateinit var mScreenRotatePop: PopupWindow // 旋转窗口
    private val headerNames = arrayOf("名称代码", "价格", "涨跌幅", "涨跌额", "成交量", "成交额")

    override fun getMHeaderNames(): Array<String> {
        return headerNames
    }

    /**
     * These lazy lookups read the popup's contentView, so they may only be touched after
     * createRotatePopup has assigned mScreenRotatePop.
     */
    private val mFloatRotateImage: ImageView by lazy {
        mScreenRotatePop.contentView.findViewById<ImageView>(R.id.screen_rotate_image)
    }

    private val mFloatRefreshImage: ImageView by lazy {
        mScreenRotatePop.contentView.findViewById<ImageView>(R.id.refresh_image)
    }

    /**
     * A singleton object with no reference to the page; it acts only when a landscape activity is
     * available.
     */
    private object LandscapeClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            MiddlewareProxy.getLandscapeActivity()?.getScreenSmallerWidth(0)
        }
    }

    override fun onComponentContainerForeground() {
        showRotatePopup()
    }

    private fun showRotatePopup() {
        // Only landscape gets the floating buttons; portrait uses the title-bar ones.
        if (HexinUtils.isLandscape()) {
            if (!::mScreenRotatePop.isInitialized) {
                createRotatePopup()
            }
            // Prevents a second showAtLocation when the container returns to the foreground while
            // the popup is still open.
            if (!mScreenRotatePop.isShowing) {
                mScreenRotatePop.showAtLocation(this, Gravity.BOTTOM or Gravity.RIGHT, 0, 0)
            }
        }
    }

    private fun createRotatePopup() {
        val view = LayoutInflater.from(context).inflate(R.layout.hkus_index_members_float, null)
        mScreenRotatePop = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        applyFloatImageResources()
        mFloatRefreshImage.setOnClickListener(object : DebounceClickListener(1000) {
            override fun onDebounceClick(view: View?) {
                defaultRequest()
            }
        })
        mFloatRotateImage.setOnClickListener(LandscapeClickListener)
    }

    private fun applyFloatImageResources() {
        mFloatRefreshImage.setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.lgt_bottom_refresh))
        mFloatRotateImage.setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.screen_rotate_float))
    }

    override fun request() {
        // With no data collector, no request is sent.
        if (mDataCollect != null) {
            RequestBuilder2.getInstance()
                    .request(mDataCollect.requestFunctionId, mDataCollect.sessionId, instanceId, getRequestText(false))
        }
    }

    override fun createRequestStr(startRow: Int, rowCount: Int, str: String?, flag: Boolean): String {
        // Builds newline-separated key=value text; for example, startRow 0 and rowCount 20 give
        // "rowcount=20", "startrow=0", then str, then the marketId line. trimMargin strips
        // everything up to each '|'. A null str becomes the text "null".
        return """
        |rowcount=$rowCount
        |startrow=$startRow
        |$str
        |marketId=${getRequestMarketId()}
        """.trimMargin()
    }

    override fun getRequestIds(): IntArray {
        return intArrayOf(55, 10, 34818, 34821, 13, 19, 4, 34338)
    }

    override fun getTitleStruct(): TitleStruct {
        val titleStruct = TitleStruct()
        titleStruct.setTitle("${mStockInfo?.mStockName}指数成分股")
        titleStruct.setRightView(LayoutInflater.from(context).inflate(R.layout.hkus_index_members_title_right, null))
        titleStruct.getRightView().findViewById<ImageView>(R.id.screen_rotate_image).apply {
            setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.rotate_land_title))
            setOnClickListener(ScreenRotateClickListener)
        }
        titleStruct.getRightView().findViewById<ImageView>(R.id.refresh_image).apply {
            setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.white_refresh))
            setOnClickListener(object : DebounceClickListener(1000) {
                override fun onDebounceClick(view: View?) {
                    defaultRequest()
                }
            })
        }
        return titleStruct
    }

    override fun initTheme() {
        setBackgroundColorId(R.color.white_FFFFFF)
        super.initTheme()
        // Icons are reapplied to the popup only once it exists, since the lazy image lookups would
        // otherwise touch the uninitialized popup.
        if (::mScreenRotatePop.isInitialized) {
            applyFloatImageResources()
        }
    }

    private object ScreenRotateClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            MiddlewareProxy.handleIsClickToChanged(true)
            MiddlewareProxy.getHexin()?.openDefaultLandscape()
        }
    }

    override fun onComponentContainerBackground() {
        // Also guards against the page going to the background before any popup has been created.
        if (::mScreenRotatePop.isInitialized && mScreenRotatePop.isShowing) {
            mScreenRotatePop.dismiss()
        }
    }

    override fun onComponentContainerRemove() {
    }

    @SuppressLint("WrongViewCast")
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The same dp_16 size becomes the left margin of both dividers; as? leaves a divider
        // unchanged if its layout params carry no margins.
        val topMargin = resources.getDimensionPixelSize(R.dimen.dp_16)
        (findViewById<View>(R.id.top_divider).layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            this.leftMargin = topMargin
        }
        (findViewById<View>(R.id.bottom_divider).layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            this.leftMargin = topMargin
        }
    }

    override fun getBottomVisiable(): Boolean {
        return false
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun dataSetChanged(position: Int, count: Int) {
        // Ignores position and count: any data change scrolls back to the top and re-requests the
        // default range.
        if (model != null && mDataCollect != null) {
            //重置回到顶部
            mFirstPos = 0
            mLastPos = 0
            mListView.setSelection(0)
            // The stop position is cleared together with the first and last positions, so the next
            // request starts from row zero.
            mWhenStopPosition = 0
            RequestBuilder2.getInstance()
                .request(mDataCollect.requestFunctionId, mDataCollect.sessionId, instanceId, buildRequestStrDefault(false, false))
        }
    }
}
