/*
 * Holds the settings and outcome of a face-comparison tag. It uses plain mutable fields with
 * getters and setters and no logic, and defaults the result to an empty string and the user data
 * to empty JSON object text.
 */
package com.soltetra.anychat.record.recordtag;

import java.util.List;

/**
 * 人脸比对
 */
public class FaceCompareTagOpt extends TagOpt{
	private AnalyzeResultEvent event;
	
	private String taskId;
	private String title="人脸比对";
	/**
	 * Stays null until setPassScore is called, and getPassScore returns the stored list object
	 * itself.
	 */
	private List<Integer> passScore;
	private String result = "";
	private String userData = "{}";
	
	public List<Integer> getPassScore() {
		return passScore;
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
	
	public void setPassScore(List<Integer> passScore) {
		this.passScore = passScore;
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
