/*
 * Shows a horizontal list of reward items fetched through MoniPageDataManager, lets the user claim
 * available items and shows a type-info dialog for the others. RewardsCallback feeds each fetch
 * result into setRewards, which fills RewardsListAdapter, sets the arrow hint and then runs
 * checkGuide. Claims run one at a time: pendingItem holds the request in flight and pendingItems
 * queues later clicks, and ActionCallback's completion step sends the next one. The dialog loads
 * its picture with Glide and is shown only once a bitmap arrives, after the image view has been
 * resized to the bitmap's aspect ratio. requestFinish is shared state: callbacks set it, becoming
 * visible clears it, and checkGuide does nothing while it is false.
 */
package com.evtanix.android.weituo.moni.view.component

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.weituo.moni.manager.MoniPageDataManager
import com.evtanix.android.weituo.moni.model.MoniPointsRewardModel
import com.evtanix.android.weituo.moni.view.MoniListYYNode
import com.evtanix.android.weituo.moni.view.MoniNoNetworkView
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.Hexin
import com.evtanix.plat.monitrade.R

import java.lang.ref.WeakReference

import unnamed.DialogFactory2
import unnamed.EventBus
import unnamed.GuideCheckEvent
import unnamed.GuideManager
import unnamed.GuideShowEvent
import com.bumptech.glide.Glide as ImageLoader
import com.bumptech.glide.request.RequestListener as ImageRequestListener
import unnamed.JsonUtils
import unnamed.ResourceUtils as ResUtils
import unnamed.RewardRefreshEvent
import com.bumptech.glide.request.target.SimpleTarget as SizedTarget
import unnamed.MoniStatistics
import com.bumptech.glide.request.target.Target
import unnamed.ThemeUtils
import unnamed.ToastUtil
import com.bumptech.glide.request.animation.GlideAnimation as Transition
import unnamed.ViewPositionUtils

/**
 * The three-argument constructor is the primary one, so init runs for every constructor and
 * inflates the layout into this view before any child lookup.
 */
