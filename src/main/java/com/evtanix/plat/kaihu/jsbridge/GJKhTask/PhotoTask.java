/*
 * Serves a web page's request for an image. reqApp reads the source type and camera side from the
 * request JSON, then posts a task that opens either the system album picker or, once camera
 * permission is granted, the in-app camera. Both launches use the task id as request code.
 * onActivityResult then decodes and compresses the picked image with settings chosen by the same
 * isFront flag, and sends it back as Base64 through rspImageWeb. Cancelled or failed results send
 * an empty image with the matching code.
 */
package com.evtanix.plat.kaihu.jsbridge.GJKhTask;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.evtanix.plat.kaihu.activity.TakePhotoActivity;
import com.evtanix.plat.kaihu.permission.PermissionHelper;
import com.evtanix.plat.kaihu.model.Permission;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityHelper;
import unnamed.FileUtils2;
import unnamed.CropSettings;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.PermissionRequester;
import com.evtanix.plat.monitrade.R;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;
import unnamed.VideoFileUtil;

public class PhotoTask extends GJBaseTask {
    private static final String TAG = PhotoTask.class.getSimpleName();
    /**
     * Set in reqApp and read again in onActivityResult to choose decode config and quality, so it
     * must be set before the result arrives.
     */
    boolean isFront;
    /**
     * Passed to both createImageFile and createIntent so the output file and the camera activity
     * use the same type.
     */
    private int imageType = 100;

    public PhotoTask() {

    }

    private void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            // An OK result carrying a different request code skips decoding and falls through to
            // the failure branch.
            ActivityHelper.startActivityForResult(mActi, intent, getId());
        } catch (ActivityNotFoundException ex) {
            ToastUtils.show(mActi, R.string.kaihu_start_album_error);
        }
    }

    private void startCamera(final boolean isFront) {
        PermissionRequester.request(mActi, new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(PermissionHelper.PermissionResult result) {
                // When permission is denied, nothing is launched and no response reaches the web
                // page.
                if (result.isGranted(mActi)) {
                    Uri imageUri = Uri.fromFile(VideoFileUtil.createImageFile(mActi, imageType));
                    Intent intent = TakePhotoActivity.createIntent(mActi, isFront, imageUri, imageType);
                    ActivityHelper.startActivityForResult(mActi, intent, getId());
                }
            }
        }, Permission.CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // An OK result with null data is also reported as a failure, not a cancel.
        if (resultCode == Activity.RESULT_OK && data != null
                && requestCode == getId()) {
            // 成功
            CropSettings.Config config = ImageUtils.getConfig(isFront);
            Bitmap bitmap = ImageUtils
                    .decode(mActi, FileUtils2.getPathFromIntent(data),
                            config);

            ByteArrayOutputStream baos = ImageUtils.compress(bitmap, ImageUtils.getQuality(isFront));

            Logger.d(TAG, "baos.len " + baos.size());
            // NO_WRAP keeps the Base64 text free of line breaks inside the JSON value.
            rspImageWeb(Base64.encodeToString(baos.toByteArray(),
                    Base64.NO_WRAP), GJKhField.CODE_SUCC);
        } else if (resultCode == Activity.RESULT_CANCELED) {// 取消
            rspImageWeb("", GJKhField.CODE_CANCEL);
        } else {
            // 失败
            rspImageWeb("", GJKhField.CODE_FAIL);
        }
    }

    @Override
    public void reqApp() {
        super.reqApp();
        final int sourceType = jsonObj.optInt(GJKhField.SOURCETYPE);
        // A missing key defaults to BEHIND, so isFront is true only when the value equals FRONT.
        isFront = jsonObj.optInt(GJKhField.ISREAR, GJKhField.BEHIND) == GJKhField.FRONT;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // A missing sourceType reads as 0; that value and anything other than 1 or 2 start
                // nothing and send no reply.
                if (sourceType == 1) {
                    startAlbum();
                } else if (sourceType == 2) {
                    startCamera(isFront);
                }
            }
        });
    }

    protected void rspImageWeb(String imgData, int code) {
        try {
            JSONObject rspObj = new JSONObject();
            rspObj.put(GJKhField.IMGDATA, imgData);
            rspObj.put(GJKhField.CODE, code);
            // A failure while building or sending the reply is only printed, so the page gets no
            // response.
            rspWeb(rspObj);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
