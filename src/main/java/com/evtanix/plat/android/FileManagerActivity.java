/*
 * File viewer with two modes, chosen by the "param" string extra. With a path, it shows that
 * file's text, read on a ThreadPool thread as GBK or UTF-8 and posted back to the UI thread, and
 * two views toggle the charset or reformat the text as JSON. Without a path, it lists files in
 * FileManagerList, switching between the app's data directory and external storage and restyling
 * two tab buttons. The fields of the other mode stay null, so each mode touches only its own
 * views.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.FileManagerList;
import com.evtanix.plat.monitrade.R;

import java.io.File;

import unnamed.ThreadPool;
import unnamed.FileUtils;
import unnamed.UiThreadHelper;
import unnamed.JsonFormatter;
import unnamed.LoadingDialog;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.Logger2;

/**
 * 文件管理Activity
 */
public class FileManagerActivity extends Activity implements View.OnClickListener {

	private FileManagerList fileList;

	private Button cacheTypeButton;

	private Button sdcardTypeButton;

	/**
	 * Static and set only in list mode; getCurrentFile and the cache button build their File from
	 * it.
	 */
	public static String appDataPath = null;

	private TextView pathView;

	private TextView contentView;

	private TextView unicodeView;

	private TextView jsonView;

	private String filePath;

	private String fileContent;

