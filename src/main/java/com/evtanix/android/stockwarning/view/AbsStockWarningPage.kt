/*
 * Base class for stock warning pages. When inflated, it registers for theme changes, finds the
 * header view and applies the theme once through the subclass's initTheme. A runtime parameter
 * with value type 1 becomes the page's stock info and is passed on to the header. Container
 * foreground and remove events go to the header, and remove also unregisters the theme listener.
 * The title bar shows a centered title that uses the shared click listener. Most page lifecycle
 * hooks do nothing.
 */
package com.evtanix.android.stockwarning.view

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.evtanix.app.event.param.EQParam
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R

import unnamed.ComponentContainerListener
import unnamed.PageLifecycle
import unnamed.ResourceIds
import unnamed.ThemeChangeListener
import unnamed.ThemeUtils
import unnamed.TitleBarViewFactory
import unnamed.TitleStruct

/**
 * 提示页面的基类
 */
abstract class AbsStockWarningPage(context: Context, attr: AttributeSet?) :
    RelativeLayout(context, attr), PageLifecycle,ComponentContainerListener, ThemeChangeListener  {

    /**
     * This is assigned in onFinishInflate. parseRuntimeParam and the container callbacks need it
     * to be set.
     */
    lateinit var mStockWarningHead: StockWarningHead
     /**
      * Anyone can read it, but only parseRuntimeParam writes it. It stays null until a matching
      * parameter arrives.
      */
     var stockInfo: EQBasicStockInfo? = null
     private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Paired with removeThemeChangeListener in onComponentContainerRemove. Without that
        // removal, the page stays registered after it is removed.
        ThemeUtils.addThemeChangeListener(this)
        bindStockWarningHead()
        notifyThemeChanged()
    }

    override fun parseRuntimeParam(param: EQParam?) {
        // A null parameter or any other value type leaves the current stock info and the header
        // unchanged. With type 1, the cast throws if the value is not EQBasicStockInfo.
        if (param != null && param.valueType == 1) {
            stockInfo = param.value as EQBasicStockInfo
            mStockWarningHead.setStockInfo(stockInfo)
        }
    }

    override fun onComponentContainerForeground() {
        mStockWarningHead.onForeground();
    }

    override fun notifyThemeChanged() {
        initTheme()
    }

    override fun onComponentContainerBackground() {
        clearFocus();
    }

    override fun onComponentContainerRemove() {
        mStockWarningHead.onRemove()
        ThemeUtils.removeThemeChangeListener(this)
    }

    private fun bindStockWarningHead() {
        mStockWarningHead =
            this.findViewById<StockWarningHead>(ResourceIds.StockWarningIds.stockWarningHead)
    }

    /**
     * A new title view is built on every call, attached to the root container, with the shared
     * TitleClickListener.
     */
    override fun getTitleStruct(): TitleStruct {
        val title = TitleStruct()
        val titleView = TitleBarViewFactory.createTitleView(
            context,
            MiddlewareProxy.getUiManager().getRootContainer() as ViewGroup,
            context.getString(R.string.stock_warning),
            TitleClickListener
        )
        title.setMiddleView(titleView)
        return title
    }

    override fun getBottomVisiable(): Boolean = false

    override fun onMenuItemSelected(item: MenuItem): Boolean = false

    override fun onPageFinishInflate() {
    }

    override fun onBackground() {

    }

    override fun onForeground() {

    }

    override fun onRemove() {

    }

    override fun onActivity() {

    }

    override fun lock() {

    }

    override fun unlock() {

    }

    /**
     * Returns 0 by default. Subclasses may override it.
     */
    open fun OnNotifyProcess(text: String?): Int {
        return 0
    }

    abstract fun initTheme()
}
