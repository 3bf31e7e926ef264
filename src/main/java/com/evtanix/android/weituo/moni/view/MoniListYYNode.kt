/*
 * Renders a list of YywData items in one of two layouts chosen by the type code passed to
 * setEntity. When the layout is unchanged it reuses the current adapter; otherwise it swaps the
 * item decoration, layout manager and adapter together. Both adapters share the generic
 * ListAdapter, which holds the item list and click lambda and passes them to each holder's bind.
 * Holders load images with Glide, take drawables and colours from ThemeUtils, and route clicks
 * through notifyItemClick into a PositionedItem that reaches onItemClickListener, where exceptions
 * are logged. ListItemDecoration sizes gaps from the layout manager's orientation and each child's
 * adapter position.
 */
package com.evtanix.android.weituo.moni.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evtanix.plat.monitrade.R
import java.util.NoSuchElementException
import unnamed.ListLogTag
import unnamed.YywData.Item as ListItemData
import unnamed.ThemeUtils

// Shows YYW node items either as a vertical or as a horizontal list
class MoniListYYNode (ctx:Context, attributeSet: AttributeSet) :RecyclerView(ctx,attributeSet){
    /**
     * Nested scrolling is turned off so this list does not join a parent's nested-scroll handling,
     * and setHasFixedSize tells RecyclerView that adapter content changes do not change this
     * view's own size.
     */
    init {
        isNestedScrollingEnabled = false
        setHasFixedSize(true)
        clipToPadding = true
    }
    /**
     * Read only when a click fires, so it can be set or replaced after setEntity; while it is
     * null, clicks do nothing.
     */
    var onItemClickListener: ((PositionedItem<ListItemData>) -> Unit)? = null

    /**
     * Lazy so the same instance is both added and later removed, since removeItemDecoration
     * matches by instance. This gives 12dp between rows, no gap before the first or after the
     * last, and 12dp left and right because endOffset defaults to startOffset.
     */
    private val verticalItemDecoration by lazy {
        ListItemDecoration(
            itemSpacing = resources.getDimensionPixelOffset(R.dimen.dp_12),
            edgeSpacing = 0,
            startOffset = resources.getDimensionPixelOffset(R.dimen.dp_12)
        )
    }

    /**
     * This gives 12dp between items and 12dp before the first and after the last; with no start or
     * end offset, top and bottom are left untouched.
     */
    private val horizontalItemDecoration by lazy {
        ListItemDecoration(
            itemSpacing = resources.getDimensionPixelOffset(R.dimen.dp_12),
            edgeSpacing = resources.getDimensionPixelOffset(R.dimen.dp_12)
        )
    }

    // type 0: vertical list, type 1: horizontal list
    fun setEntity(type:Int,list :List<ListItemData>){
        // If the current adapter already matches the requested type, only its items are replaced.
        // Otherwise the other type's decoration is removed and this type's decoration, layout
        // manager and adapter are installed. Example: setEntity(0, a) then setEntity(1, b) removes
        // the vertical decoration and adds the horizontal one.
        when(type){
            0 -> {
                val adapter = adapter
                if (adapter != null) {
                    if (adapter is VerticalListAdapter) {
                        adapter.setItems(list)
                        adapter.notifyDataSetChanged()
                        // Returning here keeps the decoration from being added a second time,
                        // which would double every gap.
                        return
                    } else if (adapter is HorizontalListAdapter) {
                        removeItemDecoration(horizontalItemDecoration)
                    }
                }

                addItemDecoration(verticalItemDecoration)
                layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                // The lambda passed here is held strongly by the adapter, so clicks keep working
                // for as long as the adapter is set.
                this.adapter = VerticalListAdapter(list, {
                    // Any Throwable from the listener is logged under ListLogTag's simple name
                    // instead of escaping the click handler.
                    try {
                        onItemClickListener?.invoke(it)
                    } catch (e: Throwable) {
                        Log.e(
                            ListLogTag::class.java.simpleName, Log.getStackTraceString(e)
                        )
                    }
                })
            }
            1 ->{
                val adapter = adapter
                if (adapter != null) {
                    if (adapter is HorizontalListAdapter) {
                        adapter.setItems(list)
                        adapter.notifyDataSetChanged()
                        return
                    } else if (adapter is VerticalListAdapter) {
                        removeItemDecoration(verticalItemDecoration)
                    }
                }

                addItemDecoration(horizontalItemDecoration)
                layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                // The lambda passed here is held strongly by the adapter, so clicks keep working
                // for as long as the adapter is set.
                this.adapter = HorizontalListAdapter(list, {
                    try {
                        onItemClickListener?.invoke(it)
                    } catch (e: Throwable) {
                        Log.e(
                            ListLogTag::class.java.simpleName, Log.getStackTraceString(e)
                        )
                    }
                })
            }
            else -> {
                // Nothing has been changed before this point, so an unknown type leaves the
                // current adapter, layout manager and decorations as they were.
                throw NoSuchElementException("list YYW node can not find type $type") }
        }

    }

