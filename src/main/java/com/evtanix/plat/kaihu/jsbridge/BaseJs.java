/*
 * Base for the web-to-app bridges. init binds the web view and its Activity. runTask posts work to
 * the view's thread, where the subclass's onTask builds an IWebTask that is registered in taskMap
 * by id and then started. rspWeb later removes that task and calls back into JavaScript. Intents
 * and activity results are routed to the registered tasks, and onDestory tears them all down.
 */
package com.evtanix.plat.kaihu.jsbridge;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;
import unnamed.JsWebView;

public abstract class BaseJs implements JsInterface {
    protected String TAG = null;
    protected JsWebView mWebView;
    protected Activity mActi;

    // id -- task
    protected Map<Integer, IWebTask> taskMap = new HashMap<Integer, IWebTask>();

    /**
     * Runs the task's own teardown before dropping it; an id that is not registered, such as -1,
     * is ignored.
     */
    private void destoryWebTask(int taskId) {
        IWebTask task = taskMap.get(taskId);
        if (task != null) {
            task.onDestory();
            taskMap.remove(taskId);
        }
    }

    @Override
    public JsWebView getWebView() {
        return mWebView;
    }

    @Override
    public void handleIntent(Intent intent) {
        for (Map.Entry<Integer, IWebTask> entry : taskMap.entrySet()) {
            entry.getValue().handleIntent(intent);
        }
    }

    @Override
    public void init(JsWebView webView) {
        mWebView = webView;
        // The web view's context must be an Activity, or this cast throws.
        mActi = (Activity) webView.getContext();
        TAG = this.getClass().getSimpleName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Task ids double as request codes, so a result reaches the task whose id equals
        // requestCode.
        IWebTask task = taskMap.get(requestCode);
        if (task != null) {
            task.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestory() {
        for (Map.Entry<Integer, IWebTask> entry : taskMap.entrySet()) {
            entry.getValue().onDestory();
        }
        taskMap.clear();
    }

    @Override
    public void onPageFinished(JsWebView view, String url) {

    }

    /**
     * 回调web，并销毁对应的task
     */
    @Override
    public void rspWeb(String callbackName, String obj, int taskId) {
        Logger.debug(TAG, callbackName + "(" + obj + ")");
        // The task is removed before the JavaScript call, so a later activity result or intent no
        // longer reaches it.
        destoryWebTask(taskId);
        mWebView.loadJavascript(callbackName, obj);
    }

    /**
     * 运行task
     *
     * @param data
     */
    protected void runTask(final String data) {
        // Without init there is no web view, and the data is dropped without notice.
        if (mWebView != null)
            mWebView.getView().post(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Exceptions from onTask or reqApp are only printed; if reqApp throws, the
                        // task stays registered in taskMap.
                        IWebTask task = onTask(data);
                        taskMap.put(task.getId(), task);
                        task.reqApp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * 子类中实现，根据web传来的数据创建task
     *
     * @param data web传来的json
     */
    protected abstract IWebTask onTask(String data);

}
