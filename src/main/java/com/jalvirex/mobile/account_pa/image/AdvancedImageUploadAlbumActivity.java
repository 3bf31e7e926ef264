/*
 * Lets the user pick an identity-card photo from the gallery, preview it and upload it, then
 * reports the server result to a web page. In album mode, where cameraType is 8437761, onCreate
 * opens the picker. onActivityResult then passes the chosen Uri to loadPickedImage, which resolves
 * a file path and decodes a screen-sized bitmap on a worker thread, then posts inflateUploadView
 * back to the main thread. The upload button starts an UploadThread with the source path, the
 * target path from getUploadFilePath and the handler. handleUploadResult takes the JSONObject
 * response and either shows an error dialog for three codes or passes the JSON to the page through
 * the static webView and closes the screen. A connectivity receiver closes the screen when the
 * network drops.
 */
package com.jalvirex.mobile.account_pa.image;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.mobile.account_pa.activity.BaseActivitry;
import com.jalvirex.mobile.account_pa.views.KHWebView;

import java.io.File;

import org.json.JSONObject;

import unnamed.AppLog;
import com.evtanix.plat.monitrade.R;
import unnamed.BitmapScaler2;
import unnamed.DialogHelper;
import unnamed.UploadThread;
import unnamed.UriPathResolver2;

public class AdvancedImageUploadAlbumActivity extends BaseActivitry implements OnClickListener {

	/**
	 * Shared by the upload click, handleUploadResult, showErrorDialog and dismissProgress; each of
	 * them nulls it after dismissing, and the upload click creates a new one only when it is null.
	 */
	public ProgressDialog progressDialog;

	public AlertDialog errorDialog;

	// 底部按钮
	TextView uploadButton;
	// 照片预览
	ImageView photoView;
	// 底部按钮
	TextView deleteButton;
	// 图片
	Bitmap bitmap;

	int cameraType;
	private String fileName;

	String imgType;
	String userId;
	String url;

	/**
	 * Overwritten in onCreate by the CK_Key extra and passed unchanged to UploadThread.
	 */
	private String ckKey = "";
	/**
	 * Computed once when the class loads; the upload target and deleteUploadedFile both resolve
	 * fileName under this folder.
	 */
	private static final String uploadDir = Environment.getExternalStorageDirectory() + "/acctapp";
	/**
	 * Public and static, so it outlives any one instance of this activity; handleUploadResult
	 * clears it after calling the page.
	 */
	public static KHWebView webView;

	/**
	 * Example: userId u1 and imgType 3 give uploadDir/u1_3.jpg; a missing extra shows up as the
	 * text null in the file name.
	 */
	public String getUploadFilePath() {
		return uploadDir + "/" + fileName;
	}

	BroadcastReceiver networkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Runs on every connectivity change, so any upload progress dialog is closed even when
			// the network is still up.
			dismissProgress();

			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
			// No active network, or one that is not connected, counts as lost: the user gets a
			// toast and the screen closes.
			if (activeInfo == null || !activeInfo.isConnected()) {
				Toast.makeText(AdvancedImageUploadAlbumActivity.this, "网络已经断开",
						Toast.LENGTH_LONG).show();
				AdvancedImageUploadAlbumActivity.this.finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before any content view; here the content is set
		// later, when inflateUploadView runs.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 8437760 is the default when CAMERA_TYPE is absent; it is not album mode, so no picker
		// opens.
		cameraType = getIntent().getIntExtra("CAMERA_TYPE",
				8437760);
		imgType = getIntent().getStringExtra("img_type");
		userId = getIntent().getStringExtra("user_id");
		url = getIntent().getStringExtra("url");
		ckKey = getIntent().getStringExtra("CK_Key");

		// Built once per launch, so every upload from this screen targets the same file name.
		fileName = appendJpgSuffix(userId + "_" + imgType);
		
		// Outside album mode this does nothing, and no layout is set until a picked image arrives.
		startPickIfNeeded();

		// 注册网络改变广播
		registerNetworkReceiver();
	}

