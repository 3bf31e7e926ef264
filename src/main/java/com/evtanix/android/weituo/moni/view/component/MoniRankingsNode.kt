/*
 * Shows a simulated-trading rankings card with three mutually exclusive states: a list, an empty
 * placeholder and a no-network view. requestData hands the current account's yybid to
 * MoniPageDataManager.fetchRankings, and RankingsDataCallback parses the reply and switches the
 * node to one of those states. Clicking a row does not open anything directly; it posts a
 * RankingItemEvent on EventBus. The subscriber registered in onAttachedToWindow receives that
 * event and opens the user's profile page. Colours come from ColorUtil, which applyTheme calls at
 * construction and again on every notifyThemeChanged.
 */
package com.evtanix.android.weituo.moni.view.component

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.weituo.moni.manager.MoniPageDataManager
import com.evtanix.android.weituo.moni.view.MoniListYYNode
import com.evtanix.android.weituo.moni.view.MoniNoNetworkView
import com.evtanix.plat.monitrade.R
import unnamed.AppConfig
import unnamed.ColorUtil
import unnamed.EventBus
import unnamed.JsonUtils
import unnamed.KvpsCallback
import unnamed.MoniAccountManager
import unnamed.RankingItem
import unnamed.ResourceUtils
import unnamed.MoniStatistics
import unnamed.ResourceManager
import unnamed.ToastUtil as ToastCompat
import unnamed.ToastUtil
import unnamed.UrlUtils

/**
 * 模拟炒股榜单节点（monitrade 版）
 */
class MoniRankingsNode @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr) {

