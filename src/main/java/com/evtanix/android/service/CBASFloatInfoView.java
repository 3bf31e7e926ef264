/*
 * Turns touches on a floating window into moves and resizes of that window. The view edits the
 * shared WindowManager.LayoutParams in place and passes them to the FloatViewController after each
 * change. setWindowManagerParams must come before setWindowManager, which reads the window height,
 * and both must come before the first touch. A move adds the finger's offset from its down point
 * to the start position, and pressing the scale handle turns the next moves into resizing.
 * Rotation swaps the screen bounds and pulls the window back inside them.
 */
package com.evtanix.android.service;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

public class CBASFloatInfoView extends RelativeLayout {

	/**
	 * Owned by the caller and edited in place; every change is reported through
	 * onWindowParamsChanged.
	 */
	private WindowManager.LayoutParams windowParams;

	private int minWidth;
	private int maxWidth;
	// 浮层移动的边界
	// x:[0,screenWidth-windowParams.width],y:[0,maxY]
	private float screenWidth;
	private float screenHeight;
	private float maxY;
	// 原始的宽度
	private int initialWidth;

	/**
	 * Window position when the current gesture began; move offsets are added to it, and ACTION_UP
	 * resets it.
	 */
	private int startX;
	private int startY;

	/**
	 * Screen coordinates, so the offsets stay correct while the window moves under the finger.
	 */
	private float touchDownRawX;
	private float touchDownRawY;
	private FloatViewController viewController;

	/**
	 * Set by a down on the scale handle and cleared on the next ACTION_UP here; while it is set,
	 * moves resize the window instead of moving it.
	 */
	private boolean dragging = false;


	public CBASFloatInfoView(Context context) {
		super(context);
	}

