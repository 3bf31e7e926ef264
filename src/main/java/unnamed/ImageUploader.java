/*
 * Lets the user pick one image and then either uploads it or compresses it to a Base64 JPEG,
 * reporting each result to a web view through VoiceAssistantManager events. openImagePicker stores
 * the wanted type and size limit in imageType and imageSize. handleImagePath reads those fields to
 * compress the picked file on a pool thread and send receiveImageInfo. handleUploadIntent instead
 * runs uploadFile on a pool thread, and UploadResultListener turns the server reply into an
 * uploadPic event through sendUploadResult. Separately, upload and post send a multipart file
 * through HttpPoster and track ids in pendingUploads, so each answer is delivered at most once and
 * release can drop later ones.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tordabex.bean.ReceiveMessage;
import com.evtanix.android.component.webjs.Callback;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.android.buffett.MimeType;
import com.evtanix.plat.android.HexinApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理图片拾取和上传
 *
 */
public class ImageUploader {

    public int imageSize;
    public String imageType = "";


    /**
     * The class still has a default public constructor, so imageType and imageSize belong to each
     * object; the picker call and the result call must go through the same instance.
     */
    public static ImageUploader instance = new ImageUploader();


    public static final String TAG = PictureUtils.class.getSimpleName(); // TAG常量

    public static String getTag() {
        return TAG;
    }

    public static void notifyUploadResult(ImageUploader imageUploader, int resultCode, String imagePath) {
        imageUploader.sendUploadResult(resultCode, imagePath);
    }

    public static ImageUploader getInstance() {
        return instance;
    }


    /**
     * Each call installs a new UploadResultListener on the shared UploadManager before starting
     * the transfer, so the listener is in place before any reply. name receives whatever label
     * createUploadTask was given.
     */
    private void uploadFile(final String filename, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("control", "Upload");
        params.put("action", "uploadImage");

        UploadManager.getInstance().setUploadListener(new UploadResultListener());
        UploadManager.getInstance().upload(filename, "file", name, params, false);
    }

