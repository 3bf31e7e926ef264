/*
 * Shows one entry of a GeniusTab's item list in a RecyclerView row and makes the row open that
 * user's profile page when tapped. The view lookups run once, when the holder is built. Each bind
 * picks the item by position, applies theme colors, loads the avatar, fills the texts and the
 * progress bar, and attaches a new ItemClickListener that holds the tab, position and item. On
 * tap, the listener logs a click event and opens a URL built from a string resource.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.plat.monitrade.R
import com.evtanix.uicomponents.RoundImageView

import java.text.DecimalFormat

import unnamed.GeniusItem
import unnamed.GeniusTab
import com.bumptech.glide.Glide as ImageLoader
import unnamed.ResourceManager
import unnamed.ScreenUtils
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.UrlUtils

/**
 * 首页牛人ViewHolder
 */
class GeniusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val avatar: RoundImageView = itemView.findViewById(R.id.iv_genius_avatar)
    private val nickname: TextView = itemView.findViewById(R.id.tv_genius_nickname)
    private val duration: TextView = itemView.findViewById(R.id.tv_genius_duration)
    private val maxPullback: TextView = itemView.findViewById(R.id.tv_genius_max_pullback)
    private val positionProgress: ProgressBar = itemView.findViewById(R.id.progress_stock_position)
    private val positionText: TextView = itemView.findViewById(R.id.tv_stock_position)
    private val dataName: TextView = itemView.findViewById(R.id.tv_genius_data_name)
    private val dataValue: TextView = itemView.findViewById(R.id.tv_genius_data_value)

    /**
     * Formats a fraction as a percentage with two decimals, so 0.1234 becomes "12.34%". It is
     * created on first use and serves both the position text and the pullback text.
     */
    private val format by lazy { DecimalFormat("0.00%") }

    /**
     * 绑定数据
     */
    fun bind(tab: GeniusTab, position: Int) {
        val context = itemView.context
        val primaryTextColor = ThemeUtils.getColor(context, R.color.first_page_main_text_color)
        val secondaryTextColor = ThemeUtils.getColor(context, R.color.first_page_secondary_text_color)
        val profitRed = ThemeUtils.getColor(context, R.color.platform_tech_red)
        val lossGreen = ThemeUtils.getColor(context, R.color.platform_tech_green)

        // position must be a valid index into tab.items, or this call throws.
        val item = tab.items[position]
        // A value text containing a minus sign is shown in green and any other value in red, so
        // "-3.20%" is green.
        dataValue.setTextColor(if (item.dataValue.contains("-")) lossGreen else profitRed)
        nickname.setTextColor(primaryTextColor)
        duration.setTextColor(secondaryTextColor)
        maxPullback.setTextColor(secondaryTextColor)
        dataName.setTextColor(primaryTextColor)

        val defaultAvatarId = ThemeUtils.getDrawableId(context, R.drawable.ic_avatar_defalut)
        ImageLoader.with(context)
                .load(item.avatarUrl)
                .placeholder(defaultAvatarId)
                .error(defaultAvatarId)
                .centerCrop()
                .into(avatar)
        nickname.text = item.nickname
        // Limits the nickname width to the space left in the row: 1080 px screen minus 540 px for
        // the dimen minus a 120 px measured value text leaves 420 px. The measurement uses
        // item.dataValue directly because dataValue's text is only set below.
        nickname.maxWidth = ScreenUtils.getScreenWidth() - itemView.resources.getDimensionPixelSize(R.dimen.dp_180) - dataValue.paint.measureText(item.dataValue).toInt()
        positionProgress.max = 100
        // item.position is read as a fraction of 1, so 0.456 gives progress 45 because toInt
        // truncates.
        positionProgress.progress = (positionProgress.max * item.position).toInt()
        positionText.text = "仓位" + format.format(item.position)
        // Only the appended duration gets the primary color. The label keeps the secondary color
        // set on this view above.
        duration.text = SpannableStringBuilder("交易时长：").run {
            val colorSpan = ForegroundColorSpan(primaryTextColor)
            val start = length
            append(item.duration)
            val end = length
            setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            this
        }
        maxPullback.text = SpannableStringBuilder("最大回撤率：").run {
            val colorSpan = ForegroundColorSpan(primaryTextColor)
            val start = length
            append(format.format(item.maxPullback))
            val end = length
            setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            this
        }
        dataName.text = item.dataName
        dataValue.text = item.dataValue
        // Each bind replaces the previous listener, so a recycled row opens the item it currently
        // shows.
        itemView.setOnClickListener(ItemClickListener(tab, position, item))
    }

    /**
     * 条目点击事件
     */
    private class ItemClickListener(val tab: GeniusTab, val position: Int, val item: GeniusItem) : View.OnClickListener {

        override fun onClick(v: View) {
            // The event name uses a 1-based rank, so position 0 in tab code X logs
            // "shouye_daniu.X.1".
            StatisticsUtil.logClick("shouye_daniu.${tab.tabCode}.${position + 1}", false)
            // The resource is a format template: userId fills its first placeholder and userName
            // its second.
            val url = ResourceManager.getInstance().getString(R.string.moni_app_user_profile_page).let {
                String.format(it, item.userId, item.userName)
            }
            UrlUtils.openUrl(url, "", 2804, true)
        }
    }
}
