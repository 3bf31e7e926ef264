/*
 * Holds one tag's fields as AnyChatRecordTag fills them: identity (task id, index, type, trade
 * number, tag file name), timing (timestamp from session start and elapse until the next tag or
 * completion, both in milliseconds), the question and comma-joined expected answers, and the
 * result with its check status. Records live in AnyChatRecordTag's map during a session and are
 * handed back as a list by completeRecordTag; print writes every field to the Android log.
 */
package com.soltetra.anychat.record.recordtag;

import android.util.Log;

/**
 * 录像文件tag文件用到的数据表格
 */
public class AnyChatRecordTagData {

    /**
     * 任务Id
     * 整个流程需要唯一、用于标识唯一的一次操作
     */
    private String taskId="";

    /**
     * 校验状态
     */
    private int checkStatus=1;

    /**
     * 时间戳
     * 从录制开始后打标时算起
     */
    private long timestamp;

    /**
     * 校验消耗时长
     * 从录制开始后  每打标一次 校验状态 耗时多长
     */
    private long elapse;

    /**
     * 任务序号
     */
    private int index;

    /**
     * 校验结果
     * 可以为json格式的数据
     * 也可以为简单的回答字符串
     */
    private String result="";

    /**
     * 交易流水号
     */
    private String tradeNo="";

    /**
     * 业务类型
     */
    private int type=0;

    //题目校验自定义数据 或者 人脸校验自定义数据
    private String userData="{}";

    //标题
    private String title="标题";

    /**
     * 填写问题（邮箱：请选择您的企业邮箱）
     */
    private String checkQuestion="";

    /**
     *预期回答，多个以逗号分隔
     */
    private String expectAnswer="";

    /**
     *预期外回答，多个以逗号分隔
     */
    private String unExpectAnswer="";

    /**
     *电子录像标记文件名
     */
    private String tagFileName="";

    public String getCheckQuestion() {
        return checkQuestion;
    }

    /**
     * 0 means the check passed and 1 that it failed, as the analyze methods return; the default is
     * 1, and question and read tags are created with 0.
     */
    public int getCheckStatus() {
        return checkStatus;
    }

    /**
     * Milliseconds from this tag until the next tag was added or completeRecordTag ran; 0 until
     * then.
     */
    public long getElapse() {
        return elapse;
    }

    public String getExpectAnswer() {
        return expectAnswer;
    }

    public int getIndex() {
        return index;
    }

    public String getResult() {
        return result;
    }

    public String getTagFileName() {
        return tagFileName;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Milliseconds since startRecordTag; AnyChatRecordTag adds recordStartTime back to get
     * absolute time when computing elapse.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    /**
     * One of the AnyChatRecordTag type values: 1 face check, 2 face compare, 3 question, 4 answer,
     * 5 read; the default is 0.
     */
    public int getType() {
        return type;
    }

    public String getUnExpectAnswer() {
        return unExpectAnswer;
    }

    public String getUserData() {
        return userData;
    }
    /**
     * Logs all fields on one line at error level under the tag "AnyChatRecordTagData".
     */
    public void print(){
        Log.e("AnyChatRecordTagData","--taskId:"+taskId+"--title:"+title+"--timestamp:"+timestamp+"--elapse:"+elapse+"--checkStatus:"+checkStatus+"--index:"+index+"--result:"+result+"--tradeNo:"+tradeNo+"--type:"+type+"--userData:"+userData+"--checkQuestion:"+checkQuestion+ "--expectAnswer:"+expectAnswer+ "--unExpectAnswer:"+unExpectAnswer +"--tagFileName:"+tagFileName+"--");
    }

    public void setCheckQuestion(String checkQuestion) {
        this.checkQuestion = checkQuestion;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setElapse(long elapse) {
        this.elapse = elapse;
    }

    public void setExpectAnswer(String expectAnswer) {
        this.expectAnswer = expectAnswer;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setResult(String result) {
        this.result = result;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUnExpectAnswer(String unExpectAnswer) {
        this.unExpectAnswer = unExpectAnswer;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
