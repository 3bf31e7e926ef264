/*
 * Answers a web page's request for an image from the client, either the current user's avatar or a
 * newly generated QR code, as a Base64 string. onEventAction parses the message and picks a
 * handler by "reqType". Each handler produces a Bitmap and turns it into Base64 through
 * getBase64String, which chooses the format and then compresses within a size bound. It hands the
 * text to responseToWeb, which adds the logged-in user id and posts the callback onto the
 * WebView's thread. Unknown request types, empty messages and malformed JSON end without any
 * callback.
 */
package com.evtanix.android.component.webjs;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapDecoder;
import unnamed.BitmapSaverHolder;
import unnamed.BitmapScaler;
import unnamed.Logger2;
import unnamed.QRDataBuilderFactory;
import unnamed.StringUtils2;
import unnamed.UserManager;

/**
 * 处理web端获取图标的js桥接action：从客户端获取图标并进行处理
 */
public class ObtainClientIcon extends PrinterJavaScriptInterface {
    private static final String TAG = "ObtainClientIcon";
    /**
     * Request keys read from the incoming message; reqType selects the handler and must equal one
     * of the two request values exactly.
     */
    private static final String JSON_KEY_REQTYPE = "reqType";
    private static final String REQ_TYPE_AVATAR = "avatar";
    private static final String REQ_TYPE_QRIMG = "QRCodeImage";

    private static final String JSON_KEY_USERID = "userId";
    private static final String JSON_KEY_QRCODE = "QRCode";
    private static final String JSON_KEY_SHAREACTION = "shareAction";
    private static final String JSON_KEY_QRURL = "QRCodeUrl";
    private static final String JSON_KEY_MIME = "iconMiMe";
    private static final String JSON_KEY_WIDTH = "width";
    private static final String JSON_KEY_HEIGHT = "height";
    /**
     * Response key carrying the Base64 image; the response also reuses the userId key for the
     * logged-in user's id.
     */
    private static final String JSON_RES_KEY_DATA = "iconData";

    private static final String MIME_TYPE_PNG = "png";
    private static final String MIME_TYPE_JPG = "jpg";

    private static final int QUALITY_30 = 30;
    private static final int QUALITY_100 = 100;

    /**
     * Size threshold in whole KB: compressBitmap re-encodes at quality 30 when the first pass
     * exceeds it.
     */
    private static final int UPLOAD_PIC_MAX_SIZE = 100;

