/*
 * Handles a web page's page-jump request. For the ymtz action it either jumps to a target parsed
 * from the request JSON or, for the location-page webid, opens this app's system settings screen.
 * It then replies with an error number and message nested under param.
 */
package com.evtanix.plat.kaihu.jsbridge.OperTask;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileUtils2;
import unnamed.ActivityLauncher;
import unnamed.JumpInfo;

public class PageJumpTask extends WebOperTask {
    @Override
    public void reqApp() throws JSONException {
        // The reply has the shape {"param":{errorNo, errorInfo}}. Because param is attached before
        // it is filled and put stores the object itself, the later puts into param still appear in
        // data.
        JSONObject data = new JSONObject();
        JSONObject param = new JSONObject();
        data.put("param",param);
        if(OperField.ACTION_YMTZ.equals(action)){
            JumpInfo info = JumpInfo.fromJson(jsonObj);
            // When the request parses into a JumpInfo, the task jumps and returns at once, so no
            // reply is sent to the page on that path.
            if(info!=null){
                FileUtils2.jumpTo(mActi,info);
                return;
            }
            String webid = jsonObj.optString("webid");
            // Any other webid, or a missing one, falls through to the success reply without
            // opening anything.
            if(OperField.WEBID_LOCATION_PAGE.equals(webid)){
                Uri packageURI = Uri.parse("package:" + mActi.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
                ActivityLauncher.start(mActi,intent);
            }
            param.put(OperField.ERROR_NO,"0");
            param.put(OperField.ERROR_INFO,"succ");
        }else {
            // Any non-ymtz action gets errorNo -1000 with a message saying this client version
            // does not support the interface.
            param.put(OperField.ERROR_NO, "-1000");
            param.put(OperField.ERROR_INFO, "客户端该版本不支持该接口协议");
        }
        rspWeb(data);
    }
}
