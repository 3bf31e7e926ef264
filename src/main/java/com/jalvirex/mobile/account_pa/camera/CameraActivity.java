/*
 * Runs a full-screen landscape capture screen for the two sides of an identity card. imageType 4
 * shows the portrait-side tip and outline, 5 shows the emblem side, and any other value finishes
 * the activity at once. onCreate opens the camera through CameraFactory with the intent's sensor
 * type and hands it to a SurfaceCallback on the preview holder; the preview stays hidden until
 * onResume shows it. The shutter button starts one capture on a background thread, which asks for
 * a single preview frame through a PreviewCallback carrying the image type and rotation.
 * cropBitmap maps the on-screen mask margins onto a picture size to cut out the framed area.
 */
package com.jalvirex.mobile.account_pa.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.os.Environment;
import android.view.OrientationEventListener;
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

import java.io.File;

import com.evtanix.plat.monitrade.R;
import unnamed.CameraFactory;
import unnamed.PreviewCallback;
import unnamed.SurfaceCallback;
import unnamed.AppLog;

@SuppressLint("ShowToast")
public class CameraActivity extends Activity implements OnClickListener {

	/**
	 * Parsed from a string extra; only the values 4 and 5 keep the activity open.
	 */
	private int imageType; // 图片类型
	/**
	 * Read from "camerasensortype" with default 1, and passed to both CameraFactory.open and the
	 * SurfaceCallback so both use the same camera.
	 */
	private int sensorType; // 摄像头类型

	protected Camera camera;

	/**
	 * Set on the first shutter press and never cleared in this class, so each activity instance
	 * sends at most one frame request.
	 */
	private boolean captureStarted = false;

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

	public int initialRotation = 0;

	/**
	 * Field initializers run in declaration order, so this copies initialRotation's 0 once; later
	 * changes to initialRotation do not reach it.
	 */
	private int rotation = initialRotation;

	private OrientationEventListener orientationListener = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppLog.i("CameraActivity", "action - onCreate");

		// FLAG_SECURE keeps this window out of screenshots and non-secure displays while the card
		// is in view.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		rotateShun = AnimationUtils.loadAnimation(this, R.anim.rotate_shun);
		// fillAfter makes a view keep its end-of-animation pose after the animation finishes.
		rotateShun.setFillAfter(true);
		rotateNi = AnimationUtils.loadAnimation(this, R.anim.rotate_ni);
		rotateNi.setFillAfter(true);

		// Must come before setContentView, because requestWindowFeature is rejected once content
		// has been set.
		setupWindow();
		// parseInt throws if the "imageType" extra is missing or not a decimal number, so callers
		// must always send it as a numeric string.
		imageType = Integer.parseInt(getIntent().getStringExtra("imageType"));
		if (imageType != 4 && imageType != 5) {
			AppLog.w("CameraActivity",
					"unexpected for imageType:" + imageType);
			finish();
		} else {
			// Everything from here to the end of onCreate sits inside this else branch, so a
			// rejected type gets no layout, camera or listeners.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// 提升为横屏

		// 设定资源文件
		setContentView(R.layout.map_video_shenfenzheng);

		maskTop = findViewById(R.id.mask_top);
		maskBottom = findViewById(R.id.mask_bottom);
		maskLeft = findViewById(R.id.mask_left);
		maskRight = findViewById(R.id.mask_right);
		tipText = (TextView) findViewById(R.id.tv_shenfenzheng);
		faceImage = (ImageView) findViewById(R.id.iv_shenfenzheng_touxiang);
		emblemImage = (ImageView) findViewById(R.id.iv_shenfenzheng_guohui);

		sensorType = getIntent().getIntExtra("camerasensortype", 1);
		previewView = (SurfaceView) findViewById(R.id.arc_hf_video_view);
		cancelButton = (TextView) findViewById(R.id.uiCancel);
		flashCheckBox = (CheckBox) findViewById(R.id.uiFlash_lamp);

		cancelButton.setOnClickListener(this);
		flashCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The flash mode is changed only while the preview is stopped, and the
						// preview is restarted afterwards; with a null camera the toggle does
						// nothing.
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

		if (imageType == 4) {// 正面
			tipText.setText("身份证头像面");
			faceImage.setVisibility(View.VISIBLE);
			emblemImage.setVisibility(View.GONE);
		} else if (imageType == 5) {// 反面
			tipText.setText("身份证国徽面");
			faceImage.setVisibility(View.GONE);
			emblemImage.setVisibility(View.VISIBLE);
		} else {
			AppLog.w("CameraActivity",
					"unexpected for imageType:" + imageType);
			finish();
		}

		tempDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/hfdatabase/video/temp/");
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}
		surfaceHolder = previewView.getHolder();

