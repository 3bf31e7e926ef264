/*
 * Keeps the tags of one local recording session in an insertion-ordered map keyed by task id.
 * startRecordTag sets the start time, trade number and tag file name, creates fresh maps and turns
 * tagging on. Each add method checks its options, builds an AnyChatRecordTagData stamped with
 * milliseconds since the start and an index equal to the current tag count, and stores it, which
 * also closes the previous tag's elapse. Update methods compute a check status (0 passed, 1
 * failed) and copy it with the result onto the stored record. completeRecordTag closes the last
 * elapse, ends the session and returns the records in insertion order.
 */
package com.soltetra.anychat.record.recordtag;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地录制打标
 */
public class AnyChatRecordTag {
    /********************anychat RECORD_TAG begin *********************************/

    /**
     * 录制的其他打标
     */
    private static final int ANYCHAT_RECORD_TAG_TYPE_OTHER = 0;
    /**
     * 录制的人脸在框的打标
     */
    private static final int ANYCHAT_RECORD_TAG_TYPE_FACE_CHECK=1;

    /**
     * 录制的人脸对比的打标
     */
    private static final int ANYCHAT_RECORD_TAG_TYPE_FACE_COMPARE=2;

    /**
     * 录制的问题的打标
     */
    private static final int ANYCHAT_RECORD_TAG_TYPE_QUESTION=3;

    /**
     * 录制的回答的打标
     */
    private static final int ANYCHAT_RECORD_TAG_TYPE_ANSWER=4;

    /**
     * 录制的读取的打标
     */
    private static final int ANYCHAT_RECORD_TAG_TYPE_READ=5;

    /**
     * Codes returned by the public methods: 0 for success, a 4000xx value for each kind of
     * refusal.
     */
    private final int RECORD_TAG_SUCCESS = 0;                 //操作成功
    private final int RECORD_TAG_PARAMS_ERROR = 400000;    //参数错误
    private final int RECORD_TAG_NOT_START = 400001;           //请先调用开始记录tag函数
    private final int RECORD_TAG_NO_FIND_TO_UPDATE = 400002;       //找不到对应id的记录
    private final int RECORD_TAG_TASK_ID_NOT_UNIQUE = 400003;       //任务id 不唯一

    //任务id
    private String lastTaskId;
    //录制开始时间
    private long recordStartTime=0;
    //任务map
    private Map<String,AnyChatRecordTagData> anyChatRecordTagOptMap;

    /**
     * Shared instance created on the first getInstance call; the public constructor still lets
     * callers make separate instances with their own state.
     */
    private static AnyChatRecordTag anyChatRecordTag;

    /**
     * True from startRecordTag until completeRecordTag; addRecordTag and updateRecordTagOpt return
     * NOT_START while it is false, so tags added after completion are refused.
     */
    private boolean isRecordTagging;

    /**
     * Copied into every record created during the session; set to null by completeRecordTag.
     */
    private String tagFileName;

    //交易流水
    private String tradeNo;

    /**
     * Pass scores per face-compare task id, written by addFaceCompareTag and read by
     * updateFaceCompareTag; replaced with an empty map by startRecordTag.
     */
    private Map<String,List<Integer>> passScoreMap;

    /**
     * 答案分隔符
     */
    private static final String EXPECT_ANSWER_SEPARATOR=",";

    public AnyChatRecordTag(){
    }
    /**
     * Closes the previous tag's elapse at the new tag's absolute time, then stores the new tag.
     * Example: start 1000 ms, previous timestamp 200, new timestamp 700: elapse = (700 + 1000) -
     * (200 + 1000) = 500.
     */
    private void addNextRecordTagOpt(AnyChatRecordTagData anyChatRecordTagData){
        updateRecordTagElapse(lastTaskId,(anyChatRecordTagData.getTimestamp()+recordStartTime));
        addRecordTagOpt(anyChatRecordTagData);
    }

