package com.soltetra.anychat.ai;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/** Hears how one AI task (by task id) goes: prepared, results, error, finished. */
public interface AnyChatAIAbilityEvent {
    /**
     * Every call carries the task id, so one listener can follow several tasks at once.
     */
    void onAIPrepare(String taskId);

    void onAIResult(String taskId, JSONObject result);

    void onAIError(String taskId, AnyChatResult result);

    void onAIFinish(String taskId);
}
