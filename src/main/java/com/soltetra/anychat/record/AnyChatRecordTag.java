/*
 * Runs one shared record-tagging session: a start call opens it, tags are gathered in it, and a
 * complete call closes it. Tags are kept in an insertion-ordered map keyed by task id, and new
 * ones are also sent as JSON to the core SDK. startRecordTag resets the map and sets the start
 * time. addRecordTags may send a tag, then hands it to addTag, which closes the previous tag's
 * elapsed time before storing the new one. completeRecordTag and completeRecordTags can send an
 * end tag and reset the session fields. getRecordTagData turns the stored tags into a
 * {"list":[...]} string. All state lives in the singleton's fields, and addTag stores nothing
 * unless a session is open.
 */
package com.soltetra.anychat.record;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatSDK;
import com.soltetra.anychat.util.json.JSONArray;
import com.soltetra.anychat.util.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * getInstance is the only way to obtain an instance shown here, so every caller shares one set of
 * session fields.
 */
public class AnyChatRecordTag {
	/**
	 * Of the flag values below, this class reads only FACE_DETECT and FACE_COMPARE, in the
	 * getRecordTagData filter.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface BRAC_RECORD_SDK_TAG_FLAG {}
	// 表示无属性
	public static final int BRAC_RECORD_TAG_FLAG_UNCHECK = 0x00;
	// 问答标记
	public static final int BRAC_RECORD_TAG_FLAG_QUESTION_ANSWER = 0x100;
	// 问答及人脸检测
	public static final int BRAC_RECORD_TAG_FLAG_ANSWER_AND_FACE_DETECT = 0x1100;
	// 人脸检测
	public static final int BRAC_RECORD_TAG_FLAG_FACE_DETECT = 0x65;
	// 人脸比对
	public static final int BRAC_RECORD_TAG_FLAG_FACE_COMPARE = 0x66;
	
	/**
	 * Created lazily by the synchronized getInstance; it is never reset, so later calls get the
	 * same object.
	 */
	private static AnyChatRecordTag anyChatRecordTag;
	/**
	 * Epoch milliseconds set by startRecordTag to one second ahead of the start call; addTag
	 * treats 0 or less as no session.
	 */
	private long recordStartTime = 0;
	private boolean isRecordTagging;
	/**
	 * Task id of the most recently added tag; its elapse is closed when the next tag is added or
	 * the session completes.
	 */
	private String lastTaskId;
	private String tagFileName;
	/**
	 * LinkedHashMap, so getRecordTagData emits tags in the order they were first added; a repeated
	 * task id keeps its first position.
	 */
	private Map<String, AnyChatRecordPrivateTagOpt> anyChatRecordTagOptMap;
	private String tradeNo;

	public static synchronized AnyChatRecordTag getInstance() {
		if (anyChatRecordTag == null) {
			anyChatRecordTag = new AnyChatRecordTag();
		}
		return anyChatRecordTag;
	}

	/**
	 * 添加标签到容器中
	 * 
	 * @param anyChatRecordTagOpt 标签信息
	 * @param newTime 添加时间
	 */
	private void addRecordTagOpt(AnyChatRecordTagOpt anyChatRecordTagOpt, long newTime) {
		// Copies the caller's tag into a private entry and adds the timing and position fields the
		// caller can't set.
		AnyChatRecordPrivateTagOpt anyChatRecordTagOpt2 = new AnyChatRecordPrivateTagOpt();
		anyChatRecordTagOpt2.newTime = newTime;
		anyChatRecordTagOpt2.taskId = anyChatRecordTagOpt.getTaskId();
		anyChatRecordTagOpt2.tradeNo = anyChatRecordTagOpt.getTradeno();
		anyChatRecordTagOpt2.title = anyChatRecordTagOpt.getTitle();
		anyChatRecordTagOpt2.flags = anyChatRecordTagOpt.getFlags();
		anyChatRecordTagOpt2.content = anyChatRecordTagOpt.getContent();
		anyChatRecordTagOpt2.usertag = anyChatRecordTagOpt.getUsertag();
		// Offset from the session start: start called at 10,000 ms makes recordStartTime 11,000,
		// so a tag added at 15,000 gets timestamp 4,000; a tag added within the first second gets
		// a negative value.
		anyChatRecordTagOpt2.timestamp = anyChatRecordTagOpt2.newTime - this.recordStartTime;
		// Zero-based position, because the map size is read before the put.
		anyChatRecordTagOpt2.index = anyChatRecordTagOptMap.size();
		anyChatRecordTagOpt2.tagFileName = tagFileName;
		anyChatRecordTagOpt2.type = anyChatRecordTagOpt.getType();
		anyChatRecordTagOpt2.checkQuestion = anyChatRecordTagOpt.getCheckQuestion();
		anyChatRecordTagOpt2.expectAnswer = anyChatRecordTagOpt.getExpectAnswer();
		anyChatRecordTagOptMap.put(anyChatRecordTagOpt2.taskId, anyChatRecordTagOpt2); 
		// Recorded after the put so the next new tag can close this one's elapse.
		lastTaskId = anyChatRecordTagOpt.getTaskId();
	}