    /**
     * Final gate for every add method: refuses when no session is active, and refuses a task id
     * already in the map, leaving the stored record unchanged.
     */
    private int addRecordTag(AnyChatRecordTagData anyChatRecordTagData){
        if(!isRecordTagging){
            return RECORD_TAG_NOT_START;
        }
        // recordStartTime stays 0 until startRecordTag sets it.
        if(recordStartTime<=0){
            return RECORD_TAG_PARAMS_ERROR;
        }
        if(anyChatRecordTagData==null){
            return RECORD_TAG_PARAMS_ERROR;
        }
        if(anyChatRecordTagOptMap==null){
            anyChatRecordTagOptMap=new LinkedHashMap<>();
        }
        //判断这个任务id是否已在map中
        if(!anyChatRecordTagOptMap.containsKey(anyChatRecordTagData.getTaskId())){
            // The first tag has no predecessor, so no elapse is closed.
            if(anyChatRecordTagOptMap.size()==0){
                addRecordTagOpt(anyChatRecordTagData);
            }else{
                addNextRecordTagOpt(anyChatRecordTagData);
            }
        }else{
            return RECORD_TAG_TASK_ID_NOT_UNIQUE;
        }
        return RECORD_TAG_SUCCESS;
    }

    /**
     * Remembers the task id so the next add or completeRecordTag knows whose elapse to close.
     */
    private void addRecordTagOpt(AnyChatRecordTagData anyChatRecordTagData){

        //向map中添加task数据
        anyChatRecordTagOptMap.put(anyChatRecordTagData.getTaskId(),anyChatRecordTagData);
        //记录上一个任务的id
        lastTaskId=anyChatRecordTagData.getTaskId();
    }

    /**
     * Returns 0 when result equals any comma-separated entry of expectAnswer, else 1; the length
     * test only skips unequal-length entries early. Example: expectAnswer "是,对" with result "对"
     * gives 0, with "对的" gives 1. A null argument throws inside the try and yields 1.
     */
    private int analyzeAnswerResult(String expectAnswer,String result){
        try{
            List<String> expectAnswerList=Arrays.asList(expectAnswer.split(EXPECT_ANSWER_SEPARATOR));
            for(String answer:expectAnswerList){
                if(result.length()==answer.length()){
                    if(answer.equals(result)){
                        //如果结果相等 则校验通过
                        return 0;
                    }
                }
            }
        }catch (Exception e){
        }
        return 1;
    }

    /**
     * Parses result as JSON and returns 0 when its "facenum" is at least expectFaceNum, else 1; a
     * missing key or unparsable text gives 1. Example: expected 1 with {"facenum":2} gives 0, with
     * {"facenum":0} gives 1.
     */
    private int analyzeFaceCheckResult(int expectFaceNum,String result){
        try{
            JSONObject Json = new JSONObject(result);
            if(Json.has("facenum")){
                int faceNum=Json.optInt("facenum");
                if(faceNum>=expectFaceNum){
                    return 0;
                }
            }
        }catch (Exception e){
        }
        return 1;
    }

    /**
     * 人脸比对结果 可以是src1、src2分别有多少分
     * 也可以是一个总体的分数
     * 通过分数在设置时传递
     * @param passScore
     * @param result
     * @return
     */
    private int analyzeFaceCompareResult(List<Integer> passScore,String result){
        // The size of passScore picks the check: one entry compares "score", two entries compare
        // "src1_score" and "src2_score" against the first and second entry. Any other size, a null
        // list (the size call throws and is caught) or bad JSON gives 1. Example: [80, 70] with
        // {"src1_score":85,"src2_score":65} gives 1, because 65 is below 70.
        try{
            if(passScore.size()==1){
                JSONObject Json = new JSONObject(result);
                if(Json.has("score")){
                    int score=Json.optInt("score");
                    if(score>=passScore.get(0)){
                        return 0;
                    }
                }
            }else if(passScore.size()==2){
                JSONObject Json = new JSONObject(result);
                if(Json.has("src1_score")){
                    int src1FaceScore=Json.optInt("src1_score");
                    int src2FaceScore=Json.optInt("src2_score");
                    if(src1FaceScore>=passScore.get(0)&&src2FaceScore>=passScore.get(1)){
                        return 0;
                    }
                }
            }
        }catch (Exception e){
        }
        return 1;
    }

