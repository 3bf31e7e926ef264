/*
 * Carries one question-and-answer tag: the question to ask, the expected answer, a default title
 * and user data defaulting to empty JSON object text. Unlike the two face tag options, it does not
 * extend TagOpt.
 */
package com.soltetra.anychat.record.recordtag;

/**
 * 问答题
 * 设置题目和期望的答案。
 */

public class QuestionTagOpt {
	/**
	 * Both strings stay null until set, and nothing here compares an answer with the question.
	 */
	private String checkQuestion;
	private String expectAnswer;
	private String title = "问题";
	private String userData = "{}";

	public String getCheckQuestion() {
		return checkQuestion;
	}

	public String getExpectAnswer() {
		return expectAnswer;
	}

	public String getTitle() {
		return title;
	}


	public String getUserData() {
		return userData;
	}

	public void setCheckQuestion(String checkQuestion) {
		this.checkQuestion = checkQuestion;
	}

	public void setExpectAnswer(String expectAnswer) {
		this.expectAnswer = expectAnswer;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}
}
