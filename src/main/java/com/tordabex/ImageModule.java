/*
 * Bridges image picking, compression and upload between native Android code and React Native
 * JavaScript. Three picker entry points store per-request state (CBAS type, request type, size
 * limit, promise) in fields, then launch the photo picker under distinct request codes. The public
 * methods that take an Intent read the picked path back and either resolve the stored promise,
 * emit device events, or start an upload. Compression to Base64 runs on BackgroundExecutor and
 * shrinks JPEG quality step by step until the output fits a kilobyte limit. Upload results come
 * back through UploadCallback and are emitted to JavaScript as an "uploadDone" event.
 */
package com.tordabex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.evtanix.android.buffett.MimeType;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackgroundExecutor;
import android.util.Base64;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.PhotoPicker;
import unnamed.PickerOptions;
import unnamed.ResourceManager;
import unnamed.UploadManager;
import unnamed.UserManager;

public class ImageModule extends ReactContextBaseJavaModule {

    private static final String TAG = SpeechModule.class.getSimpleName();

    private static final String MODULE_NAME = "ImageUpload";
    private static final String AUTHORITY = "com.evtanix.plat.monitrade.fileprovider";
    /**
     * Step subtracted from JPEG quality on each pass of the compression loop, so the qualities
     * tried are 100, 90, ..., 0.
     */
    private static final int IMG_QUALITY_REDUCTION = 10;
    /**
     * Divisor that turns a byte count into whole kilobytes; integer division drops the remainder,
     * so 52000 bytes counts as 50 KB.
     */
    private static final int BYTE_ARRAY_LENGTH = 1024; // 1024Byte=1KB
    private static final int DEFAULT_IMG_QUALITY = 100;
    /**
     * Size limit in kilobytes, used when JavaScript sends no imgSize and for the avatar.
     */
    private static final int DEFAULT_IMG_SIZE = 50; // 默认VA压缩之后图片大小

    private static final String KEY_IMAGE_PATH = "imagePath";
    private static final String KEY_CBASTYPE = "cbasType";
    /**
     * Key for the numeric result carried by the "uploadDone" event; its value is
     * VALUE_RESPONSE_SUCCESS or VALUE_RESPONSE_ERROR.
     */
    private static final String KEY_RESPONSE_CODE = "resultCode";
    private final static String KEY_ACTION = "action";
    private static final String KEY_CONTROL = "control";
    private static final String VALUE_UPLOAD = "Upload";
    private static final String KEY_IMAGE_SIZE = "imgSize"; // 图片压缩大小传递
    private static final String FILE_KEY = "file";
    private static final String EVENT_NAME_SEND_IMAGE = "sendImage";
    private static final String EVENT_NAME_UPLOAD_DONE = "uploadDone";



    // VA
    private static final String KEY_IMG_PATH = "imgPath";
    private static final String KEY_IMAGE_STR = "imgSrc";
    private static final String KEY_TYPE = "type";

    // 上传接口
    private static final String VALUR_UPLOAD_IMAGE = "uploadImage";
    private static final String KEY_DATA = "data";
    private static final String KEY_URL = "url";
    private static final String KEY_CODE = "errorCode";

    // 默认框架提供的单张选择的option，其实就应该是1
    private static final int DEFAULT_SELECTED_NUMBER = 1;

    // RN传递的是数字，但是要彻底弄清楚，所以用状态
    private static final int VALUE_RESPONSE_SUCCESS = 1;
    private static final int VALUE_RESPONSE_ERROR = 2;

    // 调用CBAS时候需要传递的类型
    private static String mCBASType = "";
    /**
     * Static so the static getInstance() can build a module and so UploadCallback can emit events;
     * it is set by the most recent constructor call.
     */
    private static ReactApplicationContext mReactContext;
    // RN类型，不加以区分直接传递
    private String mSelectActionType = "";
    // 图片最大size
    private int mSelectImgSize;

    /**
     * Promise from handleImgUploadAction; sendVAImgPathToRN settles it and then sets it back to
     * null.
     */
    private Promise mSelectImgPromise;

    // 处理图片选择并压缩转base64类型，type和promise这个需要存储起来
    private String mSelectAndTranslateType = "";
    /**
     * Kilobyte limit for the select-and-Base64 flow; translateBase64AndSendToVA resets it to -1
     * once the request is settled.
     */
    private int mSelectAndTranslateImgSize = -1;
    /**
     * Promise from handleImageUploadAndBase64Action, settled on a background thread by
     * translateBase64AndSendToVA.
     */
    private Promise mSelectAndTranslatePromise;

