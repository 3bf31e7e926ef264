/*
 * Measures UDP link quality through the core SDK's packet probe and reports it as JSON.
 * getConnectState runs a one-second Timer: the first tick sets the probe options and enables it,
 * and the tick numbered check_time_S disables it. Half a second later the runnable reads the sent
 * and received packet counters, computes a loss rate and passes the result to the caller's
 * callback. The field anyChatUdpState doubles as a busy flag, so a second check returns 16 until
 * that callback has run. connectListenerAuto repeats the check every checkInterval seconds and
 * fans each result out to every registered AnyChatUdpEvent.
 */
package com.soltetra.anychat.util;

import android.os.Handler;
import android.os.Message;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

public class AnyChatUdpSurveillant {
    private static volatile AnyChatUdpSurveillant instance; //单例
    private final int TIME_UPDATE_L = 208;
    private final int TIME_UPDATE_S = 206;
    private Timer timerLong; //定时自动检测的定时器
    private Timer timerShort; //单次检测网络质量的定时器
    /**
     * This is the tick number at which the probe is switched off; setCheckTime stores its argument
     * plus one.
     */
    public int check_time_S = 6; //检测时长单位S，开启服务器检测时间
    private AnyChatUdpState anyChatUdpState;
    /**
     * The set ignores duplicate registrations and lets the auto-check timer thread iterate while
     * other threads add or remove listeners.
     */
    private CopyOnWriteArraySet<AnyChatUdpEvent> udpEvents;
    public interface AnyChatUdpEvent{
        void onConnectSate(JSONObject state);
    }
    public interface AnyChatUdpState{
        void onConnectSate(JSONObject state);
    }


    /**
     * Double-checked locking on the volatile field creates one shared instance lazily.
     */
    public static AnyChatUdpSurveillant getInstance() {
        if (null == instance) {
            synchronized (AnyChatUdpSurveillant.class) {
                if (null == instance) {
                    instance = new AnyChatUdpSurveillant();
                }
            }
        }
        return instance;
    }

    public AnyChatUdpSurveillant(){
        udpEvents = new CopyOnWriteArraySet<>();
    }

    public void registerAnyChatUdpEvent(AnyChatUdpEvent event) {
        if (null == event) {
            AnyChatJournal.error("registerQueueChangeEvent = " + event);
            return;
        }
        if (udpEvents != null){
            udpEvents.add(event);
        }
    }

    public void unregisterAnyChatUdpEvent(AnyChatUdpEvent event) {
        if (null == event) {
            AnyChatJournal.error("unregisterBvcpUdpEvent = " + event);
            return;
        }
        if (udpEvents != null){
            udpEvents.remove(event);
        }
    }

    /**
     * 终止
     */
    public void Destroy() {
        if (timerShort != null) {
            timerShort.cancel();
            timerShort = null;
            // The pending callback is cleared only when a short check is running, which frees
            // getConnectState for the next call.
            anyChatUdpState = null;
        }
        if (timerLong != null) {
            timerLong.cancel();
            timerLong = null;
        }
    }

    public int connectListenerAuto(final int iSendBitrate,int checkInterval){
        if (timerLong!=null){
            // 16 means an automatic check is already scheduled.
            return 16;
        }
        timerLong = new Timer();
        // Each tick calls getConnectState, which returns 16 while the previous check is
        // unfinished. With checkInterval 5 and the default check_time_S of 6, a check lasts about
        // 5.5 s, so the tick at 5 s is skipped.
        timerLong.schedule(new TimerTask() {
            @Override
            public void run() {
                getConnectState(iSendBitrate, new AnyChatUdpState() {
                    @Override
                    public void onConnectSate(JSONObject state) {
                        if (udpEvents!=null&&udpEvents.size()>0){
                            Iterator<AnyChatUdpEvent> iterator = udpEvents.iterator();
                            while (iterator.hasNext()){
                                AnyChatUdpEvent next = iterator.next();
                                next.onConnectSate(state);
                            }
                        }

                    }
                });
            }
        },0,checkInterval*1000);
        return 0;
    }
    public void stopConnectListener(){
        if (timerLong!=null){
            timerLong.cancel();
            timerLong = null;
        }
    }


    /**
     * 检测基于UDP传输的连接状态，结果通过 anyChatUdpState 回调
     *
     * @param iSendBitrate 源数据的码率，单位：kbps
     * @param anyChatUdpState 检测结果
     * @return 0 表示已开始检测，16 表示已有检测正在进行
     */
    public int getConnectState(final int iSendBitrate, AnyChatUdpState anyChatUdpState) {
        // A non-null callback means a check is still pending.
        if (this.anyChatUdpState != null) {
            return 16;
        }
        this.anyChatUdpState = anyChatUdpState;
        timerShort = new Timer();
        timerShort.schedule(new TimerTask() {
            int time = 0;
            @Override
            public void run() {
                time += 1;
                // The first tick runs at once; iSendBitrate is in kbps, so 500 becomes 500000 bps.
                if (time == 1) {
                    AnyChatCoreSDK.SetSDKOptionInt(161, 1000);
                    AnyChatCoreSDK.SetSDKOptionInt(162, iSendBitrate * 1000);//发送码率，单位：bps
                    AnyChatCoreSDK.SetSDKOptionInt(163, 1);//开启检测
                } else if (time >= check_time_S) {
                    AnyChatCoreSDK.SetSDKOptionInt(163, 0);//关闭检测
                    // The Handler is bound to the Looper of the thread that created this instance,
                    // so the counters are read there 500 ms after the probe stops.
                    myhHandler.postDelayed(run, 500);
                    timerShort.cancel();
                    timerShort = null;
                }
            }
        }, 0, 1000);
        return 0;
    }
    //设置检测时长，单位S
    public void setCheckTime(int check_time_S) {
        // One is added because the first tick only enables the probe; setCheckTime(5) stores 6,
        // which disables the probe 5 s after it starts.
        this.check_time_S = check_time_S + 1;
    }
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            int previousPackets = AnyChatCoreSDK.GetSDKOptionInt(166);//发包数量
            int udpGetPacket = AnyChatCoreSDK.GetSDKOptionInt(164);//本地收包数量
            int udpServierGetPacket = AnyChatCoreSDK.GetSDKOptionInt(165);//服务器收包数量
            float packetLossRate;//丢包率
            // When the server received nothing, every sent packet counts as lost.
            if (udpServierGetPacket == 0) {
                packetLossRate = previousPackets > 0 ? 100 : 0;
            } else {
                // Loss compares sent packets with locally received ones; 100 sent and 90 received
                // gives 10%, and receiving more than was sent gives 0.
                if (previousPackets - udpGetPacket >= 0) {
                    int i = previousPackets - udpGetPacket;
                    packetLossRate = (float) i / previousPackets * 100;
                } else packetLossRate = 0;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clientSenderPacket",previousPackets);
            jsonObject.put("receiverGetPacket",udpGetPacket);
            jsonObject.put("serverReceiverPacket",udpServierGetPacket);
            jsonObject.put("lostPacketRate",packetLossRate);
            // The callback is cleared after delivery, so a new check can start.
            anyChatUdpState.onConnectSate(jsonObject);
            AnyChatUdpSurveillant.this.anyChatUdpState = null;
        }
    };
    /**
     * handleMessage does nothing; the handler is used only to post the delayed runnable.
     */
    private final Handler myhHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

}