	/**
	 * 向本地容器中添加生成的录制标签
	 * 
	 * @param anyChatRecordTagOpt 标签信息
	 */
	private int addTag(AnyChatRecordTagOpt anyChatRecordTagOpt) {
		// All three rejections return -2 and leave the map unchanged.
		if (isRecordTagging == false) {
			return -2;
		}
		if (this.recordStartTime <= 0) {
			return -2;
		}
		if (anyChatRecordTagOpt == null) {
			return -2;
		}
		if (anyChatRecordTagOptMap == null) {
			anyChatRecordTagOptMap = new LinkedHashMap<>();
		}
		// A new task id closes the previous tag and appends. A known task id only refreshes
		// content, checkStatus, checkQuestion and expectAnswer, and its times and index stay as
		// first recorded.
		if (anyChatRecordTagOptMap.containsKey(anyChatRecordTagOpt.getTaskId()) == false) {
			Date date = new Date();
			long newTime = date.getTime();
			int size = anyChatRecordTagOptMap.size();
			if (size == 0) {

				addRecordTagOpt(anyChatRecordTagOpt, newTime);

			} else {
				// Closes the previous tag at the same instant the new one starts. For example, a
				// previous tag started at 15,000 and a new one at 18,000 give the previous tag an
				// elapse of 3,000.
				updateRecordTag(lastTaskId, newTime);
				addRecordTagOpt(anyChatRecordTagOpt, newTime);
			}

		} else {
			updateRecordTag(anyChatRecordTagOpt);
		}
		return 0;
	}

	/**
	 * 更新标签时间戳
	 * 
	 * @param taskId 标签id
	 * @param endTime 结束时间
	 */
	private void updateRecordTag(String taskId, long endTime) {
		if (anyChatRecordTagOptMap.containsKey(taskId)) {
			AnyChatRecordPrivateTagOpt lastTagOpt = anyChatRecordTagOptMap.get(taskId);
			long newTime = lastTagOpt.newTime;
			long elapse = endTime - newTime;
			lastTagOpt.elapse = elapse;
			// 更新容器中的数据
			anyChatRecordTagOptMap.put(taskId, lastTagOpt);			
		}
	}

	/**
	 * 添加标签
	 * 
	 * @param addRecordTagOpt 标签
	 * @return 请求结果 0代表请求成功。
	 */
	public int addRecordTag(AnyChatRecordTagOpt addRecordTagOpt) {
		if (addRecordTagOpt == null) {
			return -2;
		}
		// The JSON is built from the tag object; the same text is passed to SDKControl and then,
		// together with its reply, to option 135.
		String params = new JSONObject(addRecordTagOpt).toString();
		String record_log = "addRecordTag==>params:" + params;
		String addRecordTag = AnyChatCoreSDK.getInstance(null).SDKControl(71,
				params);
		AnyChatCoreSDK.SetSDKOptionString(135,
				record_log + "=" + addRecordTag);
		// Returns 0 whatever SDKControl replies; only a null tag gives -2.
		return 0;
	}

