/*
 * Base RecyclerView adapter that sends view creation and binding through three abstract hooks and
 * reports item clicks by position. Creation builds the item view, attaches one shared click
 * listener, wraps the view in a holder and records the parent as its itemContainer. Binding first
 * stores the position in the view's tag, where the click listener reads it back. It then aligns
 * sliding rows with the container's horizontal offset, and only then calls bindItemView.
 */
package com.evtanix.android.component.listview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.OnItemClickListener
import unnamed.ScrollableParent
import unnamed.Slidable

abstract class ListAdapter<T: ListItemViewHolder>: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun createItemView(parent: ViewGroup, viewType: Int): View

    abstract fun createItemHolder(view: View, viewType: Int): T

    abstract fun bindItemView(parent: ViewGroup, holder: T, position: Int)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast holds because every holder comes from onCreateViewHolder, which
        // returns a T.
        bindListItemViewHolder(holder as T, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createListItemViewHolder(parent, viewType)
    }

    var itemClickListener : OnItemClickListener? = null
    /**
     * This single instance serves every item view, so it tells rows apart only by the tag set in
     * bindListItemViewHolder.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // 列表项的 tag 存放的是位置
            itemClickListener?.onItemClick(v.tag as Int)
        }
    }

    fun createListItemViewHolder(parent: ViewGroup, viewType: Int): T {
        val view = createItemView(parent, viewType)
        view.setOnClickListener(clickListener)
        val holder = createItemHolder(view, viewType)
        // The parent kept here is the container that bindItemView later receives.
        holder.itemContainer = parent
        return holder
    }

    fun bindListItemViewHolder(holder: T, position: Int) {
        // The tag must be set on each bind, because recycled views change position.
        holder.itemView?.tag = position

        restoreScrollPosition(holder)

        bindItemView(holder.itemContainer, holder, position)
    }

    private fun restoreScrollPosition(holder: T) {
        // A newly bound row adopts the container's current horizontal offset, so it lines up with
        // rows that were already slid; a null offset leaves the row unchanged.
        if(holder.itemView is Slidable && holder.itemContainer is ScrollableParent) {
            val scrolledX = (holder.itemContainer as ScrollableParent).getScrolledX()
            scrolledX?.let {
                (holder.itemView as Slidable).slidingView?.
                        scrollTo(scrolledX,0)
            }
        }
    }

}
