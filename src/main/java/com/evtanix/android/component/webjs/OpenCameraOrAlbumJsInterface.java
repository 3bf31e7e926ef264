/*
 * Opens the camera or album through the shared CameraPicker and returns the photo to the web page
 * as {"imgData": Base64 JPEG}. onEventAction checks the request, records the hosting Activity,
 * parses the message into a PhotoMessage and opens the picker with it. The listener decodes the
 * file at the returned path, shrinks its JPEG encoding toward 100 KB and sends the JSON. Rejected
 * requests and failed captures send no reply.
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
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapDecoder;
import unnamed.CameraPicker;
import unnamed.Logger2;
import unnamed.PhotoMessage;

/**
 * JS接口，调用相机或相册获取照片，并以base64回调给前端
 */
public class OpenCameraOrAlbumJsInterface extends PrinterJavaScriptInterface {

    private static final String IMAGE_DATA = "imgData";
    private static final int UPLOAD_PIC_MAX_SIZE = 100;

    /**
     * Both fields persist between calls; if parsing fails or the context is not an Activity, the
     * values from an earlier request are used.
     */
    private Activity mActivity;
    private PhotoMessage mPhotoMsg;

    public OpenCameraOrAlbumJsInterface() {
    }

    @Override
    public void onEventAction(WebView webview, String callbackId, String jsonData) {
        super.onEventAction(webview, callbackId, jsonData);
        if (webview == null) {
            return;
        }
        // Thanks to trim, a message of only whitespace counts as empty.
        if (jsonData == null || TextUtils.isEmpty(jsonData.trim())) {
            return;
        }
        Context context = webview.getContext();
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        //根据jsonData生成PhotoMessage
        parseMessage(jsonData);

        CameraPicker.CameraPickerListener listener = new CameraPicker.CameraPickerListener() {

            @Override
            public void onCameraImageReceived(String cameraFilePath, Intent data) {
                /*
                 * 装载data
                 */
                Bitmap cachedBitmap = BitmapDecoder.decodeFile(new File(cameraFilePath), 800, 480);
                if (cachedBitmap != null) {
                    Object obj = transformBitmap2Base64(cachedBitmap);
                    onActionCallBack(obj);
                    // Recycled only after transformBitmap2Base64 has turned the pixels into the
                    // Base64 string.
                    if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                        cachedBitmap.recycle();
                        cachedBitmap = null;
                    }
                }
            }

            @Override
            public void onCameraImageReceiveFail() {
            }
        };
        CameraPicker.getInstance().setListener(listener);
        CameraPicker.getInstance().open(mActivity, mPhotoMsg);
    }

    private void parseMessage(String jsonData) {
        try {
            JSONObject obj = new JSONObject(jsonData);
            // optInt gives 0 and optString gives "" for absent keys; the height is read from the
            // key "heigth" exactly as spelled, so a message using "height" yields 0.
            final int hasBackSet = obj.optInt("hasBackSet");
            final String photoType = obj.optString("phototype");
            final int width = obj.optInt("width");
            final int height = obj.optInt("heigth");
            final String phonenumber = obj.optString("phonenumber");
            final String qsid = obj.optString("qsid");
            mPhotoMsg = new PhotoMessage(hasBackSet, photoType, width, height, phonenumber, qsid);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    private Object transformBitmap2Base64(Bitmap cachedBitmap) {
        String base64;
        Object obj = null;
        try {
            ByteArrayOutputStream baos = compressBitmap(cachedBitmap);
            base64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            obj = new JSONObject();
            ((JSONObject) obj).put(IMAGE_DATA, base64);
            baos.flush();
            baos.close();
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
        // 大于设定的值进行压缩,将图片压缩到一定的大小
        long size = (baos.toByteArray().length) / 1024;
        // Trace: quality starts at 100 and each pass re-encodes at the current value before
        // lowering it by 10, so passes run at 100, 90, 80 and 70. Once quality reaches 60 the loop
        // stops and returns the last encoding, even if it is still over 100 KB.
        while (size > UPLOAD_PIC_MAX_SIZE) {
            if (quality > 60) {
                baos.reset();
                cachedBitmap.compress(CompressFormat.JPEG, quality, baos);
                size = (baos.toByteArray().length) / 1024;
                quality -= 10;
            } else {
                break;
            }
        }
        return baos;
    }
}
