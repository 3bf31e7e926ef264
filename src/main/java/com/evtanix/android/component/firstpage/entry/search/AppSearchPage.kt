/*
 * A search page view that debounces typed queries: each text change cancels the pending
 * SearchTask, stores the new query on it and reposts it after delayMillis, so only the last query
 * typed within the window runs. When the task runs, it refills searchResult from the presenter,
 * shows either the list or a hint text, and refreshes SearchAdapter. VH binds each row,
 * highlighting the query inside the title and delaying navigation after calling itemClick.
 * onFinishInflate must run before any task executes, because it resolves mList and mHint.
 */
package com.evtanix.android.component.firstpage.entry.search

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.evtanix.android.component.firstpage.entry.adapter.EntryUtils
import com.evtanix.android.multiplesearch.MultipleSearchAppPresenter
import com.evtanix.android.theme.ThemeManager
import com.evtanix.plat.monitrade.R

import unnamed.EntryModels
import unnamed.ImageUrlHelper
import unnamed.StatisticsUtil
import unnamed.ThemeUtils

class AppSearchPage : FrameLayout {


    /**
     * One shared instance is reposted rather than new tasks created, so removeCallbacks can always
     * find and cancel the pending one.
     */
    inner class SearchTask : Runnable {

        /**
         * bindItem also reads this field, so rows bound while a newer query is still pending
         * highlight that newer text.
         */
        var query = ""

        /**
         * With no matches, an empty query shows the prompt hint, and a non-empty one shows the
         * failure text.
         */
        override fun run() {
            val result = MultipleSearchAppPresenter.helper.searchApps(query)
            searchResult.clear()
            if (result.isNotEmpty()) {
                searchResult.addAll(result)
                mList.visibility = View.VISIBLE
                mHint.visibility = View.GONE
            } else {
                mList.visibility = GONE
                mHint.visibility = View.VISIBLE
                mHint.setTextColor(ThemeManager.getColor(context, R.color.gray_999999))
                mHint.setText(if (query.isEmpty()) R.string.app_search_hint else R.string.app_search_fail)
            }
            // Notified in both branches so that a list emptied by clear() is also redrawn.
            adapter.notifyDataSetChanged()
        }
    }

    inner class SearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            this.bindItem(holder as VH, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return this.createItemHolder(parent, viewType)
        }

