/*
 * Asks the core SDK to take a snapshot of a user's stream and passes the outcome to a listener.
 * takeSnapShot stores the listener, sets the save path option and calls StreamRecordCtrlEx, with
 * JSON for the stream index and file name when they are given. When OnAnyChatSnapshotEvent runs,
 * it builds an AnyChatResult from the error code and gives the listener {"filePath": saveName}.
 */
package com.soltetra.anychat.record;

import android.text.TextUtils;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatErrorMsg;
import com.soltetra.anychat.util.json.JSONException;
import com.soltetra.anychat.util.json.JSONObject;

public class AnyChatSnapshot {
	private AnyChatCoreSDK anyChatCoreSDK;
	private AnyChatSnapshotEvent snapshotEvent;


	/**
	 * Only saveName and errorCode are used. If put throws, the catch skips the listener call, but
	 * the result is still logged.
	 */
	public void OnAnyChatSnapshotEvent(int dwUserId, int errorCode, String saveName, int snapListCount, int snapT,
	                                   String desc) {
		AnyChatResult anyChatResult = new AnyChatResult(errorCode, AnyChatErrorMsg.getErrorMsg(errorCode));
		JSONObject snapshotReturn = new JSONObject();
		try {
			snapshotReturn.put("filePath", saveName);
			snapshotEvent.onSnapshotDone(anyChatResult, snapshotReturn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AnyChatJournal.info("onSnapshotDoneresult:" + anyChatResult.toString() + "JSONObject:" + snapshotReturn.toString());
	}

	public int takeSnapShot(final AnyChatSnapshotOpt snapshotEntity, AnyChatSnapshotEvent snapshotEvent) {
		// The listener is replaced before the null check, so a rejected call still changes where
		// the next result goes.
		this.snapshotEvent = snapshotEvent;
		if (snapshotEntity == null) {
			AnyChatJournal.error("snapshotEntity = " + snapshotEntity);
			return -2;
		}

		AnyChatCoreSDK.SetSDKOptionString(13, snapshotEntity.getLocalFilePath());

		JSONObject params = null;
		anyChatCoreSDK = AnyChatCoreSDK.getInstance(null);
		if (!TextUtils.isEmpty(snapshotEntity.getStreamIdx())) {
			params = new JSONObject();
			params.put("streamindex", snapshotEntity.getStreamIdx());
		}
		if (!TextUtils.isEmpty(snapshotEntity.getFileName())) {
			if (params == null) {
				params = new JSONObject();
			}
			params.put("filename", snapshotEntity.getFileName());
		}
		// With neither a stream index nor a file name, an empty string is passed instead of JSON.
		String extraJson = params != null ? params.toString() : "";
		int result = anyChatCoreSDK.StreamRecordCtrlEx(snapshotEntity.getUserId(), 1,
				9216, 1, extraJson);
		AnyChatJournal.info("===截屏："+result+"===");
		return result;
	}


}