			// The camera is opened before the holder callback is added so the SurfaceCallback
			// receives this instance; both card sides pass 0 as the last argument.
			camera = CameraFactory.open(sensorType);
			if (imageType == 4 || imageType == 5) {// 正面和反面
				surfaceHolder.addCallback(new SurfaceCallback(this,
						previewView, camera, sensorType, imageType, 0));
			} else if (imageType == 3) {

				surfaceHolder.addCallback(new SurfaceCallback(this,
						previewView, camera, sensorType, imageType, 90));
			} else {
				surfaceHolder.addCallback(new SurfaceCallback(this,
						previewView, camera, sensorType, imageType));
			}

		// important step: need to set some surfaceType flags
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		ImageButton imageButton = (ImageButton) findViewById(R.id.arc_hf_img_start);
		imageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				AppLog.i("CameraActivity", "onClick - isClicked:"
						+ captureStarted + ", camera is null:"
						+ (camera == null));
				// Together the two checks ignore repeat presses and presses made when no camera
				// was obtained.
				if (!captureStarted && camera != null) {
					captureStarted = true;
					startCapture();
				}
			}
		});

			// The preview is hidden here and made visible in onResume, so the preview surface, and
			// the holder callbacks that depend on it, come up only after the activity resumes.
			previewView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		AppLog.i("CameraActivity", "action - onResume");
		if (previewView != null && previewView.getVisibility() != View.VISIBLE) {
			previewView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AppLog.i("CameraActivity", "action - onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		AppLog.i("CameraActivity", "action - onStop");
	}

	protected void setupWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLog.i("CameraActivity", "action - onPause");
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
		AppLog.i("CameraActivity", "action - onDestroy");

		if (orientationListener != null) {
			orientationListener.disable();
		}
	}

	/**
	 * Scales each mask edge by 0.6, converts the margins to fractions of the preview size and
	 * applies them to picSize. Example: preview 1000x600, left/right masks 200 wide, top/bottom
	 * masks 100 high, picSize 2000x1200 gives fractions 0.12, 0.1, 0.76 and 0.8. The crop is then
	 * x=240, y=120, width 1520, height 960.
	 */
	public Bitmap cropBitmap(Size picSize, Bitmap bitmap) {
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

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap,
				(int) (leftPercent * picSize.width),
				(int) (topPercent * picSize.height),
				(int) (picSize.width * widthPercent),
				(int) (picSize.height * heightPercent));
		return resizedBitmap;
	}

	/* 拍照按钮 */

	private void requestPreviewFrame() {
		// A one-shot callback receives only the next preview frame and is then cleared;
		// PreviewCallback decides how that frame is used.
		camera.setOneShotPreviewCallback(new PreviewCallback(this, imageType,
				rotation));
	}

	/* 开始拍照 */

	private void startCapture() {

		if ((imageType == 4 || imageType == 5)
				&& orientationListener != null) {
			orientationListener.disable();
			orientationListener = null;
		}

		// The frame request is issued from a new thread rather than the UI thread; the
		// captureStarted guard keeps more than one such thread from starting.
		new Thread() {
			public void run() {
				requestPreviewFrame();
			}
		}.start();
	}

}