class MoniPointsRewardsNode constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * These lookups are lazy and first read in init after inflate, so findViewById finds the
     * inflated children.
     */
    private val rvPointsRewards by lazy { findViewById<RecyclerView>(R.id.rv_points_rewards) }
    private val ivArrowTips by lazy { findViewById<ImageView>(R.id.iv_arrow_tips) }
    private val viewMoniError by lazy { findViewById<MoniNoNetworkView>(R.id.view_moni_error) }

    /**
     * The adapter gets a bound reference to onClickItem, so row clicks come back to this node with
     * the row position.
     */
    private val listAdapter by lazy { RewardsListAdapter(this::onClickItem) }

    /**
     * Created on first use and reused for later taps, so it stays tied to the activity current at
     * that first tap.
     */
    private var typeInfoDialog: TypeInfoDialog? = null
    /**
     * The claim request now in flight; null means none is in flight, so the next click is sent at
     * once.
     */
    private var pendingItem: MoniPointsRewardModel? = null
    /**
     * True once any fetch response (data, data error or exception) has been handled; checkGuide
     * returns early while it is false.
     */
    private var requestFinish = false
    /**
     * FIFO queue of items clicked while a claim was in flight; both adding and removing lock on
     * this list.
     */
    private val pendingItems = mutableListOf<MoniPointsRewardModel>()

    /**
     * JvmOverloads generates the (Context) and (Context, AttributeSet) forms used by code and XML
     * inflation.
     */
    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null
    ) : this(context, attrs, 0)

    init {
        LayoutInflater.from(context).inflate(R.layout.moni_layout_points_rewards, this, true)
        rvPointsRewards.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                MoniListYYNode.ListItemDecoration(
                    0, resources.getDimensionPixelOffset(R.dimen.dp_6)
                )
            )
            adapter = listAdapter
        }
        notifyThemeChanged()
        initEvent()
    }

    fun notifyThemeChanged() {
        setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.bg_moni_node))
        // Rebinds every row so the holders pick up drawables for the current theme.
        listAdapter.notifyDataSetChanged()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only this view's own visibility counts; changes on ancestors are ignored. Clearing the
        // flag makes checkGuide wait for the next response.
        if (changedView === this && visibility == VISIBLE) {
            requestFinish = false
        }
    }

    private fun initEvent() {
        viewMoniError.setOnRefreshClickListener {
            requestData()
        }
    }

    /**
     * Counts rows whose amount is above zero, with null counted as 0. Amounts [0, 3, null] give 1,
     * so the guide is shown; all zero or an empty list posts GuideCheckEvent instead.
     */
    fun checkGuide() {
        if (!requestFinish) {
            Log.e("MoniGuideManager", "checkGuide requestFinish：" + requestFinish)
            return
        }
        var pointsCount = 0
        for (i in 0 until listAdapter.itemCount) {
            val item = listAdapter.getItem(i)
            if ((item.amount ?: 0) > 0) {
                pointsCount++
            }
        }
        if (pointsCount > 0) {
            GuideManager.showGuide(this) { EventBus.post(GuideShowEvent(true)) }
        } else {
            EventBus.post(GuideCheckEvent())
        }
    }

    /**
     * The position is reported 1-based, so the first row reports "get.1" or "rule.1".
     */
    private fun onClickItem(i: Int, item: MoniPointsRewardModel) {
        if (item.isAvailable()) {
            MoniStatistics.INSTANCE.report("get." + (i + 1))
            enqueueRequest(item)
            GuideManager.dismissGuide()
        } else {
            MoniStatistics.INSTANCE.report("rule." + (i + 1))
            showTypeInfo(item)
        }
    }

    private fun showTypeInfo(item: MoniPointsRewardModel) {
        // Nothing is shown unless the current activity is a Hexin that is not finishing.
        val activity = MiddlewareProxy.getCurrentActivity()
        if (activity is Hexin && !activity.isFinishing) {
            if (typeInfoDialog == null) {
                typeInfoDialog = TypeInfoDialog(this, activity)
            }
            typeInfoDialog?.apply {
                showItem(item)
            }
        }
    }

    /**
     * The result arrives in RewardsCallback, which calls setRewards or showErrorState on this
     * node.
     */
    fun requestData() {
        MoniPageDataManager.fetchPointsRewards(RewardsCallback(this))
    }

    private fun setRewards(rewards: List<MoniPointsRewardModel>) {
        // An empty list hides the whole node.
        this@MoniPointsRewardsNode.visibility = if (rewards.isEmpty()) GONE else VISIBLE
        // Becoming visible above clears requestFinish, so it is set again for this response.
        requestFinish = true
        listAdapter.setItems(rewards)
        // More than five rows show the arrow hint and start its animation if it is an
        // AnimationDrawable. Six rows show it; five or fewer hide it and stop the animation.
        if (rewards.size > 5) {
            ivArrowTips.visibility = VISIBLE
            if (ivArrowTips.drawable is AnimationDrawable) {
                (ivArrowTips.drawable as AnimationDrawable).start()
            }
        } else {
            ivArrowTips.visibility = GONE
            if (ivArrowTips.drawable is AnimationDrawable) {
                (ivArrowTips.drawable as AnimationDrawable).stop()
            }
        }
        // Runs after the adapter holds the new list, so the count reflects this response.
        checkGuide()
    }

    private fun showErrorState(isError: Boolean) {
        // INVISIBLE keeps the list's layout space while the error view is shown.
        rvPointsRewards.visibility = if (isError) INVISIBLE else VISIBLE
        viewMoniError.visibility = if (isError) VISIBLE else GONE
    }

    /**
     * Serializes claims. Clicking A, then B and C while A is in flight sends A and queues [B, C];
     * when A completes B is sent, then C.
     */
    private fun enqueueRequest(item: MoniPointsRewardModel) {
        if (pendingItem == null) {
            pendingItem = item
            sendRequest(item)
        } else {
            synchronized(pendingItems) {
                pendingItems.add(item)
            }
        }
    }

    /**
     * onSuccess runs only when data comes back; onComplete runs on every outcome, so a failed
     * claim still moves on to the next queued item.
     */
    private fun sendRequest(item: MoniPointsRewardModel) {
        MoniPageDataManager.receivePoints(
            item.id,
            ActionCallback(
                this,
                { refreshItem(item) },
                {
                    synchronized(pendingItems) {
                        // Takes the oldest queued item. When the queue is empty pendingItem
                        // becomes null, which ends the chain.
                        pendingItem = if (pendingItems.isNotEmpty()) pendingItems.removeAt(0) else null
                    }
                    pendingItem?.apply {
                        sendRequest(this)
                    }
                })
        )
    }

    /**
     * The claimed row is replaced by a copy with amount 0 and status 2, which replaceItem moves to
     * the end of the list. RewardRefreshEvent is posted even when no matching row is found.
     */
    private fun refreshItem(item: MoniPointsRewardModel) {
        val index = listAdapter.indexOfItem(item)
        if (index != -1) {
            listAdapter.replaceItem(index, item.copy(amount = 0, status = 2))
        }
        EventBus.post(RewardRefreshEvent(item))
    }

    private class RewardsCallback constructor(
        node: MoniPointsRewardsNode
    ) : MoniPageDataManager.WeakViewCallback<MoniPointsRewardsNode>(node) {
        override fun onData(node: MoniPointsRewardsNode, data: String) {
            // A null response or null rewards list leads to the error state and a toast instead of
            // updating the list.
            val response = JsonUtils.fromJson(data, MoniPointsRewardModel.RewardsResponse::class.java)
            node.requestFinish = true
            // apply returns its receiver, so the comparison is null only when response or rewards
            // is null. setRewards may make the node visible, which clears requestFinish, and it
            // sets the flag again itself.
            if (response?.rewards?.apply {
                    node.setRewards(this)
                    node.showErrorState(false)
                } == null) {
                node.showErrorState(true)
                ToastUtil.makeText(
                    node.context, ResUtils.getString(R.string.request_json_exception), 0
                ).show()
            }
        }

        /**
         * Failures still mark the request finished, so a later checkGuide counts whatever rows the
         * adapter already holds.
         */
        override fun onDataError(node: MoniPointsRewardsNode, errorNo: Int, errorInfo: String) {
            node.requestFinish = true
            node.showErrorState(true)
            ToastUtil.makeText(node.context, errorInfo, 0).show()
        }

        override fun onError(node: MoniPointsRewardsNode, e: Exception) {
            node.requestFinish = true
            node.showErrorState(true)
            ToastUtil.makeText(
                node.context, ResUtils.getString(R.string.request_failed), 0
            ).show()
        }
    }

    /**
     * Wraps a claim request. onComplete always runs last, after onSuccess or after the toast, so
     * the claim queue never stalls on an error.
     */
    private class ActionCallback constructor(
        node: MoniPointsRewardsNode, private val onSuccess: () -> Unit, private val onComplete: () -> Unit
    ) : MoniPageDataManager.WeakViewCallback<MoniPointsRewardsNode>(node) {
        override fun onData(node: MoniPointsRewardsNode, data: String) {
            onSuccess()
            onComplete()
        }

        override fun onDataError(node: MoniPointsRewardsNode, errorNo: Int, errorInfo: String) {
            ToastUtil.makeText(node.context, errorInfo, 0).show()
            onComplete()
        }

        override fun onError(node: MoniPointsRewardsNode, e: Exception) {
            ToastUtil.makeText(
                node.context, ResUtils.getString(R.string.request_failed), 0
            ).show()
            onComplete()
        }
    }

    private class TypeInfoDialog constructor(
        parent: ViewGroup, activity: Activity
    ) {
        /**
         * The dialog width in pixels; the same value is used to measure the content before the
         * image loads.
         */
        private val dimenWidth = parent.resources.getDimensionPixelOffset(R.dimen.dp_325)
        private val screenHeight = ViewPositionUtils.getScreenHeight(parent.context)

        /**
         * The dialog is built once with its content view, and tapping outside does not dismiss it.
         */
        private val dialog: Dialog = run {
            val contentView = LayoutInflater.from(parent.context)
                .inflate(R.layout.dialog_layout_moni_points_rewards_type_info, parent, false)
            val dialog = DialogFactory2.createDialog(activity, contentView, R.style.JiaoYiDialog, dimenWidth)
            dialog.setCanceledOnTouchOutside(false)
            dialog
        }

        /**
         * Views are looked up and theme resources applied again on every call, so a theme change
         * between taps shows up the next time.
         */
        fun showItem(item: MoniPointsRewardModel) {
            val clTypeInfo = dialog.findViewById<ConstraintLayout>(R.id.cl_moni_points_rewards_type_info)
            val ivClose = dialog.findViewById<ImageView>(R.id.iv_moni_points_rewards_type_info_close)
            val tvTypeName = dialog.findViewById<TextView>(R.id.tv_moni_points_reward_type_name)
            val ivTypeInfo = dialog.findViewById<ImageView>(R.id.iv_moni_points_reward_type_info)
            val ivStart = dialog.findViewById<ImageView>(R.id.iv_moni_points_reward_ok)

            clTypeInfo.setBackgroundResource(
                ThemeUtils.getDrawableRes(
                    clTypeInfo.context, R.drawable.bg_moni_page_choose_stock_assistant_invite
                )
            )
            ivClose.setImageResource(
                ThemeUtils.getDrawableRes(
                    ivClose.context, R.drawable.btn_moni_choose_stocks_assistant_invite_close
                )
            )
            tvTypeName.setTextColor(
                ThemeUtils.getColor(
                    tvTypeName.context, R.color.weituo_moni_points_rewards_dialog_type_name
                )
            )
            ivStart.setImageResource(
                ThemeUtils.getDrawableRes(
                    ivStart.context, R.drawable.btn_moni_points_rewards_dialog
                )
            )

            // The close and start buttons both only dismiss the dialog.
            val listener = View.OnClickListener {
                dismissDialog()
            }
            ivClose.setOnClickListener(listener)
            ivStart.setOnClickListener(listener)

            tvTypeName.text = item.typeName

            // Measures the content at the exact dialog width with unbounded height, so
            // ivTypeInfo.measuredWidth is known before the dialog is ever shown. ImageTarget's
            // request width and resizeImage both read it.
            clTypeInfo.measure(
                View.MeasureSpec.makeMeasureSpec(dimenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            Log.d(
                "MoniPointsRewardsNode",
                "SimpleTarget.onResourceReady dp325[${dimenWidth}] screenH[${screenHeight}] layoutW[${clTypeInfo.measuredWidth}] ivW[${ivTypeInfo.measuredWidth}] "
            )

            // The white theme loads imageUrl and any other theme loads darkImageUrl. The dialog is
            // shown only from the listener after a non-null bitmap; a failed load only shows a
            // toast.
            ImageLoader.with(dialog.context)
                .load(if (ThemeUtils.isWhiteTheme()) item.imageUrl else item.darkImageUrl)
                .asBitmap()
                .centerCrop()
                .listener(ImageLoadListener(ivTypeInfo, this::showDialog))
                .into(ImageTarget(ivTypeInfo, screenHeight))
        }

        /**
         * The isShowing checks keep repeated calls from showing or dismissing twice.
         */
        fun showDialog() {
            if (!dialog.isShowing) {
                dialog.show()
            }
        }

        fun dismissDialog() {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    /**
     * 图片加载监听
     */
    private class ImageLoadListener constructor(
        imageView: ImageView, private val showDialogCallback: () -> Unit
    ) : ImageRequestListener<String, Bitmap> {
        /**
         * Held weakly, so once the view is collected neither callback toasts, resizes or shows the
         * dialog.
         */
        private val imageViewRef = WeakReference(imageView)

        override fun onException(
            e: Exception?, url: String?, target: Target<Bitmap>?, isFirstResource: Boolean
        ): Boolean {
            Log.d(
                "MoniPointsRewardsNode",
                "RequestListener.onException isFirstResource[$isFirstResource], target[$target] url[$url] e[$e]"
            )
            imageViewRef.get()?.apply {
                ToastUtil.makeText(
                    this.context, ResUtils.getString(R.string.request_failed) + "\nurl:" + url, 0
                ).show()
            }
            // Returning false lets Glide go on with its normal failure handling on the target.
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?,
            url: String?,
            target: Target<Bitmap>?,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            Log.d(
                "MoniPointsRewardsNode",
                "RequestListener.onResourceReady isFromMemoryCache[$isFromMemoryCache] isFirstResource[$isFirstResource] target[$target] url[$url] image[$resource size:${resource?.width}x${resource?.height}]"
            )
            imageViewRef.get()?.apply {
                if (resource == null) {
                    ToastUtil.makeText(
                        this.context, ResUtils.getString(R.string.request_failed) + "\nurl:" + url, 0
                    ).show()
                } else {
                    resizeImage(this, resource.width, resource.height)
                    showDialogCallback()
                }
            }
            // Returning false lets ImageTarget still receive the bitmap and set it on the view.
            return false
        }

        /**
         * Keeps the bitmap's aspect ratio at the measured width. With width 900 and a 600x800
         * bitmap, height = 900 × 800 / 600 = 1200.
         */
        private fun resizeImage(imageView: ImageView, sourceWidth: Int, sourceHeight: Int) {
            val viewWidth = imageView.measuredWidth
            val viewHeight = viewWidth.toDouble() * sourceHeight / sourceWidth
            val lp = imageView.layoutParams
            lp.height = viewHeight.toInt()
            imageView.layoutParams = lp
        }
    }

    /**
     * 图片 Target
     */
    private class ImageTarget constructor(
        private val imageView: ImageView, targetHeight: Int
    ) : SizedTarget<Bitmap>(imageView.measuredWidth, targetHeight) {
        override fun onResourceReady(resource: Bitmap?, transition: Transition<in Bitmap>?) {
            resource?.apply {
                imageView.setImageBitmap(this)
            }
        }
    }

    private class RewardsListAdapter constructor(
        private var itemClickListener: ((Int, MoniPointsRewardModel) -> Unit)?
    ) : RecyclerView.Adapter<RewardViewHolder>() {
        private var recyclerView: RecyclerView? = null
        private val items = mutableListOf<MoniPointsRewardModel>()
        /**
         * Delay in milliseconds before replaceItem scrolls, giving the move animation time to run.
         */
        private val animDuration = 150L

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
            return RewardViewHolder.create(parent)
        }

        override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
            holder.bind(position, items[position], this.itemClickListener)
        }

        override fun getItemCount() = items.size

        /**
         * Copies the elements into the adapter's own list, so later changes to the caller's list
         * do not reach the adapter.
         */
        fun setItems(items: List<MoniPointsRewardModel>) {
            this@RewardsListAdapter.items.clear()
            this@RewardsListAdapter.items.addAll(items)
            notifyDataSetChanged()
        }

        /**
         * Moves the row to the end. With four rows, replacing position 1 removes it, appends the
         * copy at index 3, animates a move from 1 to 3 and rebinds row 3. After 150 ms it scrolls
         * back to position 1.
         */
        fun replaceItem(position: Int, item: MoniPointsRewardModel) {
            items.removeAt(position)
            items.add(item)
            notifyItemMoved(position, itemCount - 1)
            notifyItemChanged(itemCount - 1)
            Handler(Looper.getMainLooper()).postDelayed({
                recyclerView?.scrollToPosition(position)
            }, animDuration)
        }

        /**
         * Tries equality first, so an identical instance or equal copy is found; otherwise it
         * falls back to the first row with the same id, giving -1 when none matches.
         */
        fun indexOfItem(find: MoniPointsRewardModel): Int {
            val index = items.indexOf(find)
            val itemCount = items.size
            return if (index in 0 until itemCount) {
                index
            } else {
                items.indexOfFirst { it.id == find.id }
            }
        }

        fun getItem(position: Int): MoniPointsRewardModel {
            return items[position]
        }

        /**
         * The attached RecyclerView is kept for the delayed scroll and cleared on detach, so a
         * scroll after detaching does nothing.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            this.recyclerView = recyclerView
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            this.recyclerView = null
        }
    }

    private class RewardViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container = itemView.findViewById<ConstraintLayout>(R.id.cl_moni_points_reward)
        private val icon = itemView.findViewById<ImageView>(R.id.iv_moni_points_reward)
        private val amountView = itemView.findViewById<TextView>(R.id.tv_moni_points_reward_amount)
        private val typeView = itemView.findViewById<TextView>(R.id.tv_moni_points_reward_type)

        fun bind(
            position: Int, item: MoniPointsRewardModel, itemClickListener: ((Int, MoniPointsRewardModel) -> Unit)?
        ) {
            // Available rows bob in place: even positions start moving up and odd ones down, so
            // neighbours move in opposite phase. Other rows clear any animation left by an earlier
            // bind of this recycled holder.
            if (item.isAvailable()) {
                icon.setImageResource(
                    ThemeUtils.getDrawableRes(icon.context, R.drawable.ic_moni_points_rewards_available)
                )
                amountView.visibility = View.VISIBLE
                container.startAnimation(if (position % 2 == 0) upAnimation() else downAnimation())
            } else {
                icon.setImageResource(
                    ThemeUtils.getDrawableRes(icon.context, R.drawable.ic_moni_points_rewards_default)
                )
                amountView.visibility = View.GONE
                container.clearAnimation()
            }
            amountView.text = "${item.amount}"
            typeView.text = item.typeName

            itemView.setOnClickListener {
                // Reads bindingAdapterPosition at click time rather than the bound position,
                // because replaceItem moves rows without rebinding every one.
                itemClickListener?.invoke(bindingAdapterPosition, item)
            }
        }

        /**
         * Moves the row 5 pixels each way over 500 ms, reversing and repeating forever until
         * clearAnimation.
         */
        fun upAnimation(): Animation {
            return TranslateAnimation(0f, 0f, 5f, -5f).apply {
                duration = 500
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
        }

        fun downAnimation(): Animation {
            return TranslateAnimation(0f, 0f, -5f, 5f).apply {
                duration = 500
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
        }

        companion object {
            /**
             * Inflates without attaching to the parent, because RecyclerView attaches the row
             * itself.
             */
            fun create(parent: ViewGroup): RewardViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_moni_points_rewards, parent, false)
                return RewardViewHolder(view)
            }
        }
    }
}
