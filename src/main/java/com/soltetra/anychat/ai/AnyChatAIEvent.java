package com.soltetra.anychat.ai;

/** Hears when a robot is created and destroyed. */
public interface AnyChatAIEvent {
    void onRobotCreate(String robotId);

    void onRobotDestroy(String robotId);
}
