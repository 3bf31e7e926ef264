/*
 * Shows the entries of one directory as a checkable list and lets the user browse into folders,
 * inspect a file, and copy files between the two modes the view can be put in. scanFile is the
 * single entry point that loads a directory: it sets currentDir, rebuilds the FileItem list and
 * refreshes the adapter, whose rows bind checkboxes back to those items. In cache mode the copy
 * button gathers checked items into selectedFiles, and in sd-card mode paste hands that field to
 * CopyFilesTask, which copies into currentDir and rescans. Buttons are found in onFinishInflate,
 * so setmCurrentFileType and scanFile must only run after inflation.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.FileManagerActivity;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.OpenFileAction;
import unnamed.FileUtils;
import unnamed.ToastUtil2;
import unnamed.ClipboardUtil;
import unnamed.DateUtils;

/**
 * 文件管理的listview，支持文本查看、目录浏览及文件拷贝操作
 */
public class FileManagerList extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Mode constants: cache mode shows the copy and selection buttons, sd-card mode shows only
	 * paste, as updateButtonVisibility applies.
	 */
	public static final int FILE_TYPE_CACHE = 0;
	public static final int FILE_TYPE_SCARD = 1;

	/**
	 * Starts in cache mode until setmCurrentFileType changes it; scanFile and getView read it on
	 * every load and every row bind.
	 */
	private int currentFileType = FILE_TYPE_CACHE;
	// 当前所在目录
	private File currentDir;

	private FileListAdapter adapter;
	private LayoutInflater inflater;

	private Button backButton;
	private Button copyButton;
	private Button pasteButton;
	private Button selectAllButton;
	private Button unselectAllButton;

	/**
	 * Model for the rows; it is null until the first successful scanFile, and getCount treats null
	 * as an empty list.
	 */
	private List<FileItem> items;
	/**
	 * Files waiting to be pasted; they survive a mode switch but are cleared whenever scanFile
	 * loads a directory in cache mode and after each finished paste.
	 */
	private File[] selectedFiles;

	/**
	 * Kept between copies so that an existing hidden dialog can be shown again instead of being
	 * built anew.
	 */
	private ProgressDialog progressDialog;

	public FileManagerList(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
	}

	public File getIndicatorFile() {
		return currentDir;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ListView listView = (ListView) findViewById(R.id.filemanager_listview);
		backButton = (Button) findViewById(R.id.filemanager_btn_back);
		backButton.setOnClickListener(this);

		copyButton = (Button) findViewById(R.id.filemanager_btn_copy);
		copyButton.setOnClickListener(this);
		pasteButton = (Button) findViewById(R.id.filemanager_btn_paste);
		pasteButton.setOnClickListener(this);

		selectAllButton = (Button) findViewById(R.id.filemanager_btn_selectall);
		selectAllButton.setOnClickListener(this);

		unselectAllButton = (Button) findViewById(R.id.filemanager_btn_unselectall);
		unselectAllButton.setOnClickListener(this);

		adapter = new FileListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Set the mode before calling scanFile, because scanFile's choice between enabling paste and
	 * clearing selectedFiles depends on it.
	 */
	public void setmCurrentFileType(int mCurrentFileType) {
		this.currentFileType = mCurrentFileType;

		updateButtonVisibility();
	}

	private void updateButtonVisibility() {
		if (currentFileType == FILE_TYPE_CACHE) {
			copyButton.setVisibility(View.VISIBLE);
			pasteButton.setVisibility(View.GONE);

			selectAllButton.setVisibility(View.VISIBLE);
			unselectAllButton.setVisibility(View.VISIBLE);
		} else {
			copyButton.setVisibility(View.GONE);
			selectAllButton.setVisibility(View.GONE);
			unselectAllButton.setVisibility(View.GONE);

			pasteButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Order matters: the index of each label is the which value handled by the switch in
	 * onItemClick.
	 */
	private final String[] contextMenuItems = new String[] { "以文本方式查看",
			"复制文件", "复制路径到剪贴板", "详请" };

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores a click for a position the current model no longer has.
		if (items == null || position >= items.size())
			return;
		final File file = items.get(position).file;
		// Directories are opened in place through scanFile; only plain files get the action menu.
		if (!file.isDirectory()) {
			// dialog -> 浏览 复制文件 复制路径到剪贴板 详请
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setItems(contextMenuItems,
					(dialog, which) -> {
						switch (which) {
						case 0:
							// 以文本方式打开文件
							OpenFileAction action = new OpenFileAction(
									1,
									3, false,
									file.getAbsolutePath());
							MiddlewareProxy.executorAction(action);
							break;
						case 1:
							// 复制文件
							selectedFiles = new File[] { file };
							ToastUtil2
									.makeText(getContext(), "已复制",
											2000,
											3).show();

							break;
						case 2:
							// 复制路径到剪贴板
							ClipboardUtil
									.copy(getContext(), file.getAbsolutePath());
							ToastUtil2
									.makeText(getContext(), "已复制到剪贴板",
											2000,
											3).show();

							break;
						case 3:
							showFileDetails(file);
							break;
						}
					});

			AlertDialog dialog = builder.create();
			dialog.show();
		} else {
			scanFile(file);

		}
	}

	private void showFileDetails(File file) {

		if (file != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("名称: ").append(file.getName()).append("\n").append("路径: ")
					.append("\n").append(file.getAbsolutePath()).append("\n")
					.append("大小: ").append(formatFileSize(file)).append("\n")
					.append("更新时间: ")
					.append(DateUtils.format(file.lastModified(), "yyyy-MM-dd HH:mm:ss"))
					.append("\n").append("可读: ").append(file.canRead())
					.append("\n").append("可写: ").append(file.canWrite())
					.append("\n");

			AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
			dialog.setTitle("详请");
			dialog.setMessage(sb.toString());
			dialog.setNegativeButton("知道了", null);
			
			dialog.create().show();
		}

	}

	/**
	 * Integer division truncates, and only sizes strictly above 1024 switch to KB: 1024 bytes
	 * gives "1024 Byte", 1536 gives "1 KB", and 2047 still gives "1 KB".
	 */
	private String formatFileSize(File file) {
		long fileSize = file.length();
		String filesizestr = "";
		if (fileSize > 1024) {
			filesizestr = fileSize / 1024 + " KB";
		} else {
			filesizestr = fileSize + " Byte";
		}
		return filesizestr;
	}

	/**
	 * Pairs a listed file with its check state; the state lives in the model rather than the row
	 * view because rows are recycled.
	 */
	class FileItem {
		FileItem(File f, boolean checked) {
			file = f;
			selected = checked;
		}

		private File file;
		private boolean selected;

		public void setChecked(boolean b) {
			selected = b;
		}
	}

	public class FileListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Recomputed by scanning every item, so it reflects the current check states; it returns
		 * an empty array, not null, when nothing is checked or no directory is loaded.
		 */
		public File[] getSelectedFiles() {
			List<File> selectedFileList = new ArrayList<File>();
			if (items != null) {
				for (FileItem item : items) {
					if (item.selected) {
						selectedFileList.add(item.file);
					}
				}
			}
			return selectedFileList.toArray(new File[0]);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			FileItem item = items.get(position);
			if (item == null)
				return null;

			ViewHolder holder = null;
			View view = null;

			// A new row is inflated and its holder stored as the tag only when there is no
			// recycled view to reuse.
			if (convertView == null) {
				view = inflater.inflate(
						R.layout.view_filemanager_content_list_item, null);

				holder = new ViewHolder();
				holder.nameText = (TextView) view
						.findViewById(R.id.filemanager_item_name);

				holder.checkBox = (CheckBox) view
						.findViewById(R.id.filemanager_check);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			if (holder != null) {
				if (holder.nameText != null) {
					holder.nameText.setText(item.file.getName());
					// 复用的view上还挂着旧位置的监听，先移除再设置选中状态
					holder.checkBox.setOnCheckedChangeListener(null);
					holder.checkBox.setChecked(item.selected);
				}

				// In cache mode each bind installs a fresh listener that captures this position;
				// toggling updates that item and enables copy only while at least one item is
				// checked.
				if (currentFileType == FILE_TYPE_CACHE) {
					holder.checkBox.setVisibility(View.VISIBLE);

					if (null != holder.checkBox) {
						holder.checkBox
								.setOnCheckedChangeListener((buttonView, isChecked) -> {
									// Bounds check, because a later scan may have replaced items
									// while this row was still on screen.
									if (items != null && items.size() > position) {
										items.get(position).setChecked(isChecked);
										File[] selectedFiles = getSelectedFiles();
										if (selectedFiles != null && selectedFiles.length > 0)
											copyButton.setEnabled(true);
										else
											copyButton.setEnabled(false);
									}
								});
					}
				} else {
					holder.checkBox.setVisibility(View.GONE);
				}
			}

			return view;
		}

	}

	static class ViewHolder {
		TextView nameText;
		CheckBox checkBox;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back moves to the parent only if the directory still exists, has a parent directory, and
		// its path text differs from both the app data root and the external storage root; the
		// comparison uses getPath strings, so the roots must be in the same form.
		case R.id.filemanager_btn_back:
			if (currentDir != null && currentDir.exists()
					&& currentDir.getParentFile() != null
					&& currentDir.getParentFile().isDirectory()) {
				if (!currentDir.getPath().equals(FileManagerActivity.appDataPath)
						&& !currentDir.getPath().equals(
								Environment.getExternalStorageDirectory()
										.getPath())) {
					// 如果不是程序根目录或者sd卡根目录就进行后退
					scanFile(currentDir.getParentFile());
				} else {
					ToastUtil2.makeText(getContext(), "已经后退到根目录！", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				ToastUtil2.makeText(getContext(), "已经后退到根目录", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.filemanager_btn_copy:
			if (adapter != null) {
				// Copy only records the checked files; nothing is written until paste runs.
				selectedFiles = adapter.getSelectedFiles();
				String msg;
				if (selectedFiles != null && selectedFiles.length > 0)
					msg = "选择的文件已拷贝可以粘贴了";
				else
					msg = "没有选择要拷贝的文件！";
				ToastUtil2.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
			} else {
				selectedFiles = null;
				ToastUtil2.makeText(getContext(), "拷贝文件失败！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.filemanager_btn_paste:
			// 异步copy
			if (selectedFiles != null && selectedFiles.length > 0) {
				// The array is passed as the single vararg, which copyFiles reads back as
				// params[0].
				new CopyFilesTask().execute(selectedFiles);
			} else {
				ToastUtil2.makeText(getContext(), "还没有拷贝要粘贴的文件", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.filemanager_btn_selectall:
			setAllChecked(true);
			break;
		case R.id.filemanager_btn_unselectall:
			setAllChecked(false);
			break;
		}
	}

	/**
	 * A null or missing dir is ignored and a plain file only raises a toast, leaving the current
	 * listing unchanged.
	 */
	public void scanFile(File dir) {
		if (dir != null && dir.exists()) {
			if (dir.isDirectory()) {
				this.currentDir = dir;
				// Back is disabled exactly at the two roots that onClick refuses to leave.
				if (this.currentDir.getPath().equals(FileManagerActivity.appDataPath)
						|| this.currentDir.getPath().equals(
								Environment.getExternalStorageDirectory()
										.getPath())) {
					this.backButton.setEnabled(false);
				} else {
					this.backButton.setEnabled(true);
				}

				this.copyButton.setEnabled(false);
				File[] fileArr = FileUtils.listFiles(dir);
				ArrayList<FileItem> fileItems = new ArrayList<FileItem>();
				// When listing returns null, setModels is skipped, so the previous rows stay
				// displayed.
				if (fileArr != null) {
					for (File file : fileArr) {
						fileItems.add(new FileItem(file, false));
					}

					if (currentFileType == FILE_TYPE_SCARD) {
						if (selectedFiles != null && selectedFiles.length > 0) {
							pasteButton.setEnabled(true);
						} else {
							pasteButton.setEnabled(false);
						}
					} else {
						// Entering any directory in cache mode drops a pending copy selection.
						selectedFiles = null;
					}
					setModels(fileItems);
				}
			} else {

				ToastUtil2.makeText(getContext(), "只能浏览目录", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	public void setModels(List<FileItem> models) {
		this.items = models;

		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Changes the models and the copy button; notifyDataSetChanged rebinds the rows so the
	 * checkboxes match.
	 */
	private void setAllChecked(boolean checked) {
		if (items != null) {
			for (FileItem fileItem : items) {
				fileItem.setChecked(checked);
			}
			// Select-all enables copy only when there is something to copy; unselect-all always
			// disables it.
			copyButton.setEnabled(checked && !items.isEmpty());

			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker; the
	 * non-cancelable dialog blocks the screen until onCopyFinished dismisses it.
	 */
	public class CopyFilesTask extends AsyncTask<File[], Void, Integer> {
		@Override
		protected Integer doInBackground(File[]... params) {
			return copyFiles(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			onCopyFinished(result);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Reuses a dialog that exists but is hidden; otherwise, including when one is already
			// showing, it builds a new non-cancelable one.
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			} else {
				progressDialog = new ProgressDialog(getContext());
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage("正在拷贝文件....");

				progressDialog.show();
			}
		};

		protected Integer copyFiles(File[]... params) {
			// 拷贝到当前目录
			FileUtils.copyFiles(params[0], currentDir);

			// The result is always null, and onCopyFinished does not inspect it.
			return null;

		}

		protected void onCopyFinished(Integer result) {
			super.onPostExecute(result);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			// Clearing selectedFiles before rescanning makes scanFile disable paste, and the
			// rescan lists the newly copied files.
			selectedFiles = null;

			scanFile(currentDir);

			ToastUtil2.makeText(getContext(), "拷贝完成", Toast.LENGTH_SHORT).show();

		}
	}

}