	/**
	 *  添加多个标签
	 * 
	 * @param recordTagOpt 标签
	 * @param isSend	是否同时提交标签
	 * @param flags 	提交标签的标记
	 * @return 结果
	 */
	public int addRecordTags(AnyChatRecordTagOpt recordTagOpt, boolean isSend, int flags) {
		// Creates the map if needed, so the containsKey check below works even before any session
		// has started.
		if (anyChatRecordTagOptMap == null) {
			anyChatRecordTagOptMap = new LinkedHashMap<>();
		}
		// Sends only when asked and only the first time a task id is seen; a repeated id is stored
		// or updated locally without sending.
		if (isSend && anyChatRecordTagOptMap.containsKey(recordTagOpt.getTaskId()) == false) {
			final AnyChatRecordTagOpt addRecordTagOpt = new AnyChatRecordTagOpt();
			addRecordTagOpt.setRecordindex(recordTagOpt.getRecordindex());
			addRecordTagOpt.setType(recordTagOpt.getType());
			addRecordTagOpt.setTitle(recordTagOpt.getTitle());
			addRecordTagOpt.setTradeno(recordTagOpt.getTradeno());
			addRecordTagOpt.setCheckQuestion(recordTagOpt.getCheckQuestion());
			addRecordTagOpt.setExpectAnswer(recordTagOpt.getExpectAnswer());
			addRecordTagOpt.setIndex(anyChatRecordTagOptMap.size());
			// The content sent depends on type: a question tag sends checkQuestion, an answer tag
			// sends expectAnswer, and any other type sends the caller's content.
			if (recordTagOpt.getType() == AnyChatRecordTagOpt.BRAC_RECORD_TAG_TYPE_QUESTION) {
				addRecordTagOpt.setContent(recordTagOpt.getCheckQuestion());
			} else if (recordTagOpt.getType() == AnyChatRecordTagOpt.BRAC_RECORD_TAG_TYPE_ANSWER) {
				addRecordTagOpt.setContent(recordTagOpt.getExpectAnswer());
			} else {
				addRecordTagOpt.setContent(recordTagOpt.getContent());
			}

			addRecordTagOpt.setUsertag(recordTagOpt.getUsertag());
			addRecordTagOpt.setUserId(AnyChatSDK.getInstance().myUserid);
			// This overwrites the map-size index set above, so the sent index is the caller's own.
			addRecordTagOpt.setIndex(recordTagOpt.getIndex());
			addRecordTagOpt.setFlags(flags);
			addRecordTagOpt.setCheckStatus(recordTagOpt.getCheckStatus());
			addRecordTag(addRecordTagOpt);

		}
		// Runs whether or not anything was sent; its -2 is not passed on, and this method returns
		// 0.
		addTag(recordTagOpt);

		return 0;
	}

	/**
	 * 结束标签
	 * 
	 * @return 结果
	 */
	public int completeRecordTag(int recordIndex) {
		// This method checks lastTaskId against the map without first checking the map for null,
		// unlike completeRecordTags.
		if (isRecordTagging == false) {
			return -2;
		}
		if (anyChatRecordTagOptMap.containsKey(lastTaskId) == false) {
			return -2;
		}
		AnyChatRecordTagOpt recordTagOpt = new AnyChatRecordTagOpt();
		recordTagOpt.setRecordindex(recordIndex);
		recordTagOpt.setTitle("结束标签");
		recordTagOpt.setIndex(anyChatRecordTagOptMap.size());
		JSONObject end = new JSONObject();
		end.put("tradeno", tradeNo);
		end.put("tagfilename", tagFileName);
		// The end tag's content is a JSON object holding the session's trade number and tag file
		// name.
		recordTagOpt.setContent(end.toString() + "");
		recordTagOpt.setUserId(AnyChatSDK.getInstance().myUserid);
		recordTagOpt.setFlags(AnyChatRecordTagOpt.BRAC_RECORD_TAG_FLAG_END);
		addRecordTag(recordTagOpt);
		// Clears the session, including tradeNo. The stored tags stay in the map for
		// getRecordTagData until startRecordTag replaces it.
		isRecordTagging = false;
		lastTaskId = null;
		tagFileName = null;
		tradeNo = null;
		return 0;
	}