    private void sendCompressedImage(String filename, int imageSize, String type) {
        Bitmap imgBitmap = null;
        try {
            // A missing file or undecodable data leaves imgBitmap null. That becomes an empty
            // string below, and the method ends without sending any event.
            imgBitmap = BitmapFactory.decodeStream(new FileInputStream(filename));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        String encodeStr = imgBitmap != null ? compressBitmap(imgBitmap, imageSize) : "";
        if (TextUtils.isEmpty(encodeStr)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("imgSrc", encodeStr);
            VoiceAssistantManager.getInstance().sendEventToWebView(
                    VoiceAssistantManager.buildMessage("receiveImageInfo", jsonObject),
                    JsCallbackType.RECEIVE_IMAGE
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String compressBitmap(Bitmap bitmap, int imageSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // Size is measured in whole kilobytes by integer division, so 52,000 bytes counts as 50
        // and passes a limit of 50. The first pass recompresses at quality 100, then quality drops
        // by 10 on each pass. The check on options ends the loop after quality 0 has been tried,
        // even if the output is still over the limit.
        for (int length = baos.toByteArray().length / 1024; length > imageSize; length = baos.toByteArray().length / 1024) {
            if (options < 0) {
                break;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        // Encodes whatever the last pass produced, which can still exceed imageSize when even
        // quality 0 is too large.
        return Base64Encoder.encode(baos.toByteArray(), 0);
    }

    public final void runInBackground(Runnable task) {
        if (task == null) {
            return;
        }
        ThreadPool.execute(task);
    }

    public final String getPickedPath(Intent result) {
        List<String> ids = PhotoPicker.getPathsFromIntent(result);
        if (ids.size() > 0) {
            return ids.get(0);
        }
        return "";
    }

    /**
     * The label becomes uploadFile's name argument and the path becomes its filename, so the two
     * appear in the opposite order to this method's parameters.
     */
    public final Runnable createUploadTask(String loadingLabel, String imagePath) {
        return () -> uploadFile(imagePath, loadingLabel);
    }


    /**
     * Runs on ThreadPool.getExecutor() rather than ThreadPool.execute. The lambda captures the
     * arguments, so later changes to imageType or imageSize do not reach a task that is already
     * queued.
     */
    public void sendImageAsync(String type, String uploadPath, int imageSize) {
        ThreadPool.getExecutor().execute(() -> sendCompressedImage(uploadPath, imageSize, type));
    }

    public void openImagePicker(ReceiveMessage.ContentBean bean) {
        // Without a current activity, nothing is opened and imageType and imageSize keep their
        // previous values.
        if (MiddlewareProxy.getCurrentActivity() == null) {
            return;
        }
        imageType = bean.getType();
        // A size of 0 from the bean becomes a 50 KB limit for compressBitmap.
        imageSize = bean.getImgSize() == 0 ? 50 : bean.getImgSize();
        // Opens a picker for a single non-GIF image with request code 7.
        PhotoPicker.from(MiddlewareProxy.getHexin())
                .mimeTypes(MimeType.ofImageWithoutGIF())
                .countable(true)
                .captureStrategy(null)
                .fileProvider(new PickerFileProvider(true, "com.evtanix.plat.monitrade.fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(MiddlewareProxy.getCurrentActivity().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_88))
                .forResult(7);
    }

    public String getUserAvatarData() {
        Bitmap bitmap = UserManager.instance.getAvatarBitmap();
        return bitmap != null ? compressBitmap(bitmap, 50) : "";
    }

    public class UploadResultListener implements UploadManager.UploadListener {

        @Override
        public void onUploadDone(int responseCode, String message) {
            Logger.d(getTag(), "-------onUploadDone() called with: responseCode = [" + responseCode + "], message = [" + message + "]");
            String resultImagePath;
            if (responseCode == 1) {
                try {
                    JSONObject json = new JSONObject(message);
                    // getInt, getJSONObject and getString throw JSONException when a key is
                    // missing, so a reply without errorCode, data or url is treated as bad JSON.
                    int errorCode = json.getInt("errorCode");
                    if (errorCode == 0) {
                        JSONObject data = json.getJSONObject("data");
                        // An empty url produces code 1 with an empty path, and sendUploadResult
                        // then sends nothing at all.
                        resultImagePath = data.getString("url");
                        notifyUploadResult(ImageUploader.this, 1, resultImagePath);
                        return;
                    }
                    // A nonzero errorCode falls through to the failure report below.

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached on a non-1 response, a nonzero errorCode or bad JSON; sendUploadResult reports
            // the failure with an empty path.
            notifyUploadResult(ImageUploader.this, 2, null);
        }

        @Override
        public void initUpload(long fileSize) {

        }

        @Override
        public void onUploadProcess(long uploadSize) {
        }
    }

    public final void sendUploadResult(int resultCode, String imagePath) {
        // An empty or null path sends no event unless resultCode reports a failure.
        if (!TextUtils.isEmpty(imagePath) || resultCode != 1) {
            String img = imagePath == null ? "" : imagePath.replace("http://", "https://");
            JSONObject contentValue = new JSONObject();
            try {
                JSONObject dataValue = new JSONObject();
                dataValue.put("resultCode", resultCode);
                dataValue.put("imagePath", img);
                contentValue.put("data", dataValue);

                JSONObject content = new JSONObject();
                content.put("content", contentValue);
                // buildMessage receives content shaped as {content:{data:{resultCode, imagePath}}}
                // under the name uploadPic.
                VoiceAssistantManager.getInstance().sendEventToWebView(
                        VoiceAssistantManager.buildMessage("uploadPic", content),
                        JsCallbackType.UPLOAD_PIC
                );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void openPickerForType(String type) {
        if (MiddlewareProxy.getCurrentActivity() == null) {
            return;
        }
        // Same picker as openImagePicker, but with request code 6, and imageType and imageSize are
        // left as they were.
        PhotoPicker.from(MiddlewareProxy.getHexin())
                .mimeTypes(MimeType.ofImageWithoutGIF())
                .countable(true)
                .captureStrategy(null)
                .fileProvider(new PickerFileProvider(true, "com.evtanix.plat.monitrade.fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(MiddlewareProxy.getCurrentActivity().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_88))
                .forResult(6);
    }

    public void handleUploadIntent(Intent intent) {
        List<String> ids = PhotoPicker.getPathsFromIntent(intent);
        if (ids.size() <= 0) {
            return;
        }

        String uploadLabel = HexinApplication.getInstance().getString(R.string.va_upload_image);
        // Without a network, code 2 is passed with a null path, reporting the failure.
        if (!NetworkUtils.isNetworkAvailable()) {
            sendUploadResult(2, null);
            return;
        }

        // The upload runs through runInBackground, and its outcome arrives through
        // UploadResultListener rather than here.
        runInBackground(createUploadTask(uploadLabel, ids.get(0)));
    }

    public void handleImagePath(Intent result) {
        String uploadPath = getPickedPath(result);
        if (!TextUtils.isEmpty(uploadPath)) {
            // receiveImgPath, with an empty JSON object, is sent before the compression task is
            // even queued.
            VoiceAssistantManager.getInstance().sendEventToWebView(
                    VoiceAssistantManager.buildMessage("receiveImgPath", new JSONObject()),
                    JsCallbackType.RECEIVE_IMAGE
            );
            sendImageAsync(imageType, getPickedPath(result), imageSize);
        }
        // Reset whether or not a path was picked. The queued task already holds the old type,
        // while imageSize is kept until the next pick.
        imageType = "";
    }

    /** How an upload of {@link #upload(String, String, String, String, String, UploadCallback)} goes. */
    public interface UploadCallback {
        void onStart();

        void onFailure(int errorCode, String errorMessage);

        void onSuccess(String responseString);

        void onFinish();
    }

    /** Ids of the uploads still running; answers of others (after release) are dropped. */
    private final Set<String> pendingUploads = new HashSet<>();

    /** Posts the file at path as the multipart field, with the form values, to url; answers come on the main thread. */
    public void upload(String id, String url, String path, String field, Map<String, String> params, Callback callback) {
        // onBefore fires before the request is built. The file name sent is the last part of path,
        // for example photo.jpg for /sdcard/DCIM/photo.jpg.
        callback.onBefore();
        // The adapter's onStart does nothing, because onBefore has already run and post never
        // calls onStart.
        post(id, url, path, field, new File(path).getName(), params, new UploadCallback() {
            @Override public void onStart() {
            }

            @Override public void onFailure(int errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }

            @Override public void onSuccess(String responseString) {
                callback.onSuccess(responseString);
            }

            @Override public void onFinish() {
                callback.onAfter();
            }
        });
    }

    /** Posts the file at path as the multipart field under the file name to url. */
    public void upload(String id, String url, String path, String field, String fileName, UploadCallback callback) {
        callback.onStart();
        post(id, url, path, field, fileName, null, callback);
    }

    private void post(String id, String url, String path, String field, String fileName, Map<String, String> params,
            UploadCallback callback) {
        // The copy leaves the caller's map unchanged. A form value under the same key as field is
        // replaced by the file part.
        Map<String, Object> form = params == null ? new HashMap<>() : new HashMap<>(params);
        form.put(field, new FileBody(new File(path), ContentType.DEFAULT_BINARY, fileName));
        // The id is recorded before the request starts, so an answer that arrives at once can
        // still find it.
        synchronized (pendingUploads) {
            pendingUploads.add(id);
        }
        HttpPoster.post(url, form, new HttpPoster.RequestCallback() {
            @Override public void onSuccess(String result) {
                // finish returns true only for the first answer whose id is still in the set. Each
                // upload therefore gets at most one onSuccess or onFailure, followed by onFinish.
                // With two uploads under one id, the first answer consumes the entry and the
                // second is dropped.
                if (finish(id)) {
                    callback.onSuccess(result);
                    callback.onFinish();
                }
            }

            @Override public void onFailure(String error) {
                if (finish(id)) {
                    // Every failure from HttpPoster is reported with error code -1 and its error
                    // message.
                    callback.onFailure(-1, error);
                    callback.onFinish();
                }
            }
        });
    }

    private boolean finish(String id) {
        // Every access to the HashSet holds its monitor, so add, remove and clear never
        // interleave.
        synchronized (pendingUploads) {
            return pendingUploads.remove(id);
        }
    }

    /** Drops the answers of the uploads still running. */
    public void release() {
        synchronized (pendingUploads) {
            // Clearing does not stop requests already sent. When they answer, finish finds no id,
            // and their callbacks are skipped.
            pendingUploads.clear();
        }
    }
}
