/*
 * Serves the general web-page handlers. reqApp picks a branch by the inherited handler name, and
 * most branches build a JSON object and send it back with rspWeb. The location branch first
 * requests the location permission, then registers a callback that replies once a result arrives;
 * that callback is kept in a field so onDestory can unregister it. Other branches report device
 * and app details, login state, the supported-handler list and app data, finish the activity with
 * a third-party login result, or show a privacy dialog. Unknown handlers get error -1000.
 */
package com.evtanix.plat.kaihu.jsbridge.OperTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.evtanix.plat.kaihu.activity.BaseActivity;
import com.evtanix.plat.kaihu.data.AppDataHelper;
import com.evtanix.plat.kaihu.permission.PermissionHelper;
import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.plat.kaihu.model.ThirdUserInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppHelper;
import unnamed.ConfirmDialog;
import unnamed.DeviceIdHelper;
import unnamed.FileUtils2;
import unnamed.JumpInfo;
import unnamed.LocationHelper;
import unnamed.LocationInfo;
import unnamed.Logger;
import unnamed.PermissionRequester;
import unnamed.RecordSettings;
import com.evtanix.plat.monitrade.R;
import unnamed.SpeakerUtil;
import unnamed.StatisticsHelper;

public class ThsOperTask extends WebOperTask {
    /**
     * This list is the handler set reported by jse_queryall and checked by jse_query. It is fixed
     * here and is not derived from the branches in reqApp.
     */
    private static String[] handlers = {OperField.HANDLER_GET_LOCATION,OperField.HANDLER_START_APPLICATION,OperField.HANDLER_GET_APPINFO,
                                    OperField.HANDLER_GET_USRINFO, OperField.HANDLER_HEXIN_SHARE,OperField.HANDLER_JSE_QUERY,OperField.HANDLER_JSE_QUERYALL,
                                    OperField.HANDLER_JUMP_PAGE};

    /**
     * Holds the location callback most recently registered, so that onDestory can remove it from
     * the LocationHelper singleton.
     */
    private LocationHelper.LocationCallback mLocListener;

