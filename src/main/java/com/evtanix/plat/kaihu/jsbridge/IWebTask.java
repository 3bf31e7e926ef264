/*
 * Contract for a task that reqApp starts and rspWeb finishes. BaseJs keys tasks by getId, forwards
 * intents and activity results to them, and calls onDestory when dropping them.
 */
package com.evtanix.plat.kaihu.jsbridge;

import android.content.Intent;

import org.json.JSONException;

public interface IWebTask {

    /**
     * 每个任务对应的唯一id
     */
    int getId();

    /**
     * 处理intent
     *
     * @param intent
     */
    void handleIntent(Intent intent);

    /**
     * 界面跳转后获取结果后调用此方法
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestory();

    /**
     * 执行任务处理
     */
    void reqApp() throws JSONException;

    /**
     * 处理完后，通知web和返回结果
     */
    void rspWeb(Object obj) throws JSONException;

}
