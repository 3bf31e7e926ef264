/*
 * Shows a two-tab navigation bar with an avatar header, VIP badge and message-center area,
 * inflating its layout into itself and sizing the header views from dimension resources when it is
 * built. The selected tab lives in selectedTab. Tab clicks update it, restyle both labels and post
 * a TabSwitchEvent on RxBus, while a header click opens a user page through a middleware action.
 * Theme changes run refreshNavi, which re-applies the themed background, message center, avatar
 * and tab styles. The avatar comes from a cache first; otherwise a default image is shown and a
 * request runs on an io thread, with its result posted to the UI thread.
 */
package com.evtanix.android.component.community.ui.community

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.app.event.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R
import com.evtanix.uicomponents.RoundImageView
import com.evtanix.util.HexinUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import unnamed.ActionRequest
import unnamed.MsgCenterPresenter
import unnamed.RxBus
import unnamed.StatisticsUtil
import unnamed.ThemeChangeListener
import unnamed.ThemeUtils
import unnamed.UiThreadHelper
import unnamed.ResourceManager
import unnamed.UrlUtils
import unnamed.UserManager

class CommunityPageNaviBar @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, ThemeChangeListener {

	/**
	 * Posted on RxBus with the current selectedTab after every tab click or switchSelected call,
	 * even when the tab did not change.
	 */
	class TabSwitchEvent(val tabId: Int)

	/**
	 * These lazy lookups only resolve after init has inflated the layout into this view, so they
	 * must not be read before that inflate call.
	 */
	private val rlNaviHeaderBar: RelativeLayout by lazy { findViewById(R.id.rl_navi_header_bar) }
	internal val ivHeader: RoundImageView by lazy { findViewById(R.id.iv_header) }
	private val ivVipLogo: ImageView by lazy { findViewById(R.id.iv_vip_logo) }
	private val msgCenterLayout: RelativeLayout by lazy { findViewById(R.id.msg_center_layout) }
	private val tvCommunity: TextView by lazy { findViewById(R.id.tv_moni_community_tab_community) }
	private val tvZixun: TextView by lazy { findViewById(R.id.tv_moni_community_tab_zixun) }
	private val msgCenterHelper: MsgCenterPresenter = MsgCenterPresenter()

	/**
	 * Defaults to the community tab; refreshNavi in init applies its style.
	 */
	private var selectedTab: Int = TAB_ID_COMMUNITY

	/**
	 * The order matters: inflate first so the lazy views exist, and init the message center before
	 * refreshNavi calls its refresh.
	 */
	init {
		LayoutInflater.from(context)
				.inflate(R.layout.component_moni_community_page_navi_bar, this, true)
		rlNaviHeaderBar.layoutParams.width =
				resources.getDimensionPixelOffset(R.dimen.header_width)
		ivHeader.layoutParams.width = resources.getDimensionPixelOffset(R.dimen.header_avatar_wh)
		ivHeader.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.header_avatar_wh)

		(ivVipLogo.layoutParams as LayoutParams).run {
			bottomMargin =
					resources.getDimensionPixelSize(R.dimen.header_vip_logo_margin_bottom)
			rightMargin =
					resources.getDimensionPixelSize(R.dimen.header_vip_logo_margin_right)
		}

		msgCenterHelper.init(context, msgCenterLayout)
		msgCenterHelper.setOnMessageClickListener {
			StatisticsUtil.logClick("message", false)
		}

