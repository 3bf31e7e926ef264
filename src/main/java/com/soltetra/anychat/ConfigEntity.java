package com.soltetra.anychat;

/** The video settings that the video screens apply to the engine (SetSDKOptionInt) before they connect. */
public class ConfigEntity {
    /**
     * Every field stays 0 until ConfigService.LoadConfig fills it from preferences or from its
     * defaults.
     */
    public int mConfigMode;
    public int mVideoBitrate;
    public int mVideoQuality;
    public int mVideoFps;
    public int mResolutionWidth;
    public int mResolutionHeight;
    public int mVideoPreset;
    public int mEnableP2P;
    public int mVideoOverlay;
    public int mEnableAEC;
    public int mUseHWCodec;
    public int mVideoRotateMode;
    public int mFixColorDeviation;
    public int mVideoShowGPURender;
    public int mVideoAutoRotation;
    public int mUseARMv6Lib;
}
