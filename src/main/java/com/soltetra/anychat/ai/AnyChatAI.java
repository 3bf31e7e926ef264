/*
 * Keeps a process-wide registry of AI robots keyed by robot id and updates it from event JSON
 * passed to onAIEvent. Robots enter the map through createRobot and leave it through destroyRobot,
 * destroyAllRobot, or an event that reports a non-zero error code, and each of these removal paths
 * calls release on the robot. Event type 1 marks a robot alive and records its user id, type 2
 * reports its status, and type 4 forwards an ability result to the robot. getAllRobot returns only
 * robots whose alive flag is set.
 */
package com.soltetra.anychat.ai;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnyChatAI {
    private static AnyChatAI anyChatAI;
    private Map<String, AnyChatAIRobot> robotMap = new HashMap<>(); // 机器人容器
    private boolean tagFlag; // 标志

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AnyChatAI getInstance() {
        if (anyChatAI == null) {
            synchronized (AnyChatAI.class) {
                if (anyChatAI == null) {
                    anyChatAI = new AnyChatAI();
                }
            }
        }
        return anyChatAI;
    }

    /**
     * 创建机器人
     * @param event 事件对象
     * @return 机器人对象
     */
    public AnyChatAIRobot createRobot(AnyChatAIEvent event){
        AnyChatAIRobot aiRobot = AnyChatAIRobot.createRobot(event);
        // HashMap.put replaces any robot already stored under the same id, and this method neither
        // destroys nor releases the replaced robot.
        robotMap.put(aiRobot.getRobotId(), aiRobot);
        return aiRobot;
    }

    /**
     * 创建机器人
     * @param robotId 机器人ID
     * @param event 事件对象
     * @return 机器人对象
     */
    public AnyChatAIRobot createRobot(String robotId, AnyChatAIEvent event){
        AnyChatAIRobot aiRobot = AnyChatAIRobot.createRobot(robotId, event);
        robotMap.put(aiRobot.getRobotId(), aiRobot);
        return aiRobot;
    }

    /**
     * 销毁所有存在机器人
     */
    public void destroyAllRobot(){
        if (robotMap != null && !robotMap.isEmpty()){
            Iterator<Map.Entry<String, AnyChatAIRobot>> iterator = robotMap.entrySet().iterator();
            while (iterator.hasNext()) {
                AnyChatAIRobot anyChatAIRobot = iterator.next().getValue();
                // Only robots still flagged alive get destroyRobot, but every robot is released
                // and removed.
                if (anyChatAIRobot.isAlive()) {
                    anyChatAIRobot.destroyRobot();
                }
                anyChatAIRobot.release();
                // Removing through the iterator keeps the loop valid; calling robotMap.remove here
                // would make the next iterator.next() throw ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    /**
     * 销毁指定机器人
     * @param robotId 机器人ID
     */
    public void destroyRobot(String robotId){
        if (robotMap != null && !robotMap.isEmpty() && robotId != null){
            AnyChatAIRobot anyChatAIRobot = robotMap.get(robotId);
            if (anyChatAIRobot != null) {
                // Unlike destroyAllRobot, this calls destroyRobot without first checking isAlive.
                anyChatAIRobot.destroyRobot();
                anyChatAIRobot.release();
            }
            // The id is removed even when no robot was stored under it.
            robotMap.remove(robotId);
        }
    }

    /**
     * 获取所有存活的机器人
     * @return 存活的机器人列表
     */
    public List<AnyChatAIRobot> getAllRobot(){
        List<AnyChatAIRobot> robotArrayList = new ArrayList<>();
        for (Map.Entry<String, AnyChatAIRobot> entry : robotMap.entrySet()) {
            if (entry.getValue().isAlive()) {
                robotArrayList.add(entry.getValue());
            }
        }
        return robotArrayList;
    }

    public boolean isTagFlag() {
        return tagFlag;
    }

    /**
     * 机器人事件通知
     * @param data 事件数据，String类型
     */
    public void onAIEvent(String data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (Exception e) {
            // 135：SDK日志输出
            AnyChatCoreSDK.SetSDKOptionString(135, "AnyChatAI Response Data not JsonObject type");
            jsonObject = null;
        }
        if (jsonObject == null) {
            AnyChatCoreSDK.SetSDKOptionString(135, "AnyChatAI Response JsonObject Data is null");
            return;
        }
        // A missing or non-integer aievent falls back to -1, which ends processing.
        int aiEvent = jsonObject.optInt("aievent", -1); // 事件类型
        if (aiEvent == -1) {
            AnyChatCoreSDK.SetSDKOptionString(135, "AnyChatAI not find aiEvent");
            return;
        }
        String robotId = jsonObject.optString("robotid"); // 机器人ID
        // Events for ids that were never created here, or that were already removed, are logged
        // and dropped.
        if (!robotMap.containsKey(robotId)) {
            AnyChatCoreSDK.SetSDKOptionString(135, "AnyChatAI not find robotId");
            return;
        }
        AnyChatAIRobot aiRobot;
        aiRobot = robotMap.get(robotId);
        switch (aiEvent) {
            case 2: // 机器人状态通知
                if (jsonObject.has("errorcode")) {
                    int errorCode = jsonObject.optInt("errorcode"); // 错误码
                    AnyChatCoreSDK.SetSDKOptionString(135, "机器人状态通知" + jsonObject.toString());
                    // A zero error code leaves the robot unchanged. For example,
                    // {"aievent":2,"robotid":"r1","errorcode":5} marks r1 dead, calls
                    // onRobotDestroy("r1"), releases r1 and drops it from the map.
                    if (errorCode != 0) {
                        if (aiRobot != null) {
                            aiRobot.setAlive(false);
                            aiRobot.getAnyChatAIEvent().onRobotDestroy(robotId);
                            aiRobot.release();
                            robotMap.remove(robotId);
                        }
                    }
                }
                break;
            case 1: // 机器人创建结果
                if (jsonObject.has("errorcode")) {
                    int errorCode = jsonObject.optInt("errorcode");
                    String tem_robotId = jsonObject.optString("robotid");
                    // On success the robot is marked alive and the event's userid is stored as its
                    // robot user id before onRobotCreate fires.
                    if (errorCode == 0) {
                        int userId = jsonObject.optInt("userid");
                        if (aiRobot != null) {
                            aiRobot.setAlive(true);
                            aiRobot.setRobotUserId(userId);
                            aiRobot.getAnyChatAIEvent().onRobotCreate(tem_robotId);
                        }
                    } else {
                        aiRobot.setAlive(false);
                        aiRobot.getAnyChatAIEvent().onRobotDestroy(robotId);
                        aiRobot.release();
                        robotMap.remove(robotId);
                    }
                }
                break;
            case 4: // AI能力返回
                if (aiRobot != null) {
                    // The full event object is handed to the robot without being parsed here.
                    aiRobot.onAiAbilityResult(jsonObject);
                }
                break;
            default:
                break;
        }
    }

    public void setTagFlag(boolean tagFlag) {
        this.tagFlag = tagFlag;
    }
}