	/**
	 * 结束标签
	 * 
	 * @param recordIndex 录制次序
	 * @param addEndTag true 时提交结束标签
	 * @return int值
	 */
	public int completeRecordTags(int recordIndex, boolean addEndTag) {
		if (isRecordTagging == false) {
			return -2;
		}
		if (anyChatRecordTagOptMap == null) {
			return -2;
		}
		if (anyChatRecordTagOptMap.containsKey(lastTaskId) == false) {
			return -2;
		}
		// Unlike completeRecordTag, sending the end tag is optional here, and the last tag's
		// elapse is closed at the time of this call.
		if (addEndTag) {
			AnyChatRecordTagOpt recordTagOpt = new AnyChatRecordTagOpt();
			recordTagOpt.setRecordindex(recordIndex);
			recordTagOpt.setTitle("结束标签");
			recordTagOpt.setTradeno(tradeNo);
			recordTagOpt.setIndex(anyChatRecordTagOptMap.size());
			JSONObject end = new JSONObject();
			end.put("tradeno", tradeNo);
			end.put("tagfilename", tagFileName);
			recordTagOpt.setContent(end.toString() + "");
			recordTagOpt.setUserId(AnyChatSDK.getInstance().myUserid);
			recordTagOpt.setFlags(AnyChatRecordTagOpt.BRAC_RECORD_TAG_FLAG_END);
			addRecordTag(recordTagOpt);
		}
		Date date = new Date();
		long endTime = date.getTime();
		AnyChatRecordPrivateTagOpt lastTagOpt = anyChatRecordTagOptMap.get(lastTaskId);
		long newTime = lastTagOpt.newTime;
		long elapse = endTime - newTime;
		lastTagOpt.elapse = elapse;
		// tradeNo is not cleared here; the next startRecordTag overwrites it.
		isRecordTagging = false;
		lastTaskId = null;
		tagFileName = null;

		return 0;
	}

	/**
	 * 获取新的标签id
	 * 
	 * @return 标签id
	 */
	public String getNewTaskId() {
		// The new id comes from SDK option 29; nothing in this class checks that it is unique.
		return AnyChatCoreSDK.GetSDKOptionString(29);
	}

	/**
	 * 获取标签数据
	 * 
	 * @return 标签数据
	 */
	public String getRecordTagData() {
		JSONArray list = new JSONArray();
		if (anyChatRecordTagOptMap != null) {
			for (Map.Entry<String, AnyChatRecordPrivateTagOpt> anyChatRecordTagOptMapEntry : anyChatRecordTagOptMap
					.entrySet()) {
				AnyChatRecordPrivateTagOpt privateTagOpt = anyChatRecordTagOptMapEntry.getValue();
				// Face-detect and face-compare tags are listed only when their checkStatus equals
				// AnyChatRecordTagOpt.BRAC_RECORD_TAG_FLAG_END (1). Every other tag is always
				// listed.
				if (privateTagOpt.flags == BRAC_RECORD_TAG_FLAG_FACE_DETECT
						|| privateTagOpt.flags == BRAC_RECORD_TAG_FLAG_FACE_COMPARE) {
					if (privateTagOpt.checkStatus == AnyChatRecordTagOpt.BRAC_RECORD_TAG_FLAG_END) {
						list.put(new JSONObject(privateTagOpt));
					}
				} else {
					list.put(new JSONObject(privateTagOpt));

				}
			}
		}
		// With no map, or a map whose tags are all filtered out, the result is {"list":[]}.
		JSONObject json = new JSONObject();
		json.put("list", list);
		String record_log = "getRecordTagData==>params:" + json.toString();
		AnyChatCoreSDK.SetSDKOptionString(135, record_log);
		return json.toString();
	}

