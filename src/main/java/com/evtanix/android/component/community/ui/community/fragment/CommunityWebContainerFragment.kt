/*
 * Shows a community web page in a WebEventHandleBrowser, with a banner strip, a draggable back
 * button, a progress overlay and a network error view on top. The inflated root view is kept until
 * onDestroy, so leaving and returning to a pager page reuses the same WebView and its history.
 * onStart subscribes to banner and user events, changes the soft input mode and loads the model
 * URL. It loads the URL the first time, or reloads when the user id differs from the one recorded
 * in onDestroyView. onStop undoes the event subscriptions and the input mode change. Browser
 * callbacks toggle the error, progress and back-button views and feed a touch-intercept flag to
 * the pager.
 */
package com.evtanix.android.component.community.ui.community.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.evtanix.android.component.Browser
import com.evtanix.android.component.community.ui.community.CommunityBannerNode
import com.evtanix.android.component.community.ui.community.CommunityNetworkErrorView
import com.evtanix.android.component.community.ui.community.CommunityViewPager
import com.evtanix.android.component.community.ui.community.DragableFloatingImageButton
import com.evtanix.android.component.community.ui.community.WebEventHandleBrowser
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R

import unnamed.BackActionListener
import unnamed.BannerData
import unnamed.FirstpageNodeModel
import unnamed.BannerInfo
import unnamed.BrowserCallback
import unnamed.CommunityBannerHelper
import unnamed.CommunityModel
import unnamed.DraftCategoryHelper
import unnamed.DraftEditor
import unnamed.DraftManager
import unnamed.EventBus
import unnamed.InputMethodHelper
import unnamed.Logger2
import unnamed.PageScroller
import unnamed.PagerListener
import unnamed.ScreenUtils
import unnamed.StatHelper
import unnamed.ThemeChangeListener
import unnamed.ThemeUtils

import java.util.HashMap

/**
 * Every use of model goes through a safe call, so a null model loads no page and uses an empty
 * page id in stat keys.
 */
class CommunityWebContainerFragment(private val model: CommunityModel?) : Fragment(), PagerListener, Browser.OnpageStartListener, PageScroller.InterceptTouchListener, BackActionListener, ThemeChangeListener {
    /**
     * Cleared only in onDestroy, so the view tree outlives onDestroyView and is returned again by
     * the next onCreateView.
     */
    private var rootView: View? = null

    /**
     * These lateinit views are bound only when rootView is first inflated; reading them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var banner: CommunityBannerNode
    private lateinit var ivBannerClose: ImageView
    private lateinit var browser: WebEventHandleBrowser
    private lateinit var btnBack: DragableFloatingImageButton
    private lateinit var flProgressContainer: View
    private lateinit var networkError: CommunityNetworkErrorView
    /**
     * Set only when the fragment's container is a CommunityViewPager, and released in
     * onDestroyView.
     */
    private var viewPager: CommunityViewPager? = null

