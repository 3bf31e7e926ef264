/*
 * Shows a trade-fill notification panel inside a KeyboardPopup. After inflation it looks up its
 * child views, setData supplies the parsed model and the popup, and initTheme colours and fills
 * the texts, installs the touch listener and sizes the view. While the finger moves, the panel
 * scrolls with it. On release, a tap forwards to the popup's click listener (and switches a
 * landscape page to portrait), and a downward drag snaps back and expands a wrapped
 * remaining-quantity detail with a close button and mask. An upward drag past half the panel
 * height dismisses the popup, and anything else snaps back. setData must come before initTheme,
 * because display and touch handling read the model and the popup.
 */
package com.evtanix.android.service.push;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.plat.monitrade.R;

import unnamed.KeyboardPopup;
import unnamed.ThemeUtils;
import unnamed.ScreenUtils;

public class DealBackPushView extends LinearLayout implements View.OnClickListener {

	private static final int INDEX_MOTION_EVENT_FIRST = 0;

	private static final String SUFFIX_REMAIN_DEAL = "股未成交";

	private static final String UNIT_DEAL_NUMBER = "股";

	private static final String UNIT_DEAL_PRICE = "元";

	private KeyboardPopup mDialogPlus;// 弹框

	private RelativeLayout mDealBackDataLayout;

	private ImageView mBuySellImage;//买入卖出图片

	private TextView mStockNameText;//名字

	private TextView mDealPriceText;//价格

	private TextView mDealNumberText;//成交数量

	private TextView mRemainNumberText;//未成交数量

	private TextView mRemainNumberDetailText;//历史未成交数量详情

	private TextView mDealTimeText;//成交时间

	private ImageView mCloseButton;//关闭按钮

	private LinearLayout mCloseClickLayout;

	private View mLine;

	private DealBackShowModel mDealBackShowModel;// 数据

	/**
	 * This array is a reusable buffer that canScrollDown fills with the panel's on-screen
	 * position, so no array is allocated on every move event.
	 */
	private int[] mPosition = new int[2];

	/**
	 * Passed unchanged to changeToPortrait when a tap happens on a landscape page.
	 */
	private int mDBId ;// 请求id, 判断横竖屏显示给横屏数据使用

	/**
	 * Updated after every handled move, so each scrollBy applies only the delta since the previous
	 * event.
	 */
	private float mLastY;// 降触摸事件事件结束时的纵坐标保存到mLastY
	private float mPressX; // 触摸屏幕时首次的X坐标
	private float mPressY; // 触摸屏幕时首次的Y坐标

	/**
	 * Set on ACTION_DOWN and cleared once release handling runs, so later move and up events of
	 * the same gesture are ignored until the next press.
	 */
	boolean needHandleOnTouchEvent = true;// 是否需要继续处理触摸事件

	public DealBackPushView(Context context) {
		super(context);
	}

