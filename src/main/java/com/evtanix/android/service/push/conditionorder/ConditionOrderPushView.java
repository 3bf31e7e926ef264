/*
 * Shows a condition-order push as a card inside a KeyboardPopup, and turns drag and tap gestures
 * on the card into popup actions. onFinishInflate binds the child views, and the caller then
 * supplies the model and popup through setData, plus the id through setDBId, before calling
 * initTheme. initTheme fills the texts, installs the touch listener and sizes the view. On each
 * gesture, ACTION_DOWN records the press point and ACTION_MOVE scrolls this view. The release is
 * then sorted into a tap (forwarded to the popup's item click listener), a downward drag (dims the
 * background and shows the full content with a close area), an upward drag past half the card
 * (calls expand on the popup) or a snap back.
 */
package com.evtanix.android.service.push.conditionorder;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import unnamed.ScreenUtils;
import unnamed.ThemeUtils;

/**
 * 条件单推送弹出框View
 */
public class ConditionOrderPushView extends LinearLayout implements View.OnClickListener {
	/**
	 * 条件单推送标题
	 */
	private TextView mTitleTV;
	/**
	 * 条件单推送内容
	 */
	private TextView mContentTV;
	/**
	 * 条件单显示全部内容
	 */
	private TextView mContentAllTV;
	/**
	 * 条件单推送点击关闭LinearLayout
	 */
	private LinearLayout mCloseClickLL;

	/**
	 * 条件单推送关闭按钮
	 */
	private ImageView mCloseIV;

	/**
	 * Supplies the title and content; while it is null, showViewData and
	 * showRemainNumberDeatailView leave the views untouched.
	 */
	private ConditionOrderShowModel mConditionOrderShowModel;

	private RelativeLayout mConditionRL;
	/**
	 * 条件单推送界面的LinearLayout布局ImageView
	 */
	private ImageView mConditionPushIV;

	/**
	 * Raw screen coordinates of ACTION_DOWN; the release point is compared with them against the
	 * touch slop to tell a tap from a drag.
	 */
	private float mPressX;

	private float mPressY;

	/**
	 * Raw Y of the previous move event, so each ACTION_MOVE scrolls only by the distance since the
	 * last one.
	 */
	private float mLastY;

	private static final int INDEX_MOTION_EVENT_FIRST = 0;

	/**
	 * Passed to changeToPortrait when a tap happens in a landscape activity.
	 */
	private int mDBId;

	/**
	 * Hosting popup; the touch handlers and showBlackBackgroundView call it without a null check,
	 * so setData must run before the user can touch the card.
	 */
	private KeyboardPopup mDialogPlus;
	/**
	 * 分割线
	 */
	private View mLine;
	
	/**
	 * Cleared once a release has been handled, so the remaining MOVE and UP events of that gesture
	 * are ignored until the next ACTION_DOWN.
	 */
	boolean needHandleOnTouchEvent = true;

	/**
	 * Reused on every move event by canScrollDown, so no array is allocated per event.
	 */
	private int[] mPosition = new int[2];

	public ConditionOrderPushView(Context context) {
		super(context);
	}

	public ConditionOrderPushView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConditionOrderPushView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	/**
	 * 初始化View
	 */
	private void initView() {
		// Runs from onFinishInflate, so these fields stay null until inflation completes.
		mConditionRL = (RelativeLayout) findViewById(R.id.rl_condition_push);
		mConditionPushIV = (ImageView) findViewById(R.id.iv_condition_push);
		mTitleTV = (TextView) findViewById(R.id.tv_condition_title);
		mContentTV = (TextView) findViewById(R.id.tv_condition_content);
		mContentAllTV = (TextView) findViewById(R.id.tv_condition_content_all);
		mCloseIV = (ImageView) findViewById(R.id.iv_condition_close);
		mCloseClickLL = (LinearLayout) findViewById(R.id.ll_condition_close);
		mLine = findViewById(R.id.condition_bottom_line);
	}

