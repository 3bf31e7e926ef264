/*
 * Full-screen activity that shows an image named by the intent extras imgUrl, imgPath and
 * smallImgPath. onCreate binds the views, reads the screen width and calls loadImage. loadImage
 * asks BitmapCache for the big image with a request that notifies the handler with what=0; if the
 * image is cached it is scaled to the screen width at once, otherwise the small image shows
 * meanwhile. Tapping the background or pressing back closes with a zoom-down transition, and
 * onDestroy recycles the image view's background bitmap.
 */
package com.evtanix.android.lgt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.BitmapCache;
import unnamed.BundleExtras;
import unnamed.Logger2;
import unnamed.ScreenUtils;

/**
 * 
 * 显示图片的页面,本身图片下载+显示+关闭相关的
 *
 */
public class ShowBigImgActivity extends Activity implements Handler.Callback, View.OnClickListener {

	private ImageView imageView;
	private ProgressBar progressBar;
	private View bgView;
	private Handler handler;
	private int windowWidth;

	/**
	 * Filled from the intent in loadImage; imgPath is the cache key the handler reads again when
	 * the download finishes.
	 */
	String imgUrl;
	String imgPath;
	String smallImgPath;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				//大图下载完成后显示
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				if (imageView != null) {
					// Passes a null request, so this only reads the cache and starts no new
					// download.
					Bitmap bitmap = BitmapCache.getInstance().getBitmap(getBaseContext(), 2, imgPath, null);
					if (bitmap != null && bitmap.getWidth() > 0) {
						bitmap = scaleBitmap(windowWidth, bitmap);
						imageView.setImageBitmap(bitmap);
					}
				}
				break;

		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		setContentView(R.layout.activity_showbigimg);
		handler = new Handler(this);
		bgView = findViewById(R.id.bigimg_bg);
		bgView.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.img);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		// Width used by scaleBitmap so the image fills the screen horizontally.
		windowWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());

		loadImage(getIntent());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed already finishes; this call adds the zoom-down exit transition.
		closeWithAnimation();
	}

	@Override
	public void onClick(View v) {
		closeWithAnimation();
	}

	private void release() {
		recycleImage();
		progressBar = null;
		bgView = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
	}

	private void closeWithAnimation() {
		finish();
		// 0 gives no enter animation for the activity underneath, while the closing one uses
		// scale_zoom_down.
		overridePendingTransition(0, R.anim.scale_zoom_down);
	}

	/**
	 * 回收图片控件的背景Bitmap
	 */
	public void recycleImage() {
		// Only the view's background bitmap is recycled; imageView is set to null only when a
		// background drawable existed.
		if (imageView != null) {
			BitmapDrawable drawable = (BitmapDrawable) imageView.getBackground();
			imageView.setBackgroundResource(0);
			if (drawable != null) {
				drawable.setCallback(null);
				Bitmap cacheBmp = drawable.getBitmap();
				if(cacheBmp!=null && !cacheBmp.isRecycled()){
					cacheBmp.recycle();
				}
				imageView = null;
			}
		}
	}

	/**
	 * 加载和处理大图片的获取
	 *
	 * @param intent
	 */
	public void loadImage(Intent intent) {
		if (intent != null) {
			imgUrl = BundleExtras.getStringExtra(intent, "imgUrl");
			imgPath = BundleExtras.getStringExtra(intent, "imgPath");
			smallImgPath = BundleExtras.getStringExtra(intent, "smallImgPath");

			//大图没有缓存时下载完成后通过handler通知
			Bitmap bitmap = BitmapCache.getInstance().getBitmap(getBaseContext(), 2, imgPath,
					createLoadRequest(handler, 0, imgUrl, true));

			if (imageView != null) {
				// A cached big image hides the progress bar at once; otherwise the progress bar
				// stays until message 0 arrives.
				if (bitmap != null) {//首先查找大图缓存
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
					bitmap = scaleBitmap(windowWidth, bitmap);
					imageView.setImageBitmap(bitmap);
					Logger2.info("大图有缓存了直接显示");
				} else {//大图无缓存 查找小图缓存
					bitmap = BitmapCache.getInstance().getBitmap(getBaseContext(), 2, smallImgPath, null);
					if(bitmap != null){
						imageView.setImageBitmap(bitmap);
						Logger2.info("大图无缓存先显示小图");
					}
				}
			}
		}
	}

	/**
	 * Scales both axes by newWidth / src width, keeping the aspect ratio: a screen 1080 wide and a
	 * 720×1280 bitmap give 1.5, so the result is 1080×1920. It returns src unchanged when the
	 * factor is 1 or when either width is not positive.
	 */
	private Bitmap scaleBitmap(int newWidth, Bitmap src) {
		Bitmap ret = src;
		if (src != null && newWidth > 0 && src.getWidth() > 0) {
			float scaleFactor = (float) newWidth / src.getWidth();
			if (scaleFactor != 1.0f) {
				Matrix matrix = new Matrix();
				matrix.postScale(scaleFactor, scaleFactor);

				Log.i("ShowBigImgActivity", "handleMessage():window width=" + newWidth + ", bitmap width=" + src.getWidth()
						+ ", scale=" + scaleFactor);
				/**
				 * 缩放图片
				 */
				ret = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
			}
		}
		return ret;
	}


	/**
	 * 创建一个图片请求
	 * @param handler 下载完成后通知的handler
	 * @param requestId 通知消息的what
	 * @param img_url 图片的服务端地址
	 * @param is_big_image 未使用
	 * @return 图片请求
	 */
	private BitmapCache.LoadRequest createLoadRequest(Handler handler, int requestId, String img_url, boolean is_big_image) {
		// The request tells BitmapCache which handler and what code to notify once img_url is
		// downloaded.
		BitmapCache.LoadRequest getReq = new BitmapCache.LoadRequest();
		getReq.handler = handler;
		getReq.what = requestId;
		getReq.url = img_url;
		return getReq;
	}



}
