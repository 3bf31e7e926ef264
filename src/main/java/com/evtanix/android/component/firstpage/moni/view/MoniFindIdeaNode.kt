/*
 * Shows one home-page section: a title bar with a "more" link and a paged, pull-up-to-load list of
 * items fetched through DataRequestManager. setNodeEntity fills the title and starts the first
 * load. reloadData swaps in page one with setEntities, and pullUpToRefresh appends later pages
 * with addEntities, each page asked for by the last item's id. RequestCallback sends each response
 * back to the node. Taps on rows are posted as private event types on AppEventBus; the
 * subscriptions made in initEvent turn them into statistics logs, opened links or a share launch.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.handmark.pulltorefresh.library.FeedFlowLayout
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshFeedFlowView
import com.evtanix.android.component.firstpage.AbsFirstpageNode
import com.evtanix.android.component.firstpage.moni.adapter.ListItemDecoration
import com.evtanix.android.component.firstpage.moni.adapter.ListRecyclerAdapter
import com.evtanix.android.component.firstpage.moni.adapter.ListViewHolder
import com.evtanix.android.component.share.ShareHXDataModel
import com.evtanix.android.weituo.moni.view.MoniNoNetworkView
import com.evtanix.plat.monitrade.R

import unnamed.AppEventBus
import unnamed.ItemEvent as BaseItemEvent
import com.bumptech.glide.request.target.BitmapImageViewTarget
import unnamed.CircleCrop
import unnamed.FirstPageRefreshManager as DataRequestManager
import unnamed.FindIdeaItem
import unnamed.MoniNodeConfig.NodeItem as FindIdeaEntity
import com.bumptech.glide.Glide as ImageLoader
import unnamed.NodeDataCallback
import unnamed.NodeEntity
import unnamed.ResourceUtils
import unnamed.RoundedCorners
import unnamed.ShareLauncher
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.ToastUtils
import unnamed.UrlUtils
import unnamed.ScreenUtils
import unnamed.JsonUtils
import unnamed.ViewBoundCallback as WeakViewCallback

class MoniFindIdeaNode @JvmOverloads constructor(ctx: Context, set: AttributeSet? = null) : AbsFirstpageNode(ctx, set) {

    /**
     * Set by setNodeEntity; the "more" click reads its url and title and does nothing while this
     * is still null.
     */
    private var nodeEntity: FindIdeaEntity? = null
    private lateinit var clTitle: ConstraintLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvMore: TextView
    private lateinit var feedFlow: PullToRefreshFeedFlowView
    private lateinit var rvList: RecyclerView
    private lateinit var vNoNetwork: MoniNoNetworkView

    // Set once a page comes back smaller than pageSize: nothing more to load
    private var reachedEnd: Boolean = false
    /**
     * Time of the last reload that requestData let through; 0 means the first call always passes.
     */
    private var lastRequestTime: Long = 0L
    /**
     * Items asked for per page; a reply of any other size sets reachedEnd.
     */
    private val pageSize: Int = 6
    private val minRefreshIntervalMs: Long = 1000

    /**
     * Binds views once the layout is inflated and sets up the list. Until data arrives the
     * no-network view is shown in place of the list.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        clTitle = findViewById(R.id.cl_moni_found_idea_title)
        tvTitle = findViewById(R.id.tv_moni_found_idea_title)
        tvMore = findViewById(R.id.tv_moni_found_idea_more)
        feedFlow = findViewById(R.id.moni_found_idea_refresh)
        // The RecyclerView sits inside the pull-to-refresh wrapper's FeedFlowLayout, not directly
        // in this layout.
        val feedFlowLayout = feedFlow.refreshableView as FeedFlowLayout
        rvList = feedFlowLayout.itemList
        vNoNetwork = findViewById(R.id.v_moni_found_idea_no_network)
        rvList.layoutManager = LinearLayoutManager(rvList.context)
        rvList.addItemDecoration(ListItemDecoration(rvList.resources.getDimensionPixelOffset(R.dimen.dp_12), 0, rvList.resources.getDimensionPixelOffset(R.dimen.dp_20)))
        rvList.adapter = FindIdeaAdapter()
        // Fixed height for the scrolling area: landscape uses the window height and portrait the
        // screen height, minus dp_70. For example, a 2000 px screen with dp_70 at 210 px gives
        // 1790 px.
        val height = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtils.getWindowHeight(context as Activity)
        } else {
            ScreenUtils.getScreenHeight(context)
        } - resources.getDimensionPixelOffset(R.dimen.dp_70)
        feedFlow.layoutParams?.let {
            it.height = height
        }
        // Only pulling from the bottom is enabled, so the refresh listener's pull-down callback
        // stays empty.
        feedFlow.mode = PullToRefreshBase.Mode.PULL_FROM_END
        applyTheme()
        setListShow(false)
    }

    /**
     * Subscriptions are added on every attach and removed by owner in onDetachedFromWindow, so a
     * view that is detached and attached again does not keep older handlers.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initEvent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AppEventBus.unregister(this)
    }

    /**
     * Wires the "more" link, the bottom pull and the retry button, and subscribes to the three row
     * events that the view holders post.
     */
    private fun initEvent() {
        tvMore.setOnClickListener {
            nodeEntity?.apply {
                StatisticsUtil.log("shouye_point.more", false)
                UrlUtils.openLink(url, title, 2804, false)
            }
        }

        feedFlow.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<FeedFlowLayout> {
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<FeedFlowLayout>?) {
                // The count passed back (0, page size or -1) is ignored; the bottom spinner is
                // stopped in every case.
                pullUpToRefresh {
                    feedFlow.finishBottomRefresh()
                }
            }

            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<FeedFlowLayout>?) {
            }
        })
        vNoNetwork.setOnRefreshClickListener { reloadData() }

        AppEventBus.subscribe(CommentEvent::class.java, { event: CommentEvent ->
            StatisticsUtil.log("shouye_point.discuss." + (event.position + 1), false)
            UrlUtils.openLink(event.item.url, event.item.title, 2804, false)
        }, owner = this)

        // Builds the share payload from the tapped item: content as title, item title as topic,
        // plus its image and link.
        AppEventBus.subscribe(ShareEvent::class.java, { event: ShareEvent ->
            StatisticsUtil.log("shouye_point.share." + (event.position + 1), false)
            ShareLauncher.launch(ShareHXDataModel().apply {
                channel = "zx"
                shareText = "pinglunMenu"
                stockName = ""
                title = event.item.content
                topic = event.item.title
                shareType = 1
                thumbImageUrl = event.item.imageUrl
                url = event.item.url
            }, context).start()
        }, owner = this)

        AppEventBus.subscribe(ItemEvent::class.java, { event: ItemEvent ->
            StatisticsUtil.log("shouye_point.view." + (event.position + 1), false)
            UrlUtils.openLink(event.item.url, event.item.title, 2804, false)
        }, owner = this)
    }

    /**
     * Recolors the header and rebinds every row, so each holder's bindItem applies its own theme
     * again.
     */
    private fun applyTheme() {
        tvTitle.setTextColor(ThemeUtils.getColor(tvTitle.context, R.color.moni_first_find_idea_title_text))
        tvMore.setTextColor(ThemeUtils.getColor(tvMore.context, R.color.moni_first_find_chance_more_text))
        (rvList.adapter as? FindIdeaAdapter)?.apply {
            notifyDataSetChanged()
        }
    }

    override fun onPrepareContent(entity: NodeEntity?, state: NodeDataCallback?) {
        Log.e("MoniFindIdeaNode", "requestCache: Not yet implemented_ltw")
    }

    override fun onLoadContent(entity: NodeEntity?, state: NodeDataCallback?) {
        Log.e("MoniFindIdeaNode", "requestWeb: Not yet implemented_ltw")
    }

    override fun onDataArrived(o: Any?) {
        Log.e("MoniFindIdeaNode", "onContentUpdate: Not yet implemented_ltw")
    }

    override fun notifyThemeChanged() {
        applyTheme()
    }

    /**
     * When the adapter has no rows at all, the list is hidden and setShowEmpty(true) hides the
     * section or tells the listener. Once the footer is shown, it counts as a row.
     */
    override fun onForeground() {
        super.onForeground()
        if (rvList.adapter?.itemCount ?: 0 <= 0) {
            setListShow(false)
            setShowEmpty(true)
        }
    }

    /**
     * Throttles reloads. For example, a call at 5000 ms runs and records 5000; a call at 5800 ms
     * is dropped because 800 is not over 1000. The time is updated only when a reload actually
     * runs.
     */
    fun requestData() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRequestTime > minRefreshIntervalMs) {
            reloadData()
            lastRequestTime = currentTime
        }
    }

    /**
     * Starts from page one: clears the end flag and the rows before asking with a null cursor.
     * Results replace the list through setEntities.
     */
    private fun reloadData() {
        reachedEnd = false
        (rvList.adapter as? FindIdeaAdapter)?.apply {
            items = arrayListOf()
            notifyDataSetChanged()
        }
        DataRequestManager.getInstance().request(null, pageSize, RequestCallback(this@MoniFindIdeaNode, this::setEntities, true))
    }

    /**
     * Loads the next page after the last shown item. refreshComplete gets 0 when the end was
     * already reached, the page size on success, or -1 on failure.
     */
    fun pullUpToRefresh(refreshComplete: (Int) -> Unit) {
        if (reachedEnd) {
            refreshComplete.invoke(0)
        } else {
            // The last item's id is the paging cursor; with no rows it is null, which asks for the
            // first page as reloadData does.
            val lastItem: FindIdeaItem? = (rvList.adapter as? FindIdeaAdapter)?.run {
                if (items.isNotEmpty()) {
                    items[items.size - 1]
                } else {
                    null
                }
            }
            DataRequestManager.getInstance().request(lastItem?.id, pageSize, RequestCallback(this@MoniFindIdeaNode, this::addEntities, false, refreshComplete))
        }
    }

    /**
     * The list and the no-network/retry view are mutually exclusive; exactly one of them is
     * visible.
     */
    private fun setListShow(isShow: Boolean) {
        feedFlow.visibility = if (isShow) VISIBLE else GONE
        vNoNetwork.visibility = if (isShow) GONE else VISIBLE
    }

    /**
     * 如果列表为空，隐藏整个模块，等其他有数据的时候，再显示出来
     */
    private fun setShowEmpty(isEmpty: Boolean) {
        // onListSizeChange returns Unit, never null, so the node changes its own visibility only
        // when no listener is set.
        findIdeaEmptyListener?.onListSizeChange(isEmpty) ?: run {
            visibility = if (isEmpty) {
                GONE
            } else {
                VISIBLE
            }
        }
    }

    /**
     * Hides the whole title bar when both title and url are empty; otherwise the "more" link shows
     * only with a url. Always ends by calling requestData, which may be throttled.
     */
    fun setNodeEntity(entity: FindIdeaEntity) {
        nodeEntity = entity
        if (TextUtils.isEmpty(entity.title) && TextUtils.isEmpty(entity.url)) {
            clTitle.visibility = GONE
            tvMore.visibility = GONE
        } else {
            clTitle.visibility = VISIBLE

            if (TextUtils.isEmpty(entity.title)) {
                tvTitle.text = ""
                tvTitle.visibility = GONE
            } else {
                tvTitle.text = entity.title
            }

            if (TextUtils.isEmpty(entity.url)) {
                tvMore.visibility = GONE
            } else {
                tvMore.visibility = VISIBLE
            }
        }
        requestData()
    }

    /**
     * Replaces the rows with the first page. With pageSize 6, a 6-item reply keeps bottom pulling
     * on; a 4-item reply marks the end, shows the footer and disables pulling. An empty reply also
     * marks the end, so the adapter holds only the footer while setShowEmpty(true) runs.
     */
    private fun setEntities(list: List<FindIdeaItem>) {
        reachedEnd = list.size != pageSize
        // A new layout manager carries no saved scroll state, so the replaced list starts from the
        // top.
        rvList.layoutManager = LinearLayoutManager(context)
        (rvList.adapter as? FindIdeaAdapter)?.apply {
            items = list
            showFooter = reachedEnd
            notifyDataSetChanged()
        }

        setListShow(true)
        setShowEmpty(list.isEmpty())

        if (reachedEnd) {
            feedFlow.mode = PullToRefreshBase.Mode.DISABLED
        } else {
            feedFlow.mode = PullToRefreshBase.Mode.PULL_FROM_END
        }
    }

    /**
     * Appends a later page into a new list made of the old rows then the new ones. Pulling is
     * turned off once a short page arrives; this path never turns it back on, because only
     * setEntities does.
     */
    private fun addEntities(list: List<FindIdeaItem>) {
        reachedEnd = list.size != pageSize
        (rvList.adapter as? FindIdeaAdapter)?.apply {
            val response = ArrayList<FindIdeaItem>(items.size + list.size).also {
                it.addAll(items)
                it.addAll(list)
            }
            items = response
            showFooter = reachedEnd
            notifyDataSetChanged()
        }
        setListShow(true)
        if (reachedEnd) {
            feedFlow.mode = PullToRefreshBase.Mode.DISABLED
        }
    }

    /**
     * Carries one request's outcome back to the node. callbackData chooses between replacing and
     * appending, and replace marks first-page loads, whose failures change what the section shows.
     */
    private class RequestCallback(node: MoniFindIdeaNode,
            val callbackData: (List<FindIdeaItem>) -> Unit,
            val replace: Boolean, val refreshComplete: ((Int) -> Unit)? = null) : WeakViewCallback<MoniFindIdeaNode>(node) {

        override fun receiveKVPSData(data: String) {
            // On success refreshComplete gets the parsed size before the rows are applied. A reply
            // that parses to no list counts as a failure with -1 and a JSON error toast.
            runOnView { node ->
                JsonUtils.parse(data, FindIdeaItem.Response::class.java)?.list?.apply {
                    refreshComplete?.invoke(this.size)
                    callbackData.invoke(this)
                } ?: kotlin.run {
                    refreshComplete?.invoke(-1)
                    if (replace) {
                        // A bad first page hides the section, or informs the listener, instead of
                        // showing the retry view as the error paths do.
                        node.setShowEmpty(true)
                    }
                    ToastUtils.makeText(node.context, ResourceUtils.getString(R.string.request_json_exception), Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * Server-side error: the server's own response text is shown as the toast. Here
         * refreshComplete runs before runOnView, while on success it runs inside it.
         */
        override fun receiveKVPSDataError(errCode: Int, responseStr: String?) {
            refreshComplete?.invoke(-1)
            runOnView { node ->
                if (replace) {
                    node.setListShow(false)
                }
                ToastUtils.makeText(node.context, responseStr, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Transport failure: logged, reported as -1, and on a first-page load the retry view
         * replaces the list.
         */
        override fun onFailure(e: Exception?) {
            Log.e(MoniFindIdeaNode::class.java.canonicalName, "onFailure: $e")
            refreshComplete?.invoke(-1)
            runOnView { node ->
                if (replace) {
                    node.setListShow(false)
                }
                ToastUtils.makeText(node.context, ResourceUtils.getString(R.string.request_failed), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Adds one optional "load complete" footer after the items. The footer's position always
     * equals items.size.
     */
    private class FindIdeaAdapter : ListRecyclerAdapter<FindIdeaItem, ListViewHolder<FindIdeaItem>>(arrayListOf()) {
        private val typeItem = 1
        private val typeComplete = 2
        var showFooter = false

        /**
         * With 4 items and showFooter set, the count is 5 and position 4 is the footer.
         */
        override fun getItemCount(): Int {
            return if (showFooter) super.getItemCount() + 1 else super.getItemCount()
        }

        // The footer position gets an empty placeholder item
        override fun getItem(position: Int): FindIdeaItem {
            // The footer position has no backing item, so an empty FindIdeaItem is returned to
            // keep the item non-null.
            return if (items.size == position) {
                FindIdeaItem()
            } else {
                items[position]
            }
        }

        /**
         * items.size == position alone is not enough; without showFooter that position does not
         * exist.
         */
        override fun getItemViewType(position: Int): Int {
            return if (showFooter && items.size == position) {
                typeComplete
            } else {
                typeItem
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder<FindIdeaItem> {
            return if (viewType == typeComplete) {
                CompleteViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_moni_firstpage_find_idea_complete, parent, false))
            } else {
                FindIdeaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_moni_firstpage_find_idea, parent, false))
            }
        }
    }

    /**
     * Binds one item row. Child views are looked up lazily on first use and then reused across
     * rebinds.
     */
    private class FindIdeaViewHolder(itemView: View) : ListViewHolder<FindIdeaItem>(itemView) {
        private val ivAvatar by lazy { itemView.findViewById<ImageView>(R.id.iv_moni_find_idea_item_avatar) }
        private val tvNickname by lazy { itemView.findViewById<TextView>(R.id.tv_moni_find_idea_item_nickname) }
        private val tvBriefIntroduction by lazy { itemView.findViewById<TextView>(R.id.tv_moni_find_idea_item_brief_introduction) }
        private val tvTitle by lazy { itemView.findViewById<TextView>(R.id.tv_moni_find_idea_item_title) }
        private val ivImage by lazy { itemView.findViewById<ImageView>(R.id.iv_moni_find_idea_item_image) }
        private val tvContent by lazy { itemView.findViewById<TextView>(R.id.tv_moni_find_idea_item_content) }
        private val tvState by lazy { itemView.findViewById<TextView>(R.id.tv_moni_find_idea_item_state) }
        private val ivComments by lazy { itemView.findViewById<ImageView>(R.id.iv_moni_find_idea_item_comments) }
        private val tvCommentsCount by lazy { itemView.findViewById<TextView>(R.id.tv_moni_find_idea_item_comments_count) }
        private val ivShare by lazy { itemView.findViewById<ImageView>(R.id.iv_moni_find_idea_item_share) }

        override fun bindItem(position: Int, item: FindIdeaItem) {
            // Theme is applied on every bind, so a notifyDataSetChanged after a theme switch
            // recolors rows already on screen.
            applyTheme()

            if (TextUtils.isEmpty(item.avatarUrl)) {
                // INVISIBLE rather than GONE keeps the avatar's space, so rows without an avatar
                // stay aligned.
                ivAvatar.visibility = View.INVISIBLE
            } else {
                ivAvatar.visibility = View.VISIBLE
                ImageLoader.with(itemView.context).load(item.avatarUrl).asBitmap()
                    .into(object : BitmapImageViewTarget(ivAvatar) {
                        // Wraps the loaded bitmap in a circular RoundedBitmapDrawable instead of
                        // setting the bitmap directly.
                        override fun setResource(resource: Bitmap?) {
                            RoundedBitmapDrawableFactory.create(view.resources, resource).apply {
                                isCircular = true
                                view.setImageDrawable(this)
                            }
                        }
                    })
            }

            tvNickname.text = item.nickname
            tvNickname.paintFlags = Paint.FAKE_BOLD_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

            tvBriefIntroduction.text = item.briefIntroduction
            tvBriefIntroduction.visibility = if (TextUtils.isEmpty(item.briefIntroduction)) View.GONE else View.VISIBLE

            tvTitle.text = item.title
            tvTitle.paintFlags = Paint.FAKE_BOLD_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

            if (TextUtils.isEmpty(item.imageUrl)) {
                ivImage.visibility = View.GONE
            } else {
                ivImage.visibility = View.VISIBLE
                val cornerRadius = ivImage.resources.getDimensionPixelOffset(R.dimen.dp_4)
                // Applies CircleCrop and then RoundedCorners with a dp_4 radius to the main image.
                ImageLoader.with(itemView.context).load(item.imageUrl).transform(CircleCrop(ivImage.context), RoundedCorners(ivImage.context, cornerRadius)).into(ivImage)
            }

            tvContent.text = item.content

            // Publish time and view count are formatted into one string resource as its two
            // arguments.
            tvState.text = itemView.resources.getString(R.string.firstpage_node_find_idea_item_state, item.publishTime, item.viewCount)

            // An empty comment count shows as "0".
            tvCommentsCount.text = if (TextUtils.isEmpty(item.commentCount)) {
                "0"
            } else {
                item.commentCount
            }
        }

        /**
         * Click handlers only post events carrying this bind's position and item. The node's
         * subscriptions do the work, and they run only while the node is attached.
         */
        override fun bindExtras(position: Int, item: FindIdeaItem) {
            ivComments.setOnClickListener {
                AppEventBus.post(CommentEvent(position, item))
            }
            ivShare.setOnClickListener {
                AppEventBus.post(ShareEvent(position, item))
            }
            itemView.setOnClickListener {
                AppEventBus.post(ItemEvent(position, item))
            }
        }

        private fun applyTheme() {
            itemView.setBackgroundResource(ThemeUtils.getDrawable(itemView.context, R.drawable.bg_list_item_find_idea))
            tvNickname.setTextColor(ThemeUtils.getColor(tvNickname.context, R.color.moni_first_find_idea_item_nickname))
            tvBriefIntroduction.setTextColor(ThemeUtils.getColor(tvBriefIntroduction.context, R.color.moni_first_find_idea_item_brief_introduction))
            tvTitle.setTextColor(ThemeUtils.getColor(tvTitle.context, R.color.moni_first_find_idea_item_title))
            tvContent.setTextColor(ThemeUtils.getColor(tvContent.context, R.color.moni_first_find_idea_item_content))
            tvState.setTextColor(ThemeUtils.getColor(tvState.context, R.color.moni_first_find_idea_item_state))
            ivComments.setImageResource(ThemeUtils.getDrawable(ivComments.context, R.drawable.ic_moni_firstpage_find_idea_comments))
            tvCommentsCount.setTextColor(ThemeUtils.getColor(tvCommentsCount.context, R.color.moni_first_find_idea_item_comment_count))
            ivShare.setImageResource(ThemeUtils.getDrawable(ivShare.context, R.drawable.ic_moni_firstpage_find_idea_share))
        }
    }

    /**
     * Footer row; its placeholder item is unused and only the text color is themed.
     */
    private class CompleteViewHolder(itemView: View) : ListViewHolder<FindIdeaItem>(itemView) {
        private val tvComplete by lazy { itemView.findViewById<TextView>(R.id.tv_moni_find_idea_item_load_complete) }

        override fun bindItem(position: Int, item: FindIdeaItem) {
            tvComplete.setTextColor(ThemeUtils.getColor(tvComplete.context, R.color.moni_first_find_idea_item_load_complete))
        }
    }

    /**
     * Three separate event types so each AppEventBus subscription receives only its own kind of
     * tap.
     */
    private class CommentEvent(position: Int, item: FindIdeaItem) : BaseItemEvent<FindIdeaItem>(position, item)
    private class ShareEvent(position: Int, item: FindIdeaItem) : BaseItemEvent<FindIdeaItem>(position, item)
    private class ItemEvent(position: Int, item: FindIdeaItem) : BaseItemEvent<FindIdeaItem>(position, item)

    /**
     * When set, this takes over empty/non-empty handling from the node's own visibility.
     */
    var findIdeaEmptyListener: EmptyListener? = null

    interface EmptyListener {
        fun onListSizeChange(isEmpty: Boolean)
    }
}
