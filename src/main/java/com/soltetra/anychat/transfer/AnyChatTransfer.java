/*
 * Builds upload, download and peer file-transfer task objects after checking their required
 * arguments, keeping the latest of each in a field, and routes the SDK's file callbacks. The JSON
 * callback first looks up the task guid in the static uploadEventHashMap: a match completes that
 * upload and is removed, and otherwise the file details go to the received-file listeners when the
 * sender id is nonzero. The positional callback completes whichever upload task was created last.
 * A closed link fails every upload left in the map and drops the map.
 */
package com.soltetra.anychat.transfer;

import android.content.Context;

import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatErrorMsg;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Description: 文件传输
 */
public class AnyChatTransfer{
	/*
	 * 封装sdk最终执行的任务
	 */
	private AnyChatTransferTask transferTask;
	/*
	 * 封装文件上传任务
	 */
	private AnyChatUploadTask uploadTask;
	/*
	 * 封装文件下载任务
	 */
	private AnyChatDownloadTask downloadTask;
	
	private AnyChatNewUploadTask newUploadTask;
	/*
	 * 文件内容
	 */
	private AnyChatFileOpt fileOpt;
	/*
	 * 封装文件接受事件
	 */
	private CopyOnWriteArraySet<AnyChatFileReceivedEvent> mfileReceivedEvent;
	/*
	 * 文件上传完成监听事件
	 */
	private AnyChatFileUploadEvent onFileUploadDone;
	
	/**
	 * Static, so it is shared by all instances and keyed by task guid. This class only reads and
	 * removes entries, and it sets the map to null once it is empty or the link closes, so code
	 * that adds to it must allow for null.
	 */
	public static HashMap<String, AnyChatFileUploadEvent> uploadEventHashMap;
	
	/** 构造函数 */
	public AnyChatTransfer(AnyChatFileOpt fileopt) {
		// With a null fileopt the listener set is never created, and the register methods and file
		// callbacks would then throw NullPointerException; a non-null argument is a precondition.
		if (fileopt==null) {
			AnyChatJournal.error("fileOpt = " + fileopt);
			return;
		}
		this.mfileReceivedEvent = new CopyOnWriteArraySet<AnyChatFileReceivedEvent>();
		this.fileOpt = fileopt;
	}
	
	/**
	 * Description:	上传任务.(通过localPath制定上传)
	 * @param localPath
	 * @param targetUserID
	 * @param remoteFilePath
	 * @param fileFlag
	 * @param uploadDoneEvent
	 * @return	上传任务
	 */
	public AnyChatUploadTask createFileUploadTask(String localPath,
			int targetUserID, String remoteFilePath, String fileFlag,
			AnyChatFileUploadEvent uploadDoneEvent)
	{
		
		// A null path or event is logged and gives null; remoteFilePath and fileFlag are passed on
		// unchecked.
		if (localPath==null) {
			AnyChatJournal.error("localPath = " + localPath);
			return null;
		}
		
		if (uploadDoneEvent==null) {
			AnyChatJournal.error("onFileUploadDone = " + uploadDoneEvent);
			return null;
		}
		// The upload goes to the server, so targetUserID plays no part; its status is polled every second.
		uploadTask = new AnyChatUploadTask(localPath, 1,
				remoteFilePath, fileFlag, uploadDoneEvent);
		// The field is overwritten on each call, so the positional OnAnyChatTransFile only
		// completes the most recent upload task.
		return uploadTask;
	}
	
	/**
	 * Description: 上传任务.(通过上传参数上传文件)
	 * @param anyChatFileUploadOpt
	 * @param uploadDoneEvent
	 * @return 上传任务
	 */
	public AnyChatUploadTask createFileUploadTask(AnyChatFileUploadOpt anyChatFileUploadOpt,
			AnyChatFileUploadEvent uploadDoneEvent)
	{
		if (anyChatFileUploadOpt==null) {
			AnyChatJournal.error("anyChatFileUploadOpt = " + anyChatFileUploadOpt);
			return null;
		}
		String localPath = anyChatFileUploadOpt.getLocalPath();
		if (localPath==null) {
			AnyChatJournal.error("localPath = " + localPath);
			return null;
		}
		if (uploadDoneEvent==null) {
			AnyChatJournal.error("onFileUploadDone = " + uploadDoneEvent);
			return null;
		}
		uploadTask = new AnyChatUploadTask(anyChatFileUploadOpt,uploadDoneEvent);
		return uploadTask;
	}
	
