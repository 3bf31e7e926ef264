/*
 * Hosts the camera preview: a SurfaceView with a MaskView stacked above it, both laid out to one
 * centred rectangle that keeps the preview's aspect ratio. Callers set the output size, then call
 * initView, which opens the camera through the CameraHelper singleton and adds the two children.
 * onLayout picks the preview size, surfaceChanged hands the surface and sizes to the helper, and
 * takePhoto passes the on-screen and mask-window sizes for the capture. The takePhotoFinished
 * flag, set by the owning activity, stops surfaceChanged from setting up the display while a taken
 * photo is being confirmed.
 */
package com.evtanix.plat.android.meigukaihu.takephoto;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import unnamed.CameraHelper;
import unnamed.Logger2;

/**
 * 拍照界面预览区域
 *
 */
public class Preview extends ViewGroup implements SurfaceHolder.Callback, View.OnTouchListener {
	/**
	 * Picked in onLayout. It is swapped only locally there for portrait, and surfaceChanged passes
	 * it unchanged to applySizes.
	 */
	private Camera.Size previewSize;
	private SurfaceView surfaceView;
	private MaskView maskView;// 预览区域外的蒙版
	private CameraHelper cameraHelper;
	/**
	 * Null until setOutSize runs. initView and takePhoto read it, so setOutSize must be called
	 * first.
	 */
	private CameraHelper.PreviewSize outSize;//输出图片大小

	/**
	 * True while a taken photo is on screen for confirmation. surfaceChanged skips display setup
	 * while it is set.
	 */
	private boolean takePhotoFinished = false;

	public Preview(Context context) {
		super(context);
	}

	public Preview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Preview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * @param width 要截图的图片的宽度
	 * @param height 要截图的图片的高度
	 */
	public void setOutSize(int width, int height) {
		outSize = new CameraHelper.PreviewSize(width, height);
	}

	/**
	 * 打开或关闭闪光灯
	 * @param open
	 */
	public void setFlash(boolean open) {
		if(cameraHelper != null) {
			cameraHelper.setFlash(open);
		}
	}