    /**
     * Rebinds every row so holders read the ThemeUtils colours and drawables again; it does
     * nothing while no adapter is set.
     */
    fun notifyThemeChanged() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * position is the adapter position captured when the row was bound.
     */
    open class PositionedItem<IT>(
        val position: Int,
        val data: IT
    )

    /**
     * Declared against the base ViewHolder type, so bindHolder casts to VH; the cast holds because
     * each subclass's onCreateViewHolder returns its VH.
     */
    abstract class ListAdapter<IT, VH : ListItemHolder<IT>>(
        items: List<IT>,
        listener: ((PositionedItem<IT>) -> Unit)?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Keeps the caller's list reference rather than a copy, and setItems replaces it as a
         * whole.
         */
        private var items = items
        /**
         * The click lambda is held strongly, so items always bind with the given click callback.
         */
        private val listenerRef = listener

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            @Suppress("UNCHECKED_CAST")
            bindHolder(holder as VH, position)

        }

        fun setItems(list: List<IT>) {
            this.items = list
            notifyDataSetChanged()

        }

        /**
         * An out-of-range position throws IndexOutOfBoundsException from the list.
         */
        fun getItem(position: Int): IT {
            return items[position]
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The listener is read at bind time and passed to the holder.
         */
        open fun bindHolder(holder: VH, position: Int) {
            // Each bind passes the row's position and item together with the adapter's lambda,
            // which the holder captures in its click handler.
            holder.bind(position, getItem(position), listenerRef)

        }

    }

    abstract class ListItemHolder<IT>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(
            position: Int,
            item: IT,
            listener: ((PositionedItem<IT>) -> Unit)?
        )

