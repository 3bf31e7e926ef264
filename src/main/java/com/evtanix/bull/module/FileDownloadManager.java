/*
 * Starts file downloads over an AsyncHttpClient taken from BullBundleManager, rejects a request
 * whose url, path and silent flag match one still pending, and reports the result through a
 * FileDownloadListener. Each request goes out with a RetryResponseHandler that receives the HTTP
 * callbacks and forwards them to a DownloadResponseHandler, which removes the task from the shared
 * mDownloadTasks vector and calls the listener. Unless the download is silent, progress is shown
 * in a dialog driven by messages posted to a ProgressHandler on the main looper. init must first
 * be given a non-null Context, or every download fails through onError.
 */
package com.evtanix.bull.module;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.bull.BullBundleManager;
import com.evtanix.bull.utils.BullUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class FileDownloadManager {

	private static final String TAG = "FileDownloadManager";
	
	private static FileDownloadManager mInstance = null;
	
	/**
	 * Only checked for null in downloadFile; the bundle manager and the dialog use the context
	 * passed to each download instead.
	 */
	private Context mContext = null;
	
	/**
	 * Pending downloads: a task is added just before its request is sent and removed in the
	 * success or failure callback, which also lock on this vector.
	 */
	private Vector<DownloadTask> mDownloadTasks;
	
	private FileDownloadManager() {
		mDownloadTasks = new Vector<DownloadTask>();
	}
	
	public synchronized static FileDownloadManager getInstance() {
		if(mInstance == null) {
			mInstance = new FileDownloadManager();
		}
		return mInstance;
	}
	
	public void init(Context context) {
		if(context != null) {
			mContext = context.getApplicationContext();
		}
	}
	
	public void downloadFile(Context context, FileDownloadListener fileDownloadListener, String url, String filePath) {
		downloadFile(context, fileDownloadListener, url, filePath, false);
	}
	
	
	/**
	 * A null listener throws a RuntimeException; every other problem (null url or path, no init,
	 * duplicate task, no AsyncHttpClient) is reported through onError and nothing is sent.
	 */
	public void downloadFile(Context context, FileDownloadListener fileDownloadListener, String url, String filePath, boolean silent) {
		if(fileDownloadListener == null) {
			throw new RuntimeException("FileDownloadListener 不能为空！");
		}
		if(url == null || filePath == null || mContext == null) {
			fileDownloadListener.onError("url 或者 filePath 为空 或者 没有初始化！");
		} else {
			// Tasks are added to mDownloadTasks before the request starts and removed when it
			// finishes, and DownloadTask compares url, filePath and silent, so this check matches a
			// pending download with the same key.
			if(isInTasks(url, filePath, silent)) {//该文件下载任务已经存在队列中
				fileDownloadListener.onError("already in tasks!");
			} else {
				// The object BullBundleManager returns for argument 3 must be an AsyncHttpClient;
				// anything else, including null, ends in onError.
				Object object = BullBundleManager.getInstance(context).peekServiceInstance(3);
				if(object instanceof AsyncHttpClient) {
					BullUtils.ensureParentPathExist(filePath);
					String host = null;
					Header[] headers = new Header[1];
					BasicHeader header = null;
					try {
						URL urlEntity = new URL(url);
						host = urlEntity.getHost();
						Log.i(TAG, "downloadFile url="+url+" host="+host);
						if(!TextUtils.isEmpty(host)) {
							header = new BasicHeader("Host", host);
							headers[0] = header;
						} else {
							// With an empty host here, or a malformed URL below, the array holds
							// one null entry and host stays null, which also rules out IP retries
							// in RetryResponseHandler.
							headers[0] = null;
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
						headers[0] = null;
					}
					AsyncHttpClient asyncHttpClient = (AsyncHttpClient) object;
					DownloadTask task = new DownloadTask();
					task.filePath = filePath;
					task.silent = silent;
					task.url = url;
					task.fileDownloadListener = fileDownloadListener;
					RetryResponseHandler handler = new RetryResponseHandler(context, new File(filePath), asyncHttpClient, url, host, headers);
					handler.setFileHandler(new DownloadResponseHandler(context, new File(filePath), task));
					// Added before get, so a second call with the same key while this request runs
					// is rejected.
					mDownloadTasks.add(task);
					asyncHttpClient.get(null, url, headers, null, handler);
				} else {
					fileDownloadListener.onError("AsyncHttpClient 初始化失败！");
				}
			}
		}
	}
	
	/**
	 * Builds a probe task and relies on DownloadTask.equals, so the listener is ignored: the same
	 * url and path with another listener is a duplicate, while a different silent flag is not.
	 */
	private boolean isInTasks(String url, String filePath, boolean silent) {
		DownloadTask task = new DownloadTask();
		task.filePath = filePath;
		task.url = url;
		task.silent = silent;
		return mDownloadTasks.contains(task);
	}
	
	
	class DownloadTask {
		String url;
		String filePath;
		boolean silent;
		FileDownloadListener fileDownloadListener;

		@Override
		public String toString() {
			return url+"_"+filePath+"_"+silent;
		}

		@Override
		public boolean equals(Object o) {
			if(this == o) {
				return true;
			}
			if(!(o instanceof DownloadTask)) {
				return false;
			}
			DownloadTask other = (DownloadTask) o;
			return silent == other.silent && TextUtils.equals(url, other.url) && TextUtils.equals(filePath, other.filePath);
		}

		@Override
		public int hashCode() {
			int result = url == null ? 0 : url.hashCode();
			result = 31 * result + (filePath == null ? 0 : filePath.hashCode());
			return 31 * result + (silent ? 1 : 0);
		}

	}
	
	public interface FileDownloadListener {
		public void onError(String error);
		
		public void onFinish(String filePath);
		
		public String getShowMessage();
	}
	
	
	
	class DownloadResponseHandler extends FileAsyncHttpResponseHandler {
		
		private ProgressHandler progressHandler = null;
		
		private DownloadTask task = null;
		
		public DownloadResponseHandler(Context context, File file, DownloadTask task) {
			super(file);
			this.task = task;
			if(!task.silent) {
				progressHandler = new ProgressHandler(Looper.getMainLooper(), context);
				Message msg = progressHandler.obtainMessage();
				msg.what = 0;
				msg.obj = task.fileDownloadListener.getShowMessage();
				msg.arg1 = 0;
				progressHandler.sendMessage(msg);
			}
			
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, File file) {
			// The task is removed and the dialog closed even when throwable is null, but onError
			// is then skipped.
			synchronized (mDownloadTasks) {
				mDownloadTasks.remove(task);
				if(task.fileDownloadListener != null && throwable != null) {
					throwable.printStackTrace();
					task.fileDownloadListener.onError("FileDownloadResponseHandler_onFailure_"+throwable.getMessage());
				}
			}
			System.out.println("FileDownloadResponseHandler_onFailure");
			if(progressHandler != null) {
				progressHandler.sendEmptyMessage(1);
			}
			
		}
		/**
		 * Starts below 0 so the first update is sent. It is not reset when a retry restarts the
		 * transfer, so lower percentages are held back until they exceed it by more than 5.
		 */
		private int lastPercent = -1;
		@Override
		public void onSuccess(int statusCode, Header[] headers, File response) {
			synchronized (mDownloadTasks) {
				if(task.fileDownloadListener != null) {
					mDownloadTasks.remove(task);
					task.fileDownloadListener.onFinish(response.getAbsolutePath());
				}
				if(progressHandler != null) {
					progressHandler.sendEmptyMessage(1);
				}
			}
			
		}

		@Override
		public void onStart() {
			super.onStart();
			Log.i(TAG, "FileDownloadResponseHandler_onStart");
		}

		@Override
		public void onProgress(long bytesWritten, long totalSize) {
			super.onProgress(bytesWritten, totalSize);
			Log.i(TAG, "FileDownloadResponseHandler_onProgress_"+bytesWritten+"_"+totalSize);
			if(!task.silent) {
				Message msg = progressHandler.obtainMessage();
				msg.what = 2;
				msg.obj = task.fileDownloadListener.getShowMessage();
				// Example: 30 of 200 bytes gives 15; with lastPercent 8 the gap of 7 is over 5 and
				// the update is posted, while 12 would be dropped. Anything above 95 is always
				// posted.
				int present = (int) (((double) bytesWritten / totalSize) * 100);
				if(present - lastPercent > 5 || present > 95) {
					msg.arg1 = present;
					progressHandler.sendMessage(msg);
					lastPercent = present;
				}
			}
		}
		
		
	}
	
	/**
	 * Runs on the main looper: what 0 builds and shows the dialog once, 1 dismisses it and stops
	 * the spinner, 2 updates the tip and percent while it is showing.
	 */
	class ProgressHandler extends Handler {
		
		AlertDialog dialog = null;
		TextView tipView = null;
		TextView percentView = null;
		ImageView progressImage = null;
		RotateAnimation rotateAnimation = null;
		private Context context = null;

		public ProgressHandler(Looper looper, Context context) {
			super(looper);
			this.context = context;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(dialog == null) {
					// The dialog is shown before its content is added, and the layout, view ids
					// and animation are looked up by name through getIdentifier in the context's
					// package.
					dialog = new ProgressDialog2(context);
					
					dialog.setCancelable(false);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.show();
					
					LayoutInflater inflater = LayoutInflater.from(context);
					View v = inflater.inflate(context.getResources().getIdentifier("alert_dialog_progress", "layout", context.getPackageName()), null);
					percentView = (TextView)v.findViewById(context.getResources().getIdentifier("progress_percent", "id", context.getPackageName()));
					tipView = (TextView) v.findViewById(context.getResources().getIdentifier("progress_tip", "id", context.getPackageName()));
					
					progressImage = (ImageView) v.findViewById(context.getResources().getIdentifier("progress", "id", context.getPackageName()));
					rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, context.getResources().getIdentifier("progress_rotate", "anim", context.getPackageName()));
					progressImage.startAnimation(rotateAnimation);
					rotateAnimation.setRepeatCount(Animation.INFINITE);
					
					Window window = dialog.getWindow();
					window.setAttributes(window.getAttributes());
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					dialog.addContentView(v, params);
					
					
					tipView.setText(msg.obj.toString());
					percentView.setText(msg.arg1+"%");
					
				}
				
				break;
			case 1:
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					rotateAnimation.cancel();
				}
				break;
			case 2:
				if(dialog != null && dialog.isShowing()) {
					tipView.setText(msg.obj.toString());
					percentView.setText(msg.arg1+"%");
				}
				
				break;
			
			default:
				break;
			}
		}
		
		
	}
	
	class ProgressDialog2 extends AlertDialog {

		protected ProgressDialog2(Context context) {
			super(context);
		}
		
	}
	
}