	/**
	 * Must follow setData, because showViewData and the touch handlers read the model and popup.
	 * The casts assume a FrameLayout parent and a LinearLayout around the card.
	 */
	public void initTheme() {
		mConditionRL.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.push_dialog_white));
		int contentTextColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
		mTitleTV.setTextColor(contentTextColor);
		mContentTV.setTextColor(contentTextColor);
		mContentAllTV.setTextColor(contentTextColor);
		showViewData();
		setDealBackPushTouchListener();
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
		// The view spans the full screen height, whatever the card's own size.
		layoutParams.height = ScreenUtils.getScreenHeight(HexinApplication.getInstance());
		setLayoutParams(layoutParams);
		// In a landscape activity the card gets a fixed 400dp width.
		if (isCurrentLandScapeActivity()) {
			LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mConditionRL.getLayoutParams();
			layoutParams1.width = getResources().getDimensionPixelOffset(R.dimen.dp_400);
			mConditionRL.setLayoutParams(layoutParams1);
		}
	}

	/**
	 * 设置数据
	 */
	public void setData(ConditionOrderShowModel showModel, KeyboardPopup dialogPlus) {
		mConditionOrderShowModel = showModel;
		mDialogPlus = dialogPlus;
	}

	public void setDBId(int dbId){
		mDBId = dbId;
	}

	private boolean isCurrentLandScapeActivity() {
		return MiddlewareProxy.getCurrentActivity() instanceof LandscapeActivity;
	}

	/**
	 * 显示view上的数据
	 */
	private void showViewData() {

		if (mConditionOrderShowModel != null) {
			mConditionPushIV.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_condition_push));
			mTitleTV.setText(mConditionOrderShowModel.getTitle());
			mContentTV.setText(mConditionOrderShowModel.getContent());
			// Both text views hold the same content; the second one stays hidden until a downward
			// drag swaps it in.
			mContentAllTV.setText(mConditionOrderShowModel.getContent());
			mLine.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dealback_center_line));
			mLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示黑色背景的view
	 */
	private void showBlackBackgroundView() {
		mLine.setVisibility(View.GONE);
		mCloseClickLL.setVisibility(View.VISIBLE);
		mCloseClickLL.setOnClickListener(this);
		mCloseIV.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dealback_close));
		// Called only after a downward drag; it also registers this view as the close area's click
		// listener.
		mDialogPlus.dimBackground();
	}

	//条件推送点击显示剩余数量详情状态布局
	private void showRemainNumberDeatailView() {
		if(mConditionOrderShowModel!=null){
			// WRAP_CONTENT lets the card grow to fit the full text. The layout listener below then
			// writes the measured height back as a fixed value.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mConditionRL.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mConditionRL.setLayoutParams(layoutParams);
			mContentTV.setVisibility(GONE);
			mContentAllTV.setVisibility(VISIBLE);
			mContentAllTV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener removes itself after the first layout, so the height is pinned
					// only once. The removal method was renamed at Jelly Bean.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						mContentAllTV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						mContentAllTV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mConditionRL.getLayoutParams();
					layoutParams.height = mConditionRL.getHeight();
					mConditionRL.setLayoutParams(layoutParams);
				}
			});
		}
	}

	public void setDealBackPushTouchListener() {
		final ViewConfiguration vc = ViewConfiguration.get(getContext());
		mConditionRL.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raw coordinates are used because this view scrolls under the finger, which would
				// shift view-relative coordinates.
				final float x = event.getRawX();
				final float y = event.getRawY();
				
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mLastY = y;
						mPressX = x;
						mPressY = y;
						needHandleOnTouchEvent = true;
						break;
					case MotionEvent.ACTION_MOVE:
						if (needHandleOnTouchEvent){
							handOnTouchMoveEvent(y);
						}
						break;
					// Lifting the first pointer while another finger is still down ends the
					// gesture as if it were ACTION_UP. Because the flag is then cleared, the later
					// ACTION_UP is skipped.
					case MotionEvent.ACTION_POINTER_UP:
						if (event.getActionIndex() == INDEX_MOTION_EVENT_FIRST) {
							handleOnTouchUpEvent(x, y, v, vc);
						}
						break;
					case MotionEvent.ACTION_UP:
						if (needHandleOnTouchEvent){
							handleOnTouchUpEvent(x, y, v, vc);
						}
						break;
					default:
						break;
				}
				// Every event is consumed, so later MOVE and UP events keep arriving at this
				// listener.
				return true;
			}
		});
	}

	private void handOnTouchMoveEvent(float y) {
		float v = mLastY - y;
		// v is positive when the finger moves up. For example, with lastY 500 and y 480, v is 20
		// and scrollBy(0, 20) lifts the content by 20px. Downward moves (v < 0) are applied only
		// while canScrollDown allows; otherwise diff is 0.
		int diff = v < 0 ? (canScrollDown() ? (int) v : 0) : (int) v;
		mDialogPlus.setScrollEnabled(false);
		scrollBy(0, diff);
		mLastY = y;
	}

	private void handleOnTouchUpEvent(float x, float y, View v, ViewConfiguration vc) {
		
		// The order matters: a tap is checked first, then a downward drag, then an upward drag
		// past half the card; any other release scrolls back to 0.
		if (isClickEvent(x, y, vc)) {// 接收点击事件
			handleOnclickEvent(v);
		} else if (isDownScroll(y, vc)) { // 判断是否向下滑动
			scrollTo(0, 0);
			showBlackBackgroundView();
			showRemainNumberDeatailView();
		} else if (isScrollUpOverHalf())
		{
			mDialogPlus.expand();
		} else {
			scrollTo(0, 0);
		}
		needHandleOnTouchEvent = false;
	}

	/**
	 *  处理点击事件
	 */
	private void handleOnclickEvent(View v) {
		// Does nothing unless both the popup and its item click listener exist.
		if(mDialogPlus!=null&&mDialogPlus.getOnItemClickListener()!=null){
			mDialogPlus.getOnItemClickListener().onPopupClick(mDialogPlus, v);
			if (isCurrentLandScapeActivity()) {
				LandscapeActivity activity = MiddlewareProxy.getLandscapeActivity();
				if (activity != null) {
					activity.changeToPortrait(3, mDBId);
				}
			}
		}
	}

	/**
	 *  判断是否是点击事件
	 */
	private boolean isClickEvent(float x, float y, ViewConfiguration vc) {
		// With a touch slop of 8, a release 5px across and 3px down from the press point counts as
		// a tap.
		return Math.abs(mPressX - x) < vc.getScaledTouchSlop() && Math.abs(mPressY - y) < vc.getScaledTouchSlop();
	}

	private boolean isScrollUpOverHalf() {
		int[] location = new int[2];
		mConditionRL.getLocationOnScreen(location);
		// True when the card's top is above the status bar height minus half the card height. For
		// example, with a status bar of 60 and a card of 200, the threshold is -40, so a top at
		// -50 returns true.
		return location[1] < ScreenUtils.getStatusBarHeight(HexinApplication
				.getInstance(), MiddlewareProxy.getCurrentActivity()) - mConditionRL.getHeight() / 2;
	}

	private boolean isDownScroll(float y, ViewConfiguration vc) {
		// The finger must end lower than the press point, by more than the touch slop.
		return mPressY - y < 0 && Math.abs(mPressY - y) > vc.getScaledTouchSlop();
	}

	private boolean canScrollDown() {
		mConditionRL.getLocationOnScreen(mPosition);
		// Below KitKat, the 17dp limit is measured from below the status bar; from KitKat on, it
		// is measured from the screen top.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return mPosition[1] < ScreenUtils.getStatusBarHeight(HexinApplication
					.getInstance(), MiddlewareProxy.getCurrentActivity()) + getResources().getDimensionPixelOffset(R.dimen.dp_17);
		} else {
			return mPosition[1] < getResources().getDimensionPixelOffset(R.dimen.dp_17);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	@Override
	public void onClick(View v) {
		// The close area is the only view given this listener, in showBlackBackgroundView.
		switch (v.getId()) {
			case R.id.ll_condition_close:
				//关掉黑色背景和弹出框
				if(mDialogPlus!=null&&mDialogPlus.getOnDismissListener()!=null){
					mDialogPlus.getOnDismissListener().onDismiss(mDialogPlus);
					mDialogPlus.dismiss();
				}
				break;
			default:
				break;
		}

	}

}