        /**
         * With a null listener the click is ignored; otherwise the position and item are wrapped
         * in a new PositionedItem.
         */
        protected fun notifyItemClick(
            position: Int,
            item: IT,
            listener: ((PositionedItem<IT>) -> Unit)?
        ) {
            listener?.invoke(PositionedItem(position, item))
        }

    }

    /**
     * Gaps run along the scroll axis; startOffset and endOffset apply across it, and a null value
     * leaves that side untouched.
     */
    class ListItemDecoration(
        private val itemSpacing: Int,
        private val edgeSpacing: Int,
        private val startOffset: Int? = null,
        private val endOffset: Int? = startOffset
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            // With no adapter the offsets stay zero.
            if (parent.adapter == null) return

            val layoutManager = parent.layoutManager
            val currentPosition = parent.getChildAdapterPosition(view)
            // Derived from the adapter's count, so a list of one item gives 0 and takes the
            // single-item branch below.
            val lastItemPosition = parent.adapter!!.itemCount - 1

            // Layout managers other than LinearLayoutManager get no offsets.
            if (layoutManager is LinearLayoutManager) {
                if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                    applyVerticalOffsets(currentPosition, lastItemPosition, outRect)
                } else {
                    applyHorizontalOffsets(currentPosition, lastItemPosition, outRect)
                }
            }
        }

        /**
         * Space is placed above every item after the first, so each gap is counted once. Example
         * with itemSpacing 12 and edgeSpacing 0 over three rows: row 0 gets top 0, row 1 gets top
         * 12, and row 2 gets top 12 and bottom 0. A lone row gets edgeSpacing both above and
         * below.
         */
        private fun applyVerticalOffsets(currentPosition: Int, lastItemPosition: Int, outRect: Rect) {
            when {
                lastItemPosition == 0 -> {
                    outRect.top = edgeSpacing
                    outRect.bottom = edgeSpacing
                }
                currentPosition == 0 -> {
                    outRect.top = edgeSpacing
                }
                currentPosition == lastItemPosition -> {
                    outRect.top = itemSpacing
                    outRect.bottom = edgeSpacing
                }
                else -> outRect.top = itemSpacing
            }
            startOffset?.let { outRect.left = it }
            endOffset?.let { outRect.right = it }
        }

        /**
         * Mirrors the vertical case on left and right. Example with 12 for both values and two
         * items: item 0 gets left 12, and item 1 gets left 12 and right 12.
         */
        private fun applyHorizontalOffsets(currentPosition: Int, lastItemPosition: Int, outRect: Rect) {
            when {
                lastItemPosition == 0 -> {
                    outRect.left = edgeSpacing
                    outRect.right = edgeSpacing
                }
                currentPosition == 0 -> {
                    outRect.left = edgeSpacing
                }
                currentPosition == lastItemPosition -> {
                    outRect.left = itemSpacing
                    outRect.right = edgeSpacing
                }
                else -> outRect.left = itemSpacing
            }
            startOffset?.let { outRect.top = it }
            endOffset?.let { outRect.bottom = it }
        }

    }

    class HorizontalListAdapter(
        items: List<ListItemData>,
        listener: ((PositionedItem<ListItemData>) -> Unit)?
    ) : ListAdapter<ListItemData, HorizontalItemHolder>(items, listener) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalItemHolder {
            return HorizontalItemHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_moni_horizontal_yy_node,
                     parent,
                    false
                )
            )
        }

    }

    class HorizontalItemHolder(itemView: View) : ListItemHolder<ListItemData>(itemView) {

        /**
         * Looked up on first bind and cached for the holder's lifetime.
         */
        private val ivIcon by lazy {
            itemView.findViewById<ImageView>(R.id.iv_moni_horizontal_item_image)

        }

        private val vNightCover by lazy {
            itemView.findViewById<View>(R.id.v_moni_horizontal_item_night_cover)
        }
        override fun bind(
            position: Int,
            item: ListItemData,
            listener: ((PositionedItem<ListItemData>) -> Unit)?
        ) {
            ivIcon.contentDescription = item.title

            val placeholder = ThemeUtils.getDrawableRes(itemView.context, R.drawable.banner_default)
            val imageUrl = item.imageUrl
            // Any URL containing ".gif" is decoded as an animated GIF with its source data cached
            // on disk; other URLs load as static images. The same placeholder covers both loading
            // and failure, and dontAnimate skips the transition.
            if (imageUrl.contains(".gif")) {
                Glide.with(itemView.context).load(imageUrl).asGif().diskCacheStrategy(
                    DiskCacheStrategy.SOURCE
                ).placeholder(placeholder).error(placeholder).dontAnimate().into(ivIcon)

            } else {
                Glide.with(itemView.context).load(imageUrl).placeholder(placeholder).error(placeholder).dontAnimate().into(
                    ivIcon
                )
            }

            itemView.setBackgroundResource(
                ThemeUtils.getDrawableRes(
                    itemView.context,
                    R.drawable.bg_list_item_moni_horizontal_yy_node
                )
            )

            // Replaced on every bind, so a recycled view always reports the position and item it
            // was last bound with.
            itemView.setOnClickListener {
                notifyItemClick(position, item, listener)
            }


            // The cover is shown in any theme other than day and hidden in day theme.
            vNightCover.visibility = if (ThemeUtils.isDayTheme()) View.GONE else View.VISIBLE
        }

    }

    class VerticalListAdapter(
        items: List<ListItemData>,
        listener: ((PositionedItem<ListItemData>) -> Unit)?
    ) : ListAdapter<ListItemData, VerticalItemHolder>(items, listener) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalItemHolder {
            return VerticalItemHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_moni_vertical_yy_node,
                     parent,
                    false
                )
            )
        }

    }

    class VerticalItemHolder(itemView: View) : ListItemHolder<ListItemData>(itemView) {

        private val ivIcon by lazy {
            itemView.findViewById<ImageView>(R.id.iv_moni_vertical_item_image)
        }

        private val tvTitle by lazy {
            itemView.findViewById<TextView>(R.id.iv_moni_vertical_item_title)
        }

        private val tvSubtitle by lazy {
            itemView.findViewById<TextView>(R.id.tv_moni_vertical_item_subtitle)
        }

        private val ivNext by lazy {
            itemView.findViewById<ImageView>(R.id.iv_moni_vertical_item_next)
        }

        override fun bind(
            position: Int,
            item: ListItemData,
            listener: ((PositionedItem<ListItemData>) -> Unit)?
        ) {
            // Rows whose image URL is null or empty hide the icon so the row collapses; a later
            // bind with a URL makes it visible again.
            if (item.imageUrl.isNullOrEmpty()) {
                ivIcon.visibility = View.GONE
            } else {
                ivIcon.visibility = View.VISIBLE
                val placeholder = ThemeUtils.getDrawableRes(itemView.context, R.drawable.banner_default)
                val imageUrl = item.imageUrl
                if (imageUrl.contains(".gif")) {
                    Glide.with(itemView.context).load(imageUrl).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholder).error(placeholder)
                        .dontAnimate().into(ivIcon)
                } else {
                    Glide.with(itemView.context).load(imageUrl).placeholder(placeholder).error(placeholder).dontAnimate()
                        .into(ivIcon)
                }

            }

            tvTitle.text = item.title
            tvTitle.setTextColor(
                ThemeUtils.getColor(
                    tvTitle.context,
                    R.color.moni_node_vertical_item_text
                )
            )

            // With a null or empty tip the subtitle is hidden; its colour is still set below, so
            // it is correct when a later bind shows it.
            if (item.tip.isNullOrEmpty()) {
                tvSubtitle.visibility = View.GONE
            } else {
                tvSubtitle.text = item.tip
                tvSubtitle.visibility = View.VISIBLE
            }
            tvSubtitle.setTextColor(
                ThemeUtils.getColor(
                    tvTitle.context,
                    R.color.moni_node_vertical_item_sub_text
                )
            )

            // The arrow, background and colours are resolved on every bind, which lets
            // notifyThemeChanged restyle existing rows.
            ivNext.setImageResource(
                ThemeUtils.getDrawableRes(
                    tvTitle.context,
                    R.drawable.ic_moni_arrow
                )
            )

            itemView.setBackgroundResource(
                ThemeUtils.getDrawableRes(
                    itemView.context,
                    R.drawable.bg_list_item_moni_vertical_yy_node
                )
            )

            itemView.setOnClickListener {
                notifyItemClick(position, item, listener)
            }
        }

    }
}
