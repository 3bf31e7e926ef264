/*
 * Runs a bound service that other app components reach through a Messenger, and relays
 * picture-sharing requests and results between them. Every incoming message lands in
 * MessageHandler, which registers clients, forwards statistics keys, starts a share to the chosen
 * platform, or opens feedback for an image. Shares pass this service as their listener, so a
 * finished share returns through onResult to whichever client registered as "photoeditactivity".
 * The clients map is created in onCreate and discarded in onDestroy, so messages are only handled
 * while the service is alive.
 */
package com.evtanix.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.bull.plugininterface.BullShareInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plugininterface.impl.PicShareManager;

import java.util.HashMap;

import unnamed.BitmapSaverHolder;
import unnamed.UserBehaviorRecorder;
import unnamed.StatisticsUtil;

public class MessengerServer extends Service implements BullShareInterface.ShareListener {
    /**
     * Wraps the single MessageHandler; onBind hands its binder to every client, so all clients
     * share one handler and one clients map.
     */
    private Messenger messenger;
    /**
     * Maps the "component_name" each client sent when it registered to that client's reply
     * Messenger; it is null before onCreate and after onDestroy.
     */
    private HashMap<String, Messenger> clients = null;

    public MessengerServer() {
        // A Handler built without a Looper binds to the constructing thread's looper, so incoming
        // messages run one at a time on that thread.
        messenger = new Messenger(new MessageHandler());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler reads and writes clients directly, so this map has to exist before any
        // client message is processed.
        initClients();
    }

    private void initClients() {
        clients = new HashMap<>();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onResult(int flag, String resultInfo) {
        if (clients != null) {
            // Only the client registered under this exact key is told the result, as what=2 with
            // the share flag in arg1; if no such client exists, the result is dropped.
            Messenger messenger = clients.get("photoeditactivity");
            if (messenger != null) {
                Message message = Message.obtain();
                message.what = 2;
                message.arg1 = flag;
                try {
                    messenger.send(message);
                } catch (RemoteException e) {
                    // A RemoteException means the client's side of the Messenger is gone; it is
                    // logged and the result is lost.
                    e.printStackTrace();
                }
            }
        }

    }

    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //收到客户端注册
                case 0:
                    final Messenger messenger = msg.replyTo;//获取客户端的Messenger用于回传消息
                    Bundle bundle = msg.getData();
                    String path = bundle.getString("component_name");
                    // put alone would already replace the old entry, so a repeated registration
                    // keeps only the newest Messenger for that name.
                    if (clients.containsKey(path)) {
                        clients.remove(path);
                    }
                    clients.put(path, messenger);
                    break;
                case 1:
                    Bundle data = msg.getData();
                    String cbasKey = data.getString("cbas_key");
                    // Case 1 forwards the client's "cbas_key" string to the statistics module and
                    // sends no reply.
                    StatisticsUtil.sendCbas(cbasKey);
                    break;
                case 2:
                    Bundle dataConstructor = msg.getData();
                    if(dataConstructor != null){
                        String picSrc = dataConstructor.getString("imgpath");
                        String title = dataConstructor.getString("title");
                        String contentDesc = dataConstructor.getString("actionkey");
                        String cbasCode = dataConstructor.getString("cbaskey");
                        int comeFrom = dataConstructor.getInt("share");
                        String type = dataConstructor.getString("platform");
                        // A share needs both an image path and a platform; a platform other than
                        // "qq", "wx", "wb" or "system" is silently ignored.
                        if (!TextUtils.isEmpty(picSrc) && !TextUtils.isEmpty(type)) {
                            // The key is built before the platform is checked, so it is computed
                            // even for an unknown platform.
                            String shareKey = getShareKey(comeFrom);
                            if ("qq".equals(type)) {
                                PicShareManager.getInstance(MiddlewareProxy.getCurrentActivity()).sharePicToQQ(title,
                                        contentDesc, picSrc, cbasCode, comeFrom, MessengerServer.this, shareKey);
                            } else if ("wx".equals(type)) {
                                PicShareManager.getInstance(MiddlewareProxy.getCurrentActivity()).sharePicToWX(title,
                                        contentDesc, picSrc, cbasCode, comeFrom, MessengerServer.this, shareKey);
                            } else if ("wb".equals(type)) {//weibo
                                PicShareManager.getInstance(MiddlewareProxy.getCurrentActivity()).sharePicToWB(title,
                                        contentDesc, picSrc, cbasCode, comeFrom, MessengerServer.this, shareKey);
                            } else if ("system".equals(type)) {
                                PicShareManager.getInstance(MiddlewareProxy.getCurrentActivity()).sharePicToSystem(title, contentDesc, picSrc,
                                        cbasCode, comeFrom, MessengerServer.this, shareKey);
                            }
                        }
                    }
                    break;
                case 3:
                    Bundle dataFeedback = msg.getData();
                    if(dataFeedback != null){
                        String picSrc = dataFeedback.getString("imgpath");
                        // Case 3 opens feedback for the given image path without reporting any
                        // result back.
                        PicShareManager.getInstance(MiddlewareProxy.getCurrentActivity()).gotoFeedback(picSrc);
                    }
                    break;
            }
        }
    }

    @NonNull
    private String getShareKey(int flag) {
        // Turns the share flag into a name and wraps it in a statistics key; if getName returned
        // "x", ts would become "_screencapture.share.x" before buildKey and the prefix are
        // applied.
        String ts = BitmapSaverHolder.INSTANCE.getName(Integer.valueOf(flag));
        ts = String.format("_screencapture.share.%s", ts);
        return UserBehaviorRecorder.PREFIX + StatisticsUtil.buildKey(ts);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The share manager is torn down first, then the registry, so a late onResult finds
        // clients null and sends nothing.
        PicShareManager.getInstance(MiddlewareProxy.getCurrentActivity()).destory();
        clients.clear();
        clients = null;
        messenger = null;
    }
}