    /**
     * Lazily creates the shared instance under the class lock.
     */
    public static synchronized AnyChatRecordTag getInstance(){
        if(anyChatRecordTag==null){
            anyChatRecordTag=new AnyChatRecordTag();
        }
        return anyChatRecordTag;
    }

    /**
     * 获取任务id
     * @return
     */
    private String getNewTaskId(){
        // Question and read tags take their task id from this SDK string option instead of from
        // the caller, and the add methods return only a code, not the id.
        return AnyChatCoreSDK.GetSDKOptionString(29);
    }

    /**
     * currentTime is absolute while the stored timestamp is relative to recordStartTime, so the
     * start time is added back before subtracting. Does nothing if taskId is not in the map.
     * Putting an existing key back keeps its position in the LinkedHashMap order.
     */
    private void updateRecordTagElapse(String taskId, long currentTime){
        if(anyChatRecordTagOptMap.containsKey(taskId)){
            AnyChatRecordTagData item=anyChatRecordTagOptMap.get(taskId);
            long elapse=(currentTime-(item.getTimestamp()+recordStartTime));
            item.setElapse(elapse);
            anyChatRecordTagOptMap.put(taskId,item);
        }
    }

    /**
     * Copies only result and checkStatus from the given record onto the stored one with the same
     * task id; title, timestamp, index and the other fields keep the values set when the tag was
     * added.
     */
    private int updateRecordTagOpt(AnyChatRecordTagData anyChatRecordTagData){
        if(!isRecordTagging){
            return RECORD_TAG_NOT_START;
        }
        if(recordStartTime<=0){
            return RECORD_TAG_NOT_START;
        }
        if(anyChatRecordTagData==null){
            return RECORD_TAG_PARAMS_ERROR;
        }
        if(anyChatRecordTagOptMap==null){
            return RECORD_TAG_NOT_START;
        }
        String taskId=anyChatRecordTagData.getTaskId();
        if(anyChatRecordTagOptMap.containsKey(taskId)){
            AnyChatRecordTagData item=anyChatRecordTagOptMap.get(taskId);
            item.setResult(anyChatRecordTagData.getResult());
            item.setCheckStatus(anyChatRecordTagData.getCheckStatus());
            anyChatRecordTagOptMap.put(taskId,item);
        }else{
            return RECORD_TAG_NO_FIND_TO_UPDATE;
        }
        return RECORD_TAG_SUCCESS;
    }

