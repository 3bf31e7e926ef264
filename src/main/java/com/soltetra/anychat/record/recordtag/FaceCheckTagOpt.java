/*
 * Holds the settings and outcome of a face-presence check tag. It uses plain mutable fields with
 * getters and setters and no logic, and defaults the result to an empty string and the user data
 * to empty JSON object text.
 */
package com.soltetra.anychat.record.recordtag;

/**
 * 在框检测
 */
public class FaceCheckTagOpt extends TagOpt {
	private AnalyzeResultEvent event;

	private String taskId;
	private String title="在框检测";
	/**
	 * Starts at 1 until setExpectedFaceNum changes it, and no range is enforced on the value.
	 */
	private int expectedFaceNum = 1;
	
	private String result = "";
	private String userData = "{}";
	

	public int getExpectedFaceNum() {
		return expectedFaceNum;
	}

	public String getResult() {
		return result;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTitle() {
		return title;
	}
	
	public String getUserData() {
		return userData;
	}
	
	public void setExpectedFaceNum(int expectedFaceNum) {
		this.expectedFaceNum = expectedFaceNum;
	}
	
	public void setResult(String result) {
		this.result = result;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	

	public void setUserData(String userData) {
		this.userData = userData;
	}
}