    @Override
    public void onEventAction(WebView webview, String callbackid, String message) {
        super.onEventAction(webview, callbackid, message);
        Logger2.debug(TAG, "ObtainClientIcon_onEventAction() called with: webview = [" + webview + "], callbackId = [" + callbackid + "], message = [" + message + "]");
        // An empty or null message returns here without a callback, so the page gets no reply.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject jObject = new JSONObject(message);
            String reqType = jObject.optString(JSON_KEY_REQTYPE);
            Logger2.debug(TAG, "ObtainClientIcon_onEventAction(): request Type is : " + reqType);
            // TextUtils.equals is exact and case-sensitive; any other reqType, including a missing
            // one (optString gives ""), falls through with no reply.
            if (TextUtils.equals(reqType, REQ_TYPE_AVATAR)) {
                handleAvatarEvent(jObject, webview);
            } else if (TextUtils.equals(reqType, REQ_TYPE_QRIMG)) {
                handleQRImgEvent(jObject, webview);
            }
        } catch (JSONException e) {
            Logger2.debug(TAG, "ObtainClientIcon_onEventAction() : json exception : " + e.getMessage());
            Logger2.logException(e);
        }
    }

    /**
     * Builds QR data from the nested QRCode object's shareAction and QRCodeUrl, encodes it to a
     * Bitmap, scales it and replies with the Base64 image; iconMiMe, width and height are read
     * from the top-level message, not from QRCode.
     */
    private void handleQRImgEvent(JSONObject jObject, WebView webview) throws JSONException {
        // A message without "QRCode" gets no callback, like other unusable requests.
        JSONObject QRJSONObject = jObject.optJSONObject(JSON_KEY_QRCODE);
        if (QRJSONObject == null) {
            return;
        }
        String shareAction = QRJSONObject.optString(JSON_KEY_SHAREACTION);
        String qrUrl = QRJSONObject.optString(JSON_KEY_QRURL);
        String mime = jObject.optString(JSON_KEY_MIME);
        // A missing or non-numeric width or height defaults to 155 pixels.
        int width = jObject.optInt(JSON_KEY_WIDTH, 155);
        int height = jObject.optInt(JSON_KEY_HEIGHT, 155);

        QRData qrData = QRDataBuilderFactory.instance.createBuilder()
                .setShareAction(shareAction)
                .setQrUrl(qrUrl)
                .build();
        //生成二维码
        Bitmap encode = BitmapSaverHolder.instance.getSaver().encode(qrData);
        // Only the larger side is passed on: width 200 and height 120 give 200, and the default
        // pair gives 155.
        Bitmap scale = BitmapScaler.scale(encode, Math.max(width, height));

        String tempIMImgResult = getBase64String(scale, mime);
        responseToWeb(webview, tempIMImgResult);
    }

    private void handleAvatarEvent(JSONObject jObject, WebView webview) {
        try {
            // Any JSONException from building the reply is logged here, so avatar failures never
            // reach onEventAction's handler.
            String tempAvatarResult = getBase64StringFromBitmap(jObject, UserManager.instance.getAvatar());
            responseToWeb(webview, tempAvatarResult);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * 将客户端的信息以jsonobject的方式传给前端
     * 手动创建好jsonobject，然后给前端回调
     */
    private void responseToWeb(WebView webview,String tempResult) throws JSONException {
        // The reply has the form {"iconData": ..., "userId": current user id}; iconData is "" when
        // the avatar was refused.
        final JSONObject jObject = new JSONObject();
        jObject.put(JSON_RES_KEY_DATA, tempResult);
        jObject.put(JSON_KEY_USERID, MiddlewareProxy.getUserId());
        Logger2.debug(TAG, "ObtainClientIcon_handleAvatarEvent() called with: jObject = [" + jObject.toString() + "]");
        // With a null WebView the callback is dropped; otherwise onActionCallBack runs later on
        // the thread behind webview.post, after this method has returned.
        if (null != webview) {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    onActionCallBack(jObject);
                }
            });
        }
    }

    /*
     * 将用户的头像转为base64字符串
     */
    private String getBase64StringFromBitmap(JSONObject jObject,Bitmap cached) {
        // All four values are read as strings; optString yields "" for missing keys, which fails
        // both the user-id match and the numeric checks.
        String requestUID = jObject.optString(JSON_KEY_USERID);
        String iconMime = jObject.optString(JSON_KEY_MIME);
        String reqWidth = jObject.optString(JSON_KEY_WIDTH);
        String reqHeight = jObject.optString(JSON_KEY_HEIGHT);

        String avatarResult = "";

        // The avatar is sent only when one exists and the requested userId equals the logged-in
        // user's id; otherwise the reply carries an empty string.
        if (cached != null && TextUtils.equals(requestUID, MiddlewareProxy.getUserId())) {
            // Scaling happens only when both strings pass StringUtils2.isNumeric; otherwise the
            // avatar is encoded at its stored size.
            if (StringUtils2.isNumeric(reqWidth)
                    && StringUtils2.isNumeric(reqHeight)) {
                int width = Integer.parseInt(reqWidth);
                int height = Integer.parseInt(reqHeight);
                cached = BitmapDecoder.scaleBitmap(cached, width, height);
            }
            avatarResult = getBase64String(cached, iconMime);
        }
        return avatarResult;
    }

    private String getBase64String(Bitmap bitmap, String iconMime) {
        Bitmap.CompressFormat format = getCompressFormat(iconMime);
        ByteArrayOutputStream baos = compressBitmap(bitmap, format);
        // NO_WRAP keeps the Base64 text on one line with no line breaks, so it can sit inside a
        // JSON string value.
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    @NonNull
    private Bitmap.CompressFormat getCompressFormat(String iconMime) {
        // JPEG is the default: only the exact value "png" selects PNG, so "PNG", "jpeg" or an
        // empty string all give JPEG.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (!TextUtils.isEmpty(iconMime)) {
            if (TextUtils.equals(iconMime, MIME_TYPE_JPG)) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (TextUtils.equals(iconMime, MIME_TYPE_PNG)) {
                format = Bitmap.CompressFormat.PNG;
            }
        }
        return format;
    }

    private ByteArrayOutputStream compressBitmap(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(format, quality, baos);
        // 大于设定的值进行压缩
        if ((baos.toByteArray().length / 1024) > UPLOAD_PIC_MAX_SIZE) {
            // reset clears the buffer so the second encoding replaces the first instead of being
            // appended to it.
            baos.reset();
            bitmap.compress(format, QUALITY_30, baos);
        }
        return baos;
    }
}
