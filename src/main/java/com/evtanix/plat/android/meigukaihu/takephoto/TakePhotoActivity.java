/*
 * Full-screen camera activity that frames a photo through Preview and returns RESULT_OK once
 * processing of the photo at the path of its Uri has finished. start packs the output size, title,
 * tip and Uri into the Intent and launches from an activity or a fragment, so the result goes back
 * to the one that launched it. onCreate reads the extras, then initViews sets the output size
 * before opening the camera and closes the screen if the camera can't be opened. One onClick
 * handles every button, and the camera is released in onDestroy.
 */
package com.evtanix.plat.android.meigukaihu.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.monitrade.R;

import unnamed.BundleExtras;
import unnamed.CameraHelper;
import unnamed.Logger2;
import unnamed.ToastUtil2;

/**
 * 摄像界面
 *
 */
public class TakePhotoActivity extends Activity implements View.OnClickListener, CameraHelper.PhotoCallback {
	protected String title, tip;
	protected int width, height;
	protected boolean flashOn;

	protected Preview preview;
	protected ImageView flashButton;
	protected MeiguKaihuTitleBar titleBar;

	public static void start(Activity activity, String title, String tip, Uri uri, int requestCode, int width, int height) {
		start(activity, null, title, tip, uri, requestCode, width, height);
	}

	public static void start(Fragment fragment, String title, String tip, Uri uri, int requestCode, int width, int height) {
		start(null, fragment, title, tip, uri, requestCode, width, height);
	}

	/**
	 * activity may be null only when fragment is given. Starting from the fragment delivers the
	 * result to that fragment.
	 */
	protected static void start(Activity activity, Fragment fragment, String title, String tip, Uri uri, int requestCode, int width, int height) {
		if(activity == null) {
			activity = fragment.getActivity();
		}

		Intent intent = new Intent(activity, TakePhotoActivity.class);
		intent.putExtra("width", width);
		intent.putExtra("height", height);
		intent.putExtra("title", title);
		intent.putExtra("tip", tip);
		intent.setData(uri);
		if (fragment == null) {
			activity.startActivityForResult(intent, requestCode);
		}
		else {
			fragment.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_mgkh_take_photo);

		// Falls back to 200x200 when the caller passed no size.
		width = BundleExtras.getIntExtra(getIntent(), "width", 200);
		height = BundleExtras.getIntExtra(getIntent(), "height", 200);
		title = BundleExtras.getStringExtra(getIntent(), "title");
		tip = BundleExtras.getStringExtra(getIntent(), "tip");

		initViews();
	}

	private void initViews() {
		preview = (Preview)findViewById(R.id.photoView);
		flashButton = (ImageView)findViewById(R.id.btnSwitchFlash);

		// 图片输出尺寸
		preview.setOutSize(width, height);
		flashButton.setOnClickListener(this);

		// 摄像头初始化
		try {
			// setOutSize above must run first, since initView sizes the mask from it.
			preview.initView(this);
		}
		catch (RuntimeException e) {
			Logger2.printStackTrace(e);
			ToastUtil2.makeText(getBaseContext(), getString(R.string.error_camera_not_free), 4000, 4).show();
			finish();
			// Returns before the title, tip and buttons are wired, since the activity is closing.
			return;
		}
		// 标题和说明
		((VerticalTextView)findViewById(R.id.take_photo_title)).setText(title);
		((VerticalTextView)findViewById(R.id.take_photo_tip)).setText(tip);
		// 拍照按钮
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		// 返回
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	/**
	 * 拍照
	 */
	protected void takePhoto() {
		// The Uri passed to start carries the file path the photo is written to.
		String outPath = getIntent().getData().getPath();
		try {
			preview.takePhoto(this, outPath);
		}
		catch (Exception e) {
			Logger2.printStackTrace(e);
			ToastUtil2.makeText(getBaseContext(), getString(R.string.take_photo_failed), 2000, 3).show();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			preview.destroyCamera();
		} catch(RuntimeException e) {
			// A release failure is only logged, since the activity is already going away.
			Logger2.printStackTrace(e);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_take_photo) {
			takePhoto();
		}
		else if(v.getId() == R.id.btn_back) {
			finish();
		}
		else if(v.getId() == R.id.btnSwitchFlash) {
			// flashOn starts false, so the first tap turns the flash on.
			flashOn = !flashOn;
			preview.setFlash(flashOn);
			//图标变换
			flashButton.setImageResource(flashOn ? R.drawable.mgkh_flash_on : R.drawable.mgkh_flash_off);
		}
	}

	@Override
	public void onPhotoTaken(String path) {// 处理完成
		// No data Intent is set. The caller finds the photo at the Uri it supplied.
		setResult(RESULT_OK);
		finish();
	}
}