	protected void registerNetworkReceiver() {
		IntentFilter logIntentfilter = new IntentFilter();
		logIntentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Paired with unregisterReceiver in onDestroy; without that call the registration would
		// leak past the activity.
		registerReceiver(networkReceiver, logIntentfilter);
	}

	protected void openAlbum() {
		// 1.释放上次的选择的内存
		if (photoView != null) {
			// The view drops the old bitmap before the bitmap is recycled, because drawing a
			// recycled bitmap throws.
			photoView.setImageBitmap(null);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		try {
			// 2.开始选择图片
			Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
			albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// Uses request code 2; onActivityResult treats codes 1 and 2 the same way.
			startActivityForResult(albumIntent,
					2);
		} catch (Exception e) {
			e.printStackTrace();
			// If the picker cannot be launched, the handler shows the permission toast and closes
			// the screen.
			handler.sendEmptyMessage(GALLERY_OPEN_CODE_FAIL);
		}
	}

	/**
	 * 通用弹出框
	 */
	private void showDialogMessage(String pageLabel, String clickLabel) {
		DialogHelper.show(AdvancedImageUploadAlbumActivity.this, pageLabel, clickLabel);
	}

	private static final int SUCCESS_RESPONSE = 0;
	private static final int GALLERY_OPEN_CODE_FAIL = 1;
	private static final int UPLOAD_RESULT_ = 3;
	String imgOriginPath = "";

	/**
	 * Created on the main thread, so messages and posts from the worker and upload threads run on
	 * the UI thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// An UPLOAD_RESULT_ message must carry a JSONObject in obj, or the cast fails.
			case UPLOAD_RESULT_:
				handleUploadResult((JSONObject) msg.obj);
				break;
			case GALLERY_OPEN_CODE_FAIL:
				try {
					String toastMessage = "获取图片失败,请在设置或手机管家或安全中心中允许读写SD卡权限";
					Toast.makeText(getApplicationContext(), toastMessage,
							Toast.LENGTH_LONG).show();
					finish();

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Page and click labels passed to DialogHelper.show when the upload button is tapped; the
	 * click label depends on imgType.
	 */
	private String uploadPageLabel = "07-上传影像页面";

	private String clickLabel0708 = "0708-点击使用照片按钮";

	private String clickLabel0713 = "0713-点击使用照片按钮";

	private String clickLabel0718 = "0718-点击使用照片按钮";

	/**
	 * 处理图片上传结果
	 */
	private void handleUploadResult(JSONObject rspJson) {
		try {
			String responseCode = rspJson.optString("responseCode");
			// Codes -119, -1 and 5 show an error and return early, which keeps this screen open
			// for another try; the finally block still closes the progress dialog.
			if (responseCode != null
					&& "-119".equals(responseCode)) { //网络异常
				showErrorDialog("网络异常，请检查网络连接");
				return;
			} else if ("-1".equals(responseCode)) { //身份证信息解析异常
				showErrorDialog("身份证信息解析异常，需重新上传");
				return;
			} else if ("5".equals(responseCode)) { // 身份证资料上传失败
				showErrorDialog("身份证资料上传未成功，需重新上传");
				return;
			} else if (responseCode.equals(SUCCESS_RESPONSE + "")) {
				// Reached only when the code equals SUCCESS_RESPONSE as text, meaning the exact
				// string 0; this branch just logs and then falls through.
				AppLog.log("ADUploadAlbumActivity", "上传成功");
			} else if ("1".equals(responseCode)
					|| "2".equals(responseCode)
					|| "3".equals(responseCode)
					|| "4".equals(responseCode)) {
				// Codes 1 to 4 remove the cached upload file; success, these codes and any other
				// code all fall through to the page call and finish.
				deleteUploadedFile();
			}
			String message = rspJson.toString();
			// Example: imgType 3 and the response {"a":1} produce imgState("3","{\"a\":1}").
			String script = buildImgStateScript(imgType, message);
			// Throws if webView is null; the catch then skips the page call and closes the screen.
			webView.callJSDirectly(script);
			AppLog.log("ADUploadAlbumActivity", script);
			// 关闭页面
			finish();
			// Clearing the static reference releases the page view once its result has been
			// delivered.
			if (webView != null) {
				webView = null;
			}
		} catch (Exception e) {
			// On any failure, the page still receives the raw response if a view is present, and
			// the screen closes either way.
			String message = rspJson.toString();
			if (!TextUtils.isEmpty(message) && webView != null) {
				webView.callJSDirectly(buildImgStateScript(imgType, message));
			}
			finish();
		} finally {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	private void showErrorDialog(String errorMsg) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// The old reference is only dropped here; the OK handler below dismisses and clears
		// whichever dialog is current.
		if (errorDialog != null) {
			errorDialog = null;
		}
		errorDialog = new AlertDialog.Builder(this).setCancelable(true)
				.setTitle("错误").setMessage(errorMsg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AdvancedImageUploadAlbumActivity.this.errorDialog.dismiss();
						AdvancedImageUploadAlbumActivity.this.errorDialog = null;
					}
				}).create();
		errorDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver added in onCreate and frees the preview bitmap before the
		// superclass tears down the activity.
		unregisterReceiver(networkReceiver);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 初始化布局
	 */
	private void inflateUploadView(Bitmap bm, int orientation, int imageType) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View uploadView = inflater.inflate(R.layout.uploadcard_port, null);

		setContentView(uploadView);
		uploadButton = (TextView) uploadView.findViewById(R.id.tv_upload);
		photoView = (ImageView) uploadView.findViewById(R.id.image_photo);
		deleteButton = (TextView) uploadView.findViewById(R.id.image_delete);

		// 固定的按钮id，供onClick判断
		uploadButton.setId(135004163);
		// These fixed ids, together with the one set just above, replace the layout ids so onClick
		// can switch on the two constants.
		deleteButton.setId(135004162);

		// In album mode the delete button is relabelled for re-picking, and tapping it reopens the
		// picker through startPickIfNeeded.
		if (cameraType == 8437761) {
			deleteButton.setText("重新选择");
		}

		if (bm != null) {
			photoView.setImageBitmap(bm);
		}
		photoView.setScaleType(ScaleType.FIT_CENTER);

		uploadButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 135004162:
			startPickIfNeeded();
			break;
		case 135004163:
			// An existing dialog is reused; it cannot be cancelled, so it stays up until the
			// upload result, an error dialog or a connectivity change closes it.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setTitle("请稍等...");
			progressDialog.setMessage("正在上传您的身份证信息，请您稍等！");
			progressDialog.show();

			// imgType 3 selects label 0718, imgType 4 selects 0708, and any other value selects
			// 0713.
			if (imgType.equals("3")) {
				showDialogMessage(uploadPageLabel, clickLabel0718);
			} else if (imgType.equals("4")) {
				showDialogMessage(uploadPageLabel, clickLabel0708);
			} else {
				showDialogMessage(uploadPageLabel, clickLabel0713);
			}

			android.util.DisplayMetrics outMetrics = new android.util.DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			AppLog.log("ADUploadAlbumActivity", "imgOriginPath:" + imgOriginPath + ", imageFileName:" + getUploadFilePath());
			// The upload runs off the main thread; passing handler lets it report back on the UI
			// thread, where UPLOAD_RESULT_ is routed to handleUploadResult.
			new UploadThread(this, url, userId,
					imgOriginPath, getUploadFilePath(), 512, 512, imgType,
					handler, ckKey).start();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		AppLog.log("ADUploadAlbumActivity", "ImageUploadAlbumActivity onActivityResult");
		try {
			// Before a new image loads, the view releases the old bitmap and the old bitmap is
			// recycled.
			if (resultCode == RESULT_OK) {
				if (photoView != null) {
					photoView.setImageBitmap(null);
				}

				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}

				switch (requestCode) {
				case 1:
				case 2:
					// 加载图片
					loadPickedImage(intent);
					break;
				default:
					break;
				}
			} else if (resultCode == RESULT_CANCELED) {
				// Any result other than RESULT_OK closes the screen, so backing out of the picker
				// also leaves this activity.
				finish();
			}else{
				finish();
			}
		} catch (Exception ex) {
			AppLog.logError("ADUploadAlbumActivity", "unexpected for onActivityResult", ex);
			// Unexpected errors are reported with the same permission toast, and the screen
			// closes.
			handler.sendEmptyMessage(GALLERY_OPEN_CODE_FAIL);
		}

	}

	protected void loadPickedImage(final Intent intent) {
		if (intent == null) {
			handler.sendEmptyMessage(GALLERY_OPEN_CODE_FAIL);
		}
		// Path resolution and decoding run on a worker thread; the bitmap and imgOriginPath fields
		// written here are read later by onClick and onDestroy.
		new Thread() {

			public void run() {
				try {
					// 拿到图片数据
					Uri currImageURI = intent.getData();
					// Reset first, so a failed resolution never leaves the previous image's path
					// in place for the upload.
					imgOriginPath = "";
					try {
						imgOriginPath = UriPathResolver2.getPath(AdvancedImageUploadAlbumActivity.this,
								currImageURI);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(GALLERY_OPEN_CODE_FAIL);
						return;
					}

					DisplayMetrics mDisplayMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(
							mDisplayMetrics);

					int screenWidth = mDisplayMetrics.widthPixels;
					int screenHeight = mDisplayMetrics.heightPixels;
					// The screen's pixel size, for example 1080 by 1920, is passed as the decode
					// bounds for the preview bitmap.
					bitmap = BitmapScaler2.decodeBitmap(imgOriginPath,
							screenWidth, screenHeight, false);

					if (bitmap == null) {
						handler.sendEmptyMessage(GALLERY_OPEN_CODE_FAIL);
						return;
					}else{
						// Views may only be touched on the UI thread, so the preview layout is
						// built through postShowPreview.
						postShowPreview(
								bitmap,
								4,
								1);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GALLERY_OPEN_CODE_FAIL);
				}

			}
		}.start();
	}

	protected void dismissProgress() {
		// runOnUiThread makes this callable from any thread; on the main thread it runs at once.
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

	protected void postShowPreview(final Bitmap bitmap, final int orientation,
			final int imageType) {
		// handler.post queues the layout work on the main thread, where the handler was created.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 显示图片
				inflateUploadView(bitmap, orientation, imageType);
			}
		});
	}

	/**
	 * 删除缓存的上传文件
	 */
	public void deleteUploadedFile() {
		String uploadingFilePath = fileName;
		File uploadingImgFile = new File(uploadDir, uploadingFilePath);
		// isFile is false for directories and for missing paths, so only an existing regular file
		// is deleted.
		if (uploadingImgFile.isFile() && uploadingImgFile.exists()) {
			uploadingImgFile.delete();
		}
	}

	private String appendJpgSuffix(String filePath) {
		return filePath + ".jpg";
	}

	private static String buildImgStateScript(String type, String message) {
		// JSONObject.quote wraps each value in double quotes and escapes quotes and backslashes,
		// so the JSON text arrives as one JavaScript string; a null arrives as the text null.
		return "imgState(" + JSONObject.quote(String.valueOf(type)) + ","
				+ JSONObject.quote(String.valueOf(message)) + ")";
	}

	private void startPickIfNeeded() {
		// Only cameraType 8437761 opens the gallery; any other value leaves the screen waiting
		// without a picker.
		switch (cameraType) {
		case 8437761:
			openAlbum(); // 开始选择图片
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
