/*
 * Camera screen that, once a photo is taken, switches in place to a confirmation page instead of
 * closing. onPhotoTaken hides the camera controls, removes the mask and sets Preview's finished
 * flag, then shows a title bar with OK and Cancel. Cancel reverses this and restarts the preview,
 * while OK returns RESULT_OK. Its initViews is private, like the parent's, so both run: the
 * parent's inside super.onCreate and this one after it.
 */
package com.evtanix.plat.android.meigukaihu.takephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

/**
 * 摄像界面，供H5调用的页面
 *
 */
public class TakePhotoH5Activity extends TakePhotoActivity implements MeiguKaihuTitleBar.OnBackActionListener {
	private static Intent resultIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.bottomLayout2).setBackgroundColor(ThemeManager.getColor(this, R.color.takephoto_bottom_color));

		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

		titleBar = (MeiguKaihuTitleBar)findViewById(R.id.titlebar);//头带
		titleBar.setBackgroundResource(MiddlewareProxy.getTitleBgDrawableRes(HexinUtils.isUserVIP()));
		titleBar.setOnBackActionOnTopListener(this);
	}

	/**
	 * 显示拍照页面
	 */
	private void showCameraViews() {
		findViewById(R.id.take_photo_title).setVisibility(View.VISIBLE);
		flashButton.setVisibility(View.VISIBLE);
		findViewById(R.id.btn_take_photo).setVisibility(View.VISIBLE);
		findViewById(R.id.take_photo_tip).setVisibility(View.VISIBLE);

		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);

		findViewById(R.id.topLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
		// Restarts the preview and re-adds the mask that hideCameraViews removed.
		preview.startPreview();

		// Lets surfaceChanged set up the display again.
		preview.setTakePhotoFinish(false);
	}

	/**
	 * 显示拍照后的确认页面
	 */
	private void showConfirmViews() {
		findViewById(R.id.take_photo_confirm_tip).setVisibility(View.VISIBLE);
		findViewById(R.id.bottomLayout2).setVisibility(View.VISIBLE);

		titleBar.setVisibility(View.VISIBLE);//显示头带
		titleBar.setTitleBarStruct(null, getResources().getString(R.string.title_pic_confirm));
	}

	/**
	 * 隐藏拍照确认页面，进入到拍照页面
	 */
	private void hideConfirmViews() {
		findViewById(R.id.take_photo_confirm_tip).setVisibility(View.GONE);
		findViewById(R.id.bottomLayout2).setVisibility(View.GONE);
		titleBar.setVisibility(View.GONE);//隐藏标题栏
		titleBar.removeAllView();//移除标题栏中的内容
		// Restores full screen, undoing the flag that hideCameraViews cleared.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
	}

	/**
	 * 隐藏拍照页面
	 */
	private void hideCameraViews() {
		preview.removeView();//移除摄像头预览

		// Keeps surfaceChanged from setting up the display while the confirmation page shows.
		preview.setTakePhotoFinish(true);//拍照完成

		findViewById(R.id.take_photo_title).setVisibility(View.GONE);
		flashButton.setVisibility(View.GONE);//闪光灯
		findViewById(R.id.btn_take_photo).setVisibility(View.GONE);
		findViewById(R.id.take_photo_tip).setVisibility(View.GONE);

		findViewById(R.id.btn_back).setVisibility(View.GONE);

		findViewById(R.id.topLayout).setVisibility(View.GONE);
		findViewById(R.id.bottomLayout).setVisibility(View.GONE);

		// 设置显示状态栏
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onClick(View view) {
		// The parent still handles take-photo, back and flash clicks. Only OK and Cancel are
		// handled here.
		super.onClick(view);

		if(view.getId() == R.id.btn_ok) {
			setResult(RESULT_OK, resultIntent);
			finish();
		}
		else if(view.getId() == R.id.btn_cancel) {
			// Cancel goes back to the camera so the photo can be retaken.
			showCameraViews();
			hideConfirmViews();
		}
	}

	@Override
	public void onBackAction() {
		// Title-bar back closes without setting a result.
		finish();
	}

	@Override
	public void onPhotoTaken(String path) {
		//切换到确认页面
		showConfirmViews();
		hideCameraViews();
	}
}
