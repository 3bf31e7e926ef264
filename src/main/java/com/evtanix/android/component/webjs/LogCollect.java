/*
 * When LogCache.enabled is set, answers a JS request with the collected logs. getAllLogInfo merges
 * entries read from the logcollect file in the cache directory with the in-memory LogCache
 * entries. The list is serialized to JSON, DES-CBC encrypted and Base64 encoded by encryptMessage,
 * then URL-encoded into "message". The callback also carries "code" (0 when logs exist, 1 when
 * there are none) and a "common" object from getCommonInfo with network type, device identifiers
 * and CommunicationService state.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.evtanix.middleware.hardware.HardwareInfo;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.util.DESCrypt;
import com.landevex.log.LogInfo;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils;
import unnamed.FileUtils;
import unnamed.JsonUtils;
import unnamed.ActivityHolder;
import unnamed.LogCache;

public class LogCollect extends PrinterJavaScriptInterface {

    @Override
    public void onEventAction(WebView webView, String s, String jsonParams) {
        super.onEventAction(webView, s, jsonParams);
        // When collection is disabled the page gets no callback at all.
        if(!LogCache.enabled){
            return;
        }
        List<LogInfo> logInfoList = getAllLogInfo();
        JSONObject result = new JSONObject();
        try {
            // An empty list still sends a message field, the encrypted form of an empty JSON
            // array, alongside code 1.
            result.put("code", logInfoList.isEmpty() ? 1 : 0);
            result.put("message", URLEncoder.encode(
                            encryptMessage(
                                    JsonUtils.toJson(logInfoList, ArrayList.class)),
                            "UTF-8"));
            result.put("common", getCommonInfo());
            onActionCallBack(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject getCommonInfo() throws JSONException {
        JSONObject commonInfo = new JSONObject();
        commonInfo.put("appver", "G037.08.431.1.32");
        commonInfo.put("net", NetworkUtils.getNetType());
        // Joins the server and system UDIDs with a comma.
        String udid = HardwareInfo.INSTANCE.getUDID(HardwareInfo.UDIDType.SERVER)
                + "," + HardwareInfo.INSTANCE.getUDID(HardwareInfo.UDIDType.SYSTEM);
        commonInfo.put("udid", udid);
        commonInfo.put("imei", HardwareInfo.INSTANCE.getIMEI(HardwareInfo.IMEIType.IMEI_UDID));
        commonInfo.put("imsi", HardwareInfo.INSTANCE.getIMSI(HardwareInfo.IMSIType.IMSI_UDID));
        CommunicationService communicationService = CommunicationService.getInstance();
        // Without a CommunicationService instance, both fields carry the literal "--null" text.
        if (communicationService == null) {
            commonInfo.put("serverInfo", "--null");
            commonInfo.put("sessionState", "--null");
        } else {
            commonInfo.put("serverInfo", communicationService.getLogInfo());
            commonInfo.put("sessionState", communicationService.getStatus());
        }
        return commonInfo;
    }

    private String encryptMessage(String message) throws Exception {
        String key = "YOUR_KEY";
        DESCrypt desCrypt = new DESCrypt(key);
        // getBytes() uses the platform default charset, which is UTF-8 on Android; NO_WRAP keeps
        // the Base64 text on one line before it is URL-encoded.
        byte[] encrypt = desCrypt.encryptCbc(message.getBytes());
        return new String(Base64.encode(encrypt, Base64.NO_WRAP));
    }

    private List<LogInfo> getAllLogInfo() {
        String filePath = ActivityHolder.get().getCacheDir().getAbsolutePath()
                + File.separator
                + "logcollect";
        File collectLogFile = new File(filePath);
        String localLog = FileUtils.readFile(collectLogFile);
        // The file holds entries separated by "--------", and each non-empty chunk is parsed as
        // one LogInfo; for example "{a}--------{b}" gives two entries.
        String[] localLogArray = localLog.split("--------");
        List<LogInfo> allLogs = new ArrayList<>();
        for (String jsonInfo : localLogArray) {
            if (!TextUtils.isEmpty(jsonInfo)) {
                LogInfo logInfo = JsonUtils.fromJson(jsonInfo, LogInfo.class);
                allLogs.add(logInfo);
            }
        }
        // In-memory entries are appended only when not already present by LogInfo.equals, so
        // entries from the file come first and duplicates from the cache are skipped.
        for (LogInfo logInfo : LogCache.getLogInfos()) {
            if (!allLogs.contains(logInfo)) {
                allLogs.add(logInfo);
            }
        }
        return allLogs;
    }
}