    /**
     * 添加 答案校验
     * @param answerTagOpt
     * @return
     */
    public int addAnswerTag(AnswerTagOpt answerTagOpt){
        // The answer tag is keyed by the caller's task id, which updateAnswerTag must pass again.
        // Title, question, expected answers and userData must all be non-empty.
        if(answerTagOpt==null){
            return RECORD_TAG_PARAMS_ERROR;
        }
        //校验参数
        if(answerTagOpt.getTaskId()==null||"".equals(answerTagOpt.getTaskId())||answerTagOpt.getTitle()==null||"".equals(answerTagOpt.getTitle())
                ||answerTagOpt.getCheckQuestion()==null||"".equals(answerTagOpt.getCheckQuestion())
                ||answerTagOpt.getExpectAnswer()==null||answerTagOpt.getExpectAnswer().isEmpty()
                ||answerTagOpt.getUserData()==null||"".equals(answerTagOpt.getUserData())){
            return RECORD_TAG_PARAMS_ERROR;
        }
        // The map is null until startRecordTag runs.
        if(anyChatRecordTagOptMap==null){
            return RECORD_TAG_PARAMS_ERROR;
        }
        // userData must parse as a JSON object, otherwise PARAMS_ERROR is returned.
        try {
            JSONObject Json = new JSONObject(answerTagOpt.getUserData());
            String str = Json.toString();
        } catch (Exception e) {
            return RECORD_TAG_PARAMS_ERROR;
        }
        // Timestamps are stored in milliseconds relative to the session start: start at 1,000,000
        // and tag at 1,004,500 gives 4500.
        long taskTimestamp=new Date().getTime();
        AnyChatRecordTagData taskData=new AnyChatRecordTagData();
        taskData.setTaskId(answerTagOpt.getTaskId());
        taskData.setTradeNo(tradeNo);
        taskData.setTitle(answerTagOpt.getTitle());
        taskData.setType(ANYCHAT_RECORD_TAG_TYPE_ANSWER);
        taskData.setUserData(answerTagOpt.getUserData());
        taskData.setTimestamp(taskTimestamp-recordStartTime);
        // Index is the number of tags already stored, so the first tag gets 0.
        taskData.setIndex(anyChatRecordTagOptMap.size());
        taskData.setTagFileName(tagFileName);
        // Starts at 1, the value the analyze methods use for a failed check, until an update sets
        // the real status.
        taskData.setCheckStatus(1);
        if(answerTagOpt.getExpectAnswer()!=null){
            int size=answerTagOpt.getExpectAnswer().size();
            StringBuilder expectAnswer = new StringBuilder();
            List<String> expectAnswerList=answerTagOpt.getExpectAnswer();
            // Joins with the same separator analyzeAnswerResult later splits on: ["是","对"] becomes
            // "是,对".
            for (int i = 0; i < size; i++) {
                //结果集
                expectAnswer.append(expectAnswerList.get(i));
                if (i != size - 1) {
                    expectAnswer.append(EXPECT_ANSWER_SEPARATOR);
                }
            }
            taskData.setExpectAnswer(expectAnswer.toString());
        }
        // Unexpected answers are optional; null leaves the record's empty default.
        if(answerTagOpt.getUnExpectAnswer()!=null){
            int size=answerTagOpt.getUnExpectAnswer().size();
            StringBuilder unExpectAnswer = new StringBuilder();
            List<String> unExpectAnswerList=answerTagOpt.getUnExpectAnswer();
            for (int i = 0; i < size; i++) {
                //结果集
                unExpectAnswer.append(unExpectAnswerList.get(i));
                if (i != size - 1) {
                    unExpectAnswer.append(EXPECT_ANSWER_SEPARATOR);
                }
            }
            taskData.setUnExpectAnswer(unExpectAnswer.toString());
        }
        taskData.setCheckQuestion(answerTagOpt.getCheckQuestion());
        // Sends the call name to SDK option 135 before adding, so it is sent even if addRecordTag
        // refuses the tag.
        AnyChatCoreSDK.SetSDKOptionString(135,"addAnswerTag");
        // Returns addRecordTag's code, for example NOT_START after completeRecordTag or
        // TASK_ID_NOT_UNIQUE for a repeated id.
        return addRecordTag(taskData);
    }


    /**
     * 添加 人脸在框打标
     * @param faceCheckTagOpt
     * @return
     */
    public int addFaceCheckTag(FaceCheckTagOpt faceCheckTagOpt){
        // The expected face count is not stored here; updateFaceCheckTag reads it again from its
        // own options.
        if(faceCheckTagOpt==null){
            return RECORD_TAG_PARAMS_ERROR;
        }
        //校验参数
        if(faceCheckTagOpt.getTaskId()==null||"".equals(faceCheckTagOpt.getTaskId())||faceCheckTagOpt.getTitle()==null
                ||"".equals(faceCheckTagOpt.getTitle())||faceCheckTagOpt.getUserData()==null||"".equals(faceCheckTagOpt.getUserData())){
            return RECORD_TAG_PARAMS_ERROR;
        }
        // A null map means startRecordTag has not run.
        if(anyChatRecordTagOptMap==null){
            return RECORD_TAG_NOT_START;
        }
        try {
            JSONObject Json = new JSONObject(faceCheckTagOpt.getUserData());
            String str = Json.toString();
        } catch (Exception e) {
            return RECORD_TAG_PARAMS_ERROR;
        }
        long taskTimestamp=new Date().getTime();
        AnyChatRecordTagData taskData=new AnyChatRecordTagData();
        taskData.setTaskId(faceCheckTagOpt.getTaskId());
        taskData.setTradeNo(tradeNo);
        taskData.setTitle(faceCheckTagOpt.getTitle());
        taskData.setType(ANYCHAT_RECORD_TAG_TYPE_FACE_CHECK);
        taskData.setUserData(faceCheckTagOpt.getUserData());
        taskData.setTimestamp(taskTimestamp-recordStartTime);
        taskData.setIndex(anyChatRecordTagOptMap.size());
        taskData.setTagFileName(tagFileName);
        taskData.setCheckStatus(1);
        // The code from addRecordTag is returned to the caller.
        int code=addRecordTag(taskData);
        // Here the SDK call name is sent after addRecordTag, whether or not the add succeeded.
        AnyChatCoreSDK.SetSDKOptionString(135,"addFaceCheckTag");
        return code;
    }

