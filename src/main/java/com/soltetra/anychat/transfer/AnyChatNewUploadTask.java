/*
 * Submits a file upload through the core SDK and polls its progress on a timer. The constructor
 * builds the request JSON from the options: the local path becomes pathname, and any extra JSON is
 * nested under strJson and stored as a string in strparam. start sends the request, reads the
 * error code and task guid, registers the callback in AnyChatTransfer's shared map and schedules
 * polling. The timer stops when progress reaches 100, on status 7 after reporting a failure, or on
 * any status other than 1 or 2.
 */
package com.soltetra.anychat.transfer;

import android.content.Context;
import android.text.TextUtils;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatOutParam;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatConverterUtils;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AnyChatNewUploadTask extends AnyChatTask {

	private AnyChatCoreSDK anyChatSDK = null;

	private Timer timer;

	private TimerTask timerTask;

	private String mUploadTaskGuid; //上传任务id

	private String mUploadJson = ""; //上传请求json

	private AnyChatOutParam mAnyChatOutParam = null;

	private int intervalTime = 0;

	public AnyChatFileUploadEvent onFileUploadDone;//上传回调

	public AnyChatNewUploadTask(Context context , AnyChatFileUploadOpt options,AnyChatFileUploadEvent onFileUploadDone) {
		this.onFileUploadDone = onFileUploadDone;
		//1.获取任务查询时间
		intervalTime = options.getIntervalTime();
		// Only zero is replaced, because the value becomes the timer period in seconds and
		// Timer.schedule rejects a zero period.
		if(intervalTime == 0){
			intervalTime = 1;
		}
		JSONObject jsonObject = new JSONObject();
		String mlocalPath = options.getLocalPath();
		if(!TextUtils.isEmpty(mlocalPath)){
			jsonObject.put("pathname",mlocalPath);
			// The SDK working directory, under the app's external cache, is set only when both a
			// local path and a context are given.
			if(null != context){
				String cachePath = context.getExternalCacheDir().getPath();
				String str = cachePath+"/AnyChat/";
				// 设置工作目录
				AnyChatCoreSDK.SetSDKOptionString(14, str);
			}
		}

		String mstrJson = options.getStrJson();
		if(!TextUtils.isEmpty(mstrJson)){
			// Example: strJson {"a":1} becomes strparam "{\"strJson\":{\"a\":1}}". Text that does
			// not parse is printed and dropped, so the request has no strparam.
			try{
				JSONObject jsonstrJson = new JSONObject(mstrJson);

				JSONObject mjsonAdd = new JSONObject();
				mjsonAdd.put("strJson",jsonstrJson);
				jsonObject.put("strparam",mjsonAdd.toString());
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		mUploadJson = jsonObject.toString();

		anyChatSDK = AnyChatCoreSDK.getInstance(null);
	}


    /**
     * 登记上传任务的回调
     * @param taskId 上传任务id
     * @param event 上传回调
     */
	private void putUploadEvent(final String taskId,final AnyChatFileUploadEvent event){
		// 判空 任务
		if(AnyChatTransfer.uploadEventHashMap == null){
			// The map is created on first use, and removeUploadEvent sets it back to null once it
			// is empty, so every access checks for null first.
			AnyChatTransfer.uploadEventHashMap = new HashMap <>();
		}
		AnyChatTransfer.uploadEventHashMap.put(taskId,event);
	}
	// 移除上传任务的回调，全部移除后释放集合
	private void removeUploadEvent(final String taskId){
		if(AnyChatTransfer.uploadEventHashMap != null){
			if(!AnyChatTransfer.uploadEventHashMap.isEmpty()){
				if(AnyChatTransfer.uploadEventHashMap.containsKey(taskId)){
					AnyChatTransfer.uploadEventHashMap.remove(taskId);
				}
			}
			if(AnyChatTransfer.uploadEventHashMap.isEmpty()){
				AnyChatTransfer.uploadEventHashMap = null;
			}
		}
	}
	/**
	 * 取消任务
	 *
	 * @return
	 */

	@Override
	public int cancel() {
		// The callback is removed whatever the SDK returns, but the timer stops only when ret is
		// 0, so after a failed cancel the polling continues.
		int ret = anyChatSDK.CancelTransTaskEx(mUploadTaskGuid,0,0);
		removeUploadEvent(mUploadTaskGuid);
		if (ret == 0) {
			if(timer != null){
				timer.cancel();
				timer = null;
			}
			if(timerTask!=null){
				timerTask.cancel();
				timerTask = null;
			}
		}else{
			AnyChatJournal.error(" cancelUploadTask = "+ret);
		}
		return ret;
	}


	/**
	 * 获取当前任务的状态
	 *
	 * @return
	 */
	@Override
	public AnyChatTaskState getStatus() {
		AnyChatTaskState status = new AnyChatTaskState();
		mAnyChatOutParam = new AnyChatOutParam();
		// Query code 6 fills the out param with a JSON string that holds status, bitrate and
		// progress.
		int ret = anyChatSDK.QueryTransTaskInfoEx(mUploadTaskGuid,6, mAnyChatOutParam);
		if (ret == 0) {
			String str = mAnyChatOutParam.GetStrValue();
			JSONObject obj = new JSONObject(str);
			int code = obj.optInt("status");//状态码
			status.bitRate = AnyChatConverterUtils.toFloat(obj.optInt("bitrate"));//传输速率
			status.status = code;//状态码
			// For any other code, process keeps the value AnyChatTaskState starts with.
			if (code == 2) {// 传输中才读取进度
				status.process = AnyChatConverterUtils.toFloat(obj.optInt("progress"));
			}
		}else{
			AnyChatJournal.error(" getStatusUploadTask = "+ret);
		}

		return status;
	}

	/**
	 * 获取任务的ID
	 *
	 * @return
	 */
	public String getTaskId() {
		return mUploadTaskGuid;
	}


	/**
	 * 执行任务
	 *
	 * @return
	 */
	@Override
	public int start() {
		int ret = -1;
		// Control code 88 returns a JSON reply. The request and the reply are then passed together
		// as one string to SDK option 135.
		String str = anyChatSDK.SDKControl(88, mUploadJson);
		AnyChatCoreSDK.SetSDKOptionString(135, "sdkCtrlUploadImage:" + mUploadJson + "  returnData:" + str);

		// An empty reply returns 101114 and no polling is scheduled.
		if (TextUtils.isEmpty(str)) {//由于上传的Json数据错误
			ret = 101114;//传递一个相关错误码
		} else {
			JSONObject msumbitupmsg = new JSONObject(str);
			// 获取服务器返回任务ID
			ret = msumbitupmsg.optInt("errorcode", -1);//获取错误码
			if (ret == 0) {//错误码为0 表示服务器接受任务，不是任务完成
				mUploadTaskGuid = msumbitupmsg.optString("taskguid");//得到任务id
				putUploadEvent(mUploadTaskGuid, onFileUploadDone);
				timer = new Timer();
				timerTask = new TimerTask() {
					@Override
					public void run() {
						AnyChatTaskState state = getStatus();
						// Reaching 100 only stops polling; this branch makes no callback.
						if (state.process == 100) {// 上传完成
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
							if (timerTask != null) {
								timerTask.cancel();
								timerTask = null;
							}

						} else {//上传中
							JSONObject obj = new JSONObject();
							obj.put("taskId", mUploadTaskGuid);
							obj.put("process", state.process);
							obj.put("bitRate", state.bitRate);
							obj.put("status", state.status);

							// Statuses 1 and 2 report progress. Status 7 reports failure, drops
							// the callback and stops polling. Any other status stops polling
							// without a callback.
							switch (state.status){
								case 1:
								case 2:{
									onFileUploadDone.OnTaskStatusChanged(obj);
								}
									break;
								case 7:{
									onFileUploadDone.onFileUploadDone(new AnyChatResult(-1, "当前网络环境较差"), new JSONObject());
									removeUploadEvent(mUploadTaskGuid);
									if (timer != null) {
										timer.cancel();
										timer = null;
									}
									if (timerTask != null) {
										timerTask.cancel();
										timerTask = null;
									}

								}
									break;
								default:{
									if (timer != null) {
										timer.cancel();
										timer = null;
									}
									if (timerTask != null) {
										timerTask.cancel();
										timerTask = null;
									}
								}
									break;
							}
						}
					}
				};
				// The first poll runs at once, then every intervalTime seconds; for example, 3
				// polls every 3000 ms.
				timer.schedule(timerTask, 0, intervalTime * 1000);// 每 intervalTime 秒执行一次
			}
		}

		return ret;
	}
}
