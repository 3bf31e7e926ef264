/*
 * Holds liveness-detection settings, namely an action type, a pass level and a circle given by its
 * centre and radius, and turns them into a JSON object through getJsonObject.
 */
package com.soltetra.anychat.ai.param;

import com.soltetra.anychat.util.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 活体检测参数
 */
public class LdParam {
    public static final int BRAC_AI_LD_ACTION_BLINK = 1; // 眨眼
    public static final int BRAC_AI_LD_ACTION_MOUTH = 2; // 张嘴
    public static final int BRAC_AI_LD_ACTION_HEAD_TO_LEFT = 3; // 头向左转
    public static final int BRAC_AI_LD_ACTION_HEAD_TO_RIGHT = 4; // 头向右转
    public static final int BRAC_AI_LD_ACTION_NOD = 5; // 点头
    public static final int BRAC_AI_LD_ACTION_YAW = 6; // 摇头

    /**
     * SOURCE retention means the compiler discards this annotation, so nothing at runtime limits
     * actionType to the six constants above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BRAC_AI_LD_ACTION {}

    private int actionType; // 动作类型，详见 BRAC_AI_LD_ACTION
    /**
     * No range is defined for this value; it is copied into the JSON under passlevel unchanged.
     */
    private int passLevel; // 检测等级
    private int circleX; // 圆心的x轴坐标
    private int circleY; // 圆心的y轴坐标
    private int circleR; // 圆的半径

    public int getActionType() {
        return actionType;
    }

    public int getCircleR() {
        return circleR;
    }

    public int getCircleX() {
        return circleX;
    }

    public int getCircleY() {
        return circleY;
    }

    /**
     * Builds a new object on each call with lowercase keys, and any field that was never set is
     * written as 0.
     */
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("actiontype", this.actionType);
        jsonObject.put("passlevel", this.passLevel);
        jsonObject.put("circlex", this.circleX);
        jsonObject.put("circley", this.circleY);
        jsonObject.put("circler", this.circleR);

        return jsonObject;
    }

    public int getPassLevel() {
        return passLevel;
    }

    /**
     * Accepts any int, not only 1 to 6.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setCircleR(int circleR) {
        this.circleR = circleR;
    }

    public void setCircleX(int circleX) {
        this.circleX = circleX;
    }

    public void setCircleY(int circleY) {
        this.circleY = circleY;
    }

    public void setPassLevel(int passLevel) {
        this.passLevel = passLevel;
    }
}
