/*
 * Runs the contest search page by inflating one layout and driving three parts inside it: a hot
 * contest list in a scroll view, a search result feed with pull to refresh, and an empty-state
 * view. Input callbacks choose which part shows. Blank text shows the hot list and clears the
 * results. Other text hides the hot list, starts a search and shows the host layout's loading
 * indicator. The controllers report back through callbacks that hide that indicator and decide
 * whether the empty view appears. bindLayoutView must run before any callback that uses the host
 * layout, and theme changes reach all three parts.
 */
package com.evtanix.android.multiplesearch.contest

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.handmark.pulltorefresh.library.PullToRefreshFeedFlowView
import com.evtanix.android.multiplesearch.MultipleSearchLayout
import com.evtanix.plat.monitrade.R

import unnamed.ContestModel
import unnamed.HotContestController
import unnamed.LayoutStateListener
import unnamed.ResourceManager
import unnamed.SearchResultController
import unnamed.ThemeChangeListener
import unnamed.ThemeUtils
import unnamed.UrlUtils

/**
 * 比赛搜索结果 view
 */
class ContestSearchPage @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), LayoutStateListener {

    /**
     * Both controllers get the same jumpToDetail reference, so a tap in the hot list or in the
     * results opens the same kind of detail page.
     */
    private val hotController: HotContestController
    private val searchController: SearchResultController
    private val emptyHolder: ContestEmptyHolder
    /**
     * This is set only by bindLayoutView. Showing, hiding, typing or a load completing before that
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var searchLayout: MultipleSearchLayout

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.multiple_search_contest_page, this, true)

        val hotView = findViewById<NestedScrollView>(R.id.nsv_contest_hot)
        hotController = HotContestController(hotView, this::jumpToDetail, this::hotLoadComplete)

        val searchResult = findViewById<PullToRefreshFeedFlowView>(R.id.flow_search_result)
        searchController =
            SearchResultController(searchResult, this::jumpToDetail, this::searchLoadComplete)

        val emptyLayout = findViewById<ConstraintLayout>(R.id.cl_search_result_empty)
        emptyHolder = ContestEmptyHolder(emptyLayout)
    }

    /**
     * Each time this page is shown, it sets the shared input hint to the contest text.
     */
    override fun onPagerShow(isTemp: Boolean) {
        searchLayout.setInputEditTextHint(R.string.multiple_search_contest_hint)
    }

    /**
     * Hides the loading indicator so a search still running does not leave it showing on another
     * page.
     */
    override fun onPagerHide(isTemp: Boolean) {
        searchLayout.hideLoadingView()
    }

    override fun onLayoutForeground() {}
    override fun onLayoutBackground() {}
    override fun onLayoutRemove() {}

    override fun onThemeChanged() {
        hotController.notifyThemeChanged()
        searchController.notifyThemeChanged()
        emptyHolder.notifyThemeChanged()
    }

    override fun onPagerShowInputText(text: String?) {
        // Null, empty or whitespace-only text counts as no keyword.
        if (text.isNullOrBlank()) {
            emptyHolder.setEmptyVisible(true)
            searchController.setHidden(true)
            hotController.setHidden(false)
            // Clears earlier results so they do not show up again when the next keyword is typed.
            searchController.clear()
            hotController.requestHotData()
        } else {
            // The empty view is hidden here as well. Only searchLoadComplete can show it once the
            // search returns.
            hotController.setHidden(true)
            emptyHolder.setEmptyVisible(true)
            searchController.setHidden(false)

            // 再加载搜索结果
            searchController.search(text)
            searchLayout.showLoadingView()

            // Reloads the hot list even though it is hidden. Its completion calls hotLoadComplete,
            // so whichever load finishes first hides the loading indicator.
            hotController.requestHotData()
        }
    }

    override fun beforeInputChange(text: String?) {
        // do noting
    }

    /**
     * Uses the same visibility switching as onPagerShowInputText but does not reload the hot list,
     * so it runs on each edit without extra hot list requests.
     */
    override fun afterInputChange(text: String?) {
        if (text.isNullOrBlank()) {
            emptyHolder.setEmptyVisible(true)

            searchController.setHidden(true)
            hotController.setHidden(false)
            searchController.clear()
        } else {
            hotController.setHidden(true)
            emptyHolder.setEmptyVisible(true)
            searchController.setHidden(false)

            // 再加载搜索结果
            searchController.search(text)
            searchLayout.showLoadingView()
        }
    }

    override fun handleImeAction(imeVisible: Boolean) {
    }

    fun bindLayoutView(layoutView: MultipleSearchLayout) {
        searchLayout = layoutView
    }

    override fun onNetReconnected() {
    }

    /**
     * The detail address is a string resource with the contest id added to the end, and it opens
     * as a web page titled with the contest title.
     */
    private fun jumpToDetail(contestModel: ContestModel) {
        val url =
            ResourceManager.getInstance().getString(R.string.multiple_search_contest_detail) + contestModel.id
        UrlUtils.jumpToWebPage(url, contestModel.title, 2804, false)
    }


    private fun hotLoadComplete() {
        searchLayout.hideLoadingView()
    }

    /**
     * 请求搜索完成
     */
    private fun searchLoadComplete(hasKeyword: Boolean, hasResult: Boolean) {
        // Example: hasKeyword=false and hasResult=false skip the early return and reach the else
        // branch, which shows the empty view. With hasResult=true, the empty view stays hidden
        // whatever the keyword is.
        searchLayout.hideLoadingView()
        // A keyword with no results shows the empty view and returns early.
        if (hasKeyword && !hasResult) {
            emptyHolder.setEmptyVisible(false)
            return
        }

        if (hasResult) {
            emptyHolder.setEmptyVisible(true)
        } else {
            // 展示空展示
            emptyHolder.setEmptyVisible(false)
        }
    }

    /**
     * The icon and text views are looked up lazily inside emptyLayout, so the first lookup happens
     * on the first theme change.
     */
    private class ContestEmptyHolder(val emptyLayout: ConstraintLayout) : ThemeChangeListener {

        private val ivEmpty: ImageView by lazy {
            emptyLayout.findViewById(R.id.iv_contest_result_empty)
        }
        private val tvEmpty: TextView by lazy {
            emptyLayout.findViewById(R.id.tv_contest_result_empty)
        }


        // true hides the empty view, false shows it
        fun setEmptyVisible(isHidden: Boolean) {
            emptyLayout.visibility = if (isHidden) View.GONE else View.VISIBLE
        }

        /**
         * This sets the background, icon and text color from the current theme. It must run again
         * on every theme change, because the values are read once per call.
         */
        override fun notifyThemeChanged() {
            emptyLayout.setBackgroundColor(
                ThemeUtils.getColor(
                    emptyLayout.context,
                    R.color.multiple_search_contest_page_bg
                )
            )

            ivEmpty.setImageResource(
                ThemeUtils.getDrawableRes(
                    ivEmpty.context,
                    R.drawable.ic_multiple_search_contest_empty
                )
            )
            tvEmpty.setTextColor(
                ThemeUtils.getColor(
                    tvEmpty.context,
                    R.color.multiple_search_contest_result_empty_text
                )
            )
        }
    }

}