	/**
	 * 拍照界面初始化
	 * @throws RuntimeException 摄像头启动失败
	 */
	public void initView(Context context) throws RuntimeException {
		// 初始化摄像头控制类
		cameraHelper = CameraHelper.getInstance();
		// Throws RuntimeException when the camera cannot be opened. The activity catches it and
		// closes.
		cameraHelper.openCamera();

		surfaceView = new SurfaceView(context);
		// The 0.7F ratio must match the one takePhoto passes to getRect, so the window size sent
		// to the helper is the one drawn.
		maskView = new MaskView(context, outSize.width, outSize.height, 0.7F);
		maskView.setOnTouchListener(this);
		// Added after the surface so the mask draws on top. onLayout gives both children the same
		// bounds.
		addView(surfaceView);
		addView(maskView);
		// Install a SurfaceHolder.Callback so we get notified when the underlying surface is created and destroyed.
		SurfaceHolder holder = surfaceView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * 拍照并处理
	 * @param photoCallback 图片处理完成后回调
	 * @param outPath 图片存储路径
	 * @throws Exception 处理图片失败
	 */
	public void takePhoto(CameraHelper.PhotoCallback photoCallback, String outPath) throws Exception {
		CameraHelper.PreviewSize previewSize = new CameraHelper.PreviewSize(surfaceView.getWidth(), surfaceView.getHeight());
		Rect rect = maskView.getRect(0.7F);
		CameraHelper.PreviewSize rectSize = new CameraHelper.PreviewSize(rect.width(), rect.height());
		// Sends the helper the on-screen preview size, the mask window size and the requested
		// output size. photoCallback is called once processing ends.
		cameraHelper.takePhoto(getContext(), outPath, photoCallback, previewSize, rectSize, outSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent allows. Children are not measured here because onLayout places
		// them directly.
		final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);

		setMeasuredDimension(width, height);
		Logger2.d("Preview", "onMeasure" + " wid " + width + " hei " + height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Logger2.d("Preview", "onLayout changed " + changed + " l= " + l + " t= " + t + " r= " + r + " b= " + b);

		// Runs only when the size changed, so the preview size is not recomputed on every layout
		// pass.
		if (changed && getChildCount() > 0) {
			final int width = r - l;
			final int height = b - t;
			Logger2.d("Preview", "onLayout" + " wid " + width + " hei " + height);

			if(cameraHelper != null) {
				previewSize = cameraHelper.getOptimalPreviewSize(width, height, isPortrait());
			}

			int previewWidth = width;
			int previewHeight = height;
			if (previewSize != null) {
				Logger2.d("Preview", "getOptimalPreSize" + " wid " + previewSize.width + " hei " + previewSize.height);

				previewWidth = previewSize.width;
				previewHeight = previewSize.height;

				// In portrait the sides are swapped so the ratio is compared against the upright
				// view.
				if (isPortrait()) {
					previewWidth = previewSize.height;
					previewHeight = previewSize.width;
				}
			}

			// Center the child SurfaceView within the parent.
			final int count = getChildCount();

			for (int i = 0; i < count; i++) {
				final View view = getChildAt(i);

				// Fits the preview ratio inside the view. If the view is relatively wider, the
				// child gets full height and a centred width; otherwise it gets full width and a
				// centred height. Example: a 1080x2000 portrait view with a 1920x1080 preview
				// gives 1080x1920. Since 1080*1920 < 2000*1080, the child height is 1920*1080/1080
				// = 1920, from top 40 to 1960. With no preview size the child fills the view.
				if (width * previewHeight > height * previewWidth) {
					final int scaledChildWidth = previewWidth * height / previewHeight;

					view.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
				} else {
					final int scaledChildHeight = previewHeight * width / previewWidth;

					view.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
				}
			}
		}
	}

	private boolean isPortrait() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * 释放、关闭摄像
	 */
	public void destroyCamera() {
		cameraHelper.release();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger2.d("Preview", "surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger2.d("Preview", "surfaceDestroyed");

		// Only stops the preview. The camera itself is released in destroyCamera.
		cameraHelper.stopPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
		Logger2.d("Preview", "surfaceChanged w " + width + " h " + height);

		Camera.Size optimalPicSize = cameraHelper.getOptimalPictureSize(width, height, isPortrait());
		// Skipped while takePhotoFinished is set. previewSize is the one from the last changed
		// layout.
		if (optimalPicSize != null && !takePhotoFinished) {
			Logger2.d("Preview", "getOptimalPicSize" + " wid " + optimalPicSize.width + " hei " + optimalPicSize.height);

			cameraHelper.setPreviewDisplay(surfaceHolder);
			cameraHelper.applySizes(previewSize, optimalPicSize);
		}
	}

	/**
	 * Time of the last accepted focus tap. Starting at 0 lets the first tap through.
	 */
	long lastTouchTime;
	/**
	 * 触摸事件监听，点击屏幕进行自动对焦
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		int action = motionEvent.getAction();
		Logger2.d("Preview", "onTouch " + action);
		if (action == MotionEvent.ACTION_DOWN) {
			long curTime = System.currentTimeMillis();
			// Example: taps at 0 ms and 2100 ms both focus, but one at 1500 ms is ignored.
			// Cancelling first restarts any focus already running.
			if (curTime - lastTouchTime > 2000) {// 2秒内只对焦一次
				lastTouchTime = curTime;
				cameraHelper.cancelAutoFocus();
				cameraHelper.autoFocus();
			}
		}
		return super.onTouchEvent(motionEvent);
	}

	public void startPreview() {
		cameraHelper.startPreview();
		// Puts back the mask that removeView took out for the confirmation page.
		addView(maskView);
	}

	public void removeView() {
		// Removes only the mask. The SurfaceView stays.
		removeView(maskView);
	}

	public void setTakePhotoFinish(boolean finish) {
		takePhotoFinished = finish;
	}
}
