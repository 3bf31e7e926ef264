/*
 * Binds one entry item in a horizontal RecyclerView. It loads the item's image URL as a bitmap
 * into the icon, with a themed placeholder and an error drawable, and sets the title with a themed
 * colour. It then fixes the item width and sets equal side margins so that five items together
 * span the screen width. The nested listener only logs failed loads.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.plat.monitrade.R
import com.bumptech.glide.Glide as ImageLoader
import com.bumptech.glide.request.RequestListener as ImageListener
import com.bumptech.glide.request.target.Target as ImageTarget
import unnamed.Logger
import unnamed.FirstpageNodeModel
import unnamed.ScreenUtils
import unnamed.ThemeUtils

class EntryListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val icon: ImageView = itemView.findViewById(R.id.iv_moni_entry)

    private val title: TextView = itemView.findViewById(R.id.tv_moni_entry)

    private val itemWidth = itemView.resources.getDimensionPixelSize(R.dimen.dp_52)

    fun bind(data: FirstpageNodeModel.Item, position: Int) {
        val iconUrl = data.image
        ImageLoader.with(itemView.context)
            .load(iconUrl)
            .asBitmap()
            .listener(GlideImageListener())
            .placeholder(ThemeUtils.getThemeResId(itemView.context, R.drawable.ic_moni_entry_item_default))
            .error(R.drawable.default_image)
            .into(icon)
        title.text = data.title
        title.setTextColor(ThemeUtils.getThemeColor(title.context, R.color.color_666666_a9a9a9))

        // The cast assumes the item is attached with RecyclerView.LayoutParams; the edited params
        // are assigned back afterwards so the new size takes effect.
        val helper = itemView.layoutParams as RecyclerView.LayoutParams
        helper.width = itemWidth
        // Each item gets a tenth of the leftover width on each side, e.g. screen 1080px and
        // itemWidth 156px: (1080 - 780) / 10 = 30, so each item occupies 156 + 60 = 216 and five
        // items fill 1080.
        helper.marginEnd = (ScreenUtils.getScreenWidth() - itemWidth * 5) / 10
        helper.marginStart = (ScreenUtils.getScreenWidth() - itemWidth * 5) / 10

        itemView.layoutParams = helper
    }

    class GlideImageListener : ImageListener<String, Bitmap> {
        override fun onException(
            e: Exception?,
            model: String?,
            target: ImageTarget<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            Logger.e("GlideRequestListener",
                " exception:$e\nurl:$model\nisFirstResource:$isFirstResource")
            // Returning false leaves the failure to the loader's default handling, which shows the
            // error drawable.
            return false
        }
        override fun onResourceReady(
            resource: Bitmap?,
            model: String?,
            target: ImageTarget<Bitmap>?,
            isFirstResource: Boolean,
            isFromMemoryCache: Boolean): Boolean {
            // Returning false lets the loader put the bitmap into the target itself.
            return false
        }
    }
}
