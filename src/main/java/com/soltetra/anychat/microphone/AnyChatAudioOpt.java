package com.soltetra.anychat.microphone;

public class AnyChatAudioOpt {

    /**
     * 麦克风的相关配置
     */

    public enum AnyChatCaptureMode {
        BRAC_CAPTURE_MODE_SPEAK(0),//说话模式
        BRAC_CAPTURE_MODE_SING(1),//唱歌模式
        BRAC_CAPTURE_MODE_KARAOKE(2),//KTV模式
        BRAC_CAPTURE_MODE_LINE(3);//通过线路自适应

        public int captureMode;

        AnyChatCaptureMode(int code) {
            this.captureMode = code;
        }


    }

    public enum AnyChatMicBoost {
        BRAC_MIC_BOOST_UNKNOW(-1),//未设置
        BRAC_MIC_BOOST_CANCEL(0),
        BRAC_MIC_BOOST_SELECT(1),//自动选择增益值（根据系统默认值和输入能量值自动计算增益）
        BRAC_MIC_BOOST_NONE(2);//不使用增益

        /**
         * Mutable and shared across all users of the constant; a write here is global, not per
         * option object.
         */
        public int boots;

        AnyChatMicBoost(int boots) {
            this.boots = boots;
        }

    }


    public enum AnyChatPlayDrvCtrl {
        BRAC_PLAYDRV_CTRL_DEFAULT(0),//默认(Win64使用DirectSound,Win32使用WaveOut)
        BRAC_PLAYDRV_CTRL_DSOUND(1),//使用DirectSound
        BRAC_PLAYDRV_CTRL_WAVEOUT(2);//使用WaveOut
        public int drvCtrl;

        AnyChatPlayDrvCtrl(int drvCtrl) {
            this.drvCtrl = drvCtrl;
        }

    }

    public enum AnyChatRecordDrvCtrl {
        BRAC_RECORDDRV_CTRL_DEFAULT(0),//默认(Win64使用DirectSound,Win32使用WaveIn)
        BRAC_RECORDDRV_CTRL_DSOUND(1),//使用DirectSound
        BRAC_RECORDDRV_CTRL_WAVEOUT(2);//使用WaveIn
        public int drvCtrl;

        AnyChatRecordDrvCtrl(int drvCtrl) {
            this.drvCtrl = drvCtrl;
        }

    }



    /**
     * -1 on any int field here means "not set": setMicrophoneOpt skips that option, so the engine
     * keeps its current value.
     */
    public int isCaptureDevice = -1;//该管理对象是否作为捕获设备

    public int vadctrl = -1;//语音活动检测,0:自动，1:打开，2:关闭

    /**
     * nsctrl and echoctrl default to 1 rather than -1, so a fresh AnyChatAudioOpt still writes
     * options 2 and 3 when applied.
     */
    public int nsctrl = 1;//噪声抑制开关,0:自动，1:打开，2:关闭

    public int echoctrl = 1;//回声消除开关,0:自动，1:打开，2:关闭

    public int agcctrl = -1;//自动增益控制开关,0:自动，1:打开，2:关闭

    public int capturemode = AnyChatCaptureMode.BRAC_CAPTURE_MODE_SPEAK.captureMode;//捕获模式

    /**
     * This enum constant is shared; getMicrophones picks the constant for the value it reads and
     * does not write micboost.boots.
     */
    public AnyChatMicBoost micboost = AnyChatMicBoost.BRAC_MIC_BOOST_UNKNOW;//麥克風音量，默認-1，需要自動调用系统增益传-1.

    public int autoparam = -1;//根据音频卡类型自动设置参数，其它设置无效

    public int monobitrate = -1;//单声道下的码流

    public int stereobitrate = -1;//双声道下的码流

    public int playdrvctrl = -1;//播放驱动控制

    public int softvolmode = -1;//播放音量控制

    public int recorddrvctrl = -1;//采集驱动控制

    public int echodelay = -1;//回声延时

    public int nslevel = -1;//噪声抑制等级

    public int recordaudiobr = -1;//根据设置的值去发送码流,


}
