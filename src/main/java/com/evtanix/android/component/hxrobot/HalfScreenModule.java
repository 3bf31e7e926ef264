/*
 * A React Native bridge module, registered as "HalfScreen", that lets JavaScript open a
 * half-screen robot panel and report what the user did in it. The most recently constructed module
 * is kept in a static field for native callers, which register one `HalfScreenEventListener` to
 * receive close and jump events. `showHalfScreen` creates the robot handler on the UI thread.
 * Every close or jump method first notifies the listener, if one is set, and then destroys the
 * handler on the UI thread.
 */
package com.evtanix.android.component.hxrobot;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import unnamed.RobotEventHandler;
import unnamed.HalfScreenEventListener;
import unnamed.UiThreadHelper;
import unnamed.ProtocolManager;
import unnamed.VoiceManager;

public class HalfScreenModule extends ReactContextBaseJavaModule {

    /**
     * Overwritten by each constructor call, so `getInstance` returns the latest module, or null
     * before any has been built.
     */
    private static HalfScreenModule instance = null;

    /**
     * 半屏事件回调
     */
    private HalfScreenEventListener mHalfScreenEventListener;

    private RobotEventHandler mRobot = null;

    public HalfScreenModule(ReactApplicationContext reactContext) {
        super(reactContext);
        instance = this;
    }

    public static HalfScreenModule getInstance() {
        return instance;
    }


    public void setHalfScreenEventListener(HalfScreenEventListener l){
        mHalfScreenEventListener = l;
    }


    @ReactMethod
    public void showHalfScreen(final String question) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call builds and initialises a new handler and stores it in `mRobot`, which
                // `destoryHXRobot` later destroys.
                mRobot = new RobotEventHandler();
                mRobot.init();
                mRobot.setQuestion(question);
                mRobot.show(7);
            }
        });
    }

    @Override
    public String getName() {
        return "HalfScreen";
    }

    /**
     * 关闭半屏
     */
    @ReactMethod
    public void halfScreenClose() {
        if(mHalfScreenEventListener != null) {
            mHalfScreenEventListener.onClose();
        }
        // The handler is destroyed even when no listener is registered.
        destoryHXRobot();
    }

    @ReactMethod
    public void halfScreenQuestionId(String text) {
        if(mHalfScreenEventListener != null) {
            mHalfScreenEventListener.onQuestionId(text);
        }
    }

    @ReactMethod
    public void halfScreenNotifyBottomText(String text) {
    }

    /**
     * 半屏跳转全屏
     */
    @ReactMethod
    public void halfScreenJumpFullScreen() {
        if(mHalfScreenEventListener != null) {
            mHalfScreenEventListener.onJumpFullScreen("","");
        }
        destoryHXRobot();
    }

    public void destoryHXRobot() {
        // The null check happens on the calling thread, but the Runnable reads `mRobot` again only
        // when it runs on the UI thread.
        if (mRobot != null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRobot.destroy();
                }
            });
        }
    }

    @ReactMethod
    public void halfScreenJumpFullScreenWithQuery(String keyword) {
        if(mHalfScreenEventListener != null) {
            // The query and the jump-with-query flag are set only when a listener exists. The
            // handler is destroyed either way.
            VoiceManager.getInstance().setQuery(keyword);
            ProtocolManager.getInstance().setJumpWithQuery(true);
            mHalfScreenEventListener.onJumpFullScreen("", "");
        }
        destoryHXRobot();
    }

    @ReactMethod
    public void halfScreenJumpFullScreenSettingPage() {
        if(mHalfScreenEventListener != null) {
            // Unlike the other jumps, which pass two empty strings, this one names a target view
            // and page so the full screen opens on the robot detail page.
            mHalfScreenEventListener.onJumpFullScreen("VASubView", "robotDetail");
        }
        destoryHXRobot();
    }
}
