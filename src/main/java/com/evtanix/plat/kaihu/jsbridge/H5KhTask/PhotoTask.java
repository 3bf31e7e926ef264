/*
 * Serves web-page requests for a photo, taken with the camera or picked from the gallery, and
 * replies with the image as base64 text. For ID-card front or back images with local OCR enabled,
 * it runs recognition instead: a live camera scan through doLocalOcr, or a decode of the picked
 * image in doPhotoRec, with the outcome arriving at this task's OcrRecognizer callbacks. Those
 * callbacks stop and release the engine, so initOcrEngine must run again before each recognition.
 * Successful recognitions reply with the card fields plus the cropped image; failures show a toast
 * or only log, and no reply is sent. The imageType, tipInfo and needLocalOcr values set in reqApp
 * steer every later step.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.evtanix.plat.kaihu.activity.TakePhotoActivity;
import com.evtanix.plat.kaihu.model.IDCard;
import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.plat.kaihu.permission.PermissionHelper;

import dalravex.exocrengine.EXIDCardResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityLauncher;
import unnamed.BackgroundExecutor;
import unnamed.CropSettings;
import unnamed.DebugConfig;
import unnamed.FileUtils2;
import unnamed.ImageProcessor;
import unnamed.Logger;
import unnamed.OcrEngine;
import unnamed.OcrRecognizer;
import unnamed.PermissionRequester;
import unnamed.R;
import unnamed.RecordSettings;
import unnamed.ThreadUtils;
import unnamed.UiUtils;
import unnamed.VideoFileUtil;

public class PhotoTask extends WebKhTask implements OcrRecognizer.PhotoCallback, OcrRecognizer.RecCallback {
    public static final String TAG = "PhotoTask";
    /**
     * Values the page sends as imgType: 1 and 2 count as ID-card images for local OCR, 3 selects
     * the head crop and compress settings and the head flag of the camera screen, and 5 gets the
     * bank-card framing prompt.
     */
    public static final int TYPE_POSI = 1;
    public static final int TYPE_NEGA = 2;
    public static final int TYPE_HEAD = 3;
    public static final int TYPE_OTHER = 4;
    public static final int TYPE_BANK_CARD = 5;

    /**
     * Passed as the second argument of OcrRecognizer.setConfig each time the engine is
     * initialised.
     */
    private static final int CUT_DISTANCE = 50;
    /**
     * Keys of the recognized-card map that is sent back to the page.
     */
    private static final String START_DATE = "startDate";
    private static final String END_DATE = "endDate";
    private static final String ID_ISSUED = "idIssued";
    private static final String NATION = "nation";
    private static final String ADDRESS = "address";
    private static final String ID_NO = "idNo";
    private static final String NAME = "name";
    private static final String BIRTHDAY = "birthday";
    private static final String GENDER = "gender";

    /**
     * Set from the request's imgType in reqApp; it is not range-checked, so unknown values fall
     * into the non-head, non-ID-card paths.
     */
    protected int imageType;

    /**
     * True only when local OCR is enabled in RecordSettings and imageType is 1 or 2.
     */
    private boolean needLocalOcr;
    /**
     * Shared by doPhotoRec, which shows it, and both its finally block and parseResult, which
     * dismiss it; the null checks cover the live-scan path, where it is never shown.
     */
    private ProgressDialog mRecognizedDialog;
    /**
     * Holds "" rather than null when the request has no tipInfo, because optString returns an
     * empty string for missing keys.
     */
    private String tipInfo;

    // Writes the compressed image to a temp file, only in debug mode
    private void bitmapToFileTest(ByteArrayOutputStream baos) {
        if (!DebugConfig.isDebugEnabled(mActi)) {
            return;
        }
        // The name combines type and OCR flag, e.g. "1_true_h5temp.jpg", so each combination
        // overwrites only its own file.
        File file = new File(VideoFileUtil.getTempDir(mActi), imageType + "_" + needLocalOcr + "_h5temp.jpg");
        ImageProcessor.writeToFile(baos, file);
    }

    private void doLocalOcr() {
        // No preview view is attached; the flag passed to start is true only for TYPE_POSI, and
        // the outcome comes back to this task's callback methods.
        OcrRecognizer.getInstance().setPreviewView((View) null);
        OcrRecognizer.getInstance().start(this, mActi, imageType == 1);
    }

    private void doPhotoRec(final Intent data, final Context context, final OcrRecognizer.RecCallback listener) {
        // Shown on the calling thread before the work moves to the background executor; it cannot
        // be cancelled by the user.
        this.mRecognizedDialog = ProgressDialog.show(context, null, "正在识别，请稍候", false, false);
        this.mRecognizedDialog.setCanceledOnTouchOutside(false);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri uri = data.getData();
                    ContentResolver resolver = context.getContentResolver();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels;
                    // the stream is opened a second time for the real decode.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(resolver.openInputStream(uri), null, options);
                    // Downsample large images before recognition
                    int inSampleSize = 1;
                    // The shorter side decides sampling: a 3000x4000 image gives 3000 / 500 = 6,
                    // while anything up to 1000 pixels keeps 1.
                    int size = Math.min(options.outHeight, options.outWidth);
                    if (size > 1000) {
                        inSampleSize = (size / 500);
                    }
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = inSampleSize;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bp = BitmapFactory.decodeStream(resolver.openInputStream(uri), null, options);
                    Logger.info(PhotoTask.TAG, "size: " + bp.getByteCount() + " width: " + bp.getWidth() + " heigth:" + bp.getHeight() + "inSampleSize:" + inSampleSize);
                    // The sampled bitmap is handed to recognition, and the listener receives its
                    // result.
                    OcrRecognizer.getInstance().recognize(bp, listener);
                } catch (Exception e) {
                    // Any failure, such as no Uri in the intent or an unreadable stream, is only
                    // logged, so the page gets no reply.
                    Logger.error(PhotoTask.TAG, e.getMessage());
                } finally {
                    // Runs whether decoding succeeded or failed, so the dialog never stays up
                    // after this block.
                    if (PhotoTask.this.mRecognizedDialog != null) {
                        PhotoTask.this.mRecognizedDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * A null result yields an empty map. Birthday dashes are removed, so "1990-01-02" becomes
     * "19900102"; gender is "1" or "2" from IDCard.isMale only for front images and empty
     * otherwise. The validity value is split on "-", and only exactly two parts set startDate and
     * endDate, e.g. "20200101-20300101".
     */
    private Map<String, String> getIdCardInfo(EXIDCardResult exidCardResult) {
        Map<String, String> ret = new HashMap();
        if (exidCardResult != null) {
            ret.put(NAME, exidCardResult.e);
            ret.put(ID_NO, exidCardResult.d);
            ret.put(ADDRESS, exidCardResult.g);
            ret.put(ID_ISSUED, exidCardResult.j);
            if (!TextUtils.isEmpty(exidCardResult.i)) {
                ret.put(BIRTHDAY, exidCardResult.i.replace("-", ""));
            }
            if (imageType == TYPE_POSI) {
                ret.put(GENDER, IDCard.isMale(exidCardResult.d) ? "1" : "2");
            } else {
                ret.put(GENDER, "");
            }
            ret.put(NATION, exidCardResult.h);
            String validDate = exidCardResult.k;
            if (validDate != null) {
                String[] validDateString = validDate.split("-");
                if (validDateString.length == 2) {
                    ret.put(START_DATE, validDateString[0]);
                    ret.put(END_DATE, validDateString[1]);
                }
            }
        }
        return ret;
    }

    private void initOcrEngine() {
        OcrEngine.getInstance().init(this.mActi);
        Logger.info(TAG, "kernelVersion " + OcrEngine.getInstance().getVersion());
        OcrRecognizer.getInstance().setPreviewEnabled(false);
        OcrRecognizer.getInstance().setConfig(2, CUT_DISTANCE);
    }

    private boolean isIdCardType() {
        return imageType == TYPE_POSI || imageType == TYPE_NEGA;
    }

    /**
     * Crops the result's n with the head or non-head crop config, compresses it, and adds imgType
     * as an integer and imgData as base64 to the card-field map.
     */
    private Map parseOcrData2Map(EXIDCardResult exidCardResult) {
        String base64;
        Map ret;
        boolean isHeadType = imageType == TYPE_HEAD;
        CropSettings.Config cropConfig = ImageProcessor.getCropConfig(isHeadType);
        ByteArrayOutputStream baos = ImageProcessor.compressToStream(
                ImageProcessor.cropBitmap(exidCardResult.n, cropConfig), ImageProcessor.getCompressOptions(isHeadType));
        // Logged size is in whole kilobytes because of integer division.
        Logger.info(TAG, "baos  ocr   " + (baos.toByteArray().length / 1024));
        bitmapToFileTest(baos);
        // Flag 2 is Base64.NO_WRAP, so the text carries no line breaks.
        base64 = Base64.encodeToString(baos.toByteArray(), 2);
        ret = getIdCardInfo(exidCardResult);
        ret.put("imgType", imageType);
        ret.put("imgData", base64);
        return ret;
    }

    /**
     * The engine is stopped and released before the UI work, so a later recognition must call
     * initOcrEngine again.
     */
    private void parseResult(final EXIDCardResult result) {
        stopOcrRecognize();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PhotoTask.this.mRecognizedDialog != null) {
                    PhotoTask.this.mRecognizedDialog.dismiss();
                }
                PhotoTask.this.rspWebFromResult(result);
            }
        });
    }

    /**
     * Unlike the OCR reply, imgType is sent here as a string.
     */
    private void rspImageWeb(String imageBase64) {
        Map<String, String> map = new HashMap();
        map.put("imgType", String.valueOf(this.imageType));
        map.put("imgData", imageBase64);
        rspParamWeb(map);
    }

    private void rspWebFromResult(EXIDCardResult result) {
        if (result != null) {
            Logger.info("rspWebFromResult Success", result.toString());
            Logger.info("rspWebFromResult Success isComplete ", result.l + "");
            // When the result's l equals 1 and eclipse detection is enabled, only the occlusion
            // dialog is shown and no data is sent to the page.
            if (result.l == 1 && RecordSettings.getInstance().isEclipseDetectEnabled(this.mActi)) {
                showEclipsingDialog();
            } else {
                rspParamWeb(parseOcrData2Map(result));
            }
        } else {
            // A null result sends nothing back; the user only sees a retry toast.
            UiUtils.showToast(this.mActi, "识别失败，请重新识别");
        }
    }

    private void showEclipsingDialog() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showDialog(PhotoTask.this.mActi, "身份证有遮挡");
            }
        });
    }

    /**
     * The picker result returns to onActivityResult with this task's id as the request code; if no
     * gallery app can handle the intent, a toast replaces it.
     */
    private void startAlbum() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            ActivityLauncher.startForResult(this.mActi, intent, getId());
        } catch (ActivityNotFoundException e) {
            UiUtils.showToast(this.mActi, R.string.kaihu_start_album_error);
        }
    }

    /**
     * With local OCR the camera permission leads straight to a live scan and no activity result is
     * expected; otherwise a TakePhotoActivity is launched. If permission is refused, neither path
     * replies to the page.
     */
    private void startCamera() {
        if (this.needLocalOcr) {
            PermissionRequester.request(this.mActi, new PermissionHelper.PermissionCallback() {
                @Override
                public void onResult(PermissionHelper.PermissionResult result) {
                    if (result.areGranted(PhotoTask.this.mActi)) {
                        PhotoTask.this.initOcrEngine();
                        PhotoTask.this.doLocalOcr();
                    }
                }
            }, new Permission[]{Permission.CAMERA});
            return;
        }
        PermissionRequester.request(this.mActi, new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(PermissionHelper.PermissionResult result) {
                if (result.areGranted(PhotoTask.this.mActi)) {
                    String str = null;
                    // The page's tipInfo wins; bank cards get a default framing prompt, and other
                    // types pass null.
                    if (!TextUtils.isEmpty(PhotoTask.this.tipInfo)) {
                        str = PhotoTask.this.tipInfo;
                    } else if (PhotoTask.this.imageType == PhotoTask.TYPE_BANK_CARD) {
                        str = "请将银行卡放入框内";
                    }
                    // The capture activity writes to a file created for this imageType, and its
                    // result returns to onActivityResult under this task's id.
                    ActivityLauncher.startForResult(PhotoTask.this.mActi, TakePhotoActivity.createIntent(PhotoTask.this.mActi, PhotoTask.this.imageType == 3, Uri.fromFile(VideoFileUtil.createImageFile(PhotoTask.this.mActi, PhotoTask.this.imageType)), PhotoTask.this.imageType, str), PhotoTask.this.getId());
                }
            }
        }, new Permission[]{Permission.CAMERA});
    }

    /**
     * Both are always done together, so the engine must be re-initialised before any further
     * recognition.
     */
    private void stopOcrRecognize() {
        OcrRecognizer.getInstance().stop();
        OcrEngine.getInstance().release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isHeadType;
        CropSettings.Config cropConfig;
        ByteArrayOutputStream baos;
        String base64;
        // -1 is Activity.RESULT_OK; cancelled picks, missing data and other tasks' request codes
        // are ignored.
        if (resultCode == -1 && data != null && requestCode == getId()) {
            // With local OCR on, the camera path never starts an activity, so a result here comes
            // from the album picker and is recognized rather than returned raw.
            if (this.needLocalOcr) {
                initOcrEngine();
                doPhotoRec(data, this.mActi, this);
                return;
            }
            // The head-photo crop and compress settings are chosen by imageType.
            isHeadType = imageType == TYPE_HEAD;
            cropConfig = ImageProcessor.getCropConfig(isHeadType);
            baos = ImageProcessor.compressToStream(
                    ImageProcessor.cropUri(this.mActi, FileUtils2.getUriFromIntent(data), cropConfig),
                    ImageProcessor.getCompressOptions(isHeadType));
            // Logged size is in whole kilobytes.
            Logger.info(TAG, "baos  no ocr    " + (baos.toByteArray().length / 1024));
            bitmapToFileTest(baos);
            base64 = Base64.encodeToString(baos.toByteArray(), 2);
            rspImageWeb(base64);
        }
    }

    /**
     * Camera access failed during the scan, so the engine is released and the user is told to
     * check the permission.
     */
    @Override
    public void onCameraDenied() {
        stopOcrRecognize();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToast(PhotoTask.this.mActi, "识别失败，请确认是否拥有相机权限");
            }
        });
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Releases the engine in case a scan was still running when the task ends.
        OcrEngine.getInstance().release();
    }

    /**
     * A failed photo recognition releases the engine and asks the user to retry; nothing is sent
     * to the page.
     */
    @Override
    public void onPhotoRecFailed(Bitmap bitmap) {
        stopOcrRecognize();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToast(PhotoTask.this.mActi, "识别失败，请重新识别");
            }
        });
    }

    @Override
    public void onPhotoRecSuccess(final EXIDCardResult result) {
        // Same handling as a live-scan success: stop, dismiss and reply.
        parseResult(result);
    }

    @Override
    public void onRecCanceled(int i) {
        // Cancellation only releases the engine; no toast and no reply.
        stopOcrRecognize();
    }

    @Override
    public void onRecFailed(int i, Bitmap bitmap) {
        // Same as a failed photo recognition: release the engine and show a retry toast.
        stopOcrRecognize();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToast(PhotoTask.this.mActi, "识别失败，请重新识别");
            }
        });
    }

    @Override
    public void onRecSuccess(int i, final EXIDCardResult result) {
        parseResult(result);
    }

    @Override
    public void reqApp() throws JSONException {
        // Must run first so that action and reqId are set before action is compared below.
        super.reqApp();
        JSONObject param = this.jsonObj.getJSONObject("param");
        // getInt throws JSONException if imgType is missing or not a number, so nothing is
        // started.
        this.imageType = param.getInt("imgType");
        this.tipInfo = param.optString("tipInfo");
        this.needLocalOcr = RecordSettings.getInstance().isLocalOcrEnabled(this.mActi) && isIdCardType();
        // Any other action does nothing here.
        if ("takePhoto".equals(this.action)) {
            startCamera();
        } else if ("pickAlbum".equals(this.action)) {
            startAlbum();
        }
    }
}
