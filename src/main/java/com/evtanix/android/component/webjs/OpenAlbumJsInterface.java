/*
 * Opens the device album for a web page and returns the chosen picture as {"imgData": Base64
 * JPEG}. onEventAction records the hosting Activity and registers a listener with the shared
 * AlbumPicker. On success the listener passes the result Intent to this class's onActionCallBack
 * override. That override decodes the picture within 768×1280, compresses it and forwards the JSON
 * to the base callback. A failed pick sends nothing back.
 */
package com.evtanix.android.component.webjs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlbumPicker;
import unnamed.BitmapDecoder;
import unnamed.Logger2;

/**
 * 打开相册并从相册选择一张想要查看的图片(html页面回掉用)
 */
public class OpenAlbumJsInterface extends PrinterJavaScriptInterface {

    private static final String IMAGE_DATA = "imgData";

    private static final int UPLOAD_PIC_MAX_SIZE = 100; // 单位kb
    private static final int PHOTO_MAX_WIDTH = 768;
    private static final int PHOTO_MAX_HEIGHT = 1280;

    /**
     * Kept across calls: if a later WebView's context is not an Activity, the Activity from an
     * earlier call stays in use.
     */
    private Activity mActivity;

    public OpenAlbumJsInterface() {
    }

    @Override
    public void onEventAction(WebView webview, String callbackId, String jsonData) {
        super.onEventAction(webview, callbackId, jsonData);
        if (webview != null) {
            Context context = webview.getContext();
            if (context != null && context instanceof Activity) {
                mActivity = (Activity) context;
            }
        }
        // This check comes after the Activity is recorded, so an empty request still updates
        // mActivity but opens nothing.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        if (mActivity != null) {
            AlbumPicker.AlbumPickerListener listener = new AlbumPicker.AlbumPickerListener() {

                @Override
                public void onNotifyImageReceivedSuccess(String mCameraFilePath, Intent data) {
                    /*
					 * 装载data
					 */
                    onActionCallBack(data);
                }

                @Override
                public void onNotifyImageReceivedFail() {
                }
            };
            // The listener is set on a shared picker instance before open, so the most recent
            // request's listener receives the result.
            AlbumPicker.getInstance().setListener(listener);
            // 打开相册获取图片
            AlbumPicker.getInstance().open(mActivity);
        }
    }

    @Override
    public void onActionCallBack(Object data) {
        if (data != null && data instanceof Intent) {
            Intent selectedImage = (Intent) data;
            Bitmap cachedBitmap = BitmapDecoder.decodeFromIntent(mActivity.getContentResolver(),
                    selectedImage, PHOTO_MAX_WIDTH, PHOTO_MAX_HEIGHT);
            if (cachedBitmap != null) {
                // The Base64 text is complete before the callback returns, so the bitmap can be
                // recycled right after.
                super.onActionCallBack(transformBitmap2Base64(cachedBitmap));
                cachedBitmap.recycle();
            }
        }
    }

    /**
     * Returns null if compression or encoding throws before the JSONObject is created.
     */
    private Object transformBitmap2Base64(Bitmap cachedBitmap) {
        ByteArrayOutputStream baos;
        String base64 = null;
        Object obj = null;
        try {
            baos = compressBitmap(cachedBitmap);
            base64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            obj = new JSONObject();
            ((JSONObject) obj).put(IMAGE_DATA, base64);
        } catch (JSONException e) {
            Logger2.logException(e);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return obj;
    }

    private ByteArrayOutputStream compressBitmap(Bitmap cachedBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        cachedBitmap.compress(CompressFormat.JPEG, quality, baos); // 压缩
        // 大于设定的值进行压缩
        if ((baos.toByteArray().length / 1024) > UPLOAD_PIC_MAX_SIZE) {
            baos.reset();
            quality = 30;
            cachedBitmap.compress(CompressFormat.JPEG, quality, baos);
        }
        return baos;
    }
}
