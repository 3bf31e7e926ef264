/*
 * Uploads a local file through the core SDK and reports its progress and outcome to an
 * AnyChatFileUploadEvent. The constructors collect the path, polling interval and JSON upload
 * parameters; start() obtains a task id, registers the event under it in the static map
 * AnyChatTransfer.uploadEventHashMap, starts the transfer and then polls getStatus() on a Timer.
 * The poller forwards progress and stops itself once the task reaches 100 or leaves the waiting
 * and uploading states. start() must run before getStatus(), cancel() or getTaskId(), since it
 * sets the task id they use.
 */
package com.soltetra.anychat.transfer;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatOutParam;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatConverterUtils;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AnyChatUploadTask extends AnyChatTask {
	private AnyChatCoreSDK anyChatSDK;
	// 上传的本地文件路径
	private String localPath;
	// 获取上传状态的时间间隔（秒）
	private int intervalTime;
	// 是否覆盖上传
	private boolean isOverlayUpload;
	// 上传任务ID
	private String uploadTaskguid;
	// 定时获取上传状态的Timer
	private Timer timer;
	// 定时获取上传状态的TimerTask
	private TimerTask timerTask;
	// 上传时的回调函数
	public AnyChatFileUploadEvent onFileUploadDone;
	// 获取任务状态返回的参数
	private AnyChatOutParam mAnyChatOutParam;
	// 上传传入的参数
	private String userstr = "";
	/**
	 * Only the option-based constructor sets this, so it stays 0 with the other constructor;
	 * start() clamps negatives to 0.
	 */
	private int maxBitrate;

	// 指定文件上传
	public AnyChatUploadTask(String localPath, int intervalTime, String filename, String category,
			AnyChatFileUploadEvent onFileUploadDone) {
		super();
		this.localPath = localPath;
		this.onFileUploadDone = onFileUploadDone;
		// A zero interval becomes one second because start() multiplies it by 1000 to get the
		// timer period.
		this.intervalTime = intervalTime == 0 ? 1 : intervalTime;
		JSONObject obj = new JSONObject();
		if (null != filename && filename.trim().length() > 0)
			obj.put("filename", filename);
		if (null != category && category.trim().length() > 0)
			obj.put("category", category);
		// userstr carries the filename and category as JSON text, which start() passes to
		// TransFileEx.
		if (obj.toString().trim().length() > 0)
			userstr = obj.toString();
		anyChatSDK = AnyChatCoreSDK.getInstance(null);
	}

	public AnyChatUploadTask(AnyChatFileUploadOpt opt, AnyChatFileUploadEvent uploadEvent) {
		super();
		this.localPath = opt.getLocalPath();
		this.onFileUploadDone = uploadEvent;
		intervalTime = opt.getIntervalTime();
		this.intervalTime = (intervalTime == 0 ? 1 : intervalTime);
		isOverlayUpload = opt.isOverlayUpload();
		maxBitrate = opt.getMaxBitrate();
		JSONObject object = new JSONObject();
		String filename = opt.getFilename();
		if (null != filename && filename.trim().length() > 0)
			object.put("filename", filename);
		String category = opt.getCategory();
		if (null != category && category.trim().length() > 0)
			object.put("category", category);
		// The encryption key is sent trimmed and is left out when it is blank.
		if (opt.getEncryptionKey() != null && !"".equals(opt.getEncryptionKey().trim())) {
			object.put("enckey", opt.getEncryptionKey().trim());
		}
		String strJson = opt.getStrJson();
		// strJson is nested as a parsed JSON object rather than as text; if parsing fails, the
		// stack trace is printed and the other fields are still sent.
		if (null != strJson && strJson.trim().length() > 0) {
			try {
				JSONObject strJsonObject = new JSONObject(strJson);
				object.put("strJson", strJsonObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (object.toString().trim().length() > 0)
			userstr = object.toString();
		anyChatSDK = AnyChatCoreSDK.getInstance(null);
	}

	/**
	 * 上传文件加入到map中
	 */
	private void putUploadEvent(String taskId, AnyChatFileUploadEvent act) {
		// The map is shared by all tasks and created lazily, because removeUploadEvent sets it to
		// null when it empties.
		if (null == AnyChatTransfer.uploadEventHashMap) {
			AnyChatTransfer.uploadEventHashMap = new HashMap<String, AnyChatFileUploadEvent>();
		}
		AnyChatTransfer.uploadEventHashMap.put(taskId, act);
	}

	/**
	 * 上传任务完成，移除map中的上传文件
	 */
	private void removeUploadEvent(String taskId) {
		if (null != AnyChatTransfer.uploadEventHashMap) {
			if (!AnyChatTransfer.uploadEventHashMap.isEmpty()) {
				if (AnyChatTransfer.uploadEventHashMap.containsKey(taskId))
					AnyChatTransfer.uploadEventHashMap.remove(taskId);
			}
			// Setting the map to null when it is empty makes the next putUploadEvent create a
			// fresh one.
			if (AnyChatTransfer.uploadEventHashMap.isEmpty()) {
				AnyChatTransfer.uploadEventHashMap = null;
			}
		}
	}

	/**
	 * 开始上传文件
	 * 
	 * @return 0 表示成功，其他为错误码
	 */
	@Override
	public int start() {
		int result;
		mAnyChatOutParam = new AnyChatOutParam();
		// This id is the map key and the id passed to TransFileEx, CancelTransTaskEx and
		// QueryTransTaskInfoEx.
		uploadTaskguid = AnyChatCoreSDK.GetSDKOptionString(29);
		putUploadEvent(uploadTaskguid, onFileUploadDone);
		if (maxBitrate < 0) {
			maxBitrate = 0;
		}
		// The bitrate limit is set as a global SDK option just before the transfer starts.
		AnyChatCoreSDK.SetSDKOptionInt(46, maxBitrate);
		result = anyChatSDK.TransFileEx(uploadTaskguid, 0, localPath,
				isOverlayUpload ? 256 : 0, userstr);
		if (result == 0) {
			// 开启定时任务，获取任务状态
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					AnyChatTaskState taskState = getStatus();
					// A progress of 100 stops polling without calling the event.
					if (taskState.process != 100.0f) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("taskId", uploadTaskguid);
						jsonObject.put("process", taskState.process);
						jsonObject.put("bitRate", taskState.bitRate);
						jsonObject.put("status", taskState.status);
						// Statuses 1 and 2 forward the JSON to OnTaskStatusChanged. Status 7
						// reports failure with code -1, unregisters the event and stops polling.
						// Any other status only stops polling, and the event stays in the map.
						switch (taskState.status) {
						// 等待上传或正在上传
						case 1:
						case 2:
							onFileUploadDone.OnTaskStatusChanged(jsonObject);
							break;
						// 当前网络环境较差，上传失败
						case 7:
							onFileUploadDone.onFileUploadDone(
									new AnyChatResult(-1, "\u5f53\u524d\u7f51\u7edc\u73af\u5883\u8f83\u5dee"),
									new JSONObject());
							removeUploadEvent(uploadTaskguid);
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
							if (timerTask != null) {
								timerTask.cancel();
								timerTask = null;
							}
							break;
						default:
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
							if (timerTask != null) {
								timerTask.cancel();
								timerTask = null;
							}
							break;
						}
					} else {
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						if (timerTask != null) {
							timerTask.cancel();
							timerTask = null;
						}
					}

				}
			};
			// The first poll runs at once and the rest follow every intervalTime seconds; for
			// example, an interval of 2 gives a period of 2000 ms.
			timer.schedule(timerTask, 0, intervalTime * 1000);
		} else {
			// When the start fails, no polling begins and the event registered above stays in the
			// map.
			AnyChatJournal.error(" startUploadTask = " + result);
		}
		return result;
	}

	/**
	 * 取消上传文件
	 * 
	 * @return 0 表示成功，其他为错误码
	 */
	@Override
	public int cancel() {
		// The event is unregistered whatever the SDK returns, but the timer is stopped only when
		// the cancel succeeds.
		int result = anyChatSDK.CancelTransTaskEx(uploadTaskguid, 0, 0);
		removeUploadEvent(uploadTaskguid);
		if (result == 0) {
			if (null != timer) {
				timer.cancel();
				timer = null;
			}
			if (null != timerTask) {
				timerTask.cancel();
				timerTask = null;
			}
		} else {
			AnyChatJournal.error(" cancelUploadTask = " + result);
		}
		return result;
	}

	/**
	 * 获取上传文件的状态
	 * 
	 * @return 返回类型 AnyChatTaskState <br>
	 *         process:==100.0f,则任务已经上传完成<br>
	 *         bitRate:传输码率<br>
	 * 
	 */
	@Override
	public AnyChatTaskState getStatus() {
		AnyChatTaskState taskState = new AnyChatTaskState();
		mAnyChatOutParam = new AnyChatOutParam();
		// Query type 6 returns a JSON string holding status, bitrate and progress.
		int result = anyChatSDK.QueryTransTaskInfoEx(uploadTaskguid, 6,
				mAnyChatOutParam);
		if (result == 0) {
			String str = mAnyChatOutParam.GetStrValue();
			JSONObject jsonObject = new JSONObject(str);
			int status = jsonObject.optInt("status");
			taskState.bitRate = AnyChatConverterUtils.toFloat(jsonObject.optInt("bitrate"));
			taskState.status = status;
			// Progress is read only for status 2; every other status leaves process at its initial
			// value.
			switch (status) {
			// 正在上传时才有进度
			case 2:
				taskState.process = AnyChatConverterUtils.toFloat(jsonObject.optInt("progress"));
				break;
			default:
				break;
			}
		} else {
			AnyChatJournal.error(" getStatusUploadTask = " + result);
		}
		return taskState;
	}

	public String getTaskId() {
		return uploadTaskguid;
	}

	/**
	 * Returns the text after the last '/', so "/sdcard/a/b.mp4" gives "b.mp4"; a path with no '/'
	 * gives "".
	 */
	public String getFileNameWithSuffix(String path) {
		String result = "";
		if (path == null || path.length() == 0) {
			return result;
		}
		int pos = path.lastIndexOf("/");
		if (pos != -1) {
			result = path.substring(pos + 1);
		}
		return result;
	}
}
