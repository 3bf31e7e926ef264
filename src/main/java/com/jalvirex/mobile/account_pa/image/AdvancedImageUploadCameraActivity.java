/*
 * Shows a captured photo full screen in landscape, lets the user upload it or retake it, and
 * reports the upload result to a shared web view through a JavaScript call. onCreate reads the
 * intent extras and decodes the photo on a worker thread, and displayBitmap then builds the views
 * on the main thread through the handler. The upload button starts an UploadThread with the
 * handler, and handleMessage passes message 3's JSONObject to handleUploadResult. Retaking goes
 * through CameraActivity and onActivityResult, which reloads the bitmap the same way. A lost
 * connection, a failed load or a finished upload closes the screen.
 */
package com.jalvirex.mobile.account_pa.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.mobile.account_pa.camera.CameraActivity;
import com.jalvirex.mobile.account_pa.views.KHWebView;

import java.io.File;

import org.json.JSONObject;

import com.evtanix.plat.monitrade.R;
import unnamed.CameraFactory;
import unnamed.UploadThread;
import unnamed.BitmapScaler2;
import unnamed.DialogHelper;
import unnamed.AppLog;

/**
 * 高级影像资料上传的预览界面
 */
public class AdvancedImageUploadCameraActivity extends Activity implements
		View.OnClickListener {
	
	private static final String TAG = "ADUploadCameraActivity";
	/**
	 * Static, so it is shared by every instance; handleUploadResult calls imgState on it and then
	 * sets it to null, so it must be assigned from outside before each upload result arrives.
	 */
	public static KHWebView webView;
	/**
	 * 图片类型
	 */
	String imgType;
	TextView uploadText;
	TextView deleteText;
	ImageView photoView;
	Bitmap bitmap;
	private ProgressDialog progressDialog;
	private AlertDialog alertDialog;
	/**
	 * Comes from the CAMERA_TYPE extra with a default of 8437760; retakePhoto opens the camera
	 * only when it holds that value.
	 */
	int cameraType;
	String url;
	String userId;

	private String ckKey = "";
	/**
	 * Built once in onCreate from the user id and image type; getImageFilePath and deleteImageFile
	 * both derive paths in CameraFactory.IMAGE_DIR from it.
	 */
	private String fileName;
	
	/**
	 * 拍摄的原始图片位置
	 */
	private String filePath = "";
	
	/**
	 * 网络连接的广播接收器
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The progress dialog is dismissed on every connectivity broadcast, whether or not the
			// network is still up.
			dismissProgressDialog();
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			// With no active network, or one not connected, the screen closes; showErrorDialog
			// later checks isFinishing for this case.
			if (info == null || !info.isConnected()) {
				Toast.makeText(AdvancedImageUploadCameraActivity.this, "网络已经断开", Toast.LENGTH_LONG).show();
				AdvancedImageUploadCameraActivity.this.finish();
			}
		}
	};
	
	/**
	 * Created during construction on the main thread, so its messages and posted runnables run
	 * there; message 2 means the photo could not be loaded, and message 3 must carry a JSONObject
	 * in obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2:
					try {
						Toast.makeText(AdvancedImageUploadCameraActivity.this, "获取图片失败，请重新调用系统相机进行拍摄", Toast.LENGTH_LONG).show();
						AdvancedImageUploadCameraActivity.this.finish();
					} catch (Exception e) {
						AppLog.error(TAG, "unexpected for handler:" + e.getMessage());
					}
					break;
				case 3:
					handleUploadResult((JSONObject) msg.obj);
					break;
				default:
				break;
			}
		}
	};
	
	/**
	 * For example, userId "u1" and imgType "3" give IMAGE_DIR + "/u1_3.jpg"; this is the second
	 * path handed to UploadThread, while filePath is the original photo.
	 */
	public String getImageFilePath() {
		return CameraFactory.IMAGE_DIR + "/"
				+ this.fileName;
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.debug(TAG, "action - onCreate");
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//默认是横屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		cameraType = getIntent().getIntExtra("CAMERA_TYPE",
				8437760);
		imgType = getIntent().getStringExtra("img_type");
		userId = getIntent().getStringExtra("user_id");
		url = getIntent().getStringExtra("url");
		// For example, user_id "u1" and img_type "3" give "u1_3.jpg".
		fileName = toJpgName(userId + "_" + imgType);
		ckKey = getIntent().getStringExtra("CK_Key");
		int lastOrientation = getIntent().getIntExtra("lastOrientation", 0);
		// This local shadows the field; the worker thread in loadBitmap copies it into the field.
		String filePath = getIntent().getStringExtra("filePath");
		// Integer.parseInt throws if img_type is missing or not numeric, and that aborts onCreate.
		loadBitmap(Integer.parseInt(imgType), lastOrientation, filePath);
		
		// 注册网络广播监听
		registerNetworkReceiver();
	}

	protected void registerNetworkReceiver() {
		IntentFilter mNetworkStateIntentFilter = new IntentFilter();
		mNetworkStateIntentFilter
				.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(networkReceiver, mNetworkStateIntentFilter);
	}
	
	/**
	 * Recycles the shown bitmap before leaving; the photo comes back in onActivityResult under
	 * request code 1, and image type "3" also sends camerasensortype 2.
	 */
	protected void openCamera(String imgType) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		Intent in = new Intent(this, CameraActivity.class);
		if (imgType.equals("3")) {
			in.putExtra("camerasensortype", 2);
		}
		in.putExtra("imageType", imgType);
		startActivityForResult(in, 1);
	}
	
	private void trackEvent(String pageName,String event){
		DialogHelper.onEvent(this,pageName,event);
	}

	/**
	 * 功能描述：处理上传后返回的图片信息
	 * 
	 * @param jsonObj
	 */
	private void handleUploadResult(JSONObject jsonObj) {
		try {
			// optString returns an empty string for a missing key, so an absent code skips every
			// dialog and file deletion and is still forwarded to the page.
			String responseCode = jsonObj.optString("responseCode");
			// The error codes -119, -1 and 5 only show a dialog and return, leaving the screen
			// open so the user can upload again or retake.
			if (null != responseCode && "-119".equals(responseCode)) {// 网络异常
				showErrorDialog("网络异常，请检查网络连接");
				return;
			}

			if ("-1".equals(responseCode)) {// 解析返回的身份证信息异常
				showErrorDialog("身份证信息解析异常，需重新上传");
				return;
			}
			if ("5".equals(responseCode)) {// 上传身份证资料失败
				showErrorDialog("身份证资料上传未成功，需重新上传");
				return;
			}

			if (!responseCode.equals("0")) {// 上传失败
				// For example, code "2" deletes the upload file, then imgState('3','{...}') is
				// sent and the screen closes.
				if ("1".equals(responseCode)
						|| "2".equals(responseCode)
						|| "3".equals(responseCode)
						|| "4".equals(responseCode)) {
					deleteImageFile();
				}
			} else {// 上传成功
				if (responseCode.equals("0")) {
					AppLog.debug(TAG, "上传成功");
				}
			}
			
			String message = jsonObj.toString();
			// The JSON text holds quotes and may hold backslashes, so it is escaped before going
			// into the single-quoted JavaScript literal.
			webView.callJSDirectly("imgState('" + imgType + "','" + escapeJs(message)
					+ "')");

			AppLog.debug(TAG, "imgState('" + imgType + "','" + message + "')");
			this.finish();
			// Once cleared, the static reference stays null until some caller assigns it again.
			if (null != webView) {
				webView = null;
			}
		} catch (Exception e) {
			// If anything above throws, the raw JSON is still sent when the web view is set, and
			// the screen closes.
			AppLog.debug(TAG, "unexpected for dealUploadResut", e);
			String message = jsonObj.toString();
			if (!TextUtils.isEmpty(message) && null != webView) {
				webView.callJSDirectly("imgState('" + imgType + "','"
						+ escapeJs(message) + "')");
			}
			this.finish();
		} finally {
			// Runs on every path, including the early returns for error codes.
			if (null != progressDialog) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

	}

	/**
	 * 功能描述：转义字符串，使其可安全放入单引号括起的JS字符串中
	 */
	private String escapeJs(String str) {
		// Backslashes are doubled first, otherwise the backslashes added before quotes would be
		// doubled too; for example a'b\c becomes a\'b\\c.
		return str.replace("\\", "\\\\").replace("'", "\\'");
	}

	private void showErrorDialog(String message) {
		if (null != progressDialog) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// A screen already closed (e.g. by a lost network) has no window to show the dialog in.
		if (isFinishing()) {
			return;
		}
		alertDialog = new AlertDialog.Builder(this).setCancelable(true)
				.setTitle("错误").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (null != alertDialog && alertDialog.isShowing()) {
							alertDialog.dismiss();
							alertDialog = null;
						}

					}
				}).create();
		alertDialog.show();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		AppLog.debug(TAG, "action - onResume");

	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		AppLog.debug(TAG, "action - onPause");
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.debug(TAG, "action - onDestroy");
		// Needed because onCreate registered the receiver.
		unregisterReceiver(networkReceiver);
		
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 功能描述：初始化布局
	 * 
	 */
	private void initViews(Bitmap bitmap, int imgType, int lastOrientation) {
		// Inflates a new layout on each call, so after a retake the view fields point at new
		// views; it runs on the main thread through displayBitmap.
		View v = LayoutInflater.from(this).inflate(
				R.layout.uploadcard_land, null);
		setContentView(v);
		uploadText = (TextView) v.findViewById(R.id.tv_upload);
		photoView = (ImageView) v.findViewById(R.id.image_photo);
		deleteText = (TextView) v.findViewById(R.id.image_delete);
		// With a null bitmap the image view stays empty.
		if (bitmap != null) {
			photoView.setImageBitmap(bitmap);
		}
		uploadText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (R.id.tv_upload == v.getId()) {
			// The dialog is reused if it still exists and is cleared again by the result handling
			// or by dismissProgressDialog.
			if (null == progressDialog) {
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setTitle("请稍等...");
			progressDialog.setMessage("正在上传您的身份证信息，请您稍等！");
			progressDialog.show();
			// Each image type logs its own event id.
			if(imgType.equals("3")){
				trackEvent("07-上传影像页面", "0718-点击使用照片按钮");
			}else if(imgType.equals("4")){
				trackEvent("07-上传影像页面", "0708-点击使用照片按钮");
			}else{
				trackEvent("07-上传影像页面", "0713-点击使用照片按钮");
			}
			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			AppLog.info(TAG, "imgOriginPath:" + this.filePath + ", imageFileName:" + getImageFilePath());
			
			// The handler is passed to the thread; handleMessage treats message 3 as an upload
			// result.
			new UploadThread(this, url, userId, filePath, getImageFilePath(), 512,
					512, imgType, handler, ckKey).start();
		} else if (R.id.image_delete == v.getId()) {// 点击重新拍摄按钮
			retakePhoto();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppLog.info(TAG, "onActivityResult - url:" + url);
		// Any result other than RESULT_OK, cancelled or not, closes the screen.
		if (resultCode == Activity.RESULT_OK) {
			if(photoView != null){
				// The image view is cleared before the bitmap is recycled, so it never holds a
				// recycled bitmap.
				photoView.setImageBitmap(null);
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			
			switch (requestCode) {
				case 1:
					// Falls back to type 4 if the camera sends no type.
					int imageType = data.getIntExtra("imageType", 4);
					int lastOrientation = data.getIntExtra("lastOrientation", 0);
					String filePath = data.getStringExtra("filePath");
					AppLog.debug(TAG, "imageType:" + imageType + ", lastOrientation:" + lastOrientation + ", originPath:" + filePath);
					loadBitmap(imageType, lastOrientation, filePath);
					break;
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			finish();
		} else {
			finish();
		}
	}
	
	/**
	 * Decodes on a new thread so the main thread is not blocked; it writes the filePath and bitmap
	 * fields from that thread, and a missing file or any exception sends message 2, which closes
	 * the screen.
	 */
	protected void loadBitmap(final int imageType, final int lastOrientation, final String path) {
		new Thread() {
			@Override
			public void run() {
				filePath = path;
				bitmap = null;
				try {
					if(!new File(filePath).exists()){
						AdvancedImageUploadCameraActivity.this.handler.sendEmptyMessage(2);
					}
					DisplayMetrics metrics = new DisplayMetrics();
					AdvancedImageUploadCameraActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
					// The photo is decoded to the screen's pixel size.
					bitmap = BitmapScaler2.decodeBitmap(filePath, metrics.widthPixels, metrics.heightPixels, false);
					displayBitmap(bitmap, imageType, lastOrientation);
					dismissProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
					AdvancedImageUploadCameraActivity.this.handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}
	
	/**
	 * Posted with runOnUiThread because callers include the worker thread in loadBitmap and the
	 * network receiver.
	 */
	protected void dismissProgressDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}
	
	/**
	 * Views may only be touched on the main thread, so layout building is posted through the
	 * handler, whose looper is the main one.
	 */
	protected void displayBitmap(final Bitmap bitmap, final int imageType, final int lastOrientation) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				initViews(bitmap, imageType, lastOrientation);
			}
		});
	}
	
	/**
	 * 功能描述：当失败时，删除文件
	 * 
	 */
	public void deleteImageFile() {
		// Removes only the upload file in IMAGE_DIR, never the original photo at filePath.
		String fileName = this.fileName;
		File imgFile = new File(CameraFactory.IMAGE_DIR,
				fileName);
		if (imgFile.isFile() && imgFile.exists()) {
			imgFile.delete();
		}
	}

	/**
	 * 功能描述：将文件名拼接.jpg
	 * 
	 * @param str
	 * @return
	 */
	private String toJpgName(String str) {
		return str + ".jpg";
	}
	
	/**
	 * 功能描述：重新拍摄照片
	 * 
	 */
	private void retakePhoto() {
		// For any other camera type the retake button does nothing.
		switch (cameraType) {
		case 8437760:
			openCamera(imgType);
			break;
		default:
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only logs the new orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			AppLog.debug(TAG, "竖屏");
		} else {
			AppLog.debug(TAG, "横屏");
		}
	}
}
