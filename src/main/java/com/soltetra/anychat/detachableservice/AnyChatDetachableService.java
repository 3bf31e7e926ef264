/*
 * Connects to, disconnects from and sends data to plug-in services through the core SDK, and
 * routes the SDK's replies back to callbacks for each service. Registered service descriptors are
 * kept in one list. Every control call is a JSON command passed to SDKControl with option 104,
 * using cmd 1 to connect, 2 to disconnect and 4 to send data. Each connect or disconnect call
 * installs a handler on AnyChatSDK that parses incoming event JSON and matches its serverobject
 * against the detachable ids in the list. A connect callback fires only while the descriptor's
 * firstRegister flag is set, and the flag is cleared before the callback runs; disconnect and data
 * callbacks fire on every matching event.
 */
package com.soltetra.anychat.detachableservice;

import android.util.Log;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.detachableservice.bean.AnyChatDetachableServiceData;
import com.soltetra.anychat.detachableservice.bean.AnyChatHandleDetachableServiceData;
import com.soltetra.anychat.main.AnyChatSDK;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AnyChatDetachableService {
    /**
     * Shared by registerDetachableService, unRegisterDetachableService and the handler; only
     * descriptors in this list can receive callbacks.
     */
    private List<AnyChatDetachableServiceData> anyChatDetachableServicesDataList = new ArrayList<>();
    private volatile static AnyChatDetachableService mInstance;

    public static AnyChatDetachableService getInstance() {
        if (mInstance == null) {
            synchronized (AnyChatDetachableService.class) {
                if (mInstance == null) {
                    mInstance = new AnyChatDetachableService();
                }
            }
        }
        return mInstance;
    }

    /**
     * 连接或断开插拔式服务
     *
     * @param anyChatDetachableServiceData 插拔式服务数据
     * @param type                         操作命令，1=连接，2=断开
     * @return SDK调用结果
     */
    public String connectToDetachableServer(final AnyChatDetachableServiceData anyChatDetachableServiceData, int type) {
        JSONObject jsonObject = new JSONObject();
        // type is copied into cmd as given; register passes 1 and unregister passes 2.
        jsonObject.put("cmd", type);
        jsonObject.put("serverobject", anyChatDetachableServiceData.getDetachableId());
        jsonObject.put("svrflags", anyChatDetachableServiceData.getServerFlag());

        Log.e("AnyChatDetachable", "connectToDetachableServer: object==" + jsonObject.toString());
        // 104：插拔式服务控制，135：SDK日志输出
        String conn_result = AnyChatCoreSDK.getInstance(null).SDKControl(104, jsonObject.toString());
        // The handler scans the whole list, so it serves every registered service and not just the
        // descriptor passed in.
        AnyChatSDK.getInstance().setAnyChatHandleDetachableService(new AnyChatHandleDetachableService() {
            @Override
            public void handleDetachableServiceData(int dataType, String data) {
                AnyChatCoreSDK.SetSDKOptionString(135, "插拔式接收Data:" + data);
                Log.e("AnyChatDetachable", "handleDetachableServiceData:==== " + data);
                JSONObject jsonObject1 = new JSONObject(data);
                // Event type 1 with a non-zero errorcode reports a failed connect, and the
                // matching descriptor receives onAnyChatDetachableServiceConnect with that code;
                // an errorcode of 0 here produces no callback.
                if (jsonObject1.has("eventtype") && jsonObject1.getInt("eventtype") == 1) {
                    if (jsonObject1.has("errorcode") && jsonObject1.getInt("errorcode") != 0) {
                        for (int i = 0; i < anyChatDetachableServicesDataList.size(); i++) {
                            if (jsonObject1.getString("serverobject").equals(anyChatDetachableServicesDataList.get(i).getDetachableId())) {
                                Log.e("AnyChatDetachable", "断开插拔式服务11111111: ===" + jsonObject1.toString());
                                if (anyChatDetachableServicesDataList.get(i).isFirstRegister()) {
                                    Log.e("AnyChatDetachable", "断开插拔式服务22222222: ===" + jsonObject1.toString());
                                    // Because the flag is cleared first, a later failure or
                                    // success event for the same id produces no second connect
                                    // callback.
                                    anyChatDetachableServicesDataList.get(i).setFirstRegister(false);
                                    anyChatDetachableServicesDataList.get(i).getAnyChatDetachableServiceReceiveEvent().onAnyChatDetachableServiceConnect(jsonObject1.getString("serverobject"), jsonObject1.getInt("errorcode"));
                                }
                            }
                        }

                    }
                } else if (jsonObject1.has("eventtype") && jsonObject1.getInt("eventtype") == 2) {
                    // Event type 2 with status 3 is treated as a successful connect and reported
                    // with error code 0.
                    if (jsonObject1.has("status") && jsonObject1.getInt("status") == 3) {
                        for (int i = 0; i < anyChatDetachableServicesDataList.size(); i++) {
                            if (jsonObject1.getString("serverobject").equals(anyChatDetachableServicesDataList.get(i).getDetachableId())) {
                                Log.e("AnyChatDetachable", "连接插拔式服务11111111: ===" + jsonObject1.toString());
                                if (anyChatDetachableServicesDataList.get(i).isFirstRegister()) {
                                    Log.e("AnyChatDetachable", "连接插拔式服务22222222: ===" + jsonObject1.toString());
                                    anyChatDetachableServicesDataList.get(i).setFirstRegister(false);
                                    anyChatDetachableServicesDataList.get(i).getAnyChatDetachableServiceReceiveEvent().onAnyChatDetachableServiceConnect(jsonObject1.getString("serverobject"), 0);
                                }
                            }
                        }
                    } else if (jsonObject1.has("status") && jsonObject1.getInt("status") == 1) {
                        // Status 1 with errorcode 0 is reported as a disconnect with -1 to every
                        // matching descriptor, without the firstRegister guard; all other status
                        // values are ignored.
                        if (jsonObject1.has("errorcode") && jsonObject1.getInt("errorcode") == 0) {
                            for (int i = 0; i < anyChatDetachableServicesDataList.size(); i++) {
                                if (jsonObject1.getString("serverobject").equals(anyChatDetachableServicesDataList.get(i).getDetachableId())) {
                                    anyChatDetachableServicesDataList.get(i).getAnyChatDetachableServiceReceiveEvent().onAnyChatDetachableServiceDisConnect(jsonObject1.getString("serverobject"), -1);
                                }
                            }
                        }
                    }
                } else {
                    // Any other eventtype, or a missing one, is treated as data: each descriptor
                    // whose id equals serverobject receives the raw data string unchanged.
                    Log.e("AnyChatDetachable", "anyChatDetachableServicesDataList.size()===: " + anyChatDetachableServicesDataList.size());
                    for (int i = 0; i < anyChatDetachableServicesDataList.size(); i++) {
                        Log.e("AnyChatDetachable", "getDetachableId===: " + anyChatDetachableServicesDataList.get(i).getDetachableId());
                        // getString is called only after the has("serverobject") check, so a
                        // missing key is logged as null.
                        Log.e("AnyChatDetachable", "jsonObject===: " + (jsonObject1.has("serverobject") ? jsonObject1.getString("serverobject") : null));
                        if (jsonObject1.has("serverobject") && jsonObject1.getString("serverobject").equals(anyChatDetachableServicesDataList.get(i).getDetachableId())) {
                            anyChatDetachableServicesDataList.get(i).getAnyChatDetachableServiceReceiveEvent().onAnyChatDetachableServiceReceiveData(jsonObject1.getString("serverobject"), data);
                        }
                    }
                }
            }
        });
        return conn_result;
    }


    /**
     * 注册插拔式服务接口
     *
     * @param anyChatDetachableServiceData 插拔式服务数据
     * @return SDK调用结果
     */
    public String registerDetachableService(AnyChatDetachableServiceData anyChatDetachableServiceData) {
        // The descriptor is added before connecting so the handler can match its first events.
        // Registering the same object twice adds it twice, and its data and disconnect callbacks
        // then fire once per entry.
        anyChatDetachableServicesDataList.add(anyChatDetachableServiceData);
        return connectToDetachableServer(anyChatDetachableServiceData, 1);
    }

    /**
     * 发送插拔数据
     *
     * @param data                         数据
     * @param anyChatDetachableServiceData 插拔式服务数据
     * @param appId                        应用ID
     * @return SDK调用结果
     */
    public String sendData(String data, AnyChatDetachableServiceData anyChatDetachableServiceData, String appId) {

        AnyChatHandleDetachableServiceData handleDetachableServiceData = new AnyChatHandleDetachableServiceData();
        handleDetachableServiceData.setAppid(appId);
        // The user id is sent as a string, read from myUserid at the time of the call.
        handleDetachableServiceData.setUserid(String.valueOf(AnyChatSDK.getInstance().myUserid));
        handleDetachableServiceData.setCmd(4);
        handleDetachableServiceData.setServerobject(anyChatDetachableServiceData.getDetachableId());
        handleDetachableServiceData.setSync(0);
        handleDetachableServiceData.setDatabuf(data);
        handleDetachableServiceData.setTimeout(3000);
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("appid", appId);
        jsonObject.put("cmd", 4);
        jsonObject.put("sync", 0);
        // Sync 0 and timeout 3000 are the same for every send, and the caller's data goes
        // unmodified under databuf.
        jsonObject.put("timeout", 3000);
        jsonObject.put("userid", String.valueOf(AnyChatSDK.getInstance().myUserid));
        jsonObject.put("databuf", data);
        jsonObject.put("serverobject", anyChatDetachableServiceData.getDetachableId());

        // Returns the SDK's reply string unchanged, after logging both the request and the reply
        // through option 135.
        String sendData_result = AnyChatCoreSDK.getInstance(null).SDKControl(104, jsonObject.toString());
        AnyChatCoreSDK.SetSDKOptionString(135, "插拔式发送Data:" + jsonObject.toString());
        AnyChatCoreSDK.SetSDKOptionString(135, "插拔式发送解结果:" + sendData_result);
        return sendData_result;
    }


    /**
     * 注销插拔式服务接口
     *
     * @param anyChatDetachableServiceData 插拔式服务数据
     */
    public void unRegisterDetachableService(AnyChatDetachableServiceData anyChatDetachableServiceData) {
        // The descriptor leaves the list before the disconnect command is sent, so any events that
        // arrive for it afterwards find no match and reach none of its callbacks. List.remove
        // drops only the first equal entry.
        anyChatDetachableServicesDataList.remove(anyChatDetachableServiceData);
        String unretuen = connectToDetachableServer(anyChatDetachableServiceData, 2);
        Log.i("anychar", "断开插播式服务" + unretuen);
    }

    /**
     * Callbacks that a service supplies through its descriptor; in every call made here,
     * serverobject is the detachable id taken from the event.
     */
    public interface AnyChatDetachableServiceReceiveEvent {
        void onAnyChatDetachableServiceReceiveData(String serverobject, String data);

        void onAnyChatDetachableServiceConnect(String serverobject, int errorcode);

        void onAnyChatDetachableServiceDisConnect(String serverobject, int errorcode);
    }
}
