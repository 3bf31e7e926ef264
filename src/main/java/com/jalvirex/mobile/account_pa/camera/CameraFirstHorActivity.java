/*
 * Runs a landscape identity-card capture step that hands its result on to
 * AdvancedImageUploadCameraActivity. onCreate records the caller's upload parameters from the
 * intent and sets up either the portrait-side prompt (imageType 4) or the emblem-side prompt (5);
 * any other type finishes at once. The camera from CameraFactory is bound to the preview through a
 * SurfaceCallback, and the preview stays hidden until onResume. One shutter press starts a thread
 * that requests a single preview frame. When PreviewCallback reports the saved file, onPhotoSaved
 * launches the upload screen with the file path and selected extras, then closes this screen.
 */
package com.jalvirex.mobile.account_pa.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.mobile.account_pa.image.AdvancedImageUploadCameraActivity;

import java.io.File;

import com.evtanix.plat.monitrade.R;
import unnamed.AppConstants;
import unnamed.CameraFactory;
import unnamed.PreviewCallback;
import unnamed.SurfaceCallback;
import unnamed.AppLog;

/**
 * 第一步拍摄的界面（横屏）
 *
 */
@SuppressLint("ShowToast")
public class CameraFirstHorActivity extends Activity implements OnClickListener {

	private int imageType; // 图片类型

	protected Camera camera;

	private SurfaceView previewView;

	private View maskTop;
	private View maskBottom;
	private View maskLeft;
	private View maskRight;
	private TextView tipText;
	private ImageView faceImage;
	private ImageView emblemImage;
	private File tempDir;
	private SurfaceHolder surfaceHolder;

	private TextView cancelButton;
	private CheckBox flashCheckBox;

	private Animation rotateShun;
	private Animation rotateNi;

	/**
	 * Copied into rotation during construction; rotation is passed to PreviewCallback and
	 * forwarded as "lastOrientation".
	 */
	public int initialRotation = 1;

	private int rotation = initialRotation;

	/**
	 * Set on the first shutter press and never reset here, so one instance requests at most one
	 * frame.
	 */
	private boolean clicked = false;
	private int sensorType;
	// 从之前的页面带过来的数据
	private int cameraType;
	private String photoType;
	private String uuid;
	private String userId;
	private String randomCode;
	private String fileMd5;
	private String imgType;
	private String pageUrl;
	private String clientInfo;
	private String jsessionId;
	private String ckKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppLog.i("CameraFirstHorActivity",
				"action - onCreate:" + SystemClock.currentThreadTimeMillis());
		// FLAG_SECURE keeps the card image out of screenshots and non-secure displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		rotateShun = AnimationUtils.loadAnimation(this, R.anim.rotate_shun);
		rotateShun.setFillAfter(true);
		rotateNi = AnimationUtils.loadAnimation(this, R.anim.rotate_ni);
		rotateNi.setFillAfter(true);

		// Must run before setContentView, since window features cannot be requested after content
		// is set.
		setupWindow();
		// parseInt throws when the "imageType" string extra is absent or non-numeric, so callers
		// must supply it as a decimal string.
		imageType = Integer.parseInt(getIntent().getStringExtra("imageType"));

		// 设定资源文件
		setContentView(R.layout.map_video_shenfenzheng);

		// 从之前页面带过来的数据和视图
		cameraType = getIntent().getIntExtra("CAMERA_TYPE",
				8437760);
		// String extras are null when absent and are stored unchanged. Of these fields,
		// onPhotoSaved forwards photoType, userId, imgType, pageUrl and ckKey, together with
		// cameraType.
		photoType = getIntent().getStringExtra("PHOTO_TYPE");
		uuid = getIntent().getStringExtra("uuid");
		userId = getIntent().getStringExtra("user_id");
		randomCode = getIntent().getStringExtra("rodam");
		fileMd5 = getIntent().getStringExtra("md5");
		imgType = getIntent().getStringExtra("img_type");
		pageUrl = getIntent().getStringExtra("url");
		clientInfo = getIntent().getStringExtra("clientinfo");
		jsessionId = getIntent().getStringExtra("jsessionid");
		ckKey = getIntent().getStringExtra("CK_Key");

		// Defaults to 1 and picks the camera for both CameraFactory.open and the SurfaceCallback.
		sensorType = getIntent().getIntExtra("camerasensortype", 1);
		previewView = (SurfaceView) findViewById(R.id.arc_hf_video_view);
		cancelButton = (TextView) findViewById(R.id.uiCancel);
		flashCheckBox = (CheckBox) findViewById(R.id.uiFlash_lamp);

		maskTop = findViewById(R.id.mask_top);
		maskBottom = findViewById(R.id.mask_bottom);
		maskLeft = findViewById(R.id.mask_left);
		maskRight = findViewById(R.id.mask_right);

		tipText = (TextView) findViewById(R.id.tv_shenfenzheng);
		faceImage = (ImageView) findViewById(R.id.iv_shenfenzheng_touxiang);
		emblemImage = (ImageView) findViewById(R.id.iv_shenfenzheng_guohui);

		cancelButton.setOnClickListener(this);

		flashCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The preview is stopped while the flash mode is switched between torch
						// and off, then restarted; a null camera makes the toggle a no-op.
						if (null != camera) {
							if (isChecked) {
								camera.stopPreview();
								Camera.Parameters parameters = camera
										.getParameters();
								parameters
										.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
								camera.setParameters(parameters);
								camera.startPreview();
							} else {
								camera.stopPreview();
								Camera.Parameters parameters = camera
										.getParameters();
								parameters
										.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
								camera.setParameters(parameters);
								camera.startPreview();
							}
						}
					}
				});

		// Landscape orientation is requested only in the branches for the two accepted types.
		if (imageType == 4) {// 正面 横屏

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			tipText.setText("身份证头像面");
			faceImage.setVisibility(View.VISIBLE);
			emblemImage.setVisibility(View.GONE);
		} else if (imageType == 5) {// 反面 横屏

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			tipText.setText("身份证国徽面");
			faceImage.setVisibility(View.GONE);
			emblemImage.setVisibility(View.VISIBLE);
		} else {
			AppLog.d("CameraFirstHorActivity",
					"unexpected for imageType:" + imageType);
			finish();
			// The return is needed because finish() does not end onCreate; without it the layout
			// setup below would still run and open the camera for an invalid type.
			return;
		}

		tempDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/hfdatabase/video/temp/");
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}

		surfaceHolder = previewView.getHolder();

			camera = CameraFactory.open(sensorType);
			// The camera is opened first so the SurfaceCallback is built around it; the trailing 0
			// is the same value used for both card sides.
			surfaceHolder.addCallback(new SurfaceCallback(this, previewView,
					camera, sensorType, imageType, 0));

		// important step: need to set some surfaceType flags
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		ImageButton imageButton = (ImageButton) findViewById(R.id.arc_hf_img_start);
		imageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Ignores repeat presses and presses made when no camera was obtained.
				if (!clicked && camera != null) {
					clicked = true;
					startCapture();
				}

			}
		});
			// Hidden until onResume makes it visible, so the preview surface and its holder
			// callbacks come up only once the activity is resumed.
			previewView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLog.i("CameraFirstHorActivity", "action - onResume");
		if (previewView != null && previewView.getVisibility() != View.VISIBLE) {
			previewView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void setupWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLog.i("CameraFirstHorActivity", "action - onPause");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.uiCancel) {
            finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.i("CameraFirstHorActivity", "action - onDestroy");
	}

	/**
	 * Uses the same mask-based crop as the other capture screen. Example: preview 800x480 with
	 * 100-wide side masks and 50-high top/bottom masks gives fractions 0.075, 0.0625, 0.85 and
	 * 0.875. With picSize 1600x960 the crop is x=120, y=60, width 1360, height 840.
	 */
	public Bitmap cropBitmap(Camera.Size picSize, Bitmap bitmap) {
		double leftPercent = Double.valueOf(maskLeft.getWidth() * 0.6)
				/ Double.valueOf(previewView.getWidth());
		double topPercent = Double.valueOf(maskTop.getHeight() * 0.6)
				/ Double.valueOf(previewView.getHeight());
		double widthPercent = Double.valueOf(previewView.getWidth()
				- maskLeft.getWidth() * 0.6 - maskRight.getWidth() * 0.6)
				/ Double.valueOf(previewView.getWidth());
		double heightPercent = Double.valueOf(previewView.getHeight()
				- maskTop.getHeight() * 0.6 - maskBottom.getHeight() * 0.6)
				/ Double.valueOf(previewView.getHeight());

		return Bitmap.createBitmap(bitmap,
				(int) (leftPercent * picSize.width),
				(int) (topPercent * picSize.height),
				(int) (picSize.width * widthPercent),
				(int) (picSize.height * heightPercent));
	}

	/* 拍照按钮回调 */

	private void requestPreviewFrame() {
		// The anonymous PictureCallback only forwards the saved file to this activity's
		// onPhotoSaved, which is where navigation happens.
		camera.setOneShotPreviewCallback(new PreviewCallback(this, imageType,rotation, new PreviewCallback.PictureCallback() {
			@Override
			public void onPhotoSaved(File destFilePath) {
				CameraFirstHorActivity.this.onPhotoSaved(destFilePath);
			}
		}));
	}

	/**
	 * Builds the intent for the upload screen from the saved file's absolute path plus the fields
	 * captured in onCreate, then finishes this activity.
	 */
	private void onPhotoSaved(File destFilePath) {
		AppLog.i("CameraFirstHorActivity", AppConstants.LOG_PREFIX+"----------保存拍照图片 filePath："+destFilePath.getAbsolutePath());
		Intent intent=new Intent(CameraFirstHorActivity.this, AdvancedImageUploadCameraActivity.class);
		// imageType is sent as an int extra, while this activity itself reads imageType as a
		// string extra.
		intent.putExtra("imageType",imageType);
		intent.putExtra("lastOrientation",rotation);
		intent.putExtra("filePath",destFilePath.getAbsolutePath());
		intent.putExtra("CAMERA_TYPE",cameraType);
		intent.putExtra("PHOTO_TYPE",photoType);
		intent.putExtra("user_id",userId);
		intent.putExtra("img_type",imgType);
		intent.putExtra("url",pageUrl);
		intent.putExtra("CK_Key",ckKey);
		startActivity(intent);
		// Finishing after startActivity removes this capture screen from the back stack, so Back
		// does not return to it.
		finish();
	}

	/* 开始拍照 */

	private void startCapture() {

		// The one-shot frame request runs off the UI thread; the clicked guard keeps this to a
		// single thread per instance.
		new Thread() {
			public void run() {
				requestPreviewFrame();
			}
		}.start();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only logs the new orientation; no views or camera state are rebuilt here.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			AppLog.i("CameraFirstHorActivity", "竖屏");
		} else {
			AppLog.i("CameraFirstHorActivity", "横屏");
		}
	}
}