    /**
     * 添加 人脸比对打标
     * @param faceCompareTagOpt
     * @return
     */
    public int addFaceCompareTag(FaceCompareTagOpt faceCompareTagOpt){
        // Also records the tag's pass scores for updateFaceCompareTag to use.
        if(faceCompareTagOpt==null){
            return RECORD_TAG_PARAMS_ERROR;
        }
        //校验参数
        if(faceCompareTagOpt.getTaskId()==null||"".equals(faceCompareTagOpt.getTaskId())||faceCompareTagOpt.getTitle()==null
                ||"".equals(faceCompareTagOpt.getTitle())||faceCompareTagOpt.getUserData()==null||"".equals(faceCompareTagOpt.getUserData())){
            return RECORD_TAG_PARAMS_ERROR;
        }
        if(anyChatRecordTagOptMap==null){
            return RECORD_TAG_NOT_START;
        }
        try {
            JSONObject Json = new JSONObject(faceCompareTagOpt.getUserData());
            String str = Json.toString();
        } catch (Exception e) {
            return RECORD_TAG_PARAMS_ERROR;
        }
        long taskTimestamp=new Date().getTime();
        AnyChatRecordTagData taskData=new AnyChatRecordTagData();
        String taskId=faceCompareTagOpt.getTaskId();
        taskData.setTaskId(taskId);
        taskData.setTradeNo(tradeNo);
        taskData.setTitle(faceCompareTagOpt.getTitle());
        taskData.setType(ANYCHAT_RECORD_TAG_TYPE_FACE_COMPARE);
        taskData.setUserData(faceCompareTagOpt.getUserData());
        taskData.setTimestamp(taskTimestamp-recordStartTime);
        taskData.setIndex(anyChatRecordTagOptMap.size());
        taskData.setTagFileName(tagFileName);
        taskData.setCheckStatus(1);
        // Stored before addRecordTag runs; the list's size, one or two, decides which score fields
        // analyzeFaceCompareResult checks.
        passScoreMap.put(taskId,faceCompareTagOpt.getPassScore());
        AnyChatCoreSDK.SetSDKOptionString(135,"addFaceCompareTag");
        return addRecordTag(taskData);
    }

    /**
     * 添加 问题
     * @param questionTagOpt
     * @return
     */
    public int addQuestionTag(QuestionTagOpt questionTagOpt){
        // Needs a title, question and userData but no task id: the id comes from getNewTaskId.
        if(questionTagOpt==null){
            return RECORD_TAG_PARAMS_ERROR;
        }
        //校验参数
        if(questionTagOpt.getTitle()==null||"".equals(questionTagOpt.getTitle())||questionTagOpt.getCheckQuestion()==null||"".equals(questionTagOpt.getCheckQuestion())
                ||questionTagOpt.getUserData()==null||"".equals(questionTagOpt.getUserData())){
            return RECORD_TAG_PARAMS_ERROR;
        }
        if(anyChatRecordTagOptMap==null){
            return RECORD_TAG_NOT_START;
        }
        try {
            JSONObject Json = new JSONObject(questionTagOpt.getUserData());
            String str = Json.toString();
        } catch (Exception e) {
            return RECORD_TAG_PARAMS_ERROR;
        }
        long taskTimestamp=new Date().getTime();
        AnyChatRecordTagData taskData=new AnyChatRecordTagData();
        taskData.setTaskId(getNewTaskId());
        taskData.setTradeNo(tradeNo);
        taskData.setTitle(questionTagOpt.getTitle());
        taskData.setType(ANYCHAT_RECORD_TAG_TYPE_QUESTION);
        taskData.setUserData(questionTagOpt.getUserData());
        taskData.setTimestamp(taskTimestamp-recordStartTime);
        taskData.setIndex(anyChatRecordTagOptMap.size());
        taskData.setTagFileName(tagFileName);
        taskData.setCheckQuestion(questionTagOpt.getCheckQuestion());
        taskData.setExpectAnswer(questionTagOpt.getExpectAnswer());
        // Question tags start at 0 rather than the 1 used by answer and face tags.
        taskData.setCheckStatus(0);
        AnyChatCoreSDK.SetSDKOptionString(135,"addQuestionTag");
        return addRecordTag(taskData);
    }

