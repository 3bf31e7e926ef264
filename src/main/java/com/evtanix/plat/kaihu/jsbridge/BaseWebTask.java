/*
 * Common base for web tasks. Each instance takes its id from a shared static counter at
 * construction, plus public fields for the callback, the parsed JSON, the action and the handler
 * name.
 */
package com.evtanix.plat.kaihu.jsbridge;

import org.json.JSONObject;

public abstract class BaseWebTask implements IWebTask {

    private static short TASK_ID = 0;
    public String mCallbackId;
    public JSONObject jsonObj;
    public String action;
    public String mHandleName;
    private int id = getTaskId();

    /**
     * 同步方法拿到任务id
     */
    private synchronized short getTaskId() {
        // At Short.MAX_VALUE the counter restarts, so ids run from 1 to 32767 and then repeat.
        if (TASK_ID >= Short.MAX_VALUE) {
            TASK_ID = 0;
        }
        TASK_ID++;
        return TASK_ID;
    }

    @Override
    public int getId() {
        return id;
    }

}
