/*
 * Wraps the core SDK's audio-capture calls as microphone objects that share one lazily fetched SDK
 * instance. getMicrophones lists the capture device names, reads the current audio options from
 * the SDK into a fresh AnyChatAudioOpt for each device, and builds a wrapper whose constructor
 * writes those options back through setMicrophoneOpt. It also marks the device that is the current
 * capture, selecting the first one if none is. The options go through a static call with no device
 * argument, so they are not kept per device. open and close switch speaking on or off for user -1.
 */
package com.soltetra.anychat.microphone;

import android.content.Context;

import com.soltetra.anychat.AnyChatCoreSDK;

import java.util.ArrayList;
import java.util.List;

public class AnyChatMicrophone {
    /**
     * 麦克风的管理对象
     * 所有关于麦克风的方法都由此类开始
     */



    private static AnyChatCoreSDK anychatCoreSDK;
    /**
     * Set only by getMicrophones, counting from 1; it stays -1 for objects built with either
     * constructor.
     */
    private int deviceIndex = -1;
    /**
     * Set only by getMicrophones, for the device that is the current capture; getMicrophone looks
     * for the first object where this is true.
     */
    private boolean isUsed = false;
    public String deviceName;
    /**
     * Stays null if the constructor gets a null opt, or if the no-argument constructor finds no
     * devices.
     */
    private AnyChatAudioOpt microphoneOpt;


    /**
     * Fetches the SDK instance on first use, then pushes every option in opt that is not -1; a
     * null opt changes nothing.
     */
    public AnyChatMicrophone(AnyChatAudioOpt opt) {

        if (anychatCoreSDK == null) {
            anychatCoreSDK = AnyChatCoreSDK.getInstance(null);
        }
        setMicrophoneOpt(opt);

    }


    /**
     * 同构此方法，获得所有麦克风设备
     */
    public static List<AnyChatMicrophone> getMicrophones(Context context) {

        if (anychatCoreSDK == null) {
            anychatCoreSDK = AnyChatCoreSDK.getInstance(null);
        }
        // The context is handed to the audio helper before the devices are listed.
        AnyChatCoreSDK.mAudioHelper.SetContext(context);
        return getMicrophones();
    }

    /**
     * Returns null, not an empty list, when the SDK lists no devices; callers must check for null.
     */
    public static List<AnyChatMicrophone> getMicrophones() {

        if (anychatCoreSDK == null) {
            anychatCoreSDK = AnyChatCoreSDK.getInstance(null);
        }
        String[] nameOfMicrophones = anychatCoreSDK.EnumAudioCapture();
        if (nameOfMicrophones == null || nameOfMicrophones.length == 0) {
            //长度为零表示出错了
            return null;
        }
        List<AnyChatMicrophone> microphoneDevicelist = new ArrayList<AnyChatMicrophone>();

        //默认选择第一个音效设备
        String usedMicrophone = anychatCoreSDK.GetCurAudioCapture();
        // With no current capture, the loop below selects the first device it reaches.
        boolean hasUsed = false;
        if (usedMicrophone != null && !usedMicrophone.isEmpty()) {
            hasUsed = true;
        }

        // The index counts from 1 while the array counts from 0; names [A, B] get indexes 1 and 2.
        for (int i = 1; i <= nameOfMicrophones.length; i++) {
            String nameOfMicrophone = nameOfMicrophones[i - 1];

            //初始化默认所有参数
            AnyChatAudioOpt opt = new AnyChatAudioOpt();
            opt.vadctrl = AnyChatCoreSDK.GetSDKOptionInt(1);
            opt.nsctrl = AnyChatCoreSDK.GetSDKOptionInt(2);
            opt.echoctrl = AnyChatCoreSDK.GetSDKOptionInt(3);
            opt.agcctrl = AnyChatCoreSDK.GetSDKOptionInt(4);
            opt.capturemode = AnyChatCoreSDK.GetSDKOptionInt(5);
            // Picks the constant holding the value read; the shared constants are not written, so
            // a value none of them holds stays "unknown" (-1).
            int boots = AnyChatCoreSDK.GetSDKOptionInt(6);
            for (AnyChatAudioOpt.AnyChatMicBoost micboost : AnyChatAudioOpt.AnyChatMicBoost.values()) {
                if (micboost.boots == boots) {
                    opt.micboost = micboost;
                }
            }
            opt.autoparam = AnyChatCoreSDK.GetSDKOptionInt(7);
            opt.monobitrate = AnyChatCoreSDK.GetSDKOptionInt(8);
            opt.stereobitrate = AnyChatCoreSDK.GetSDKOptionInt(9);
            opt.playdrvctrl = AnyChatCoreSDK.GetSDKOptionInt(70);
            opt.softvolmode = AnyChatCoreSDK.GetSDKOptionInt(73);
            opt.recorddrvctrl = AnyChatCoreSDK.GetSDKOptionInt(74);
            opt.echodelay = AnyChatCoreSDK.GetSDKOptionInt(75);
            opt.nslevel = AnyChatCoreSDK.GetSDKOptionInt(76);
            opt.recordaudiobr = AnyChatCoreSDK.GetSDKOptionInt(11);

            // The constructor writes the values just read back to the SDK, skipping any that are
            // -1.
            AnyChatMicrophone microphoneDevice = new AnyChatMicrophone(opt);

            microphoneDevice.setDeviceName(nameOfMicrophone);
            microphoneDevice.setDeviceIndex(i);

            // Example with no current capture and names [A, B]: A is selected and marked, then B
            // is compared with the capture, which is now A, so B is not marked.
            if (!hasUsed) {
                anychatCoreSDK.SelectAudioCapture(nameOfMicrophone);
                microphoneDevice.setIsUsed(true);
                hasUsed = true;
            } else {
                // The current capture is read again for each device and compared without regard to
                // case.
                if (nameOfMicrophone.equalsIgnoreCase(anychatCoreSDK.GetCurAudioCapture())) {
                    microphoneDevice.setIsUsed(true);
                }
            }
            microphoneDevicelist.add(microphoneDevice);
        }
        return microphoneDevicelist;
    }