    /**
     * 添加读取
     * @param readTagOpt
     * @return
     */
    public int addReadTag(ReadTagOpt readTagOpt){
        // Like addQuestionTag, gets its task id from getNewTaskId, and also requires a non-empty
        // expected answer string.
        if(readTagOpt==null){
            return RECORD_TAG_PARAMS_ERROR;
        }
        //校验参数
        if(readTagOpt.getTitle()==null||"".equals(readTagOpt.getTitle())||readTagOpt.getCheckQuestion()==null||"".equals(readTagOpt.getCheckQuestion())
                ||readTagOpt.getUserData()==null||"".equals(readTagOpt.getUserData())|| readTagOpt.getExpectAnswer() ==null||"".equals(readTagOpt.getExpectAnswer())){
            return RECORD_TAG_PARAMS_ERROR;
        }
        if(anyChatRecordTagOptMap==null){
            return RECORD_TAG_NOT_START;
        }
        try {
            JSONObject Json = new JSONObject(readTagOpt.getUserData());
            String str = Json.toString();
        } catch (Exception e) {
            return RECORD_TAG_PARAMS_ERROR;
        }
        long taskTimestamp=new Date().getTime();
        AnyChatRecordTagData taskData=new AnyChatRecordTagData();
        taskData.setTaskId(getNewTaskId());
        taskData.setTradeNo(tradeNo);
        taskData.setTitle(readTagOpt.getTitle());
        taskData.setType(ANYCHAT_RECORD_TAG_TYPE_READ);
        taskData.setUserData(readTagOpt.getUserData());
        taskData.setTimestamp(taskTimestamp-recordStartTime);
        taskData.setIndex(anyChatRecordTagOptMap.size());
        taskData.setTagFileName(tagFileName);
        taskData.setCheckStatus(0);
        taskData.setExpectAnswer(readTagOpt.getExpectAnswer());
        taskData.setCheckQuestion(readTagOpt.getCheckQuestion());
        // The result is filled at creation with the question text directly followed by the
        // expected answer, with no separator: "Q" and "A" give "QA".
        taskData.setResult(taskData.getCheckQuestion()+taskData.getExpectAnswer());
        AnyChatCoreSDK.SetSDKOptionString(135,"addReadTag");
        return addRecordTag(taskData);
    }

    /**
     * map 转换为 list
     * @return
     */
    public ArrayList<AnyChatRecordTagData> completeRecordTag(){
        // Returns an empty list when no session is active or no tag has been added; in the latter
        // case the session stays active.
        if(!isRecordTagging){
            return new ArrayList<>();
        }
        if(anyChatRecordTagOptMap==null){
            return new ArrayList<>();
        }
        //更新最后一任务的时长
        if(!anyChatRecordTagOptMap.containsKey(lastTaskId)){
            return new ArrayList<>();
        }
        //最后一个任务的时长
        long currentTime=new Date().getTime();
        AnyChatRecordTagData item=anyChatRecordTagOptMap.get(lastTaskId);
        // The last tag's elapse runs from its absolute time (timestamp + recordStartTime) to now,
        // since no later tag closes it.
        long elapse=(currentTime-item.getTimestamp()-recordStartTime);
        item.setElapse(elapse);
        //清除中间变量的数据
        isRecordTagging=false;
        lastTaskId=null;
        tagFileName=null;
        ArrayList<AnyChatRecordTagData> tagTaskList=new ArrayList<>();
        if(anyChatRecordTagOptMap!=null){
            for (Map.Entry<String,AnyChatRecordTagData> entry : anyChatRecordTagOptMap.entrySet()) {
                tagTaskList.add(entry.getValue());
            }
            // The list holds the same record objects the map held; a repeat call returns an empty
            // list because tagging is now off.
            anyChatRecordTagOptMap.clear();
            return tagTaskList;
        }
        return new ArrayList<>();
    }

