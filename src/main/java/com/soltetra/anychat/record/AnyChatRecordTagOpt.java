/*
 * Holds one record tag as a caller fills it in. AnyChatRecordTag copies it into its stored
 * entries, builds copies to send, and serializes it into the JSON passed to SDKControl. The flag
 * constants are values for the flags field. The type constants choose which text addRecordTags
 * sends as content.
 */
package com.soltetra.anychat.record;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnyChatRecordTagOpt {
	@Retention(RetentionPolicy.SOURCE)
	public @interface BRAC_RECORD_TAG_FLAG {}
	
	// 普通标记
	public static final int BRAC_RECORD_TAG_FLAG_QUESTION = 0x00;
	// 结束标记
	public static final int BRAC_RECORD_TAG_FLAG_END = 0x01;
	// 问答标记
	public static final int BRAC_RECORD_TAG_FLAG_ANSWER = 0x100;
	// 人脸检测
	public static final int BRAC_RECORD_TAG_FLAG_FACE_DETECT = 0x65;
	// 人脸比对
	public static final int BRAC_RECORD_TAG_FLAG_FACE_COMPARE = 0x66;
	
	
	/**
	 * Used by addRecordTags: a question tag sends checkQuestion as its content, an answer tag
	 * sends expectAnswer, and any other type sends content unchanged.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface BRAC_RECORD_TAG_TYPE {}
	//问题
	public static final int BRAC_RECORD_TAG_TYPE_QUESTION = 0x01;
	//答案
	public static final int BRAC_RECORD_TAG_TYPE_ANSWER = 0x02;
	//朗读声明
	public static final int BRAC_RECORD_TAG_TYPE_READ_STATEMENT= 0x03;
	/**
	 * Sent as the tag's position; the complete methods set it to the number of stored tags.
	 */
	private int index;// 标签顺序
	private int recordindex;// 录制文件的index
	/**
	 * Key of the local tag map; a repeated id updates the stored tag instead of adding a new one.
	 */
	private String taskId;// 标签id
	private String content;
	private int flags;
	private String usertag = "customer";
	private String title;
	private String tradeno;
	private int type;//1问，2答，3朗读
	private String checkQuestion;//验证问题
	private String expectAnswer;//期望答案
	private int userId;
	/**
	 * Starts at 0; getRecordTagData keeps face-detect and face-compare tags only when this equals
	 * BRAC_RECORD_TAG_FLAG_END.
	 */
	private int checkStatus = 0;
	
	public String getCheckQuestion() {
		return checkQuestion;
	}

	public int getCheckStatus() {
		return checkStatus;
	}

	public String getContent() {
		return content;
	}

	public String getExpectAnswer() {
		return expectAnswer;
	}

	public int getFlags() {
		return flags;
	}

	public int getIndex() {
		return index;
	}

	public int getRecordindex() {
		return recordindex;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTitle() {
		return title;
	}

	public String getTradeno() {
		return tradeno;
	}

	public int getType() {
		return type;
	}

	public int getUserId() {
		return userId;
	}

	public String getUsertag() {
		return usertag;
	}

	public void setCheckQuestion(String checkQuestion) {
		this.checkQuestion = checkQuestion;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setExpectAnswer(String expectAnswer) {
		this.expectAnswer = expectAnswer;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setRecordindex(int recordindex) {
		this.recordindex = recordindex;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUsertag(String usertag) {
		this.usertag = usertag;
	}

}