	/**
	 * Description: 文件上传(基于接口重新封装)
	 * @param context
	 * @param anyChatFileUploadOpt
	 * @param uploadDoneEvent
	 * @return 上传任务对象
	 */
	public AnyChatNewUploadTask createNewFileUploadTask(Context context,AnyChatFileUploadOpt anyChatFileUploadOpt,
			AnyChatFileUploadEvent uploadDoneEvent)
	{
		if (anyChatFileUploadOpt==null) {
			AnyChatJournal.error("anyChatFileUploadOpt = " + anyChatFileUploadOpt);
			return null;
		}
		String localPath = anyChatFileUploadOpt.getLocalPath();
		if (localPath==null) {
			AnyChatJournal.error("localPath = " + localPath);
			return null;
		}
		if (uploadDoneEvent==null) {
			AnyChatJournal.error("onFileUploadDone = " + uploadDoneEvent);
			return null;
		}
		newUploadTask = new AnyChatNewUploadTask(context,anyChatFileUploadOpt,uploadDoneEvent);
		return newUploadTask;
	}
	
	/**
	 * Description: 传输任务
	 * @param targetUserID
	 * @param localPath
	 * @param interval
	 * @param transferDoneEvent
	 * @return 传输任务接口，用来 开启 取消 ...等各种操作
	 */
	public AnyChatTransferTask createFileTransferTask(int targetUserID,String localPath,
			int interval,AnyChatFileTransferEvent transferDoneEvent)
	{
		if (localPath==null) {
			AnyChatJournal.error("localPath = " + localPath);
			return null;
		}
		if (transferDoneEvent==null) {
			AnyChatJournal.error("onFileTransferDone = " + transferDoneEvent);
			return null;
		}
		// targetUserID is not checked here. interval is in seconds, since the task multiplies it
		// by 1000 for its Timer.
		transferTask = new AnyChatTransferTask(targetUserID, localPath, interval, transferDoneEvent);
		return transferTask;
	}
	
	/**
	 * Description: 下载任务
	 * @param savePath
	 * @param remoteFileName
	 * @param fileURL
	 * @param localCacheFolder
	 * @param maxCacheSize
	 * @param interval
	 * @param onTaskStatusChanged
	 * @return 下载任务
	 */
	public AnyChatDownloadTask createFileDownloadTask(String savePath,
			String remoteFileName, String fileURL,String localCacheFolder,
			int maxCacheSize,int interval,AnyChatTaskStatusChangedEvent onTaskStatusChanged)
	{
		// Only the event, savePath and fileURL are required; remoteFileName and localCacheFolder
		// may be null at this point.
		if (onTaskStatusChanged==null) {
			AnyChatJournal.error("onTaskStatusChanged = " + onTaskStatusChanged);
			return null;
		}
		if (savePath==null) {
			AnyChatJournal.error("savepath = " + savePath);
			return null;
		}
		if (fileURL==null) {
			AnyChatJournal.error("fileurl = " + fileURL);
			return null;
		}
		downloadTask = new AnyChatDownloadTask(savePath, remoteFileName, fileURL,
				localCacheFolder, maxCacheSize, interval, onTaskStatusChanged);
		return downloadTask;
	}
	
	/**
	 * Description: 注册文件接受事件
	 * @param fileReceived
	 */
	public void registerFileReceivedEvent(AnyChatFileReceivedEvent fileReceived){
		if (fileReceived==null) {
			AnyChatJournal.error("fileReceived = " + fileReceived);
			return;
		}
		// The set ignores duplicates, so registering the same listener twice still gives one
		// callback per file.
		this.mfileReceivedEvent.add(fileReceived);
	}
	
