/*
 * Records a result value sent by the page in a per-account JSON cache file and answers the page
 * with a status code. onEventAction reads result from the parameter. If AccountManager4 returns a
 * current account for 119, saveInfo merges an entry into gemqqinfo.txt under the app's files
 * directory, and the page is then told code 1. An empty parameter gets code 0 and nothing is
 * saved.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ClockManager;
import unnamed.FileUtils;
import unnamed.Logger2;

/**
 * 申购权限结果界面 js回调类
 *
 */

public class GemGqQqResultJSInterface extends PrinterJavaScriptInterface {
    private static final int SUCCESS_CODE = 1;//成功码

    private static final int FAIL_CODE = 0;//失败码

    private static final String CODE = "code";

    private static final String RESULT = "result";


    @Override
    public void onEventAction(WebView webView, String url, String jsName,
                              String param) {
        super.onEventAction(webView, url, jsName, param);
        if (TextUtils.isEmpty(param)) {
            actionCallBack(FAIL_CODE);
        } else {
            try {
                JSONObject json = new JSONObject(param);
                // optInt returns 0 when result is absent, so 0 is what gets cached in that case.
                int result = json.optInt(GemGqQqResultJSInterface.RESULT);

                AccountInfo accountInfo = AccountManager4.getCurrentAccount(119);
                if(accountInfo != null){
                    saveInfo(accountInfo, result);
                }
                // Success is reported even when no account was found and nothing was saved. A
                // malformed parameter only logs and sends no reply.
                actionCallBack(SUCCESS_CODE);

            } catch (JSONException e) {
               Logger2.printStackTrace(e);
            }
        }
    }

    /**
     * 想js页面回调
     */
    private void actionCallBack(int code){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(GemGqQqResultJSInterface.CODE, code);
            onActionCallBack(jsonObject);
        } catch (JSONException e) {
           Logger2.printStackTrace(e);
        }
    }

    /**
     * 缓存申购权限的文件名
     */
    private static final String GEMQQ = "gemqqinfo.txt";

    /**
     * The existing file is read and parsed, and one entry is set under the key account + "_" +
     * brokerId. For example, account "A1" with broker "B" becomes key "A1_B" with {"result":
     * result, "cachetime": current time}. An earlier entry for the same key is replaced and other
     * keys are kept. If the file content is not valid JSON, the exception is logged and the file
     * is not rewritten.
     */
    public void saveInfo(AccountInfo accountInfo, int result) {
        try {
            JSONObject json = null;
            File file = new File(HexinApplication.getInstance().getFilesDir(), GEMQQ);
            if (file.exists()) {
                String infoStr = FileUtils.readFile(file);
                json = new JSONObject(infoStr);
            }
            // No file yet means starting from an empty object.
            if (json == null) {
                json = new JSONObject();
            }
            JSONObject resultJson = new JSONObject();
            resultJson.put(RESULT, result);
            resultJson.put("cachetime", ClockManager.getInstance().getCurrentTime(true));
            json.put(accountInfo.getAccount() + "_" + accountInfo.getBrokerId(), resultJson);
            FileUtils.writeFile(file, json.toString());
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
    }
}