	/*
	 * 开始标签
	 */
	public int startRecordTag(String tagFileName, String tradeNo) {
		// A second start while a session is open returns -2 and keeps the current session.
		if (isRecordTagging == false) {
			Date date = new Date();
			recordStartTime = date.getTime() + 1000;
			this.tagFileName = tagFileName;
			this.tradeNo = tradeNo;
			// A fresh map drops any tags left from the previous session.
			anyChatRecordTagOptMap = new LinkedHashMap<>();
			isRecordTagging = true;
			return 0;
		} else {
			return -2;
		}
	}

	/**
	 * Called from addTag only after containsKey has matched, so its own check is a second guard.
	 */
	private void updateRecordTag(AnyChatRecordTagOpt anyChatRecordTagOpt) {
		String taskId = anyChatRecordTagOpt.getTaskId();
		if (anyChatRecordTagOptMap.containsKey(taskId)) {
			updateRecordTag(anyChatRecordTagOpt, anyChatRecordTagOptMap.get(taskId));
		}
	}

	private void updateRecordTag(AnyChatRecordTagOpt anyChatRecordTagOpt,
			AnyChatRecordPrivateTagOpt anyChatRecordTagOptPrivate) {
		String taskId = anyChatRecordTagOpt.getTaskId();
		anyChatRecordTagOptPrivate.content = anyChatRecordTagOpt.getContent();
		anyChatRecordTagOptPrivate.checkStatus = anyChatRecordTagOpt.getCheckStatus();
		anyChatRecordTagOptPrivate.checkQuestion = anyChatRecordTagOpt.getCheckQuestion();
		anyChatRecordTagOptPrivate.expectAnswer = anyChatRecordTagOpt.getExpectAnswer();
		anyChatRecordTagOptMap.put(taskId, anyChatRecordTagOptPrivate);
	}

	/**
	 * 标签私有类
	 */
	@SuppressWarnings("static-access")
	public class AnyChatRecordPrivateTagOpt {
		private int index, flags, checkStatus;
		/**
		 * Defaults: type is question, title is "标题" and usertag is "customer". addRecordTagOpt
		 * then overwrites type, title and usertag with the caller's values, even when those are
		 * null.
		 */
		private int type = AnyChatRecordTagOpt.BRAC_RECORD_TAG_TYPE_QUESTION;
		private String taskId, content, tagFileName, title = "标题", tradeNo, checkQuestion, expectAnswer, usertag = "customer";
		private long elapse; 
		private long newTime;
		private long timestamp;

		private AnyChatRecordPrivateTagOpt() {
		}

		public String getContent() {
			return content;
		}

		public long getElapse() {
			return elapse;
		}

		public int getFlags() {
			return flags;
		}

		public int getIndex() {
			return index;
		}

		public long getNewTime() {
			return newTime;
		}

		public String getTagFileName() {
			return tagFileName;
		}

		public String getTaskId() {
			return taskId;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public String getTitle() {
			return title;
		}

		public String getTradeNo() {
			return tradeNo;
		}

		public String getUsertag() {
			return usertag;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setElapse(long elapse) {
			this.elapse = elapse;
		}

		public void setFlags(int flags) {
			this.flags = flags;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void setNewTime(long newTime) {
			this.newTime = newTime;
		}

		public void setTagFileName(String tagFileName) {
			this.tagFileName = tagFileName;
		}

		public void setTaskId(String taskId) {
			this.taskId = taskId;
		}

		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTradeNo(String tradeNo) {
			this.tradeNo = tradeNo;
		}

		public void setUsertag(String usertag) {
			this.usertag = usertag;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getCheckQuestion() {
			return checkQuestion;
		}

		public void setCheckQuestion(String checkQuestion) {
			this.checkQuestion = checkQuestion;
		}

		public String getExpectAnswer() {
			return expectAnswer;
		}

		public void setExpectAnswer(String expectAnswer) {
			this.expectAnswer = expectAnswer;
		}

		public int getCheckStatus() {
			return checkStatus;
		}

		public void setCheckStatus(int checkStatus) {
			this.checkStatus = checkStatus;
		}

	}
}