    /**
     * 开始记录电子录像打标
     * @param startTagTaskTable
     * @return
     */
    public int startRecordTag(StartRecordTagOpt startTagTaskTable){
        // Requires a non-empty trade number and tag file name. Calling it mid-session replaces the
        // map, discarding the tags added so far.
        if(startTagTaskTable==null){
            return RECORD_TAG_PARAMS_ERROR;
        }
        //校验参数
        if(startTagTaskTable.getTradeNo()==null||"".equals(startTagTaskTable.getTradeNo())|| startTagTaskTable.getTagFileName()==null||"".equals(startTagTaskTable.getTagFileName())) {
            return RECORD_TAG_PARAMS_ERROR;
        }
        // Absolute start in milliseconds; every tag's timestamp is measured from here.
        recordStartTime=new Date().getTime();
        tagFileName=startTagTaskTable.getTagFileName();
        tradeNo=startTagTaskTable.getTradeNo();
        anyChatRecordTagOptMap=new LinkedHashMap<>();
        anyChatRecordTagOptMap.clear();
        passScoreMap=new HashMap<>();
        isRecordTagging=true;
        return RECORD_TAG_SUCCESS;
    }

    /**
     * 更新答案
     * @param answerTagOpt
     * @return
     */
    public int updateAnswerTag(AnswerTagOpt answerTagOpt){
        // The task id must match a tag added by addAnswerTag, and the result must be non-empty. A
        // temporary record carries only the task id, result and status into updateRecordTagOpt.
        if(answerTagOpt==null){
            return RECORD_TAG_PARAMS_ERROR;
        }
        //校验参数
        if(answerTagOpt.getTaskId()==null||"".equals(answerTagOpt.getTaskId()) || answerTagOpt.getResult()==null||"".equals(answerTagOpt.getResult())){
            return RECORD_TAG_PARAMS_ERROR;
        }
        if(anyChatRecordTagOptMap==null){
            return RECORD_TAG_NOT_START;
        }
        if(!anyChatRecordTagOptMap.containsKey(answerTagOpt.getTaskId())){
            return RECORD_TAG_NO_FIND_TO_UPDATE;
        }
        AnyChatRecordTagData taskData=new AnyChatRecordTagData();
        String taskId=answerTagOpt.getTaskId();
        String result=answerTagOpt.getResult();
        taskData.setTaskId(taskId);
        taskData.setResult(result);
        AnyChatRecordTagData orderItem=anyChatRecordTagOptMap.get(taskId);
        // The comma-joined expected answers stored by addAnswerTag are what the built-in check
        // compares against.
        String expectAnswer=orderItem.getExpectAnswer();
        // With an event on the options, its analyzeResult supplies the status and a non-null
        // replaceResult overrides the result; otherwise analyzeAnswerResult decides.
        if(answerTagOpt.getEvent()!=null) {
            taskData.setCheckStatus(answerTagOpt.getEvent().analyzeResult());
            if(answerTagOpt.getEvent().replaceResult()!=null){
                taskData.setResult(answerTagOpt.getEvent().replaceResult());
                AnyChatCoreSDK.SetSDKOptionString(135,"回答 替换数据"+answerTagOpt.getEvent().replaceResult());
            }
        }else{
            taskData.setCheckStatus(analyzeAnswerResult(expectAnswer,result));
        }
        AnyChatCoreSDK.SetSDKOptionString(135,"updateAnswerTag");
        int code=updateRecordTagOpt(taskData);
        return code;
    }

