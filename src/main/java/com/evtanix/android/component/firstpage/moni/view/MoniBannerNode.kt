/*
 * Shows a home-page banner that auto-scrolls through image items and drops any item whose image
 * fails to load. setEntity keeps a mutable copy of the items in list, feeds the pager adapter and
 * wires the indicator, then starts scrolling. Each page is a pooled ImageView loaded through
 * Glide; on a failed load the item is removed from list, and a main-thread refresh rebuilds the
 * pager from what remains, or hides the node once nothing is left. Auto-scroll stops when the node
 * goes to the background and restarts when it returns.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.evtanix.android.component.firstpage.AbsFirstpageNode
import com.evtanix.android.view.AutoScrollViewPager
import com.evtanix.plat.monitrade.R

import com.bumptech.glide.Glide as ImageRequestManager
import com.bumptech.glide.request.RequestListener as ImageRequestListener
import com.bumptech.glide.request.target.Target as ImageTarget
import unnamed.FirstpageEntityNode as FirstpageNodeCallback
import unnamed.FirstpageNodeModel.Entity as NewYywEntity
import unnamed.FirstpageNodeModel.Item as NewYywComp
import unnamed.NodeDataCallback as FirstpageNodeState
import unnamed.NodeEntity as FirstpageNodeEntity
import unnamed.Logger
import unnamed.ViewRecycler as PageAdapterLooperHelper
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.UrlUtils
import unnamed.ViewRecycler as ViewPool

open class MoniBannerNode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbsFirstpageNode(context, attrs), FirstpageNodeCallback {

    private lateinit var vpBanner: AutoScrollViewPager
    private lateinit var flContainer: ViewGroup
    private lateinit var indicator: FirstPageMoniVPIndicator

    /**
     * Working copy of the entity's items that failed loads are removed from; null until setEntity
     * runs.
     */
    private var list: MutableList<NewYywComp>? = null

    /**
     * Bound to the main looper, so the refresh always touches the views on the UI thread.
     */
    private val handler8 = Handler(Looper.getMainLooper())

    private val adapter by lazy { BannerPagerAdapter() }

    /**
     * 更新图片
     */
    private val notifyAdapterRefresh by lazy {
        Runnable {
            // A null list is not treated as empty: it falls through to the else branch, where
            // setItems(null) is ignored.
            if (list?.isEmpty() == true) {
                hide()
            } else {
                // Passes a snapshot so the adapter's items are not shared with the list that later
                // failures mutate.
                adapter.setItems(list?.toList())
                indicator.setupWithAutoScrollViewPager(
                    vpBanner,
                    adapter as AutoScrollViewPager.DataAdapter<NewYywComp>
                )
                vpBanner.startAutoScroll()
            }
        }
    }


    open fun show() {
        visibility = View.VISIBLE
    }

    open fun hide() {
        visibility = View.GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Skipped in the layout editor preview.
        if (!isInEditMode) {
            init()
        }
    }

    /**
     * Must run after inflation because it looks up child views; the adapter is attached before the
     * foreground is set, and setBannerForeground needs flContainer assigned.
     */
    open fun init() {
        interceptEnabled = true
        vpBanner = findViewById<AutoScrollViewPager>(R.id.vp_moni_banner)
        flContainer = findViewById<ViewGroup>(R.id.fl_container)
        indicator = findViewById<FirstPageMoniVPIndicator>(R.id.indicator)

        vpBanner.adapter = adapter
        setBannerForeground()
    }

    override fun onLoadContent(entity: FirstpageNodeEntity?, state: FirstpageNodeState?) {
    }

    override fun onDataArrived(o: Any?) {
    }

    override fun onPrepareContent(entity: FirstpageNodeEntity?, state: FirstpageNodeState?) {
    }

    override fun notifyThemeChanged() {
        setBannerForeground()
        // Rebinds the indicator so it is drawn again with the new theme.
        indicator.setupWithAutoScrollViewPager(
            vpBanner,
            adapter as AutoScrollViewPager.DataAdapter<NewYywComp>
        )
    }

    /**
     * 图片获取失败，更新界面
     */
    private fun loadFailed(item: NewYywComp) {
        // Only the first failure for an item acts; later callbacks for an item already removed do
        // nothing.
        if (list?.contains(item) == true) {
            vpBanner.stopAutoScroll()
            adapter.setItems(null)
            list?.remove(item)
            // Dropping any pending refresh before posting merges several failures into one
            // rebuild: with three items where two fail, a single refresh shows the one item left,
            // and if all three fail the node hides.
            handler8.removeCallbacks(notifyAdapterRefresh)
            handler8.post(notifyAdapterRefresh)
        }
    }


    open fun setBannerForeground() {
        if (flContainer is FrameLayout) {
            (flContainer as FrameLayout).foreground =
                ColorDrawable(ThemeUtils.getColor(context, R.color.firstpage_node_fg))
        }
    }

    override fun setEntity(entity: NewYywEntity) {
        // The node keeps a mutable copy while the adapter gets the entity's own list.
        list = entity.items.toMutableList()
        adapter.setItems(entity.items)
        indicator.setupWithAutoScrollViewPager(
            vpBanner,
            adapter as AutoScrollViewPager.DataAdapter<NewYywComp>
        )
        vpBanner.startAutoScroll()
    }

    override fun onBackground() {
        // Scrolling is stopped before the base class handles the background change, and on return
        // it is restarted only after the base class runs.
        vpBanner.stopAutoScroll()
        super.onBackground()
    }

    override fun onForeground() {
        super.onForeground()
        vpBanner.startAutoScroll()
    }


    /**
     * Passes each failed load back to the node together with the item it belongs to.
     */
    class ImageLoadListener<ModelType>(
        private val item: NewYywComp,
        private val loadFailed: (item: NewYywComp) -> Unit
    ) : ImageRequestListener<String, ModelType> {

        /**
         * 监听失败
         */
        override fun onException(
            e: Exception?,
            model: String?,
            target: ImageTarget<ModelType>?,
            isFirstResource: Boolean
        ): Boolean {
            Logger.e(
                "BannerImageLoadListener",
                "exception:" + e + "\nurl:" + model + "\nisFirstResource:" + isFirstResource
            )
            // Returning false lets Glide still apply the error placeholder set on the request.
            loadFailed.invoke(item)
            return false
        }

        /**
         * 监听成功
         */
        override fun onResourceReady(
            resource: ModelType?,
            model: String?,
            target: ImageTarget<ModelType>?,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    private inner class BannerPagerAdapter : PagerAdapter(),
        AutoScrollViewPager.DataAdapter<NewYywComp> {

        private var items: List<NewYywComp> = emptyList()

        /**
         * The count passed in is the data count at the moment of first use; setItems updates it
         * afterwards.
         */
        private val loopHelper by lazy {
            PageAdapterLooperHelper<ImageView>(
                context, ViewPool.ViewFactory { viewContext ->
                    ImageView(viewContext).apply {
                        background = null
                    }
                }
            ).apply {
                setCount(getDataCount())
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Views come from the pool and go back to it in destroyItem.
            val view = loopHelper.obtain() as ImageView
            container.addView(view)
            if (items.isNotEmpty()) {
                // The pager position is mapped to a data index by the helper, so the pager's count
                // and positions can differ from the data's.
                val item = items[getDataPosition(position)]
                view.setOnClickListener {
                    sendBehaviorId(item.statKey)
                    UrlUtils.openUrl(item.url, item.stockCode, 2804, true)
                }
                val placeholder = ThemeUtils.getDrawableRes(context, R.drawable.banner_default)
                val url = item.image
                val request = url?.let {
                    // Any URL containing ".gif", even in its query, is loaded as an animated GIF.
                    if (url.contains(".gif")) {
                        ImageRequestManager.with(context).load(url).asGif()
                            .listener(ImageLoadListener(item, ::loadFailed)).placeholder(placeholder)
                            .error(placeholder).centerCrop().into(view)
                    } else {
                        ImageRequestManager.with(context).load(url)
                            .listener(ImageLoadListener(item, ::loadFailed)).placeholder(placeholder)
                            .error(placeholder).centerCrop().into(view)
                    }
                }
                // The request is null only when the item has no image URL; the placeholder is then
                // set directly.
                if (request == null) {
                    view.setImageResource(placeholder)
                }
            }

            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getCount(): Int {
            return loopHelper.getCount()
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (`object` is ImageView) {
                // Clears the tag so a view returned to the pool carries nothing over from its
                // previous page.
                `object`.tag = null
                container.removeView(`object`)
                loopHelper.recycle(`object`)
            }
        }

        override fun getItemPosition(`object`: Any): Int {
            // Makes the pager destroy and rebuild every page on notifyDataSetChanged, so a
            // shrunken list never shows a stale page.
            return PagerAdapter.POSITION_NONE
        }

        fun setItems(newItems: List<NewYywComp>?) {
            // A null list is ignored, leaving the current items and count unchanged.
            if (newItems != null) {
                this.items = newItems
                loopHelper.setCount(newItems.size)
                notifyDataSetChanged()
            }
        }

        /**
         * 获取信息数量(公有方法)
         */
        override fun getDataCount(): Int {
            return items.size
        }

        /**
         * 实际位置(公有方法)
         */
        override fun getDataPosition(position: Int): Int {
            return loopHelper.getPosition(position)
        }
    }

    /**
     * 上报轮播图点击统计
     */
    open fun sendBehaviorId(tjid: String) {
        // Every banner click is reported under the key prefix "shouye_banner." followed by the
        // item's stat key.
        val tem = "shouye_banner.$tjid"
        StatisticsUtil.reportBehavior(tem, false)
    }


}