    @Override
    public void reqApp() throws JSONException {
        if (OperField.HANDLER_GET_LOCATION.equals(mHandleName)) {
            // 动态权限：定位权限
            PermissionRequester.request(mActi,new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onResult(PermissionHelper.PermissionResult result) {
                            // The location request runs inside onResult whatever the permission
                            // result is, and the callback is stored in mLocListener as it is
                            // created.
                            LocationHelper.getInstance().requestLocation(mActi,mLocListener =  new LocationHelper.LocationCallback() {
                                @Override
                                public void onReceived(LocationInfo location) {
                                    try {
                                        JSONObject data = new JSONObject();
                                        // The defaults are -12 with a failure message; they remain
                                        // when location is null or when none of the three checks
                                        // below matches.
                                        data.put("status_code",OperField.ERR_LOCATE_OTHER);
                                        data.put("error_message","定位失败");
                                        if(location!=null){
                                            if(location.isSuccess()){
                                                JSONObject locData = new JSONObject();
                                                locData.put("longitude",location.getLongitude());//经度
                                                locData.put("latitude",location.getLatitude());//纬度
                                                data.put("location_info",locData);
                                                data.put("city",location.getCity());//定位城市
                                                data.put("province",location.getProvince());//定位省份
                                                data.put("addr",location.getAddress());//详细地址
                                                data.put("status_code","0");
                                                data.put("error_message","定位成功");
                                            }else if (location.isNetworkError()){
                                                data.put("status_code",OperField.ERR_LOCATE_NETWORK);
                                                data.put("error_message","网络异常");
                                            }else if(location.isPermissionDenied()){
                                                data.put("status_code",OperField.ERR_LOCATE_PERMISSION);
                                                data.put("error_message","定位权限未开启");
                                            }
                                        }
                                        // Exactly one reply is sent for each onReceived call,
                                        // whether it reports success or failure.
                                        rspWeb(data);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                    ,new Permission[]{Permission.LOCATION});

        } else if (OperField.HANDLER_JSE_QUERYALL.equals(mHandleName)){     //queryAllJSHandle
            List<String> ls = Arrays.asList(handlers);
            // The reply here is a bare JSON array of handler names, not an object.
            rspWeb(new JSONArray(ls));
        }else if (OperField.HANDLER_JSE_QUERY.equals(mHandleName)){
            // The key is looked up lowercased, as "handlername", and the match against handlers is
            // case-sensitive. For example, "getLocation" answers yes and "getlocation" answers no;
            // a missing key yields "", which also answers no.
            String h = jsonObj.optString(OperField.HANDLER_NAME.toLowerCase());
            Logger.d(TAG,"handlerName "+h);
            List<String> ls = Arrays.asList(handlers);
            JSONObject data = new JSONObject();
            if(ls.contains(h))
                data.put("supported","yes");
            else
                data.put("supported","no");
            rspWeb(data);
        }else if(OperField.HANDLER_GET_USRINFO.equals(mHandleName)){
            JSONObject data = new JSONObject();
            // When logged in, the reply carries code "1" and the username; otherwise it carries
            // only code "0".
            if (RecordSettings.getInstance().isLoggedIn()){
                data.put("code","1");
                data.put("username",RecordSettings.getInstance().getUserInfo().getUserName());
            }else {
                data.put("code","0");
            }
            rspWeb(data);
        }else if (OperField.HANDLER_GET_APPINFO.equals(mHandleName)){
            JSONObject data = new JSONObject();
            // Plugin builds report the plugin name string and all other builds report the app
            // name.
            if(AppHelper.isPlugin()){
                data.put("appname",getString(R.string.kaihu_plugin_name)); //应用名称
            }else{
                data.put("appname",getString(R.string.kaihu_app_name)); //应用名称
            }
            data.put("osversion", Build.VERSION.RELEASE);
            data.put("device",Build.MODEL);//设备名称
            data.put("net",FileUtils2.getNetworkType(mActi)); //网络环境
            data.put("appver",FileUtils2.getAppVersion(mActi));//软件版本
            data.put("sourceid",StatisticsHelper.getSourceId(mActi));
            data.put("deviceid",FileUtils2.getDeviceId(mActi));//设备ID
            data.put("INNERIP",FileUtils2.getInnerIp(mActi));//内网IP
            data.put("OUTERIP", SpeakerUtil.getString(mActi,"out_ip",""));//外网IP
            data.put("MAC",FileUtils2.getMacAddress(mActi));//MAC
            data.put("OSV",Build.VERSION.RELEASE);//OS版本
            data.put("IMEI", DeviceIdHelper.getImei(mActi));
            // This value is sent as the number 1 or 0, not as a boolean.
            data.put("card_local_ocr", RecordSettings.getInstance().isLocalOcrEnabled(mActi) ? 1:0);
            rspWeb(data);
        }else if(OperField.HANDLER_THIRD_LOGIN_ACTION.equals(mHandleName)){
            // No reply goes to the page here. The parsed info is returned to the calling activity
            // as the third_info extra with RESULT_OK, and then the activity finishes.
            ThirdUserInfo info = ThirdUserInfo.fromJson(jsonObj.toString());

            Intent data = new Intent();
            data.putExtra("third_info",info);
            mActi.setResult(Activity.RESULT_OK,data);
            mActi.finish();
        }else if(OperField.HANDLER_JUMP_THS.equals(mHandleName)){
            JSONObject obj = new JSONObject();
            // The inherited action field is overwritten with the action from the request body.
            // Unlike PageJumpTask, this reply is flat rather than nested under param, and it has
            // no webid branch.
            action = jsonObj.optString(OperField.ACTION);
            if(OperField.ACTION_YMTZ.equals(action)){
                JumpInfo info = JumpInfo.fromJson(jsonObj);
                if(info!=null){
                    FileUtils2.jumpTo(mActi,info);
                    // A parsed JumpInfo means a jump with no reply to the page.
                    return;
                }
                obj.put(OperField.ERROR_NO,"0");
                obj.put(OperField.ERROR_INFO,"succ");
            }else {
                obj.put(OperField.ERROR_NO, "-1000");
                obj.put(OperField.ERROR_INFO, "客户端该版本不支持该接口协议");
            }
            rspWeb(obj);
        }else if(OperField.HANDLER_APPDATA.equals(mHandleName)){
            // 获取应用数据
            HashMap<String,String> map = new HashMap<>();
            AppDataHelper.AppDataFiller filler  = AppDataHelper.getFiller(mActi);
            if(filler!=null)
                filler.fill(map);
            // With no filler the reply is an empty object {}.
            rspWeb(new JSONObject(map));
        }else if("showPrivacyAlert".equals(mHandleName)){
            // Only the dialog is shown; nothing is sent back to the page.
            showPrivacyDialog();
        } else{
            // Unknown handlers get a flat -1000 reply saying this client version does not support
            // the interface.
            JSONObject obj = new JSONObject();
            obj.put(OperField.ERROR_NO, "-1000");
            obj.put(OperField.ERROR_INFO, "客户端该版本不支持该接口协议");
            rspWeb(obj);
        }

    }

    /**
     * Builds a dialog that cannot be dismissed by touching outside it. The cancel button clears
     * the stored privacy agreement and exits to the launcher; the keep-using button is given no
     * listener.
     */
    private void showPrivacyDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mActi,false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMode(8);
        dialog.setMessage(R.string.kaihu_privacy_dialog_content);
        dialog.setNegativeButton(R.string.kaihu_cancel_exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处直接退出客户端
                SpeakerUtil.setPrivacyAgreed(mActi,false);
                BaseActivity.exitToLauncher(mActi);
            }
        });
        dialog.setPositiveButton(R.string.kaihu_still_use,null);
        dialog.show();
    }

    @Override
    public void onDestory() {
        // The super cleanup runs first. The location callback is then unregistered and cleared, so
        // a later call skips the removal.
        super.onDestory();
        if(mLocListener!=null){
            LocationHelper.getInstance().removeListener(mLocListener);
            mLocListener = null;
        }
    }
}