    //使用默认参数
    public AnyChatMicrophone() {

        if (anychatCoreSDK == null) {
            anychatCoreSDK = AnyChatCoreSDK.getInstance(null);
        }

        String[] nameOfMicrophones = anychatCoreSDK.EnumAudioCapture();
        // On failure the object keeps deviceIndex -1, a null deviceName and a null microphoneOpt.
        if (nameOfMicrophones == null || nameOfMicrophones.length <= 0) {

            //长度为零表示报错了，调用失败
            return;
        }

        // 默认设置第一个麦克风为即将上传的设备
        //未使用默认第一个
        anychatCoreSDK.SelectAudioCapture(nameOfMicrophones[0]);
        //默认设置
        AnyChatAudioOpt opt = new AnyChatAudioOpt();
        // A default AnyChatAudioOpt has nsctrl 1, echoctrl 1 and capturemode 0, with every other
        // value at -1, so only options 2, 3 and 5 are written.
        setMicrophoneOpt(opt);

    }


    /**
     * Can select the first device as a side effect of getMicrophones. Returns null when no device
     * name matches the current capture.
     */
    public static AnyChatMicrophone getMicrophone() {

        List<AnyChatMicrophone> microphoneDevices = getMicrophones();

        if (microphoneDevices == null || microphoneDevices.size() <= 0) {
            //数量为零表示出错啦
            return null;
        }
        AnyChatMicrophone usedMicrophone = null;
        //找到已经在上传的麦克风设备
        for (AnyChatMicrophone microphone : microphoneDevices) {
            if (microphone.isUsed) {
                usedMicrophone = microphone;
                break;
            }
        }
        return usedMicrophone;
    }


    //开启当前管理的麦克风设备
    public int open() {
        //打开麦克风以采集自己的音频
        return anychatCoreSDK.UserSpeakControl(-1, 1);
    }


    //关闭当前管理对象的麦克风设备
    public int close() {
        //关闭麦克风以采集自己的音频
        return anychatCoreSDK.UserSpeakControl(-1, 0);
    }


    //返回当前管理的麦克风的状态
    public boolean getMicrophoneState(String indexNumber) {
        // Throws NumberFormatException if indexNumber is not an integer; true only when the SDK
        // reports state 1.
        boolean microphoneState = anychatCoreSDK.GetSpeakState(Integer.parseInt(indexNumber)) == 1;
        return microphoneState;
    }


    /**
     * -1 means the SDK value is left as it is. micboost must not be null, or the check on it
     * throws.
     */
    public void setMicrophoneOpt(AnyChatAudioOpt microphoneOpt) {
        if (microphoneOpt != null) {
            if (microphoneOpt.vadctrl != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(1, microphoneOpt.vadctrl);
            }

            if (microphoneOpt.nsctrl != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(2, microphoneOpt.nsctrl);
            }

            if (microphoneOpt.echoctrl != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(3, microphoneOpt.echoctrl);
            }

            if (microphoneOpt.agcctrl != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(4, microphoneOpt.agcctrl);
            }

            if (microphoneOpt.capturemode != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(5, microphoneOpt.capturemode);
            }

            if (microphoneOpt.micboost.boots != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(6, microphoneOpt.micboost.boots);
            }
            if (microphoneOpt.autoparam != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(7, microphoneOpt.autoparam);
            }

            if (microphoneOpt.monobitrate != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(8, microphoneOpt.monobitrate);
            }

            if (microphoneOpt.stereobitrate != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(9, microphoneOpt.stereobitrate);
            }

            if (microphoneOpt.playdrvctrl != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(70, microphoneOpt.playdrvctrl);
            }

            if (microphoneOpt.softvolmode != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(73, microphoneOpt.softvolmode);
            }

            if (microphoneOpt.recorddrvctrl != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(74, microphoneOpt.recorddrvctrl);
            }

            if (microphoneOpt.echodelay != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(75, microphoneOpt.echodelay);
            }

            if (microphoneOpt.nslevel != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(76, microphoneOpt.nslevel);
            }

            if (microphoneOpt.recordaudiobr != -1) {
                AnyChatCoreSDK.SetSDKOptionInt(11, microphoneOpt.recordaudiobr);
            }

            // The reference is kept, not a copy, so later edits to the same object reach the SDK
            // only when it is passed here again.
            this.microphoneOpt = microphoneOpt;

        }
    }


    public int getDeviceIndex() {
        return deviceIndex;
    }

    public void setDeviceIndex(int deviceIndex) {
        this.deviceIndex = deviceIndex;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    public AnyChatAudioOpt getMicrophoneOpt() {
        return microphoneOpt;
    }


}
