/*
 * Measures text for JavaScript with one Paint kept per module instance: every call first sets the
 * requested text size on it, so earlier calls leave no size behind, and answers through the
 * Promise.
 */
package com.velrezo.modules;

import android.graphics.Paint;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

/**
 * 提供原生Paint运算的提供者
 */
public class PaintMeasureModule extends ReactContextBaseJavaModule {

    private static final String NAME = PaintMeasureModule.class.getSimpleName();
    private Paint mPaint;

    public PaintMeasureModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mPaint = new Paint();
    }

    @ReactMethod
    public void measureText(String text, float textSize, Promise promise) {
        // A null promise makes the call do nothing; null or empty text resolves 0 without touching
        // the Paint.
        if (promise != null) {
            if (TextUtils.isEmpty(text)) {
                promise.resolve(0);
            } else {
                mPaint.setTextSize(textSize);
                promise.resolve(mPaint.measureText(text));
            }
        }
    }

    @ReactMethod
    public void getFontMetrics(float textSize, Promise promise) {
        if (promise != null) {
            mPaint.setTextSize(textSize);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            WritableMap map = Arguments.createMap();
            // Metrics are in the same units as textSize and measured from the baseline, so top and
            // ascent come out negative while descent and bottom are positive.
            map.putDouble("top", fm.top);
            map.putDouble("ascent", fm.ascent);
            map.putDouble("descent", fm.descent);
            map.putDouble("bottom", fm.bottom);
            promise.resolve(map);
        }
    }


    @Override
    public String getName() {
        return NAME;
    }
}