    /**
     * Written by the browser's disallow-intercept callback and read back through
     * isNeedInterceptTouchEvent.
     */
    private var interceptTouch = false
    /**
     * Recorded in onDestroyView and compared in onStart; it is null until the first onDestroyView.
     */
    private var lastUserId: String? = null
    /**
     * Set by onUrlChanged and loadUrl; reloadOnUserChange uses it to drop a second reload that
     * comes within 200 ms.
     */
    private var lastLoadTime: Long = 0
    /**
     * The URL last requested; onUrlChanged does nothing while a new URL equals it.
     */
    private var currentUrl: String? = null
    /**
     * Holds the mode read in setSystemFlag(true) so setSystemFlag(false) can put it back, which
     * relies on onStart and onStop alternating.
     */
    private var savedSetting: Int = 0
    private var hasLoaded: Boolean = false
    private var viewCache: HashMap<Any, Any>? = null
    /**
     * Set by the browser's default-back callback; when false the back button stays hidden whatever
     * the history holds.
     */
    private var showBackButton = true



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the removal in onDestroy, so theme changes arrive even while the view is
        // detached.
        ThemeUtils.addThemeChangeListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only once per fragment instance; a kept view is detached first because Android
        // throws IllegalStateException when a view with a parent is added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_community_web_container, container, false)
            rootView?.apply {
                banner = findViewById(R.id.community_node_banner)
                ivBannerClose = findViewById(R.id.iv_community_banner_close)
                browser = findViewById(R.id.browser)
                btnBack = findViewById(R.id.btn_back)
                flProgressContainer = findViewById(R.id.fl_progress_container)
                networkError = findViewById(R.id.network_error_view)

                banner.setIvBannerClose(ivBannerClose)

                initEvents()
                // Colors the freshly inflated tree at once; onViewCreated calls refreshTheme again
                // on every view creation.
                notifyThemeChanged()
            }
        } else {
            // Reused view: detach it from its previous parent first
            rootView?.parent?.let { parent ->
                (parent as ViewGroup).removeView(rootView)
            }
        }
        // The listener is removed in onDestroyView, so each view creation registers it exactly
        // once.
        if (container is CommunityViewPager) {
            viewPager = container
            container.addInterceptTouchListener(this)
        }
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshTheme()
        updateBanner()
        // LOAD_DEFAULT lets the WebView use its cache as the HTTP cache headers allow.
        browser.settings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    override fun onStart() {
        super.onStart()

        browser.onForeground()
        browser.registerListenerForSoftInput(contentHeight)
        banner.onForeground()
        // Both subscriptions are keyed to this fragment and removed together by
        // EventBus.unsubscribe(this) in onStop, so events are handled only while started.
        EventBus.subscribe(BannerUpdateEvent::class.java, { updateBanner() }, owner = this)
        EventBus.subscribe(UserSwitchEvent::class.java, { reloadOnUserChange() }, owner = this)

        setSystemFlag(true)
        // Example: onDestroyView recorded user "A", then "B" logs in; the next onStart sees "B" !=
        // "A" and reloads. With equal ids and an earlier load, nothing is loaded and the page
        // keeps its state.
        if (lastUserId != MiddlewareProxy.getUserId()) {
            reloadOnUserChange()
            // Marked loaded even when reloadOnUserChange skipped the load because of the 200 ms
            // window.
            hasLoaded = true
        } else if (!hasLoaded) {
            // Goes through onUrlChanged, which skips the load when the history already starts at
            // this URL.
            onUrlChanged(model?.url)
            hasLoaded = true
        }
    }


    override fun onStop() {
        super.onStop()

        // Restores the input mode saved in onStart before the listeners are dropped.
        setSystemFlag(false)
        EventBus.unsubscribe(this)
        browser.onBackground()
        browser.removeSoftInputListener()
        banner.onBackground()
    }


    override fun onDestroyView() {
        super.onDestroyView()

        viewPager?.removeInterceptTouchListener(this)
        viewPager = null

        // Saved here, not in onStop, so the check in onStart compares against the user at the last
        // view teardown.
        lastUserId = MiddlewareProxy.getUserId()
        clearCache()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Browser teardown waits for onDestroy because the same WebView is reused across view
        // recreations.
        browser.onRemove()
        browser.removeAllListener()
        ThemeUtils.removeThemeChangeListener(this)
        rootView = null
    }


    private fun reloadOnUserChange() {
        // Skip if a load was started less than 200 ms ago
        if (System.currentTimeMillis() - lastLoadTime > 200) {
            // Example: onStart loads at t=1000; a UserSwitchEvent at t=1150 is 150 ms later and is
            // dropped, one at t=1300 reloads. currentUrl is cleared so an equal URL is no longer
            // treated as already requested, and the user agent is refreshed before the request.
            currentUrl = null
            browser.updateUserAgent()
            loadUrl(model?.url)
        }
    }


    /**
     * Usable height passed to the soft-input listener: screen height, minus the status bar below
     * KitKat, minus any navigation bar, e.g. 2340 - 130 = 2210.
     */
    private val contentHeight: Int
        get() {
            var screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ScreenUtils.getScreenHeight(HexinApplication.getInstance())
            } else {
                ScreenUtils.getScreenHeight(HexinApplication.getInstance()) - ScreenUtils.getStatusBarHeight(
                    HexinApplication.getInstance(),
                    MiddlewareProxy.getCurrentActivity()
                )
            }

            if (ScreenUtils.hasNavigationBar()) {
                screenHeight -= ScreenUtils.getNavigationBarHeight(context)
            }

            return screenHeight
        }


    private fun initEvents() {
        // Example: page id "p1" and banner position 2 send "p1.banner.2"; a null page id sends
        // ".banner.2".
        banner.setSendBehavior { pos -> StatHelper.send("${model?.pageId ?: ""}.banner.$pos", false) }
        browser.setRequestListener(this)
        browser.setOnpageStartListener(this)
        browser.setOnWebViewLoadProgressListener(this)
        browser.setUseDefaultBackCallback { b ->
            showBackButton = b
            updateBackButton()
        }
        // The browser reports whether it wants to keep touches; the pager reads this through
        // isNeedInterceptTouchEvent.
        browser.setBrowserDisallowInterceptTouchListener { disallowInterceptTouch -> interceptTouch = disallowInterceptTouch }
        browser.setShowInputBox(::showInputBox)
        browser.setDeleteInputBox(::deleteInputBox)
        // The close icon only posts BannerCloseEvent; this fragment does not hide the banner here.
        ivBannerClose.setOnClickListener(::closeBannerAndNotify)
        // Tapping the error view reloads the current page; onSucess hides the view again.
        networkError.setOnClickListener(::reloadUrl)
        btnBack.setOnClickListener(::webViewBack)
    }

    private fun closeBannerAndNotify(v: View) {
        EventBus.post(BannerCloseEvent())
    }

    private fun reloadUrl(v: View) {
        browser.reload()
    }

    private fun webViewBack(v: View) {
        if (browser.canGoBack()) {
            browser.goBack()
        }
    }


    /**
     * Records the time and URL even when no load follows; a null URL is stored but never loaded.
     */
    private fun onUrlChanged(url: String?) {
        if (!TextUtils.equals(url, currentUrl)) {
            lastLoadTime = System.currentTimeMillis()

            currentUrl = url

            if (!isCurrentUrl(currentUrl)) {
                reloadFromUrl(currentUrl ?: return)
            }
        }
    }


    /**
     * Unlike onUrlChanged, loads without comparing against currentUrl or the history.
     */
    private fun loadUrl(url: String?) {
        lastLoadTime = System.currentTimeMillis()

        currentUrl = url
        reloadFromUrl(currentUrl ?: return)
    }


    // Compares against the first entry of the history, i.e. the page that was loaded initially
    private fun isCurrentUrl(url: String?): Boolean {
        var result = false
        val history = browser.copyBackForwardList()
        val index = history.currentIndex
        // A negative current index means the history is empty, and the result stays false.
        if (index >= 0) {
            val item = history.getItemAtIndex(0)
            if (TextUtils.equals(item.originalUrl, url)) {
                result = true
            }
        }
        return result
    }


    private fun reloadFromUrl(url: String) {
        Log.e(TAG, "reloadFromUrl id:${model?.id} title:${model?.title}")
        // Steps back with goBack until canGoBack is false, then loads the URL.
        while (browser.canGoBack()) {
            browser.goBack()
        }
        browser.loadCustomerUrl(url)
    }


    private fun updateBanner() {
        // Only entries with a non-null id become banner items, e.g. three banners with one null id
        // show two items.
        val banners: MutableList<BannerInfo> = CommunityBannerHelper.getBanners(model?.category)
        val list = mutableListOf<FirstpageNodeModel.Item>()
        banners.forEach { bannerInfo ->
            bannerInfo.id?.let {
                list.add(BannerData.Item(bannerInfo.title, bannerInfo.id.toString(), "", bannerInfo.title, bannerInfo.imageUrl))
            }
        }
        // With no items, the banner and its close icon are both hidden.
        if (list.isEmpty()) {
            banner.hide()
            ivBannerClose.visibility = View.GONE
        } else {
            val entity = BannerData.Entity()
            entity.items = list
            banner.setEntity(entity)
            banner.show()
            ivBannerClose.visibility = View.VISIBLE
        }
    }

    // Switches to mode 18 while visible and restores the previous mode afterwards
    private fun setSystemFlag(b: Boolean) {
        // Any exception is only logged; if reading the mode fails, savedSetting keeps its previous
        // value.
        try {
            if (b) {
                savedSetting = InputMethodHelper.getSoftInputMode()
                InputMethodHelper.setSoftInputMode(18)
            } else {
                InputMethodHelper.setSoftInputMode(savedSetting)
            }
        } catch (e: Exception) {
            Logger2.printStackTrace(e)
        }

    }

    private fun showInputBox(message: BrowserCallback.CallbackMessage) {

        // The draft manager is bound to the current page URL and user before the draft is
        // selected, so drafts are looked up per page and user.
        DraftManager.getInstance().bindUser(browser.customerUrl, MiddlewareProxy.getUserId())
        DraftManager.getInstance().selectDraft(message.draftId)

        inputBox.setDraftKey(message.draftId)
        inputBox.setCategory(DraftCategoryHelper.getCategory())
        inputBox.setContent(message.draftContent)
    }

    /**
     * Uses the same binding and selection as showInputBox, then clears the selected draft instead
     * of filling it.
     */
    private fun deleteInputBox(message: BrowserCallback.CallbackMessage) {

        DraftManager.getInstance().bindUser(browser.customerUrl, MiddlewareProxy.getUserId())
        DraftManager.getInstance().selectDraft(message.draftId)

        inputBox.setDraftKey(message.draftId)
        inputBox.clearDraft()
    }

    /**
     * Created and initialised on the first input-box callback, then reused.
     */
    private val inputBox by lazy {
        DraftEditor().apply { init() }
    }

    override fun notifyThemeChanged() {
        refreshTheme()
        browser.notifyThemeChanged()
    }

    private fun refreshTheme() {
        val context = rootView?.context
        rootView?.setBackgroundColor(ThemeUtils.getColor(context, R.color.moni_community_page_tab_layout_bg))
        banner.notifyThemeChanged()
    }

    /**
     * A timeout is handled exactly like an error.
     */
    override fun onTimeOut(): Boolean {
        return onError()
    }

    override fun onError(): Boolean {
        showNetworkError()
        return true
    }

    /**
     * Hides the error view on success; it and the two methods above return true.
     */
    override fun onSucess(bundle: Bundle?): Boolean {
        hideNetworkError()
        return true
    }

    private fun showNetworkError() {
        networkError.visibility = View.VISIBLE
    }

    private fun hideNetworkError() {
        networkError.visibility = View.GONE
    }

    override fun onPageStart() {
        updateBackButton()
    }

    /**
     * Example: showBackButton true and no history hides the button, true with history shows it,
     * false always hides it.
     */
    private fun updateBackButton() {
        val hide = if (showBackButton) {
            !browser.canGoBack()
        } else {
            true
        }
        btnBack.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * The progress overlay is shown and hidden only by these two browser callbacks.
     */
    override fun notifyShowProgressBar() {
        flProgressContainer.visibility = View.VISIBLE
    }

    override fun notifyDismissProgressBar() {
        flProgressContainer.visibility = View.GONE
    }

    /**
     * The event is not inspected; only the flag from the browser decides.
     */
    override fun isNeedInterceptTouchEvent(event: MotionEvent?): Boolean {
        return interceptTouch
    }

    /**
     * Called from onDestroyView.
     */
    fun clearCache() {
        viewCache?.clear()
    }

    companion object {
        private val TAG = CommunityWebContainerFragment::class.java.name
    }

    /**
     * Posted when the banner's close icon is tapped.
     */
    class BannerCloseEvent

    /**
     * Its subscription in onStart rebuilds the banner.
     */
    class BannerUpdateEvent

    /**
     * Its subscription in onStart triggers reloadOnUserChange, subject to the 200 ms window.
     */
    class UserSwitchEvent
}