	public DealBackPushView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DealBackPushView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child lookups happen here because the XML children exist only after inflation; calling
		// initTheme earlier would hit null views.
		initView();
	}

	/**
	 * 设置初始化数据
	 * @param dealBackShowModel
	 * @param mDialogPlus
	 */
	public void setData(DealBackShowModel dealBackShowModel, KeyboardPopup mDialogPlus) {
		// This does not refresh the views; initTheme reads these values afterwards.
		mDealBackShowModel = dealBackShowModel;
		this.mDialogPlus = mDialogPlus;
	}

	public void setDBId(int mDBId) {
		this.mDBId = mDBId;
	}

	private void initView() {
		mDealBackDataLayout = (RelativeLayout) findViewById(R.id.dealback_data_layout);
		mBuySellImage = (ImageView) findViewById(R.id.buy_sell_image);
		mStockNameText = (TextView) findViewById(R.id.stock_name_deal_status);
		mDealPriceText = (TextView) findViewById(R.id.deal_price);
		mDealNumberText = (TextView) findViewById(R.id.deal_number);
		mRemainNumberText = (TextView) findViewById(R.id.remain_number);
		mRemainNumberDetailText = (TextView) findViewById(R.id.remain_number_detail);
		mDealTimeText = (TextView) findViewById(R.id.deal_time);
		mCloseButton = (ImageView) findViewById(R.id.close_image);
		mCloseClickLayout = (LinearLayout) findViewById(R.id.close_click_layout);
		mLine = findViewById(R.id.line);
	}

	/**
	 * The view's layout params must be FrameLayout.LayoutParams, so it has to sit in a FrameLayout
	 * or the cast throws ClassCastException.
	 */
	public void initTheme() {
		mDealBackDataLayout.setBackgroundColor(
				ThemeUtils.getColor(getContext(), R.color.push_dialog_white));

		int titleTextColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
		int textColor = ThemeManager.getColor(getContext(), R.color.wt_account_text_color);

		mStockNameText.setTextColor(titleTextColor);
		mDealPriceText.setTextColor(titleTextColor);
		mDealNumberText.setTextColor(titleTextColor);
		mRemainNumberText.setTextColor(titleTextColor);
		mRemainNumberDetailText.setTextColor(titleTextColor);
		mDealTimeText.setTextColor(textColor);

		// showViewData may override the title colour set above with the buy or sell colour.
		showViewData();// 显示默认数据
		setDealBackPushTouchListener();

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
		// The view's height is forced to the full screen height.
		layoutParams.height = ScreenUtils.getScreenHeight(HexinApplication.getInstance());
		this.setLayoutParams(layoutParams);

		// In landscape the panel is narrowed to the default_360dp_of_400 width, the same width
		// needHideRemainNumberString measures against.
		if (isCurrentLandScapeActivity()) {
			LayoutParams dataLayoutParams = (LayoutParams)mDealBackDataLayout.getLayoutParams();
			dataLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_400);
			mDealBackDataLayout.setLayoutParams(dataLayoutParams);
		}
	}

	private boolean isCurrentLandScapeActivity() {
		boolean isLandSpacePage = false;
		Activity activity = MiddlewareProxy.getCurrentActivity();
		if (activity instanceof LandscapeActivity) {
			isLandSpacePage = true;
		}

		return isLandSpacePage;
	}

	/**
	 * 显示文字数据
	 */
	private void showViewData() {
		// With no model, the texts keep their layout defaults and no remaining quantity is shown.
		if (mDealBackShowModel != null) {
			// The title joins the name and the status text, for example codeName "ABC" gives
			// "ABC-部分成交".
			String stockTitle = mDealBackShowModel.codeName + "-" + mDealBackShowModel.dealStatus;
			mStockNameText.setText(stockTitle);
			// dealType "0" gets buy styling and "1" gets sell styling; any other value keeps the
			// theme colour and sets no image.
			if (TextUtils.equals(DealBackShowModel.DEAL_STATUS_BUY, mDealBackShowModel.dealType)) {
				mStockNameText.setTextColor(
						ThemeManager.getColor(getContext(), R.color.weituo_login_button_bg));
				mBuySellImage.setBackgroundResource(
						ThemeManager.getDrawableRes(getContext(), R.drawable.dealback_buy_logo));
			} else if (TextUtils.equals(DealBackShowModel.DEAL_STATUS_SELL, mDealBackShowModel.dealType)) {
				mStockNameText.setTextColor(
						ThemeManager.getColor(getContext(), R.color.shijia_sell_normal));
				mBuySellImage.setBackgroundResource(
						ThemeManager.getDrawableRes(getContext(), R.drawable.dealback_sell_logo));
			}
			mDealPriceText.setText(mDealBackShowModel.price + UNIT_DEAL_PRICE);
			mDealNumberText.setText(mDealBackShowModel.mount + UNIT_DEAL_NUMBER);
			mDealTimeText.setText(mDealBackShowModel.dealTime);
			mLine.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dealback_center_line));
			mLine.setVisibility(VISIBLE);
			showRemainNumber();
		}
	}

	/**
	 *显示剩余数量
	 */
	private void showRemainNumber() {
		// 全部成交时，不显示剩余数量
		if (mDealBackShowModel == null || TextUtils.equals(mDealBackShowModel.dealStatus, DealBackShowModel.STRING_ALL_DEAL)) {
			return;
		}
		// The value is measured with a trailing ellipsis. If it does not fit, only "..." is shown;
		// otherwise the full text such as "300股未成交" is shown.
		String remainString = mDealBackShowModel.remainMount + "...";
		if (needHideRemainNumberString(remainString)) {
			mRemainNumberText.setText("...");
		} else {
			remainString = mDealBackShowModel.remainMount + SUFFIX_REMAIN_DEAL;
			mRemainNumberText.setText(remainString);
		}
	}


	/**
	 * 点击显示弹框时背景的view为黑色背景
	 */
	private void showBlackBackgroundView() {
		// The line and the time are hidden to make room for the close button. The close listener
		// is attached only here, so closing works only after a downward drag, and mDialogPlus must
		// be non-null at this point.
		mLine.setVisibility(GONE);
		mDealTimeText.setVisibility(GONE);

		mCloseClickLayout.setVisibility(VISIBLE);
		mCloseClickLayout.setOnClickListener(this);
		mCloseButton.setBackgroundResource(
				ThemeManager.getDrawableRes(getContext(), R.drawable.dealback_close));
		mDialogPlus.showMask();
	}

	/**
	 * 显示剩余数量详情
	 */
	private void showRemainNumberDeatailView() {
		// A fully filled deal has no remaining quantity, so no detail view is shown.
		if (mDealBackShowModel == null || TextUtils.equals(mDealBackShowModel.dealStatus, DealBackShowModel.STRING_ALL_DEAL)) {
			return;
		}
		String remainString = mDealBackShowModel.remainMount + SUFFIX_REMAIN_DEAL;

		remainString = getRemainNumberDetailString(remainString);

		// Because split drops trailing empty pieces and autoSplitText ends wrapped text with "\n",
		// the count equals the number of lines. It is always at least 1, so the detail replaces
		// the short text whenever this point is reached.
		int lNum = lineNumber(remainString,"\n");
		if (lNum > 0) {
			mRemainNumberText.setVisibility(GONE);
			mRemainNumberDetailText.setVisibility(VISIBLE);
			mRemainNumberDetailText.setText(remainString);
			int oneHeight = getResources().getDimensionPixelSize(R.dimen.dp_64);
			int lineHight = getResources().getDimensionPixelOffset(R.dimen.dp_17);
			// For example, at one pixel per dp, two lines give 64 + 17 × 2 + 8 = 106 px.
			int allHeight = oneHeight + lineHight * lNum + getResources().getDimensionPixelOffset(R.dimen.dp_8);

			LayoutParams dealackDataParam = (LayoutParams) mDealBackDataLayout.getLayoutParams();
			dealackDataParam.height = allHeight;
			mDealBackDataLayout.setLayoutParams(dealackDataParam);
		}
	}

	/**
	 * 计算换行的个数
	 * @param remainString
	 * @param splitChar
	 * @return
	 */
	private int lineNumber(String remainString, String splitChar){
		String[] Nums = remainString.split(splitChar);
		return Nums.length;
	}
	/**
	 * 给交易提醒框是设置上拉和下拉的touch事件
	 */
	public void setDealBackPushTouchListener() {
		// ViewConfiguration 最小的误操作滑动距离
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		// onTouch returns true for every action, so the panel consumes the whole gesture.
		mDealBackDataLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final float rawX = event.getRawX();
				final float rawY = event.getRawY();
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mLastY = rawY;
						mPressX = rawX;
						mPressY  = rawY;
						needHandleOnTouchEvent = true;
						break;
					case MotionEvent.ACTION_MOVE:
						//因为滑动事件还会传到黑色区域，所以括号内为限制作用
						if (needHandleOnTouchEvent) {
							handOnTouchMoveEvent(rawY);
						}
						break;
					// This runs when the first pointer lifts while another finger stays down;
					// unlike ACTION_UP, it does not check needHandleOnTouchEvent.
					case MotionEvent.ACTION_POINTER_UP:
						if (event.getActionIndex() == INDEX_MOTION_EVENT_FIRST) {
							handleOnTouchUpEvent(rawX, rawY, v, configuration);
						}
						break;
					case MotionEvent.ACTION_UP:
						if (needHandleOnTouchEvent) {
							handleOnTouchUpEvent(rawX, rawY, v, configuration);
						}
						break;
				}
				return true;
			}
		});
	}

	private void handOnTouchMoveEvent(float rawY) {
		// The difference is positive when the finger moves up. For example, mLastY 500 and rawY
		// 480 give scrollBy(0, 20), which shifts the content up by 20 px.
		float y = mLastY - rawY;
		int distance = 0;
		// A downward move scrolls only while canScrollDown holds; otherwise the distance is 0 and
		// the panel stays put.
		if (y < 0 && !canScrollDown()) {
			distance = 0;
		} else {
			distance = (int) y;
		}
		mDialogPlus.setAutoDismiss(false);
		scrollBy(0, distance);
		mLastY = rawY;
	}

	private void handleOnTouchUpEvent(float rawX, float rawY, View v, ViewConfiguration configuration) {
		// The order matters: a tap is tested first, then a downward drag, then an upward drag past
		// half height, and anything else resets scroll. For example, with a slop of 8, a press at
		// Y 300 and a release at Y 340 gives a difference of -40, which counts as a downward drag.
		if (isClickEvent(rawX, rawY, configuration)) {
			handleOnclickEvent(v);
		} else if (isDownScroll(rawY, configuration)) {
			// 下拉
			scrollTo(0, 0);
			showBlackBackgroundView();
			showRemainNumberDeatailView();
		} else if (isScrollUpOverHalf()) {
			mDialogPlus.dismiss();
		} else {
			scrollTo(0, 0);
		}
		// Clearing the flag also blocks any trailing move or up events from reapplying scroll
		// after the release decision.
		needHandleOnTouchEvent = false;
	}
	/**
	 * 处理点击事件，当前为横屏页面时切换为竖屏。
	 */
	private void handleOnclickEvent(View v) {
		// 点击事件回调
		if ((mDialogPlus != null) && (mDialogPlus.getOnClickListener() != null)) {
			// Nothing happens unless the popup has a click listener; the landscape switch runs
			// only after that listener has been called.
			mDialogPlus.getOnClickListener().onClick(mDialogPlus, v);
			if (isCurrentLandScapeActivity()) {
				LandscapeActivity landscapeActivity = MiddlewareProxy.getLandscapeActivity();
				if (landscapeActivity != null) {
					// 退出横屏,并传入目标提醒和id
					landscapeActivity.changeToPortrait(3, mDBId);
				}
			}
		}
	}

	/**
	 * @return ture，点击事件 false ：移动事件
	 */
	private boolean isClickEvent(float rawX, float rawY, ViewConfiguration configuration) {
		// A tap means the finger stayed within the touch slop on both axes between press and
		// release.
		return Math.abs(mPressX - rawX) < configuration.getScaledTouchSlop()
				&& Math.abs(mPressY - rawY) < configuration.getScaledTouchSlop();
	}

	private boolean isScrollUpOverHalf() {
		int[] location = new int[2];
		mDealBackDataLayout.getLocationOnScreen(location);
		// location[1] is the panel's top edge on screen. For example, with a status bar of 50 px
		// and a panel 200 px high, the popup dismisses once the top is above -50.
		return location[1] <
				ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity()) - mDealBackDataLayout.getHeight() / 2;
	}

	/**
	 * 过滤抖动
	 * @param rawY
	 * @param configuration
	 * @return
	 */
	private boolean isDownScroll(float rawY, ViewConfiguration configuration) {
		// True only when the release is lower than the press by more than the touch slop.
		return (mPressY - rawY < 0) && (Math.abs(mPressY - rawY) > configuration.getScaledTouchSlop());
	}

	private boolean canScrollDown() {
		mDealBackDataLayout.getLocationOnScreen(mPosition);
		// Below API 19 the threshold also includes the status bar height. The method returns true
		// while the panel's top is above the threshold, meaning it was scrolled up and may move
		// back down.
		if (Build.VERSION.SDK_INT < 19) {
			return !(mPosition[1] >= ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity()) + getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_17));
		} else {
			return !(mPosition[1] >= getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_17));
		}
	}

	/**
	 * Measures with a copy of the view's paint and returns 0 for a null view or empty text.
	 */
	private int getTextViewWidth(TextView view, String text) {
		int length = 0;
		if (view != null && !TextUtils.isEmpty(text)) {
			// 计算出字的长度
			Paint tPaint = new Paint();
			tPaint.set(view.getPaint());
			length = (int) tPaint.measureText(text);
		}
		return length;
	}

	/**
	 * 根据原来显示数据，是否足够容纳”未成交“文字来确定是否隐藏
	 * @param remainString
	 * @return
	 */
	private boolean needHideRemainNumberString(String remainString) {
		boolean needHide = false;
		if (mDealBackShowModel != null) {
			// Starts from the available width, subtracts the padding and the time column to get
			// titleWidth, then subtracts the price and amount widths. It hides the text when
			// remainNumberWidth - usefulWidth > titleWidth; for example, titleWidth 600 and
			// usefulWidth 300 hide it only above 900 px.
			int width = isCurrentLandScapeActivity() ? getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_400) :
					ScreenUtils.getScreenWidth(HexinApplication.getInstance());
			// 横向间距
			int margin = getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_32) + getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_16) +
					getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_12);
			// 主要显示标题
			int usefulWidth = width - margin;
			// 成交时间
			margin = getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_16) +
					getTextViewWidth(mDealTimeText,mDealBackShowModel.dealTime) +
					getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_16);
			usefulWidth -= margin;
			int titleWidth = usefulWidth;
			// 剩下的为成交数量和成交数量显示
			margin = getTextViewWidth(mDealPriceText,(mDealBackShowModel.price + UNIT_DEAL_PRICE))
					+ getTextViewWidth(mDealNumberText,(mDealBackShowModel.mount + UNIT_DEAL_PRICE))
					+ getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_12) * 2;
			usefulWidth -= margin;

			int remainNumberWidth = getTextViewWidth(mRemainNumberText,remainString);

			needHide = (remainNumberWidth - usefulWidth) > titleWidth;
		}
		return needHide;
	}

	private String getRemainNumberDetailString(String content) {
		if (mDealBackShowModel != null) {
			// Landscape uses the dp_400 width. The same side padding as the one-line check is
			// subtracted, plus dp_16 and dp_4, before wrapping.
			float maxWidth = isCurrentLandScapeActivity() ? getResources().getDimensionPixelOffset(R.dimen.dp_400) :
					ScreenUtils.getScreenWidth(HexinApplication.getInstance());
			float margin = (getResources().getDimensionPixelOffset(R.dimen.dp_32) + getResources().getDimensionPixelOffset(R.dimen.dp_16) +
					getResources().getDimensionPixelOffset(R.dimen.dp_12));
			maxWidth -= margin;
			maxWidth -= (getResources().getDimensionPixelOffset(R.dimen.dp_16) + getResources().getDimensionPixelOffset(R.dimen.dp_4));
			content = autoSplitText(content, mRemainNumberDetailText, maxWidth);
		}
		return content;
	}

	/**
	 * 字符串中加入换行符
	 * @param content 字符串
	 * @param tv TextView
	 * @param maxWidth 最大宽度
	 * @return
	 */
	private String autoSplitText(String content, TextView tv, float maxWidth) {
		// Text that fits is returned unchanged with no line break. Otherwise each character's
		// width is added, and when the running width would pass maxWidth a "\n" is appended,
		// length resets and idx-- retries the same character on the new line. For example, with
		// maxWidth 100 and 30 px characters, three fit per line.
		Paint paintText = tv.getPaint();
		float rawTextLength = paintText.measureText(content);
		StringBuilder builder = new StringBuilder();
		if (rawTextLength <= maxWidth) {
			builder.append(content);
		} else {
			float length = 0;
			for (int idx = 0; idx != content.length(); ++idx) {
				char singleWord = content.charAt(idx);
				length += paintText.measureText(String.valueOf(singleWord));
				if (length <= maxWidth) {
					builder.append(singleWord);
				} else {
					builder.append("\n");
					idx--;// 下一行首个加上当前是第几个字符
					length = 0;
				}
			}
			// 最后一行可能后面！=maxWidth.由于后面是else,所以不用担心重复加“\n”
			builder.append("\n");
		}
		return builder.toString();
	}

	@Override
	public void onClick(View v) {
		// Only the close layout is handled. The popup closes only when a cancel listener exists,
		// and that listener runs before close.
		switch (v.getId()) {
			case R.id.close_click_layout:
				//关闭点击事件
				if (mDialogPlus != null && mDialogPlus.getOnCancelListener() != null) {
					mDialogPlus.getOnCancelListener().onCancel(mDialogPlus);
					mDialogPlus.close();
				}
				break;
			default:
				break;
		}
	}
}