    public static ImageModule mInstance;

    /**
     * Returns the last constructed module; when none exists, it builds one from the context the
     * constructor stored, so it relies on the constructor having run at least once.
     */
    public static ImageModule getInstance() {
        if (null == mInstance) {
            mInstance = new ImageModule(mReactContext);
        }
        return mInstance;
    }

    public ImageModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        mInstance = this;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Remembers the CBAS type for the next sendImageDataToRN call and opens a single-image picker
     * with the camera option, using request code 6.
     */
    @ReactMethod
    public void open(String CBASType) {
        mCBASType = CBASType;
        PhotoPicker.with(MiddlewareProxy.getHexin())
                .mimeTypes(MimeType.ofImage())
                .showCamera(true)
                .extras(null)
                .options(new PickerOptions(true, AUTHORITY))
                .maxCount(DEFAULT_SELECTED_NUMBER)
                .thumbnailSize(getReactApplicationContext().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_88))
                .startForResult(6);


    }

    /**
     * Decodes an image file already on disk and resolves the promise with the echoed type and the
     * compressed Base64 string. Decoding and compression run on BackgroundExecutor, so the bridge
     * thread is not blocked.
     */
    @ReactMethod
    public void handleImageToBase64Action(ReadableMap readableMap, Promise promise) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String type = readableMap.hasKey(KEY_TYPE) ? readableMap.getString(KEY_TYPE) : "";
                String imgPath = readableMap.hasKey(KEY_IMG_PATH) ? readableMap.getString(KEY_IMG_PATH) : "";
                // The size limit is in kilobytes; it falls back to 50 when the key is absent.
                int imageSize = readableMap.hasKey(KEY_IMAGE_SIZE) ? readableMap.getInt(KEY_IMAGE_SIZE) : DEFAULT_IMG_SIZE;

                Bitmap bitmap = null;
                try {
                    // A missing or unreadable file leaves bitmap null, so the promise is rejected
                    // below instead of crashing the task.
                    bitmap = BitmapFactory.decodeStream(new FileInputStream(imgPath));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                String base64Str = "";
                if (null != bitmap) {
                    base64Str = compressAndTranslateToBase64(bitmap, imageSize);
                }

                // An empty result covers both a failed decode and an empty encoding, and both lead
                // to a rejection.
                if (!TextUtils.isEmpty(base64Str)) {
                    WritableMap resultMap = Arguments.createMap();
                    resultMap.putString(KEY_TYPE, type);
                    resultMap.putString(KEY_IMAGE_STR, base64Str);
                    promise.resolve(resultMap);
                } else {
                    promise.reject(TAG, "translateToBase64 failed");
                }
            }
        });
    }

    /**
     * Stores the request type, size limit and promise, then opens the picker under request code 7.
     * Only the path is returned later, not image data, so JavaScript receives imgPath, type and
     * imgSize to act on itself.
     */
    @ReactMethod
    public void handleImgUploadAction(ReadableMap readableMap, Promise promise) {
        mSelectActionType = readableMap.hasKey(KEY_TYPE) ? readableMap.getString(KEY_TYPE) : "";
        mSelectImgPromise = promise;
        mSelectImgSize = readableMap.hasKey(KEY_IMAGE_SIZE) ? readableMap.getInt(KEY_IMAGE_SIZE) : DEFAULT_IMG_SIZE;
        PhotoPicker.with(MiddlewareProxy.getHexin())
                .mimeTypes(MimeType.ofImage())
                .showCamera(true)
                .extras(null)
                .options(new PickerOptions(true, AUTHORITY))
                .maxCount(DEFAULT_SELECTED_NUMBER)
                .thumbnailSize(getReactApplicationContext().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_88))
                .startForResult(7);
    }

    // 选图并压缩转base64
    @ReactMethod
    public void handleImageUploadAndBase64Action(ReadableMap readableMap, Promise promise) {
        mSelectAndTranslateType = readableMap.hasKey(KEY_TYPE) ? readableMap.getString(KEY_TYPE) : "";
        // Stored because compression happens later, in translateBase64AndSendToVA, after the
        // picker returns under request code 8.
        mSelectAndTranslateImgSize = readableMap.hasKey(KEY_IMAGE_SIZE) ? readableMap.getInt(KEY_IMAGE_SIZE) : DEFAULT_IMG_SIZE;
        mSelectAndTranslatePromise = promise;
        PhotoPicker.with(MiddlewareProxy.getHexin())
                .mimeTypes(MimeType.ofImage())
                .showCamera(true)
                .extras(null)
                .options(new PickerOptions(true, AUTHORITY))
                .maxCount(DEFAULT_SELECTED_NUMBER)
                .thumbnailSize(getReactApplicationContext().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_88))
                .startForResult(8);
    }

    /**
     * Compresses the current avatar bitmap from UserManager to the default 50 KB limit on a
     * background thread; it rejects when there is no avatar.
     */
    @ReactMethod
    public void handleTmpAvatarBase64UploadAction(Promise promise) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = UserManager.instance.getAvatarBitmap();
                if (null != bitmap) {
                    String strBase64 = compressAndTranslateToBase64(bitmap, DEFAULT_IMG_SIZE);
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString(KEY_IMAGE_STR, strBase64);
                    promise.resolve(writableMap);
                } else {
                    promise.reject(TAG, "get avatar base64 failed");
                }
            }
        });
    }

    /**
     * Settles the handleImgUploadAction promise with the first picked path plus the stored type
     * and size limit, or rejects when the Intent carries no path.
     */
    public void sendVAImgPathToRN(Intent intent) {
        if (!TextUtils.isEmpty(getImagePathFromIntent(intent))) {
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString(KEY_IMG_PATH, getImagePathFromIntent(intent));
            resultMap.putString(KEY_TYPE, mSelectActionType);
            resultMap.putInt(KEY_IMAGE_SIZE, mSelectImgSize);
            mSelectImgPromise.resolve(resultMap);
        } else {
            mSelectImgPromise.reject(TAG, "getImagePath failed");
        }

        // Clears the pending request so a later result is not tied to this one; mSelectImgSize is
        // left as it is.
        mSelectActionType = "";
        mSelectImgPromise = null;
    }

    /**
     * Returns the first picked path or an empty string when the picker returned none, because
     * maxCount is 1.
     */
    private String getImagePathFromIntent(Intent intent) {
        List<String> paths = PhotoPicker.getPathsFromIntent(intent);
        return paths.size() > 0 ? paths.get(0) : "";
    }

    /**
     * Settles the handleImageUploadAndBase64Action promise: it reads the picked path, decodes it,
     * compresses it to the stored limit and resolves with the stored type and the Base64 string.
     */
    public void translateBase64AndSendToVA(Intent intent) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String imgPath = getImagePathFromIntent(intent);
                if (TextUtils.isEmpty(imgPath)) {
                    mSelectAndTranslatePromise.reject(TAG, " getImagePath failed");
                } else {
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeStream(new FileInputStream(imgPath));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (null != bitmap) {
                        String strBase64 = compressAndTranslateToBase64(bitmap, mSelectAndTranslateImgSize);
                        WritableMap resultMap = Arguments.createMap();
                        resultMap.putString(KEY_TYPE, mSelectAndTranslateType);
                        resultMap.putString(KEY_IMAGE_STR, strBase64);
                        mSelectAndTranslatePromise.resolve(resultMap);
                    } else {
                        mSelectAndTranslatePromise.reject(TAG, " translateToBase64 failed");
                    }

                    // 最后free
                    mSelectAndTranslateType = "";
                    // The stored fields are cleared only on the branch where a path was found,
                    // after the promise is resolved or rejected.
                    mSelectAndTranslateImgSize = -1;
                    mSelectAndTranslatePromise = null;
                }
            }
        });
    }

    /**
     * The first pass encodes at quality 100 to measure size. Example with limit 50: a 123000-byte
     * first pass is 120 KB, so the loop re-encodes at 100, 90, 80 and so on until the kilobyte
     * count is 50 or lower. If even quality 0 stays above the limit, the loop ends and the
     * quality-0 bytes are returned.
     */
    private String compressAndTranslateToBase64(Bitmap bitmap, int defaultImageSize) {
        // 图片如果小于等于默认SIZE就不会再压缩
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, DEFAULT_IMG_QUALITY, byteOutputStream);
        int imageSize = byteOutputStream.toByteArray().length / BYTE_ARRAY_LENGTH;

        int circleQuality = DEFAULT_IMG_QUALITY;

        // circleQuality >= 0 caps the loop at eleven passes, so a limit no encoding can meet still
        // ends.
        while (imageSize > defaultImageSize && circleQuality >= 0) {
            byteOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, circleQuality, byteOutputStream);
            imageSize = byteOutputStream.toByteArray().length / BYTE_ARRAY_LENGTH;
            circleQuality -= IMG_QUALITY_REDUCTION;
        }
        // Flag 0 is passed straight to Base64. Whatever it selects is the encoding the JS
        // side receives.
        return Base64.encodeToString(byteOutputStream.toByteArray(), 0);
    }

    // Listener中有的image数据传递给了native，需要分别传递path给RN和上传方法---------------Start

    /**
     * @param intent 设置到react Event
     */
    public void sendImageDataToRN(Intent intent) {
        // Emits the picked path with the stored CBAS type as "sendImage", then either reports an
        // upload error or starts the upload. Nothing is emitted when the Intent has no path.
        List<String> paths = PhotoPicker.getPathsFromIntent(intent);
        if (paths.size() > 0) {
            String url = ResourceManager.getInstance().getString(R.string.va_upload_image);
            String imgPath = paths.get(0);

            WritableMap resultMap = Arguments.createMap();
            resultMap.putString(KEY_IMAGE_PATH, imgPath);
            resultMap.putString(KEY_CBASTYPE, mCBASType);
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME_SEND_IMAGE, resultMap);

            // 每次点击选图的时候如果网络不可用，直接返回不做选图之后的动作
            if (!NetworkUtils.isNetworkAvailable()) {
                // With no network, JavaScript still receives "uploadDone" with resultCode 2, so it
                // is not left waiting.
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt(KEY_RESPONSE_CODE, VALUE_RESPONSE_ERROR);
                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME_UPLOAD_DONE, writableMap);
            } else {
                executeRunnable(getUploadRunnable(url, paths.get(0)));
            }
        }
    }

    private void executeRunnable(Runnable runnable) {
        if (runnable != null) {
            BackgroundExecutor.post(runnable);
        }
    }

    /**
     * Wraps the upload so it runs off the caller's thread. The form fields control=Upload and
     * action=uploadImage go with the file under the part name "file".
     */
    private Runnable getUploadRunnable(final String url, final String filePath) {
        return new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(KEY_CONTROL, VALUE_UPLOAD);
                params.put(KEY_ACTION, VALUR_UPLOAD_IMAGE);
                // A fresh callback is set before each upload so that the result of this file is
                // reported as "uploadDone".
                UploadManager.getInstance().setCallback(new UploadCallback());
                UploadManager.getInstance().upload(filePath, FILE_KEY, url, params, false);
            }
        };
    }

    /**
     * Turns the upload response into one "uploadDone" event. Success (resultCode 1 with imagePath)
     * is emitted only when responseCode is 1 and the JSON body has errorCode 0 and a data.url
     * string.
     */
    class UploadCallback implements UploadManager.Callback {
        private UploadCallback() {}

        @Override
        public void onUploadDone2(int responseCode, String message) {
            Logger2.i(TAG, "-------onUploadDone() called with: responseCode = [" + responseCode + "], message = [" + message + "]");
            if (responseCode == 1) {
                try {
                    JSONObject json = new JSONObject(message);
                    // A body without errorCode, data or url throws JSONException, which is
                    // reported like any other failure.
                    int errorCode = json.getInt(KEY_CODE);
                    if (0 == errorCode) {
                        JSONObject objectData = json.getJSONObject(KEY_DATA);
                        String urlRN = objectData.getString(KEY_URL);
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putInt(KEY_RESPONSE_CODE, VALUE_RESPONSE_SUCCESS);
                        writableMap.putString(KEY_IMAGE_PATH, urlRN);
                        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME_UPLOAD_DONE, writableMap);
                    } else {
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putInt(KEY_RESPONSE_CODE, VALUE_RESPONSE_ERROR);
                        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME_UPLOAD_DONE, writableMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putInt(KEY_RESPONSE_CODE, VALUE_RESPONSE_ERROR);
                    mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME_UPLOAD_DONE, writableMap);
                }

            } else {
                // Any responseCode other than 1 is reported as resultCode 2 without reading the
                // message.
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt(KEY_RESPONSE_CODE, VALUE_RESPONSE_ERROR);
                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME_UPLOAD_DONE, writableMap);
            }
        }

        /**
         * Progress and total are not forwarded to JavaScript; only the final result is.
         */
        @Override
        public void onProgress(long progress) {

        }

        @Override
        public void onTotal(long total) {

        }
    }

    // Listener中有的image数据传递给了native，需要分别传递path给RN和上传方法---------------End
}
