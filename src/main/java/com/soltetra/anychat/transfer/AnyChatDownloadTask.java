/*
 * Downloads a file through the core SDK's JSON control calls and polls its progress on a timer.
 * The constructor passes the save path to the SDK. start sends a download request and schedules
 * polling; cancel sends a cancel request and stops the timer. Each poll calls getStatus: progress
 * below 100 is sent to OnTaskStatusChanged as a JSON snapshot, while exactly 100 fetches the file
 * details, calls onDownloadDone and stops the timer.
 */
package com.soltetra.anychat.transfer;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatConverterUtils;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class AnyChatDownloadTask extends AnyChatTask {

	public static final int BRPPT_FILEINFO_DOWNLOAD_STATUS = 1;

	public static final int BRPPT_FILEINFO_PPTDETAILS = 2;

	public static final int BRPPT_FILECTRL_DOWNLOAD = 1;

	public static final int BRPPT_FILECTRL_CANCEL = 2;

	public static final int BRPPT_FILECTRL_DELETE = 4;

	public static final int ANYCHAT_SERVERQUERY_PPTFILEINFO = 10;

	public static final int ANYCHAT_CORESDKEVENT_PPTHELPER = 31;

	private AnyChatCoreSDK anyChatSDK = null;

	private String savepath = "";

	private String fileurl = "";

	private String filemd5 = "";

	private int filetype = 0;

	private int intervalTime = 0;

	private String fileid = "";

	public AnyChatTaskStatusChangedEvent onTaskStatusChanged;

	private Timer timer;

	private TimerTask timerTask;

	public AnyChatDownloadTask(String savepath, String fileid, String fileurl, String filemd5,
			int filetype, int intervalTime, AnyChatTaskStatusChangedEvent onTaskStatusChanged) {
		this.savepath = savepath;
		this.fileurl = fileurl;
		this.filetype = filetype;
		this.fileid = fileid;
		this.filemd5 = filemd5;
		this.intervalTime = intervalTime;
		this.onTaskStatusChanged = onTaskStatusChanged;

		// The save path goes to SDK control code 90 as soon as the task is built, before start is
		// called.
		this.anyChatSDK = AnyChatCoreSDK.getInstance(null);
		String lineoptjson = "{\"savepath\":\"" + savepath + "\"}";
		anyChatSDK.SDKControl(90, lineoptjson);
	}

	@Override
	public int cancel() {
		String jsonstr = "{\"ctrlcode\":" + BRPPT_FILECTRL_CANCEL + ",\"fileid\":\"" + fileid + "\"}";
		anyChatSDK.SDKControl(91, jsonstr);
		// Only start sets the timer fields, so this check lets cancel run before start, or after a
		// finished download has cleared them.
		if(timerTask!=null){
			timerTask.cancel();
			timerTask = null;
			timer.cancel();
			timer = null;
		}
		return 0;
	}

	@Override
	public AnyChatTaskState getStatus() {
		AnyChatTaskState status = new AnyChatTaskState();
		String jsonstr = "{\"infocode\":" + BRPPT_FILEINFO_DOWNLOAD_STATUS + ",\"fileid\":\""
				+ fileid + "\"}";
		String jsonDownloadStatus = anyChatSDK.SDKControl(92,
				jsonstr);
		// A missing status reads as optInt's default of 0; progress and bitRate are converted from
		// whatever opt returns.
		JSONObject obj = new JSONObject(jsonDownloadStatus);
		status.process = AnyChatConverterUtils.toFloat(obj.opt("progress"));
		status.bitRate = AnyChatConverterUtils.toFloat(obj.opt("bitRate"));
		status.status = obj.optInt("status");
		return status;
	}

	@Override
	public int start() {
		String jsonstr = "{\"ctrlcode\":" + BRPPT_FILECTRL_DOWNLOAD + ",\"fileid\":\"" + fileid
				+ "\", \"fileurl\":\"" + fileurl + "\",\"filemd5\":\"" + filemd5
				+ "\",\"filetype\":\"" + filetype + "\"}";
		anyChatSDK.SDKControl(91, jsonstr);
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				AnyChatTaskState state = getStatus();
				// Completion requires progress of exactly 100. Any other value, for example 99.5,
				// is reported as a status update instead.
				if (state.process == 100) {// 下载完成
					String jsonstr = "{\"infocode\":" + BRPPT_FILEINFO_PPTDETAILS + ",\"fileid\":\"" + fileid + "\"}";
					String jsonPPTInfo = anyChatSDK.SDKControl(92, jsonstr);
					JSONObject jsonObj = new JSONObject(jsonPPTInfo);
					onTaskStatusChanged.onDownloadDone(new AnyChatResult(0, "下载成功"), jsonObj);
					timer.cancel();
					timer = null;
					timerTask.cancel();
					timerTask = null;
				}else{
					JSONObject obj = new JSONObject();
					obj.put("taskId", fileid);
					obj.put("process", state.process);
					obj.put("bitRate", state.bitRate);
					obj.put("status", state.status);
					onTaskStatusChanged.OnTaskStatusChanged(obj);
				}
			}
		};
		// The first poll runs after one second, then every intervalTime seconds. Timer.schedule
		// rejects a period of zero or less, so intervalTime must be at least 1.
		timer.schedule(timerTask, 1000, intervalTime * 1000);
		return 0;
	}

}