	/**
	 * Description: 取消文件接受事件
	 * @param fileReceived
	 */
	public void unRegisterFileReceivedEvent(AnyChatFileReceivedEvent fileReceived){
		if (fileReceived==null) {
			AnyChatJournal.error("fileReceived = " + fileReceived);
			return;
		}
		this.mfileReceivedEvent.remove(fileReceived);
	}
	
	
	/**
	 * Description: anychatsdk文件接受事件回调;
	 *              返回类型:{"dwUserid","FileName","TempFilePath","dwFileLength","dwTaskId","taskId"}
	 * @param fileInfo
	 */
	public void OnAnyChatTransFile(String fileInfo){
		int userId = 0;
		String fileName = null;
		String tempFilePath = null;
		int fileLength = 0;
		int taskId = 0;
		int errorcode = 0;
		String taskguid = null;
		// If parsing throws, the defaults stand: userId 0 and taskguid null, which a HashMap
		// lookup accepts.
		try {
			JSONObject jsonObject = new JSONObject(fileInfo);
			errorcode = jsonObject.optInt("errorcode");
			userId = jsonObject.optInt("userid");
			tempFilePath = jsonObject.optString("pathname");
			fileLength = jsonObject.optInt("length");
			fileName = jsonObject.optString("filename");
			taskId = jsonObject.optInt("taskid");
			taskguid = jsonObject.optString("taskguid");
		} catch (Exception e) {
			AnyChatJournal.error("szJsonStr = " + fileInfo);
		}
		
		
		// The guid is exposed as "taskId", while the integer id keeps the key "dwTaskId".
		JSONObject cn = new JSONObject();
		cn.put("dwUserid", userId);
		cn.put("FileName", fileName);
		cn.put("TempFilePath", tempFilePath);
		cn.put("dwFileLength", fileLength);
		cn.put("dwTaskId", taskId);
		cn.put("taskId", taskguid);
		if (uploadEventHashMap!=null) {
			
			// A guid in the map marks a tracked upload. errorcode 0 gives the fixed success text,
			// and any other code gets the text from AnyChatErrorMsg. The entry is then removed and
			// the method returns, so listeners never see that file.
			if (uploadEventHashMap.containsKey(taskguid)) {
				String msg = errorcode==0?"上传成功":AnyChatErrorMsg.getErrorMsg(errorcode);
				AnyChatResult result = new AnyChatResult(errorcode,msg);
				uploadEventHashMap.get(taskguid).onFileUploadDone(result, cn);
				uploadEventHashMap.remove(taskguid);
				return;
			}else {
				// An unmatched callback with an empty map resets the map to null, which skips this
				// lookup on later callbacks.
				if (uploadEventHashMap.isEmpty()) {
					uploadEventHashMap = null;
				}
			}
		}
		
		
		
		
		if (mfileReceivedEvent.size()==0) {
			return;
		}
		
		
		
		// Callbacks with sender id 0, including a failed parse, are not passed to listeners.
		if (userId==0) {
			return;
		}
		for (AnyChatFileReceivedEvent received : mfileReceivedEvent) {
			received.onFileReceived(cn);
		}
	}
	
	
	/**
	 * Description: anychatsdk文件接受事件回调;
	 *              返回类型:{"dwUserid","FileName","TempFilePath","dwFileLength","dwTaskId"}
	 * @param userId
	 * @param fileName
	 * @param tempFilePath
	 * @param fileLength
	 * @param reserved
	 * @param reserved2
	 * @param taskId
	 */
	public void OnAnyChatTransFile(int userId,String fileName,String tempFilePath,int fileLength,int reserved,int reserved2,int taskId){
		
		// This form has no error code, so any upload it completes is reported as success with code
		// 0; the reserved arguments are not used.
		JSONObject cn = new JSONObject();
		cn.put("dwUserid", userId);
		cn.put("FileName", fileName);
		cn.put("TempFilePath", tempFilePath);
		cn.put("dwFileLength", fileLength);
		cn.put("dwTaskId", taskId);
		// The last created upload task gets the result and is then cleared, so a second callback
		// does not complete it again; the same file data still goes to the listeners.
		if (uploadTask!=null&&uploadTask.onFileUploadDone!=null) {
			uploadTask.onFileUploadDone.onFileUploadDone(new AnyChatResult(0, "上传成功"), cn);
			this.onFileUploadDone = null;
			uploadTask = null;
		}
		
		if (mfileReceivedEvent.size()==0) {
			return;
		}
		
		if (userId==0) {
			return;
		}
		for (AnyChatFileReceivedEvent received : mfileReceivedEvent) {
			received.onFileReceived(cn);
		}
	}
	
	/**
	 * Description: 当网络断开的时候
	 * @param bSelfClose
	 */
	public void OnAnyChatLinkCloseMessage(int bSelfClose){
		
		// Every pending upload gets a result built from bSelfClose with null data, then the map is
		// dropped, so later JSON callbacks for those guids reach the listeners instead.
		if (uploadEventHashMap!=null) {
			for(Map.Entry<String, AnyChatFileUploadEvent> anyChatFileUploadEvent : uploadEventHashMap.entrySet()){
				anyChatFileUploadEvent.getValue().onFileUploadDone(new AnyChatResult(bSelfClose), null);
			}
			uploadEventHashMap = null;
		}
	}
	
}
