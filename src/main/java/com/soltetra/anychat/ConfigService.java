package com.soltetra.anychat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Loads the video settings from the "anychat_config" preferences. Nothing in the app writes them, so
 * the defaults apply: the server's settings (mode 0), with 320x240 at 15 fps, quality 3, preset 3,
 * P2P, echo cancelling and auto rotation on. The defaults are not known from the code; they are the
 * plainest working values.
 */
public class ConfigService {
    public static ConfigEntity LoadConfig(Context context) {
        // MODE_PRIVATE keeps the file to this app. Each call reads the current values into a new
        // entity, so later changes never reach an entity already returned.
        SharedPreferences sp = context.getSharedPreferences("anychat_config", Context.MODE_PRIVATE);
        ConfigEntity c = new ConfigEntity();
        // A key that is absent takes the default beside it. A key stored as a non-int makes getInt
        // throw ClassCastException.
        c.mConfigMode = sp.getInt("configMode", 0);
        c.mVideoBitrate = sp.getInt("videoBitrate", 0);
        c.mVideoQuality = sp.getInt("videoQuality", 3);
        c.mVideoFps = sp.getInt("videoFps", 15);
        c.mResolutionWidth = sp.getInt("resolutionWidth", 320);
        c.mResolutionHeight = sp.getInt("resolutionHeight", 240);
        c.mVideoPreset = sp.getInt("videoPreset", 3);
        c.mEnableP2P = sp.getInt("enableP2P", 1);
        c.mVideoOverlay = sp.getInt("videoOverlay", 0);
        c.mEnableAEC = sp.getInt("enableAEC", 1);
        c.mUseHWCodec = sp.getInt("useHWCodec", 0);
        c.mVideoRotateMode = sp.getInt("videoRotateMode", 0);
        c.mFixColorDeviation = sp.getInt("fixColorDeviation", 0);
        c.mVideoShowGPURender = sp.getInt("videoShowGPURender", 0);
        c.mVideoAutoRotation = sp.getInt("videoAutoRotation", 1);
        c.mUseARMv6Lib = sp.getInt("useARMv6Lib", 0);
        return c;
    }
}
