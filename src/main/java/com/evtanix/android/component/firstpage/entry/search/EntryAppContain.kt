/*
 * Hosts an app edit page and an app search page under one title area, and swaps between them as
 * the user enters and leaves search. The shared state is SearchTitleBar's isSearch flag.
 * onSearchClick sets it through toggleStatus(true), shows the search page and opens the keyboard.
 * resetSearch, run from the back button or a picked result, clears it and brings back the app
 * page. When the app page reports edit mode, the search bar gives way to a title with cancel and
 * complete buttons, and the container's foreground, background and removal callbacks reapply the
 * theme, schedule or cancel a delayed keyboard focus, and unregister the layout listener.
 */
package com.evtanix.android.component.firstpage.entry.search

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.component.firstpage.entry.views.EntryAppsEditPage
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import com.evtanix.util.HexinUtils
import unnamed.ComponentContainerListener
import unnamed.InputMethodHelper
import unnamed.StatisticsUtil
import unnamed.TitleStruct
import unnamed.UiThreadHelper

class EntryAppContain : LinearLayout, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, ComponentContainerListener {

    private val focusDelayMillis = 500
    /**
     * Baseline window frame for keyboard detection; it is empty until the first layout pass and
     * afterwards moves only while searching.
     */
    private val visibleFrame = Rect()
    /**
     * One shared instance, so that onComponentContainerBackground can cancel a pending post of it.
     */
    private val focusRunnable = FocusKeyboardRunnable()

    private lateinit var normalTitle: RelativeLayout
    private lateinit var cancelView: TextView
    private lateinit var completeView: TextView
    private lateinit var searchBar: SearchTitleBar
    private lateinit var appPage: EntryAppsEditPage
    private lateinit var searchPage: AppSearchPage
    private lateinit var editText: EditText

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, i: Int) : super(context, attrs, i)

    override fun onFinishInflate() {
        super.onFinishInflate()

        normalTitle = findViewById<View>(R.id.normal_titlebar) as RelativeLayout
        cancelView = findViewById<View>(R.id.cancel) as TextView
        completeView = findViewById<View>(R.id.complete) as TextView
        searchBar = findViewById<View>(R.id.app_search_layout) as SearchTitleBar
        appPage = findViewById<View>(R.id.app_page) as EntryAppsEditPage
        // Entering edit mode on the app page swaps the search bar for the normal title through
        // switchTitleMode.
        appPage.setRefreshTitle(object :EntryAppsEditPage.RefreshTitleListener{
            override fun onEditModeChanged(isEditMode: Boolean) {
                switchTitleMode(isEditMode)
            }
        })
        searchPage = findViewById<View>(R.id.app_search) as AppSearchPage
        searchPage.visibility = View.GONE
        // Picking a result leaves search mode entirely, while touching the page only hides the
        // keyboard.
        searchPage.itemClick = { resetSearch() }
        searchPage.pageTouch = { InputMethodHelper.setSoftInputVisible(editText, false) }
        // This is the same id the search bar uses for its edit field, so typed queries and editor
        // actions reach searchPage's handlers.
        editText = findViewById<View>(R.id.app_search_editview) as EditText
        editText.addTextChangedListener(searchPage.textChange)
        editText.setOnEditorActionListener(searchPage.editAction)
        initTitle()

        // Unregistered again in onComponentContainerRemove.
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        getWindowVisibleDisplayFrame(rect)
        if (visibleFrame.isEmpty) {
            visibleFrame.set(rect)
        } else if (visibleFrame == rect) {
        } else {
            // Frame changes outside search mode are ignored, so the baseline stays at the last
            // frame seen while searching. Example: with a view height of 2000 the margin is 400;
            // if the baseline bottom is 1200 with the keyboard open and the bottom becomes 2000,
            // that exceeds 1600 and the cursor is hidden.
            if (searchBar.isSearch) {
                // A visible frame that grew by more than a fifth of the height means the soft keyboard closed
                editText.isCursorVisible = rect.bottom <= visibleFrame.bottom + height / 5
                visibleFrame.set(rect)
            }
        }
    }

    override fun getTitleStruct(): TitleStruct? {
        val titleStruct = TitleStruct()
        titleStruct.setTitleBarVisible(false)
        return titleStruct
    }

    override fun getBottomVisiable(): Boolean {
        return false
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    override fun onComponentContainerForeground() {
        updateTheme()
        // The app page is marked active only while search is not showing.
        appPage.inAppPage = !searchBar.isSearch
        if (searchBar.isSearch) {
            // When returning to a screen that was left in search mode, the field is refocused and
            // the keyboard reopened after 500 ms.
            postDelayed(focusRunnable, focusDelayMillis.toLong())
        }
    }

    override fun onComponentContainerBackground() {
        // Without this, the delayed focus could raise the keyboard after the container has gone to
        // the background.
        removeCallbacks(focusRunnable)
    }

    override fun onComponentContainerRemove() {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    private fun updateTheme() {
        val titleBgDrawable = MiddlewareProxy.getTitleBgDrawableRes(HexinUtils.isUserVIP())
        normalTitle.setBackgroundResource(titleBgDrawable)
        searchBar.setBackgroundResource(titleBgDrawable)
        searchBar.initTheme()
    }

    private fun initTitle() {

        cancelView.setOnClickListener(this)
        completeView.setOnClickListener(this)

        searchBar.visibility = View.VISIBLE
        normalTitle.visibility = View.GONE
        // close is isSearch at click time. In search mode, back only leaves search and logs the
        // cancel; otherwise the app page's own back runs 200 ms after the reset.
        searchBar.onBack = { view, close ->
            resetSearch()
            appPage.inAppPage = true
            if (!close) {
                UiThreadHelper.postDelayed(Runnable {
                    appPage.back(view)
                }, 200)
            } else {
                StatisticsUtil.sendClickEvent(1, "sousuo.quxiao", null, true)
            }
        }
        // Clears any old query and makes the field focusable before requesting the keyboard, then
        // swaps the app page for the search page.
        searchBar.onSearchClick = {
            appPage.inAppPage = false
            StatisticsUtil.sendClickEvent(1, "sousuo", null, true)
            searchBar.toggleStatus(true)
            editText.setText("")
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            InputMethodHelper.setSoftInputVisible(editText, true)
            searchPage.visibility = View.VISIBLE
            appPage.visibility = View.GONE
        }
        // Starts idle, with the static search text shown and the edit field hidden.
        searchBar.toggleStatus(false)
        updateTheme()
    }

    private fun resetSearch() {
        // The field is emptied before searchPage.onCancel, so the text watcher sees the empty
        // query first; focus is cleared only after the keyboard is hidden.
        InputMethodHelper.setSoftInputVisible(editText, false)
        editText.setText("")
        searchPage.onCancel()
        editText.clearFocus()
        searchBar.toggleStatus(false)
        searchPage.visibility = View.GONE
        appPage.visibility = View.VISIBLE
    }

    /**
     * Cancel and complete belong to the edit-mode title and are forwarded to the app page.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cancel -> appPage.clickCancel()
            R.id.complete -> appPage.clickComplete()
        }
    }

    private inner class FocusKeyboardRunnable : Runnable {
        override fun run() {
            editText.requestFocus()
            InputMethodHelper.setSoftInputVisible(editText, true)
        }
    }

    /**
     * Exactly one of the two title bars is visible at any time.
     */
    private fun switchTitleMode(isEditMode: Boolean) {
        normalTitle.visibility = if (isEditMode) View.VISIBLE else View.GONE
        searchBar.visibility = if (isEditMode) View.GONE else View.VISIBLE
    }
}
