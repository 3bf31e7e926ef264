/*
 * A horizontal tab bar for news channels. It wraps a ZixunSlidingTabIndicator, passes tab
 * selections to a PageScroller, and manages the add-channel button, its badge, a one-time guide
 * bubble and the channel edit dialog. onFinishInflate registers the bar with RefreshManager, and
 * onRemove unregisters it; onForeground reapplies the theme and wires up the button.
 * setViewScroller must be called before any tab selection arrives. Edits made in the dialog go
 * back through pageQueueResetListener, and the bar also clears the cache, uploads the list and
 * saves it.
 */
package com.evtanix.android.component.community.ui.zixun

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.PopupWindow
import com.evtanix.android.component.ZiXunToolBar
import com.evtanix.android.radio.ui.RhythmPopComponent
import com.evtanix.android.view.ParamSettingToolBar
import com.evtanix.android.zx.channel.ServerSettingMode
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R
import com.evtanix.util.bubblelayout.BubbleLayout
import unnamed.CbasLogger
import unnamed.ChannelCacheManager
import unnamed.ChannelEditDialog
import unnamed.DimenUtil
import unnamed.NetworkUtils2
import unnamed.Page
import unnamed.PageChangeListener
import unnamed.PageRefreshManager
import unnamed.PageScroller
import unnamed.RefreshManager
import unnamed.RefreshablePage
import unnamed.ServerSettingManager
import unnamed.SharedPrefsHelper
import unnamed.TabNewsManager
import unnamed.ThemeChangeListener
import unnamed.ThemeUtils
import unnamed.ToolBarView
import unnamed.UiManager
import unnamed.UiThreadHelper
import unnamed.UserDataUploader

class ZixunNaviBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    HorizontalScrollView(context, attrs, defStyle), PageChangeListener, ZiXunToolBar.TabNewsCallback,
    ParamSettingToolBar.IndexChangeListener, RefreshManager.RefreshListener, ThemeChangeListener {

    /**
     * Created in init as a ZixunSlidingTabIndicator, which indexOfName casts back to.
     */
    private val tabIndicator: ToolBarView
    /**
     * Called only after an edit that changed the channel queue or the focus, with the new list and
     * the new focus index.
     */
    var pageQueueResetListener: ((List<ServerSettingMode>, Int) -> Unit)? = null

    /**
     * openChannelEditor reloads both lists before each use, so values given through setMy and
     * setOther are replaced there.
     */
    private var myList: List<ServerSettingMode>? = null
    private var otherList: List<ServerSettingMode>? = null
    /**
     * Updated by tab selection and passed to the editor; the editor's returned focus is compared
     * against it to detect a change.
     */
    var focusIndex: Int = 0
    private var addChannelView: ImageView? = null
    /**
     * Accessing this before setViewScroller throws UninitializedPropertyAccessException.
     */
    private lateinit var viewScroller: PageScroller

    init {
        isHorizontalScrollBarEnabled = false
        isHorizontalFadingEdgeEnabled = false
        tabIndicator = ZixunSlidingTabIndicator(context)
        // The indicator wraps its width, so the scroll view can scroll once the tabs are wider
        // than the bar.
        addView(tabIndicator as View, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        tabIndicator.addStateChangeListener(this)
        tabIndicator.addTabExitsNewsCallBack(this)
    }

    fun setMy(my: List<ServerSettingMode>?) {
        myList = my
    }

    fun setOther(other: List<ServerSettingMode>?) {
        otherList = other
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Paired with the removal in onRemove.
        RefreshManager.getInstance().addListener(this)
    }

    override fun selectedPageChange(index: Int) {
        tabIndicator.pageQueueFocusPageChange(index)
        visibility = View.VISIBLE
    }

    private fun applyTheme() {
        tabIndicator.changeTheme()
        setBackgroundColor(ThemeUtils.getColor(context, R.color.moni_community_page_tab_layout_bg))
    }

    override fun onBackground() {
        val rhythmPopComponent = findRhythmPopComponent()
        if (rhythmPopComponent != null) {
            rhythmPopComponent.onBackground()
        }
    }

    override fun onForeground() {
        applyTheme()
        val rhythmPopComponent = findRhythmPopComponent()
        rhythmPopComponent?.onForeground()
        // The button and its badge are looked up from the root view, outside this bar; the button
        // is kept for notifyVipState.
        addChannelView = rootView.findViewById(R.id.add_channel)
        // 频道编辑按钮的角标
        val redPoint = rootView.findViewById<ImageView>(R.id.point)
        if (redPoint != null) {
            // The badge's visibility follows needShowRedPoint, and the same value is stored under
            // add_channel_point.
            if (ServerSettingManager.getInstance().needShowRedPoint())
            {
                redPoint.visibility = View.VISIBLE
                SharedPrefsHelper.putBoolean(HexinApplication.getInstance(), "zx_channel", "add_channel_point", true)
            }
            else
            {
                redPoint.visibility = View.INVISIBLE
                SharedPrefsHelper.putBoolean(HexinApplication.getInstance(), "zx_channel", "add_channel_point", false)
            }

        }
        addChannelView?.let {
            // 引导气泡
            if (!SharedPrefsHelper.getBoolean(context, "zx_channel", "add_channel_guide_show", false))
            {
                post(ChannelGuideRunnable(it, this, redPoint))
            }

            // 添加按钮背景
            it.setBackgroundResource(ThemeUtils.getDrawableRes(it.context, R.drawable.ic_zixun_add_channel))

            // 监听点击
            it.setOnClickListener {
                // The badge is hidden at once, before the editor opens.
                redPoint?.visibility = View.INVISIBLE
                openChannelEditor()
            }
        }

    }

    internal fun showAddChannelGuide(view: View) {
        // 引导气泡
        val inflater = LayoutInflater.from(context)
        // Inflated with the parent for layout params but not attached; the popup holds the view.
        val mWindow = inflater.inflate(R.layout.channel_add_guide, parent as ViewGroup, false)
        val popUpInfo = PopupWindow(mWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popUpInfo.animationStyle = R.style.guideAnim
        // A transparent background and outside-touchable lets a tap outside close the bubble
        // without it ever taking focus.
        popUpInfo.isFocusable = false

        popUpInfo.setBackgroundDrawable(ColorDrawable(0))
        popUpInfo.isOutsideTouchable = true

        val bubbleLayout: BubbleLayout = mWindow.findViewById(R.id.bubble_layout) as BubbleLayout

        // 弹出式的view的y坐标
        val y: Int = DimenUtil.getDimenPx(R.dimen.titlebar_height)
        // mWindow是待添加的指定View，测量之后才能获取宽高
        val mWidthAndHeight: IntArray? =  NetworkUtils2.measureView(mWindow)
        val addChannelLoc = IntArray(2)
        // 待显示的控件
        view.getLocationInWindow(addChannelLoc)
        // 根据待显示控件、待添加坐标信息的宽高，以及 x偏移量，计算出箭头距离弹出新View左侧的距离
        val arrowDelta: Float = mWidthAndHeight!!.get(0) - 0.65f * view.width
        bubbleLayout.setArrowPosition(arrowDelta)
        bubbleLayout.requestLayout()
        // Right-aligns the popup with the anchor: an anchor at left 900 with width 100 and a popup
        // width of 300 give x 700.
        val x:Int = addChannelLoc[0] + view.width - mWidthAndHeight[0]
        popUpInfo.showAtLocation(parent as View, 0, x, y + addChannelLoc[1])
    }

    private fun openChannelEditor() {
        // 弹出频道编辑对话框
        val channelEditor = ChannelEditDialog()
        //本地myList动态变化需要 使用前重新获取
        myList = ServerSettingManager.getInstance().getChannelList(MiddlewareProxy.getUserId(), true)
        otherList = ServerSettingManager.getInstance().getChannelList(MiddlewareProxy.getUserId(), false)
        channelEditor.show(context, myList, otherList, focusIndex)
        channelEditor.setEditCallback(object : ChannelEditDialog.EditCallback{
            override fun onEditFinished() {
                // Closing the dialog without changing the queue or the focus does nothing.
                if (!channelEditor.isQueueUnchanged() || focusIndex != channelEditor.getFocusIndex())
                {

                    myList = channelEditor.list()
                    otherList = channelEditor.getOtherList()


                    // Pages are rebuilt first, then the cache is cleared and the list is uploaded
                    // and saved.
                    pageQueueResetListener?.invoke(channelEditor.list(), channelEditor.getFocusIndex())

                    ChannelCacheManager.getInstance().setCache(null)

                    if (!MiddlewareProxy.isUserInfoTemp())
                    {
                        val approvalQueue: List<ServerSettingMode> = channelEditor.list()

                        // The upload is skipped for temporary user info, but the local save below
                        // always runs.
                        UserDataUploader().upload("USERCHANNEL", ServerSettingManager.serialize(approvalQueue))
                    }

                    ServerSettingManager.getInstance().saveChannelList(MiddlewareProxy.getUserId(), ServerSettingManager.serialize(channelEditor.list()))


                }
            }

        })
        // These lines run right after the dialog is shown, not inside onEditFinished.
        CbasLogger.log()
        // 更新红点状态
        ServerSettingManager.getInstance().updateRedPointState()

        refreshUiCurrentPage()
    }

    // 刷新当前页面的数据
    private fun refreshUiCurrentPage() {
        val uiManager: UiManager? = MiddlewareProxy.getUiManager()
        if (uiManager != null) {
            val currentPage: Page? = uiManager.getCurrentPage()
            // The refresh happens only when both a UiManager and a current page exist and the page
            // is a RefreshablePage.
            if (currentPage != null && currentPage is RefreshablePage) {
                PageRefreshManager.getInstance().refresh((currentPage as RefreshablePage?)!!)
            }
        }
    }

    private fun findRhythmPopComponent(): RhythmPopComponent? {
        val view: View? = rootView.findViewById(R.id.audio_pop)
        // as? yields null if the view is missing or of another type.
        return view as? RhythmPopComponent
    }

    override fun onRemove() {
        RefreshManager.getInstance().removeListener(this)
    }

    fun initToolBarModel(toolBarText: Array<out String?>, tabVoiceControlStrings: Array<out String?>) {
        tabIndicator.initToolBarModel(toolBarText, tabVoiceControlStrings)
    }

    override fun onSelectedIndexChange(index: Int) {
        // Switches the page and records the focus that the channel editor will use.
        viewScroller.setCurrentView(index)
        focusIndex = index
    }

    fun setViewScroller(viewScroller: PageScroller) {
        this.viewScroller = viewScroller
    }

    override fun isTabExistsNews(index: Int): Boolean {
        return TabNewsManager.getInstance().hasTabNews(index)
    }

    override fun needClearTabNews(): Boolean {
        return true
    }

    override fun onHideRedPoint(index: Int) {
        // 暂时不不需要做什么啦
    }

    fun indexOfName(name: String): Int {
        // The cast holds because init always creates this type.
        return (tabIndicator as ZixunSlidingTabIndicator).indexOfName(name)
    }

    override fun notifyThemeChanged() {
        applyTheme()
    }

    override fun notifyVipState(vipState: Int) {
        // Unlike applyTheme, this refreshes the indicator and the add-button drawable but not the
        // bar's background color.
        UiThreadHelper.runOnUiThread(Runnable {
            tabIndicator.changeTheme()
            // 添加按钮背景
            addChannelView?.let {
                it.setBackgroundResource(ThemeUtils.getDrawableRes(it.context, R.drawable.ic_zixun_add_channel))
            }
        })
    }
}