        fun createItemHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(LayoutInflater.from(context).inflate(R.layout.app_search_item, parent, false))
        }


        override fun getItemCount(): Int {
            return searchResult.size
        }


        fun bindItem(holder: VH, position: Int) {
            holder.bind(searchResult[position], searchTask.query, position)
        }

    }

    /**
     * List item 点击事件回调
     */
    var itemClick: ((itemView: View) -> Unit)? = null
    /**
     * 页面触摸事件回调
     */
    var pageTouch: (() -> Unit)? = null
    /**
     * 用户搜索查询事件的延时
     */
    val delayMillis: Long = 500

    private lateinit var mList: RecyclerView
    private val adapter: SearchAdapter = SearchAdapter()
    private lateinit var mHint: TextView

    /**
     * Replaced only inside SearchTask.run, which runs through the view's post queue; the adapter
     * reads it for the count and the rows.
     */
    private val searchResult = ArrayList<EntryModels.AppNode>()
    val searchTask: SearchTask = SearchTask()

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }


        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Removing before reposting is the debounce: typing "a", "ab" and "abc" within 500 ms
            // leaves one post, which searches "abc".
            this@AppSearchPage.removeCallbacks(searchTask)
            val query = s?.toString() ?: ""
            searchTask.query = query
            this@AppSearchPage.postDelayed(searchTask, delayMillis)
        }
    }

    val textChange: TextWatcher
        get() = textWatcher


    /**
     * Only IME_ACTION_PREVIOUS reposts the task with its current query; every action returns true
     * and is consumed.
     */
    val editAction: (TextView, Int, KeyEvent) -> Boolean = { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
            this@AppSearchPage.removeCallbacks(searchTask)
            this@AppSearchPage.postDelayed(searchTask, delayMillis)
        }
        true
    }

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }


    /**
     * Starts with the hint shown and the list hidden; applyTheme then replaces the dark hint color
     * set here with gray.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mList = findViewById(R.id.show_list)
        mHint = findViewById(R.id.search_hint)
        mList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mList.adapter = adapter

        mHint.visibility = View.VISIBLE
        mList.visibility = View.GONE
        mHint.setTextColor(ThemeManager.getColor(context, R.color.text_dark_color))

        applyTheme()
    }

    private fun applyTheme() {
        setBackgroundColor(ThemeManager.getColor(context, R.color.global_bg))
        mHint.setTextColor(ThemeManager.getColor(context, R.color.gray_999999))
    }

    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title = itemView.findViewById<TextView>(R.id.title)
        private val icon = itemView.findViewById<SimpleDraweeView>(R.id.icon)
        private val divider = itemView.findViewById<View>(R.id.divider)

        fun bind(node: EntryModels.AppNode, search: String, position: Int) {
            // A new hierarchy with a loading placeholder and a failure image is built on every
            // bind, because views are recycled.
            val loading = this@AppSearchPage.context.resources.getDrawable(R.drawable.icon_loading)
            val hierarchy = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE
            val hierarchyBuilder =
                GenericDraweeHierarchyBuilder(this@AppSearchPage.context.resources).setPlaceholderImage(loading)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).setFailureImage(loading)
                    .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
            icon.hierarchy = hierarchyBuilder.build()
            icon.setImageURI(ImageUrlHelper.getImageUrl(node.iconUrl))
            val name = node.title
            // For the title "Stock Trade" and the search "Trade", index is 6 and the span covers 6
            // to 11. An empty search gives index 0 and a span of no characters.
            val index = name.indexOf(search)
            title.setTextColor(ThemeManager.getColor(this@AppSearchPage.context, R.color.text_dark_color))
            if (index >= 0) {
                val span = SpannableString(name)
                span.setSpan(ForegroundColorSpan(ThemeManager.getColor(this@AppSearchPage.context, R.color.blue_4691EE)), index, index + search.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                title.text = span
            } else {
                title.text = name
            }
            itemView.setBackgroundColor(ThemeManager.getColor(context, R.color.first_page_foreground_color))
            // The click listener captures this row's node, search and position at bind time.
            itemView.setOnClickListener {
                this@AppSearchPage.itemClick?.invoke(it)
                //延迟点击
                this@AppSearchPage.postDelayed({
                    StatisticsUtil.record("remark_$search")
                    // Node id 7 at position 0 gives the key "sousuo.flog7.r1c1", because the row
                    // number is 1-based.
                    val key = "sousuo.flog${node.id}.r${position + 1}c1"
                    EntryUtils.jumpToEntry(
                        EntryUtils.AppItem(node, false),
                        this@AppSearchPage.context,
                        key,
                        true
                    )
                }, 200)
            }

            // Only the last row gets a transparent divider: with 3 items, rows 0 and 1 are gray
            // and row 2 is clear.
            if (position < (adapter.itemCount - 1)) {
                divider.setBackgroundColor(ThemeUtils.getColor(this@AppSearchPage.context, R.color.gray_EEEEEE))
            } else {
                divider.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }


    /**
     * Drops any pending search and queues the task with an empty query for the next loop turn. The
     * notify here runs before that task, while searchResult still holds the old data.
     */
    fun onCancel() {
        this.removeCallbacks(searchTask)
        searchTask.query = ""
        this.post(searchTask)
        adapter.notifyDataSetChanged()
    }


    /**
     * 仅在有结果展示时回调页面触摸事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // pageTouch fires only while results exist, and the event is still dispatched normally in
        // every case.
        if (searchResult.isNotEmpty()) {
            this.pageTouch?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }

}