    /**
     * This init block must stay above the view properties below, because Kotlin runs property
     * initializers and init blocks in declaration order, and findViewById only finds views after
     * inflation.
     */
    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.moni_layout_node_rankings, this, true)
    }

    /**
     * These views are declared non-null, so a missing id in the inflated layout makes construction
     * throw instead of failing later.
     */
    private val updateTipView: TextView =
        findViewById<TextView>(R.id.tv_moni_rankings_update_tip)

    private val listContainer: ConstraintLayout =
        findViewById<ConstraintLayout>(R.id.cl_moni_rankings_list)

    private val rankingTitleView: TextView =
        findViewById(R.id.tv_moni_rankings_list_title_ranking)

    private val nicknameTitleView: TextView =
        findViewById<TextView>(R.id.tv_moni_rankings_list_title_nickname)

    private val profitTitleView: TextView =
        findViewById<TextView>(R.id.tv_moni_rankings_list_title_profit)

    private val dividerView: View =
        findViewById<View>(R.id.v_moni_rankings_list_divider_title)

    private val recyclerView: RecyclerView =
        findViewById<RecyclerView>(R.id.rv_moni_rankings_list)

    private val moreButton: Button =
        findViewById<Button>(R.id.btn_moni_rankings_list_more)

    private val emptyLayout: LinearLayout =
        findViewById<LinearLayout>(R.id.ll_moni_rankings_list_empty)

    private val emptyIcon: ImageView =
        findViewById<ImageView>(R.id.iv_moni_rankings_list_empty_icon)

    private val emptyTipView: TextView =
        findViewById<TextView>(R.id.tv_moni_rankings_list_empty_tip)

    private val noNetworkView: MoniNoNetworkView =
        findViewById<MoniNoNetworkView>(R.id.moni_no_network)

    /**
     * This block runs after all the view lookups above it, so every field here is already
     * assigned.
     */
    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)
        // An empty RankingsAdapter is installed up front, because setEntities only feeds data when
        // the current adapter is a RankingsAdapter.
        recyclerView.adapter = RankingsAdapter(emptyList())
        applyTheme()
    }

    private fun applyTheme() {
        updateTipView.setTextColor(
            ColorUtil.getColor(updateTipView.context, R.color.moni_node_rankings_update_tip)
        )

        listContainer.setBackgroundResource(
            ColorUtil.getDrawableRes(listContainer.context, R.drawable.bg_moni_page_rankings_list_container)
        )
        rankingTitleView.setTextColor(
            ColorUtil.getColor(rankingTitleView.context, R.color.moni_node_rankings_list_title)
        )
        nicknameTitleView.setTextColor(
            ColorUtil.getColor(nicknameTitleView.context,R.color.moni_node_rankings_list_title)
        )
        profitTitleView.setTextColor(
            ColorUtil.getColor(profitTitleView.context, R.color.moni_node_rankings_list_title)
        )
        dividerView.setBackgroundColor(
            ColorUtil.getColor(dividerView.context, R.color.moni_node_rankings_list_divider)
        )

        // Rebinding the rows makes every visible holder run applyItemColors again, so rows pick up
        // the new theme too.
        recyclerView.adapter?.notifyDataSetChanged()

        moreButton.setTextColor(
            ColorUtil.getColor(moreButton.context, R.color.moni_node_rankings_list_title)
        )

        emptyLayout.setBackgroundColor(ColorUtil.getColor(emptyLayout.context, R.color.moni_node_rankings_list_container_bg))
        emptyIcon.setImageResource(ColorUtil.getDrawableRes(emptyIcon.context, R.drawable.ic_moni_node_rankings_empty))
        emptyTipView.setTextColor(ColorUtil.getColor(emptyTipView.context, R.color.moni_node_rankings_list_empty))

        noNetworkView.notifyThemeChanged()
    }

    /**
     * This subscribes on every attach, paired with the unregister on detach, so events are only
     * handled while the node is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindEvents()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.unregister(this)
    }

    /**
     * Row clicks come back here as RankingItemEvent. The handler reports "paihang." plus the row
     * position, for example "paihang.3", and then opens that user's profile.
     */
    private fun bindEvents() {
        EventBus.subscribe(RankingItemEvent::class.java, { event ->
            MoniStatistics.INSTANCE.report("paihang." + event.position)
            val userId = event.item.userId
            // If no account is selected, the profile page gets "1" as its bsid.
            val bsid = MoniAccountManager.getInstance().currentAccount?.yybid ?: "1"
            openUserProfile(userId, bsid)
        }, owner = this)

        moreButton.setOnClickListener {
            MoniStatistics.INSTANCE.report("paihang.more")
            val moniAccount = MoniAccountManager.getInstance().currentAccount
            // The full rankings page needs a competition id, so without an account only a toast is
            // shown.
            if (moniAccount == null) {
                ToastUtil.makeText(context, "未选择比赛", Toast.LENGTH_SHORT, 3).show()
                return@setOnClickListener
            }
            val url = ResourceManager.getInstance().getString(R.string.moni_app_moni_page_all_rankings)
            val map = mapOf("bsid" to moniAccount.yybid)
            // The bsid query parameter is attached to the configured all-rankings URL before it is
            // opened.
            val finalUrl = MoniPageDataManager.buildUrlWithParams(url, map)
            UrlUtils.openUrl(finalUrl, resources.getString(R.string.wt_menu_asset_analysis), 2804)
        }

        // The retry button on the no-network view reruns the same fetch.
        noNetworkView.setOnRefreshClickListener {
            requestData()
        }
    }

    /**
     * The profile URL resource is a format string with two placeholders, filled with userId first
     * and then bsid.
     */
    private fun openUserProfile(userId: String, bsid: String) {
        val pageUrl = ResourceManager.getInstance().getString(R.string.moni_app_user_profile_page)
        val url = String.format(pageUrl, userId, bsid)
        UrlUtils.openUrl(url, "", 2804, true)
    }

    fun notifyThemeChanged() {
        applyTheme()
    }

    /**
     * Unlike the click handler, this sends an empty bsid when no account is selected.
     */
    fun requestData() {
        val moniAccount = MoniAccountManager.getInstance().currentAccount
        val bsid = if (moniAccount != null) moniAccount.yybid else ""

        // The callback is built around this node, and its results reach the node through
        // runOnNode.
        MoniPageDataManager.fetchRankings(bsid, RankingsDataCallback(this))
    }

    /**
     * Each of these three state methods sets all four views, so exactly one of list, empty and
     * no-network is visible afterwards.
     */
    fun showList() {
        recyclerView.visibility = View.VISIBLE
        moreButton.visibility = View.VISIBLE
        emptyLayout.visibility = View.GONE
        noNetworkView.visibility = View.GONE
    }

    fun showEmpty() {
        recyclerView.visibility = View.GONE
        moreButton.visibility = View.GONE
        emptyLayout.visibility = View.VISIBLE
        noNetworkView.visibility = View.GONE
    }

    fun showNoNetwork() {
        recyclerView.visibility = View.GONE
        moreButton.visibility = View.GONE
        emptyLayout.visibility = View.GONE
        noNetworkView.visibility = View.VISIBLE
    }

    /**
     * If the adapter is not a RankingsAdapter, the data is silently ignored.
     */
    internal fun setEntities(data: List<RankingItem>) {
        val adapter = recyclerView.adapter
        when(adapter) {
            is RankingsAdapter -> adapter.setItems(data)
        }
    }

    /**
     * This callback maps the three fetch outcomes to node states. A parse failure, a KVPS error or
     * a request failure all show the no-network view with a toast.
     */
    private class RankingsDataCallback(node: MoniRankingsNode) : KvpsCallback<MoniRankingsNode>(node) {
        override fun receiveKVPSData(data: String) {
            runOnNode { node ->
                val response = JsonUtils.fromJson(data, RankingItem.Response::class.java)
                // A null response means the JSON could not be parsed into RankingItem.Response.
                if (response == null) {
                    node.showNoNetwork()
                    ToastCompat.makeText(
                        node.context,
                        ResourceUtils.getString(R.string.request_json_exception),
                        Toast.LENGTH_SHORT)
                        .show()
                } else if (response.rankings == null || response.rankings.isEmpty() || response.rankings.size == 1) {
                    // 首项为用户本人，仅此一项时按空榜处理
                    node.showEmpty()
                } else {
                    // Items are set before the list is shown, so the list never appears with stale
                    // rows.
                    node.setEntities(response.rankings)
                    node.showList()
                }
            }
        }

        /**
         * The server's message goes straight into the toast, even when it is null.
         */
        override fun receiveKVPSDataError(errorCode: Int, message: String?) {
            runOnNode { node ->
                node.showNoNetwork()
                ToastCompat.makeText(node.context, message, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onFailure(e: Exception?) {
            runOnNode { node ->
                node.showNoNetwork()
                ToastCompat.makeText(
                    node.context, ResourceUtils.getString(R.string.request_failed), Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    /**
     * Only view creation is defined here; item storage and binding come from
     * MoniListYYNode.ListAdapter, and no click callback is passed to it.
     */
    private class RankingsAdapter(entities: List<RankingItem>
    ) : MoniListYYNode.ListAdapter<RankingItem, RankingItemHolder>(entities, null) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingItemHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_moni_rankings, parent, false)
            return RankingItemHolder(view)
        }
    }

    /**
     * Child views are looked up lazily on first use and then cached for reuse by the recycled
     * holder.
     */
    private class RankingItemHolder(itemView: View) : MoniListYYNode.ListItemHolder<RankingItem>(itemView) {
        private val tvRanking by lazy { itemView.findViewById<TextView>(R.id.tv_moni_rankings_list_item_ranking) }
        private val ivRanking by lazy { itemView.findViewById<ImageView>(R.id.iv_moni_rankings_list_item_ranking) }
        private val tvNickname by lazy { itemView.findViewById<TextView>(R.id.tv_moni_rankings_list_item_nickname) }
        private val tvProfit by lazy { itemView.findViewById<TextView>(R.id.tv_moni_rankings_list_item_profit) }
        private val vDivider by lazy { itemView.findViewById<View>(R.id.v_moni_rankings_list_item_divider) }

        /**
         * Colours are applied on every bind, because a recycled holder may have shown another
         * position or sign before.
         */
        override fun bind(position: Int, item: RankingItem, onClickCallback: ((positionedItem: MoniListYYNode.PositionedItem<RankingItem>) -> Unit)?) {
            applyItemColors(position, item.profitRate)
            showRankingBadge(ivRanking, tvRanking, item.ranking)
            // The nickname falls back to a masked userId when it is missing.
            tvNickname.text = maskNickname(item.nickname, item.userId)
            // profitRate is a fraction; 0.1234 displays as "12.34%", and the decimal separator
            // follows the default locale.
            tvProfit.text = "${String.format("%.2f", item.profitRate * 100)}%"

            // The adapter position captured at bind time is what gets reported in the "paihang."
            // statistic.
            itemView.setOnClickListener {
                EventBus.post(RankingItemEvent(position, item))
            }
        }

        /**
         * Ranks "1", "2" and "3" get medal images, while any other value shows as text.
         */
        private fun showRankingBadge(ivRanking: ImageView, tvRanking: TextView, rankingDesc: String?) {
            val rankingResId = when (rankingDesc) {
                "1" -> R.drawable.ic_moni_node_rankings_list_no1
                "2" -> R.drawable.ic_moni_node_rankings_list_no2
                "3" -> R.drawable.ic_moni_node_rankings_list_no3
                else -> 0
            }
            if (rankingResId == 0) {
                tvRanking.visibility = View.VISIBLE
                ivRanking.visibility = View.GONE
                // A null or empty ranking shows as "-".
                tvRanking.text = if (TextUtils.isEmpty(rankingDesc)) "-" else rankingDesc
            } else {
                // INVISIBLE rather than GONE keeps the text's space, so the columns stay aligned
                // when a medal is shown.
                tvRanking.visibility = View.INVISIBLE
                ivRanking.visibility = View.VISIBLE
                ivRanking.setImageResource(
                    ColorUtil.getDrawableRes(ivRanking.context, rankingResId)
                )
            }
        }

        private fun applyItemColors(position: Int, rate: Double) {
            // Row 0 is the user's own entry, as the parse step notes, so it gets a highlight
            // background; all other rows are transparent.
            if (position == 0) {
                itemView.setBackgroundColor(
                    ColorUtil.getColor(itemView.context, R.color.moni_node_rankings_list_item_self_bg)
                )
            } else {
                // Resources.getColor(int, Theme) needs API 23 (M), so older devices use the
                // deprecated one-argument overload.
                itemView.setBackgroundColor(
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                        itemView.resources.getColor(android.R.color.transparent)
                    else
                        itemView.resources.getColor(android.R.color.transparent, itemView.context.theme)
                )
            }

            tvRanking.setTextColor(
                ColorUtil.getColor(tvRanking.context, R.color.moni_node_rankings_list_item_rinking)
            )
            tvNickname.setTextColor(
                ColorUtil.getColor(tvNickname.context, R.color.moni_node_rankings_list_item_nickname)
            )
            // Only a negative rate uses the loss colour, so a rate of zero is coloured as profit.
            val textColorRes = if (rate < 0)
                R.color.moni_node_rankings_list_item_loss_text
            else
                R.color.moni_node_rankings_list_item_profit_text
            tvProfit.setTextColor(
                ColorUtil.getColor(tvProfit.context, textColorRes)
            )
            vDivider.setBackgroundColor(
                ColorUtil.getColor(vDivider.context,R.color.moni_node_rankings_list_divider)
            )
        }


        /**
         * A usable nickname is returned as is; otherwise rawName, which is the userId here, is
         * partly masked.
         */
        private fun maskNickname(rawNickname: String?, rawName: String?): String? {
            // The literal string "null" is treated as missing, the same as null or empty.
            if (rawNickname != null && rawNickname.isNotEmpty() && rawNickname != "null") {
                return rawNickname
            }

            if (TextUtils.isEmpty(rawName)) {
                return "--"
            }

            val nameLength = rawName!!.length
            // Names of one or two characters are returned unmasked.
            if (nameLength <= 2) {
                return rawName
            }

            val sb = StringBuilder(rawName)
            // For "abcdefghi" (length 9), offset is 5, so indices 3 to 5 are replaced, giving
            // "abc***ghi"; for "abcde", offset is 3, giving "a***e".
            val offset = (nameLength + 1) / 2
            if (offset - 2 > 0 && offset + 1 < nameLength) {
                sb.replace(offset - 2, offset + 1, "***")
            } else {
                // For lengths 3 and 4, offset minus 2 is not above 0, so only the second character
                // is masked: "abc" becomes "a*c" and "abcd" becomes "a*cd".
                sb.replace(1, 2, "*")
            }
            return sb.toString()
        }
    }

    /**
     * Carries the clicked row's bound position and item from the holder to the node's EventBus
     * subscriber.
     */
    private class RankingItemEvent(val position: Int, val item: RankingItem)
}