    /**
     * 更新人脸在框
     * @param faceCheckTagOpt
     * @return
     */
    public int updateFaceCheckTag(FaceCheckTagOpt faceCheckTagOpt){
        // Title and userData are checked here too, though only the task id, result and expected
        // face count are used for the update.
        if(faceCheckTagOpt==null){
            return RECORD_TAG_PARAMS_ERROR;
        }
        //校验参数
        if(faceCheckTagOpt.getTaskId()==null||"".equals(faceCheckTagOpt.getTaskId())||faceCheckTagOpt.getTitle()==null
                ||"".equals(faceCheckTagOpt.getTitle())||faceCheckTagOpt.getUserData()==null||"".equals(faceCheckTagOpt.getUserData())){
            return RECORD_TAG_PARAMS_ERROR;
        }
        if(anyChatRecordTagOptMap==null){
            return RECORD_TAG_NOT_START;
        }
        if(!anyChatRecordTagOptMap.containsKey(faceCheckTagOpt.getTaskId())){
            return RECORD_TAG_NO_FIND_TO_UPDATE;
        }
        AnyChatRecordTagData taskData=new AnyChatRecordTagData();
        taskData.setTaskId(faceCheckTagOpt.getTaskId());
        taskData.setResult(faceCheckTagOpt.getResult());
        if(faceCheckTagOpt.getEvent()!=null) {
            taskData.setCheckStatus(faceCheckTagOpt.getEvent().analyzeResult());
            if(faceCheckTagOpt.getEvent().replaceResult()!=null){
                taskData.setResult(faceCheckTagOpt.getEvent().replaceResult());
                AnyChatCoreSDK.SetSDKOptionString(135,"人脸在框 替换数据"+faceCheckTagOpt.getEvent().replaceResult());
            }
        }else{
            // The built-in check compares "facenum" in the result JSON against the expected count
            // passed with these options.
            taskData.setCheckStatus(analyzeFaceCheckResult(faceCheckTagOpt.getExpectedFaceNum(),faceCheckTagOpt.getResult()));
        }
        AnyChatCoreSDK.SetSDKOptionString(135,"updateFaceCheckTag");
        updateRecordTagOpt(taskData);
        return RECORD_TAG_SUCCESS;
    }

    /**
     * 更新人脸比对
     * @param faceCompareTagOpt
     * @return
     */
    public int updateFaceCompareTag(FaceCompareTagOpt faceCompareTagOpt){
        // Same flow as updateFaceCheckTag, but the built-in check uses the pass scores stored by
        // addFaceCompareTag and the code from updateRecordTagOpt is returned.
        if(faceCompareTagOpt==null){
            return RECORD_TAG_PARAMS_ERROR;
        }
        //校验参数
        if(faceCompareTagOpt.getTaskId()==null||"".equals(faceCompareTagOpt.getTaskId())||faceCompareTagOpt.getTitle()==null
                ||"".equals(faceCompareTagOpt.getTitle())||faceCompareTagOpt.getUserData()==null||"".equals(faceCompareTagOpt.getUserData())){
            return RECORD_TAG_PARAMS_ERROR;
        }
        if(anyChatRecordTagOptMap==null){
            return RECORD_TAG_NOT_START;
        }
        if(!anyChatRecordTagOptMap.containsKey(faceCompareTagOpt.getTaskId())){
            return RECORD_TAG_NO_FIND_TO_UPDATE;
        }
        AnyChatRecordTagData taskData=new AnyChatRecordTagData();
        String taskId=faceCompareTagOpt.getTaskId();
        String result=faceCompareTagOpt.getResult();
        taskData.setTaskId(taskId);
        taskData.setResult(result);
        if(faceCompareTagOpt.getEvent()!=null) {
            taskData.setCheckStatus(faceCompareTagOpt.getEvent().analyzeResult());
            if(faceCompareTagOpt.getEvent().replaceResult()!=null){
                taskData.setResult(faceCompareTagOpt.getEvent().replaceResult());
                AnyChatCoreSDK.SetSDKOptionString(135,"人脸比对 替换数据"+faceCompareTagOpt.getEvent().replaceResult());
            }
        }else{
            // A task id with no stored pass scores passes null, which analyzeFaceCompareResult
            // turns into 1.
            taskData.setCheckStatus(analyzeFaceCompareResult(passScoreMap.get(taskId),result));
        }
        AnyChatCoreSDK.SetSDKOptionString(135,"updateFaceCompareTag");
        return  updateRecordTagOpt(taskData);
    }
    /********************anychat RECORD_TAG end*********************************/
}