	public CBASFloatInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CBASFloatInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ImageView exit = (ImageView) findViewById(R.id.cbas_exit);
		ImageView close = (ImageView) findViewById(R.id.cbas_close);
		ImageView scale = (ImageView) findViewById(R.id.cbas_scale);
		TextView clean = (TextView) findViewById(R.id.cbas_clean);

		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewController.onExit();
			}
		});

		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewController.onClose();
			}
		});

		clean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewController.onClean();
			}
		});

		// Returns false so the listener does not consume the down. When the handle itself does not
		// handle the down, it reaches this view's onTouchEvent, which records its position and
		// then receives the moves in resize mode.
		scale.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action){
					case MotionEvent.ACTION_DOWN:
					dragging = true;
					initialWidth = windowParams.width;
					break;
				}
				return false;
			}
		});
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Swaps width and height by orientation, then pulls the window back inside the new edge;
		// maxY is shifted by the change in screen height.
		float tempWidth = screenWidth;
		float tempHeight = screenHeight;

		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
			// A 1920x1080 landscape screen turning portrait gives screenWidth 1080, so a 400 px
			// wide window at x 1500 moves to x 680.
			screenHeight = Math.max(tempWidth, tempHeight);
			screenWidth = Math.min(tempWidth, tempHeight);
			if (windowParams.x + windowParams.width > screenWidth) {
				windowParams.x = (int) (screenWidth - windowParams.width);
			}
			break;
			case Configuration.ORIENTATION_LANDSCAPE:
			screenWidth = Math.max(tempWidth, tempHeight);
			screenHeight = Math.min(tempWidth, tempHeight);
			if (windowParams.y + windowParams.height > screenHeight) {
				windowParams.y = (int) (screenHeight - windowParams.height);
			}
			break;
		}
		// A height change from 1080 to 1920 raises maxY by 840.
		maxY += screenHeight - tempHeight;
		// 重新设置下浮层的原始位置
		setStartPosition(windowParams.x, windowParams.y);
		viewController.onWindowParamsChanged(windowParams);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, so this view takes every event of a gesture.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			touchDownRawX = event.getRawX();
			touchDownRawY = event.getRawY();
			break;
			case MotionEvent.ACTION_MOVE:
			// Offsets are measured from the down point: a down at raw x 100 and a move at 160 give
			// diffX 60, which is added to startX or initialWidth.
			float diffX = event.getRawX() - touchDownRawX;
			float diffY = event.getRawY() - touchDownRawY;
			if (dragging){
				resizeWindow((int) diffX,(int) diffY);
			}else{
				updateWindowPosition((int) diffX, (int) diffY);
			}
			break;
			case MotionEvent.ACTION_UP:
			// 原始的开始位置
			dragging = false;
			setStartPosition(windowParams.x, windowParams.y);
			initialWidth = windowParams.width;
			break;
		}
		return true;
	}

	private void resizeWindow(int startDiffX, int startDiffY) {
		// The larger offset sets the growth, so dx 40 and dy 90 widen the window by 90. Height
		// stays three quarters of the width, so 400 wide gives 300 high.
		int diffRadius = Math.max(startDiffX,startDiffY);
		int oldHeight = windowParams.height;
		windowParams.width = diffRadius+initialWidth;
		// initialWidth is taken from the current width when the scale handle is pressed, then
		// clamped to [minWidth, maxWidth].
		if (windowParams.width<minWidth){
			windowParams.width = minWidth;
		}else if (windowParams.width > maxWidth) {
			windowParams.width = maxWidth;
		}
		float ratio = 0.75f;
		windowParams.height = (int) (windowParams.width * ratio);
		// Keeps the bottom limit matched to the new height: growing from 300 to 360 lowers maxY by
		// 60.
		maxY += oldHeight - windowParams.height;
		viewController.onWindowParamsChanged(windowParams);
	}

	/**
	 * 更新浮动窗口的位置属性
	 */
	public void updateWindowPosition(int diffX, int diffY) {
		// x is kept in [0, screenWidth - width] and y in [0, maxY]; on a 1080 px wide screen a 400
		// px window stops at x 680.
		windowParams.x = startX + diffX;
		if (windowParams.x < 0) {
			windowParams.x = 0;
		} else if (windowParams.x > screenWidth - windowParams.width) {
			windowParams.x = (int) (screenWidth - windowParams.width);
		}
		windowParams.y = startY + diffY;
		if (windowParams.y < 0) {
			windowParams.y = 0;
		} else if (windowParams.y > maxY) {
			windowParams.y = (int) maxY;
		}
		//更改窗口位置
		viewController.onWindowParamsChanged(windowParams);
	}


	public void setWindowManagerParams(WindowManager.LayoutParams windowParams) {
		this.windowParams = windowParams;
		setStartPosition(windowParams.x, windowParams.y);
	}

	public void setStartPosition(int startPositionX, int startPositionY) {
		//原始的位置
		this.startX = startPositionX;
		this.startY = startPositionY;
	}


	public void setWindowManager(WindowManager windowManager) {
		DisplayMetrics dm = new DisplayMetrics();     //获取屏幕分辨率
		Display defaultDisplay = windowManager.getDefaultDisplay();
		defaultDisplay.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// 以最大宽度
		maxWidth = (int) screenWidth;

		 // 获取activity的高度,这种方法对浮动窗口在StatusBar隐藏时不能获得StatusBar的高度,需要通过
		 // 反射才能获取，暂且没有实现
		Activity currentActivity = MiddlewareProxy.getCurrentActivity();
		Rect outRect = new Rect();
		if (currentActivity != null) {
			Window window = currentActivity.getWindow();
			View rootView = window.getDecorView();
			rootView.getWindowVisibleDisplayFrame(outRect);
			// maxY starts from the height at this call; resizing and rotation shift it later.
			maxY = outRect.height() - windowParams.height;
		} else {
			// Without a current activity, the full display height is used.
			maxY = screenHeight - windowParams.height;
		}
	}

	public void setFloatViewCtrler(FloatViewController floatViewCtrler) {
		viewController = floatViewCtrler;
	}

	public static interface FloatViewController {
		/**退出股票详情**/
		void onExit();

		/**关闭悬浮窗**/
		void onClose();

		/**清除股票列表**/
		void onClean();

		/**浮动窗口参数发生改变**/
		void onWindowParamsChanged(WindowManager.LayoutParams params);

	}

	/**
	 * Lower bound for resizing; it stays 0 until this is called.
	 */
	public void setMinSizeParams(int width) {
		minWidth = width;
	}
}
