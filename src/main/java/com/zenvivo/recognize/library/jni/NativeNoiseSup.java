/*
 * Loads the native library through NativeLoader and records the outcome in a static flag. The
 * native methods init and getNoiseLen are bound by JNI to that library, so they can only be called
 * after a successful load.
 */
package com.zenvivo.recognize.library.jni;

import android.content.Context;

import com.zenvivo.recognize.library.log.Logger;

import unnamed.NativeLoader;

/**
 * 降噪功能 通过native方法实现
 */
public class NativeNoiseSup {
    /**
     * Set only by the loader callbacks: it stays false until success fires, and a failure resets
     * it to false.
     */
    public static boolean loaded = false;

    public static void loadVad(Context context) {
        NativeLoader.loadLibrary(context, "NativeNoiseSup", new NativeLoader.LoadListener() {
            @Override
            public void success() {
                Logger.log("VAD success");
                loaded = true;
            }

            @Override
            public void failure(Throwable t) {
                Logger.log("VAD failure");
                loaded = false;
            }
        });
    }

    /**
     * 核心处理函数
     *
     * @param data        加噪音的语音数据
     * @param sampleCount 音频长度
     */
    public native int getNoiseLen(short[] data, int sampleCount);

    /**
     * 降噪初始化
     */
    public native int init();

}
