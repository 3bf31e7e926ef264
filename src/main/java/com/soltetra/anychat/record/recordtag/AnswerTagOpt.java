/*
 * Carries the caller's input for an answer-check tag through two calls: addAnswerTag reads the
 * task id, title, question, expected and unexpected answers and JSON user data to create the
 * record, and updateAnswerTag later reads the same task id plus the result to check it. The title
 * defaults to "回答", userData to "{}" and result to an empty string, so an update that never sets a
 * result is refused.
 */
package com.soltetra.anychat.record.recordtag;

import java.util.List;

/**
 * 答案校验
 */
public class AnswerTagOpt extends TagOpt{

    /**
     * 任务id
     */
    private String taskId;

    /***
     * 题目 题目标题
     */
    private String title="回答";

    /**
     * 题目
     */
    private String checkQuestion;

    /**
     * 自定义数据
     */
    private String userData="{}";

    /**
     * 预期答案
     */
    private List<String> expectAnswer;

    /**
     * 预期以外的答案 非必传
     */
    private List<String> unExpectAnswer;

    /**
     * 分析结果
     */
    private String result="";

    public String getCheckQuestion() {
        return checkQuestion;
    }

    public List<String> getExpectAnswer() {
        return expectAnswer;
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

    public List<String> getUnExpectAnswer() {
        return unExpectAnswer;
    }

    public String getUserData() {
        return userData;
    }

    public void setCheckQuestion(String checkQuestion) {
        this.checkQuestion = checkQuestion;
    }

    /**
     * Must be non-null and non-empty for addAnswerTag; the entries are joined with commas into the
     * one string stored on the record.
     */
    public void setExpectAnswer(List<String> expectAnswer) {
        this.expectAnswer = expectAnswer;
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

    /**
     * Optional: when null, the stored record keeps its own empty default.
     */
    public void setUnExpectAnswer(List<String> unExpectAnswer) {
        this.unExpectAnswer = unExpectAnswer;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