	/**
	 * Charset used by every loadFile call; tapping the unicode view flips it between GBK and
	 * UTF-8.
	 */
	private String charset = "GBK";

	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		filePath = getIntent().getStringExtra("param");
		// A non-empty param selects the single-file layout and sets only its four text views;
		// otherwise only the buttons and the list are set.
		if (!TextUtils.isEmpty(filePath)) {
			setContentView(R.layout.view_filemanager_filecontent);
			pathView = (TextView) findViewById(R.id.path_content);
			contentView = (TextView) findViewById(com.evtanix.busannocore.R.id.content);
			unicodeView = (TextView) findViewById(R.id.unicode);
			jsonView = (TextView) findViewById(R.id.json_format);
			contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		} else {
			setContentView(R.layout.view_filemanager_content);
			appDataPath = "/data/data/" + getPackageName();
			cacheTypeButton = (Button) findViewById(R.id.btn_file_type_cache);
			cacheTypeButton.setOnClickListener(this);
			sdcardTypeButton = (Button) findViewById(R.id.btn_file_type_sdcard);
			sdcardTypeButton.setOnClickListener(this);
			fileList = (FileManagerList) findViewById(R.id.filemanager_list);
		}
	}

	@Override
	protected void onResume() {
		// The file is reread on every resume, and the two click listeners are set again each time,
		// replacing the previous ones.
		if (!TextUtils.isEmpty(filePath)) {
			loadFile();
			unicodeView.setOnClickListener(this);
			jsonView.setOnClickListener(this);
		} else {
			if (fileList != null) {
				// Resumes in the directory the list currently points at, or the app data path when
				// there is none; a path that is not a directory leaves the list untouched.
				final File file = getCurrentFile();
				if (file.isDirectory()) {
					// Type 0 styling is applied whatever directory getCurrentFile returned.
					updateTypeButtons(0);
					fileList.setmCurrentFileType(0);
					fileList.scanFile(file);
				}
			}
		}
		super.onResume();
	}

	private void loadFile() {
		final File file = new File(filePath);
		pathView.setText(file.getName());
		// A file failing the checks gets a fixed message, and no background read or dialog is
		// started.
		if (!isReadable(file)) {
			contentView.setText("无法显示！");
		} else {
			showLoading();
			// The read runs on a pool thread and stores its text in fileContent, which the JSON
			// view formats later; the TextView is updated only on the UI thread.
			ThreadPool.getExecutor().execute(() -> {
				fileContent = FileUtils.readText(file, charset);
				UiThreadHelper.runOnUiThread(() -> {
					contentView.setText(fileContent);
					// loadingDialog is set to null when show() fails in showLoading, or is never
					// created when the activity is finishing.
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				});
			});
		}
	}

	private void showLoading() {
		// No dialog is created once the activity is finishing, and a dialog already showing is
		// left as is, so a reload from the charset toggle does not stack dialogs.
		if (!isFinishing()) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this, LoadingDialog.DEFAULT_TYPE);
			}
			if (!loadingDialog.isShowing()) {
				try {
					loadingDialog.show();
				} catch (Exception e) {
					if (loadingDialog != null) {
						loadingDialog.release();
					}
					loadingDialog = null;
					Logger2.logException(e);
				}
			}
		}
	}

	// 只显示不超过8MB且非压缩包、图片、安装包的文件
	private boolean isReadable(File file) {
		boolean result = false;
		// 8 * 1024 * 1024 is 8388608 bytes, and a file of exactly that size still passes. The name
		// checks use contains, so "a.zip.txt" is rejected as well.
		if (file.exists() && !file.isDirectory() && file.length() <= 8 * 1024 * 1024) {
			String name = file.getName();
			if (!TextUtils.isEmpty(name) && !name.contains(".zip") && !name.contains(".tar") && !name.contains(".png")
					&& !name.contains(".jpg") && !name.contains(".apk")) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 获取当前指向的文件
	 * 
	 * @return
	 */
	private File getCurrentFile() {
		// Relies on appDataPath having been set in list mode; the list's indicator file overrides
		// it when present.
		File file = new File(appDataPath);
		if (fileList != null) {
			final File f = fileList.getIndicatorFile();
			if (f != null) {
				// 如果当前指向的文件不为空，则使用指向文件作为默认的内部存储文件
				file = f;
			}
		}
		return file;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_file_type_cache:
			if (fileList != null) {
				// Always restarts at the app data root, unlike onResume, which prefers the list's
				// current directory.
				final File file = new File(appDataPath);
				if (file.isDirectory()) {
					updateTypeButtons(0);
					fileList.setmCurrentFileType(0);
					fileList.scanFile(file);
				}
			}
			break;
		case R.id.btn_file_type_sdcard:
			// External storage is listed only when its state is MEDIA_MOUNTED; otherwise the toast
			// shows the data directory path.
			boolean isSDCardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
			if (isSDCardExit) {
				final File file = Environment.getExternalStorageDirectory();
				if (fileList != null) {
					updateTypeButtons(1);
					fileList.setmCurrentFileType(1);
					fileList.scanFile(file);
				}
			} else {
				ToastUtil2.makeText(this, "请确认正确安装sdcard" + Environment.getDataDirectory(), 0).show();
			}
			break;
		case R.id.json_format:
			// Formats whatever text the last background read stored, which may still be the
			// previous file's text while a reload is running.
			contentView.setText(JsonFormatter.format(fileContent));
			break;
		case R.id.unicode:
			// Anything other than GBK becomes GBK, so only these two charsets ever occur; the
			// label then shows the new charset and the file is reread with it.
			if ("GBK".equals(charset)) {
				charset = "UTF-8";
			} else {
				charset = "GBK";
			}
			unicodeView.setText(charset);
			loadFile();
			break;
		default:
			break;
		}
	}

	private void updateTypeButtons(int type) {
		// 0 highlights the cache button with the selected left background; any other value
		// highlights the sdcard button with the selected right one.
		if (type == 0) {
			cacheTypeButton.setTextColor(ThemeUtils.getColor(this, R.color.lingzhanggu_select_textcolor));
			cacheTypeButton.setBackgroundResource(ThemeUtils.getDrawableRes(this, R.drawable.btn_select_left_bg));
			sdcardTypeButton.setTextColor(ThemeUtils.getColor(this, R.color.lingzhanggu_unselect_textcolor));
			sdcardTypeButton.setBackgroundResource(ThemeUtils.getDrawableRes(this, R.drawable.btn_unselect_right_bg));
		} else {
			cacheTypeButton.setTextColor(ThemeUtils.getColor(this, R.color.lingzhanggu_unselect_textcolor));
			cacheTypeButton.setBackgroundResource(ThemeUtils.getDrawableRes(this, R.drawable.btn_unselect_left_bg));
			sdcardTypeButton.setTextColor(ThemeUtils.getColor(this, R.color.lingzhanggu_select_textcolor));
			sdcardTypeButton.setBackgroundResource(ThemeUtils.getDrawableRes(this, R.drawable.btn_select_right_bg));
		}
	}
}
