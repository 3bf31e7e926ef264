/*
 * Runs one SDK file send to a single user and polls its progress. start asks the SDK to send,
 * keeps the returned task id and schedules a Timer that reports progress, bit rate and status each
 * interval; once progress reaches 100, it reports success and stops itself. cancel asks the SDK to
 * stop the task and, if the SDK accepts, stops the Timer. getStatus relies on the out parameter
 * created in start.
 */
package com.soltetra.anychat.transfer;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatOutParam;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatConverterUtils;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 文件传输任务
 */
public class AnyChatTransferTask extends AnyChatTask {
	/*
	 * 任务ID
	 */
	private int mTastID = 0;
	/*
	 * 目标用户ID
	 */
	private int userId;
	/*
	 * 本地路径
	 */
	private String localPath;
	/*
	 * 任务间隔时间
	 */
	private int intervalTime;
	/*
	 * 任务完成
	 */
	public AnyChatFileTransferEvent onFileTransferDone;
	
	/** SDK对象变量 */
	private AnyChatCoreSDK anyChatSDK;
	/* 开启一个timer */
	private Timer timer;
	/**
	 * Non-null only between a successful start and either completion or an accepted cancel.
	 */
	private TimerTask timerTask;
	/** 返回参数 */
	private AnyChatOutParam mAnyChatOutParam;
	
	public AnyChatTransferTask(int targetUserID,String localPath,
			int interval,AnyChatFileTransferEvent transferDoneEvent) {
		this.userId = targetUserID;
		this.localPath = localPath;
		this.intervalTime = interval;
		this.onFileTransferDone = transferDoneEvent;
		this.anyChatSDK =  AnyChatCoreSDK.getInstance(null);
	}
	
	/**
	 * Description: 取消任务
	 * @return	错误码
	 */
	@Override
	public int cancel(){
		//取消任务
		int ret = anyChatSDK.CancelTransTask(-1, mTastID);
		
		// If the SDK refuses the cancel, polling goes on.
		if (ret==0) {
			if (timerTask!=null) {
				timerTask.cancel();//取消任务
				timerTask = null;
				timer.cancel();//关闭定时任务
				timer = null;
			}
		}else {
			AnyChatJournal.error(" cancelTransferTask = " + ret);
		}
		return ret;
	}
	/**
	 * Description: 获取任务状态信息
	 * @return	任务状态信息数据封装
	 */
	@Override
	public AnyChatTaskState getStatus(){
		// Must follow start, because mAnyChatOutParam is created there. Each query is independent,
		// so a failed one leaves that field as a fresh AnyChatTaskState holds it.
		AnyChatTaskState anyChatTaskState = new AnyChatTaskState();
		if(anyChatSDK.QueryTransTaskInfo(-1, mTastID, 1, mAnyChatOutParam) == 0) {
			// 传送进度
			anyChatTaskState.process = AnyChatConverterUtils.toFloat(mAnyChatOutParam.GetIntValue());
		}
		if(anyChatSDK.QueryTransTaskInfo(-1, mTastID, 2, mAnyChatOutParam) == 0) {
			// 传输码率
			 anyChatTaskState.bitRate = AnyChatConverterUtils.toFloat(mAnyChatOutParam.GetIntValue());
		}
		if(anyChatSDK.QueryTransTaskInfo(-1, mTastID, 3, mAnyChatOutParam) == 0) {
			// 任务状态
			anyChatTaskState.status =mAnyChatOutParam.GetIntValue();
		}
		return anyChatTaskState;
	}
	/**
	 * Description: 开启任务
	 * @return	错误码
	 */
	@Override
	public int start()
	{
		mAnyChatOutParam = new AnyChatOutParam();
		int ret = anyChatSDK.TransFile(userId,localPath,0,0,0,mAnyChatOutParam);
		
		if (ret==0) {
			this.mTastID = mAnyChatOutParam.GetIntValue();//任务ID
			this.timer = new Timer();//创建timer
			this.timerTask = new TimerTask() {
				
				@Override
				public void run() {
					 AnyChatTaskState anyChatTaskState = getStatus();
					 // 进度为100表示传输完成
					 if (anyChatTaskState.process!=100.0F) {
						JSONObject statusObj = new JSONObject();
						statusObj.put("taskId", mTastID);
						statusObj.put("process", anyChatTaskState.process);
						statusObj.put("bitRate", anyChatTaskState.bitRate);
						statusObj.put("status", anyChatTaskState.status);
						onFileTransferDone.OnTaskStatusChanged(statusObj);
					}else{
						onFileTransferDone.onFileTransferDone(new AnyChatResult(0, "发送成功"), null);
						// Cancelling the Timer from its own task stops further runs, and clearing
						// the fields makes a later cancel skip the Timer block.
						timer.cancel();
						timer = null;
						timerTask.cancel();
						timerTask = null;
					}
				}
			};
			// The first poll runs at once, then every intervalTime seconds: interval 2 gives a
			// 2000 ms period. Timer rejects a period of 0 or less, so interval must be positive.
			timer.schedule(timerTask, 0,intervalTime*1000);
		}else {
			AnyChatJournal.error(" startTransferTask = " + ret);
		}
		
		return ret;
	}
}