		this.refreshNavi()
		bindClickListeners()
	}

	/**
	 * Restyles only on a real change, so tapping the already selected tab redraws nothing.
	 */
	private fun setSelectedTabId(tabId: Int) {
		if (selectedTab != tabId) {
			selectedTab = tabId
			updateTabStyle(selectedTab)
		}
	}

	fun getSelectedTabId(): Int = selectedTab

	/**
	 * Runs from init and on each theme change, so themed drawables and colors are looked up again
	 * each time.
	 */
	private fun refreshNavi() {
		rlNaviHeaderBar.setBackgroundResource(
				ThemeUtils.getDrawableRes(rlNaviHeaderBar.context, R.drawable.title_bar_search)
		)
		msgCenterHelper.refresh()
		setActionBarHeadImg()
		updateTabStyle(selectedTab)
	}

	private fun bindClickListeners() {
		rlNaviHeaderBar.setOnClickListener(this)
		tvCommunity.setOnClickListener(this)
		tvZixun.setOnClickListener(this)
	}

	override fun notifyThemeChanged() {
		this.refreshNavi()
	}

	/**
	 * Refreshes the message center, then starts it.
	 */
	fun updateMsg() {
		msgCenterHelper.refresh()
		msgCenterHelper.start()
	}

	@SuppressLint("CheckResult")
	fun setActionBarHeadImg() {
		if (MiddlewareProxy.isUserInfoTemp()) {
			ivHeader.setImageResource(R.drawable.ic_moni_firstpage_head)
			ivVipLogo.visibility = View.INVISIBLE
		} else {
			ivVipLogo.visibility = View.VISIBLE
			if (HexinUtils.isUserVIP()) {
				ivVipLogo.setImageResource(ThemeUtils.getDrawableRes(ivVipLogo.context, R.drawable.vip))
			} else {
				ivVipLogo.setImageResource(ThemeUtils.getDrawableRes(ivVipLogo.context, R.drawable.novip))
			}

			if (!loadCachedAvatar()) {
				setDefaultAvatar()
				// With the safe calls, a null request leaves the default avatar in place; an error
				// also falls back to the default.
				UserManager.requestAvatar()
						?.subscribeOn(Schedulers.io())
						?.observeOn(AndroidSchedulers.mainThread())
						?.subscribe(
								Consumer { bitmap ->
									setHeaderBitmap(bitmap)
								},
								Consumer<Throwable>
								{ setDefaultAvatar() }
						)
			}
		}
	}

	/**
	 * Posts to the UI thread, shows the themed bitmap, and falls back to the default avatar for a
	 * recycled bitmap.
	 */
	private fun setHeaderBitmap(bitmap: Bitmap) {
		UiThreadHelper.post(Runnable {
			if (bitmap != null && !bitmap.isRecycled) {
				ivHeader.setImageBitmap(ThemeUtils.getThemeBitmap(bitmap))
			} else {
				ivHeader.setImageBitmap(defaultAvatarBitmap)
			}
		})
	}

	/**
	 * Returns true only if a non-recycled cached bitmap was shown; this path does not pass it
	 * through ThemeUtils.getThemeBitmap.
	 */
	private fun loadCachedAvatar(): Boolean {
		val bitmap = UserManager.INSTANCE.getCachedAvatar()
		if (bitmap != null && !bitmap.isRecycled) {
			ivHeader.setImageBitmap(bitmap)
			return true
		}
		return false
	}

	private fun setDefaultAvatar() {
		UiThreadHelper.post(Runnable {
			ivHeader.setImageBitmap(defaultAvatarBitmap)
		})
	}

	/**
	 * Rebuilt on every read; it is null when the drawable is not a BitmapDrawable. From LOLLIPOP
	 * on, the theme-aware getDrawable overload is used.
	 */
	internal val defaultAvatarBitmap: Bitmap?
		get() {
			val drawable: Drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				resources.getDrawable(R.drawable.default_user_head, context.theme)
			} else {
				resources.getDrawable(R.drawable.default_user_head)
			}
			var bitmap: Bitmap? = null
			if (drawable is BitmapDrawable) {
				bitmap = drawable.bitmap
			}
			if (bitmap != null) {
				bitmap = ThemeUtils.getThemeBitmap(bitmap)
			}
			return bitmap
		}

	/**
	 * Clears both the bitmap and the resource so the view holds no image.
	 */
	fun recycleHeadBitmap() {
		if (ivHeader != null) {
			ivHeader.setImageBitmap(null)
			ivHeader.setImageResource(0)
		}
	}

	/**
	 * The selected tab gets the themed avatar_area_color_bg text and a plain checked background;
	 * the other gets white text and a themed unchecked background. Any other id leaves the styles
	 * as they are.
	 */
	private fun updateTabStyle(tab: Int) {
		when (tab) {
			TAB_ID_COMMUNITY -> {
				tvCommunity.setTextColor(
						ThemeUtils.getColor(
								tvCommunity.context,
								R.color.avatar_area_color_bg)
				)

				val color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					tvZixun.resources.getColor(R.color.white, tvZixun.context.theme)
				} else {
					tvZixun.resources.getColor(R.color.white)
				}
				tvZixun.setTextColor(color)

				tvCommunity.setBackgroundResource(R.drawable.moni_tab_title_left_checked)
				tvZixun.setBackgroundResource(
						ThemeUtils.getDrawableRes(
								tvZixun.context,
								R.drawable.moni_tab_title_right_unchecked)
				)
			}
			TAB_ID_ZIXUN -> {
				val color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					tvCommunity.resources.getColor(R.color.white, tvCommunity.context.theme)
				} else {
					tvCommunity.resources.getColor(R.color.white)
				}
				tvCommunity.setTextColor(color)

				tvZixun.setTextColor(
						ThemeUtils.getColor(tvZixun.context, R.color.avatar_area_color_bg)
				)

				tvCommunity.setBackgroundResource(
						ThemeUtils.getDrawableRes(
								tvCommunity.context,
								R.drawable.moni_tab_title_left_unchecked)
				)

				tvZixun.setBackgroundResource(R.drawable.moni_tab_title_right_checked)
			}
		}
	}

	/**
	 * For a non-temporary user, vipState 1 shows the vip badge and any other value shows novip; a
	 * temporary user always has the badge hidden.
	 */
	fun setVipState(vipState: Int) {
		if (MiddlewareProxy.isUserInfoTemp()) {
			ivVipLogo.visibility = View.INVISIBLE
			return
		}

		if (vipState == 1) {
			ivVipLogo.visibility = View.VISIBLE
			ivVipLogo.setImageResource(
					ThemeUtils.getDrawableRes(ivVipLogo.context, R.drawable.vip)
			)
		} else {
			ivVipLogo.visibility = View.VISIBLE
			ivVipLogo.setImageResource(
					ThemeUtils.getDrawableRes(ivVipLogo.context, R.drawable.novip)
			)
		}
	}

	/**
	 * Each tab click logs its own statistics key and then posts the event.
	 */
	override fun onClick(view: View?) {
		when (view?.id) {
			R.id.rl_navi_header_bar -> {
				openUserCenter()
			}
			R.id.tv_moni_community_tab_community -> {
				setSelectedTabId(TAB_ID_COMMUNITY)
				StatisticsUtil.logClick("shequ", false)
				RxBus.post(TabSwitchEvent(selectedTab))
			}
			R.id.tv_moni_community_tab_zixun -> {
				setSelectedTabId(TAB_ID_ZIXUN)
				StatisticsUtil.logClick("news", false)
				RxBus.post(TabSwitchEvent(selectedTab))
			}
		}
	}

	/**
	 * Logged-in users who are not in guest mode open the user-center URL; temporary or guest users
	 * open the no-login index URL.
	 */
	private fun openUserCenter() {
		var url = ""
		if (!MiddlewareProxy.isUserInfoTemp()
				&& !HexinApplication.getHxApplication().isGuestMode) {
			url = MiddlewareProxy.getUserCenterUrl(context)
			url = UrlUtils.addParams(url, "", "")
			gotoUrl(url)
		} else {
			url = ResourceManager.getInstance().getUrl(R.string.zone_url_index_nologin)
			gotoUrl(url)
		}
		reportUrl("")
	}

	/**
	 * Wraps the URL in an EQGotoParam on an ActionRequest and runs it through MiddlewareProxy.
	 */
	private fun gotoUrl(url: String) {
		val action = ActionRequest(1, 2793)
		val retObj = EQGotoParam(19, url)
		action.setParam(retObj)
		MiddlewareProxy.executorAction(action)
	}

	private fun reportUrl(url: String) {

	}

	/**
	 * Switches tabs from code: unlike a click, it logs no statistics, but it still posts the
	 * event.
	 */
	fun switchSelected(tabId: Int) {
		setSelectedTabId(tabId)
		RxBus.post(TabSwitchEvent(selectedTab))
	}

	/**
	 * The only ids updateTabStyle handles.
	 */
	companion object {
		const val TAB_ID_COMMUNITY = 1
		const val TAB_ID_ZIXUN = 2
	}
}
