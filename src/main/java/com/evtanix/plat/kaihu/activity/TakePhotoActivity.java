/*
 * Runs a custom camera screen that returns a photo through the output Uri carried as the Intent's
 * data. After the camera permission check, isFragmentBlocking reads isFront, posturePrompt and
 * isThirdApp, creates a temp file if no Uri was given, and builds a Preview. crashForTest then
 * lays out the controls, upright for the front camera and rotated 90° otherwise. Taking a picture
 * writes to the Uri path, and an upload click returns RESULT_OK with the Intent, after re-encoding
 * the file for third-party callers. Camera exceptions fall back to the system camera with request
 * code 100, and initViews releases the camera from finish, onDestroy and rotate.
 */
package com.evtanix.plat.kaihu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.plat.kaihu.view.MaskView;
import com.evtanix.plat.kaihu.view.Preview;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import unnamed.CameraLauncher;
import unnamed.CameraUtil;
import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.PhotoCapture;
import com.evtanix.plat.monitrade.R;
import unnamed.VideoFileUtil;
import unnamed.WindowUtils;

public class TakePhotoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TakePhotoActivity";

    private Preview preview;
    private RelativeLayout previewLayout;
    private View retakeButton;
    private View backButton;
    private TextView promptText;
    private Button takePhotoButton;
    private TextView uploadText;
    private TextView rotateText;
    private boolean isFront;
    private ConfirmDialog cameraDialog;
    private FrameLayout tipLayout;
    private String posturePrompt;
    private boolean isThirdApp;

    private Preview.PreviewListener previewListener = new Preview.PreviewListener() {

        @Override
        public void onReset() {
            // A reset reapplies the capture-state layout, but only while a preview still exists.
            if (preview != null) {
                crashForTest();
            }
        }

        @Override
        public void onHeightChanged(int previewHeight) {
            // MASK_RATIO is static, so this choice (0.85 when the display rotation equals the
            // reported value, else 0.8) affects every MaskView.
            if (WindowUtils.getDisplayRotation(TakePhotoActivity.this) == previewHeight) {
                MaskView.MASK_RATIO = 0.85F;
            } else {
                MaskView.MASK_RATIO = 0.8F;
            }
        }

        @Override
        public void onError(Exception e) {
            // A preview error hands over to the system camera.
            logError(e);
            preloadSampleBitmaps();
        }
    };

    /**
     * 对{@link Preview#takePicture(PhotoCapture.Callback, String)}的回调监听。
     */
    private PhotoCapture.Callback takePhotoCallback = new PhotoCapture.Callback() {

        @Override
        public void onPictureTaken(String data) {
            // The returned data is ignored; the file already sits at the Uri path passed to
            // takePicture.
            onPhotoTaken();
        }
    };

    /**
     * 创建启动摄像头页面的intent
     */
    public static Intent createIntent(Context context, boolean isFront, Uri outUri, int reqcode, String posturePrompt) {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        // isFront is reread in isFragmentBlocking, and reqcode is passed to openCamera.
        intent.putExtra("isFront", isFront);
        intent.putExtra("posturePrompt", posturePrompt);
        intent.putExtra("reqcode", reqcode);
        intent.setData(outUri);
        // Set to 10 here; preloadSampleBitmaps overwrites it with 11 on fallback.
        intent.putExtra("is_take_photo", 10);
        return intent;
    }

    public static Intent createIntent(Context context, boolean isFront, Uri outUri, int reqcode) {
        // Without a posture prompt, crashForTest uses the default prompt text for the chosen
        // camera.
        return createIntent(context, isFront, outUri, reqcode, null);
    }


    @Override
    public void finish() {
        // Releases the camera before the dialog is dismissed and the activity finishes; initViews
        // checks for null, so repeated calls are harmless.
        initViews();

        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }

        super.finish();
    }

    @Override
    public void onBackAction() {
        setResult(RESULT_CANCELED);
        super.onBackAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 is the system camera started by preloadSampleBitmaps; on success the caller
        // gets this activity's Intent, whose data is the same output Uri.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK, getIntent());
            finish();

        } else if (data == null) {
            // 没有返回数据时提示相机不可用
            showCameraDialog();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back cancels and closes without touching the captured file.
        if (id == R.id.cert_backBtn) {
            setResult(RESULT_CANCELED);
            finish();
            showMessage("kh_btn_photo_back");

        } else if (id == R.id.cert_chongpai_btn) {
            try {
                // Retake restarts the preview and restores the capture-state controls; a failure
                // falls back to the system camera.
                preview.startPreview();
                crashForTest();
            } catch (Exception e) {
                e.printStackTrace();
                preloadSampleBitmaps();
                logError(e);
            }

            getCurrentIntExtra("reqcode", 0);

        } else if (id == R.id.cert_takePhoto) {
            // Stays unclickable until onPhotoTaken re-enables it, so repeated taps cannot start a
            // second capture.
            takePhotoButton.setClickable(false);
            takePhoto();
            showMessage("kh_btn_take_photo");

        } else if (id == R.id.uploadPhotoTv) {
            // The result is set before saveCapturedPhoto, so a failed write there can replace it
            // with RESULT_CANCELED.
            setResult(RESULT_OK, getIntent());
            saveCapturedPhoto();
            finish();
            getCurrentIntExtra("reqcode", 0);

        } else if (R.id.tv_id_card_rotate == id) { // 身份证正反面旋转预览页面
            // Rotate removes and releases the current preview, flips isFront in the Intent, and
            // reruns setup, which rereads the extra and builds a new Preview on the same output
            // Uri.
            previewLayout.removeView(preview);
            initViews(); //  停止预览
            getIntent().putExtra("isFront", !isFront);
            isFragmentBlocking();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the camera if finish has not already done so.
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);
        // 保持屏幕常亮并全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleVisibility(View.GONE);
        setContentView(R.layout.kaihu_page_take_photo);
        // Runs after setContentView because setup looks up views in this layout.
        isFragmentBlocking();
    }

    /**
     * 检查相机权限，读取参数并初始化拍照界面。
     */
    private void isFragmentBlocking() {
        // Without camera permission the page finishes without setting a result.
        if (!Permission.CAMERA.isGranted(this)) {
            showToastRes(R.string.kaihu_not_granted_takephoto);
            finish();

        } else {
            isFront = getCurrentBooleanExtra("isFront", false);
            posturePrompt = getCurrentStringExtra("posturePrompt");
            isThirdApp = getCurrentBooleanExtra("isThirdApp", false);
            // A temp file named after the current time in milliseconds becomes the Intent data, so
            // takePhoto, saveCapturedPhoto and the system-camera fallback share one path.
            if (getCurrentIntentUri() == null) {
                File mediaFile = VideoFileUtil.createTempFile(TakePhotoActivity.this, String.valueOf(System.currentTimeMillis()));
                Uri uri = Uri.fromFile(mediaFile);
                getIntent().setData(uri);
            }
            Logger.log(TAG, "mIsFront " + isFront);

            // Views must be assigned by requestWithRetry before crashForTest styles them.
            requestWithRetry();
            crashForTest();
        }
    }

    /**
     * 对界面元素初始化，主要是开启摄像头，添加preview,以及绑定各类型控件事件。
     */
    private void requestWithRetry() {
        // A new Preview is created on every setup and inserted at index 0, so it lies under the
        // overlay controls.
        preview = new Preview(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        preview.setLayoutParams(params);
        previewLayout = (RelativeLayout) findViewById(R.id.takePhotoLayout);
        previewLayout.addView(preview, 0);
        preview.setPreviewListener(previewListener);

        tipLayout = (FrameLayout) findViewById(R.id.fl_tip);
        retakeButton = findViewById(R.id.cert_chongpai_btn);
        backButton = findViewById(R.id.cert_backBtn);
        promptText = (TextView) findViewById(R.id.cert_promptTakePhotoPutInner);
        takePhotoButton = (Button) findViewById(R.id.cert_takePhoto);
        retakeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);

        uploadText = (TextView) findViewById(R.id.uploadPhotoTv);
        uploadText.setOnClickListener(this);

        rotateText = (TextView) findViewById(R.id.tv_id_card_rotate);
        rotateText.setOnClickListener(this);

        try {
            // Defaults to -1 if the caller did not use createIntent.
            int requestCode = getIntent().getIntExtra("reqcode", -1);
            preview.openCamera(TakePhotoActivity.this, isFront, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            logError(e);
            preloadSampleBitmaps(); //  启动系统相机
            // Skips the layout pass below because no camera is open.
            return;
        }

        // Posted so it runs after layout, when the mask rect and child positions are known;
        // preview may have been released in the meantime.
        preview.post(new Runnable() {
            @Override
            public void run() {
                if (preview == null) {
                    return;
                }

                Rect rect = preview.getMaskRect();
                if (rect != null && preview.getChildCount() > 0) {
                    View child = preview.getChildAt(0);
                    View bottomLayout = findViewById(R.id.cert_bottomLayout);
                    RelativeLayout.LayoutParams pMarginLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    // Insets the bottom controls by the mask's left edge on both sides; with
                    // rect.top 40 and child top 100, the bottom margin becomes 140.
                    pMarginLayoutParams.leftMargin = pMarginLayoutParams.rightMargin = rect.left;
                    pMarginLayoutParams.bottomMargin = rect.top + child.getTop();
                    bottomLayout.setLayoutParams(pMarginLayoutParams);

                    RelativeLayout.LayoutParams tipMarginLayoutParams = (RelativeLayout.LayoutParams) tipLayout.getLayoutParams();
                    // For the front camera the tip sits a fixed 220dip above the bottom; otherwise
                    // it is aligned to the mask rect's vertical position.
                    if (isFront) {
                        tipMarginLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen_220_dip);
                        tipMarginLayoutParams.topMargin = 0;
                    } else {
                        tipMarginLayoutParams.bottomMargin = rect.top;
                        tipMarginLayoutParams.topMargin = rect.top + child.getTop();
                    }
                    tipLayout.setLayoutParams(tipMarginLayoutParams);
                }
            }
        });

    }

    /**
     * 关闭摄像头。
     */
    private void initViews() {
        if (preview != null) {
            try {
                preview.releaseCamera();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally so later calls skip the release even if it threw.
                preview = null;
            }
        }
    }

    private void crashForTest() {
        // The front camera gets an upright, bottom-centred prompt with no background; otherwise
        // the prompt and buttons are rotated 90° and the prompt moves to the end edge.
        if (isFront) {
            promptText.setRotation(0);
            promptText.setText(getString(R.string.kaihu_put_face_inner));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) promptText.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            promptText.setLayoutParams(params);
            promptText.setBackgroundDrawable(null);
            retakeButton.setRotation(0);

            uploadText.setRotation(0);
            uploadText.setGravity(Gravity.CENTER);
            uploadText.setPadding(0, 0, 0, 0);

            rotateText.setRotation(0);
            rotateText.setGravity(Gravity.CENTER);
            rotateText.setPadding(0, 0, 0, 0);

        } else {
            promptText.setRotation(90);
            promptText.setText(getString(R.string.kaihu_take_photo_put_inner));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) promptText.getLayoutParams();
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            promptText.setLayoutParams(params);
            promptText.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaihu_shape_photo_tip_bg));

            retakeButton.setRotation(90);

            uploadText.setRotation(90);
            uploadText.setGravity(Gravity.BOTTOM);
            uploadText.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_10_dip));

            rotateText.setRotation(90);
            rotateText.setGravity(Gravity.BOTTOM);
            rotateText.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_10_dip));
        }
        // A caller-supplied prompt replaces the text in both orientations and always gets the tip
        // background.
        if (!TextUtils.isEmpty(posturePrompt)) {
            promptText.setText(posturePrompt);
            promptText.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaihu_shape_photo_tip_bg));
        }
        // Capture state: shutter and back are shown, retake and upload are hidden, and rotate
        // appears only for third-party callers.
        retakeButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        promptText.setVisibility(View.VISIBLE);
        takePhotoButton.setVisibility(View.VISIBLE);
        uploadText.setVisibility(View.GONE);
        if (isThirdApp) {
            rotateText.setVisibility(View.VISIBLE);
        } else {
            rotateText.setVisibility(View.GONE);
        }
    }

    private void preloadSampleBitmaps() {
        // The system camera writes to the same output Uri, and its result returns to
        // onActivityResult under code 100; the camera-unavailable dialog is shown at once as well.
        getIntent().putExtra("is_take_photo", 11);
        CameraLauncher.launch(this, getCurrentIntentUri(), isFront, 100);
        Logger.log(TAG, "launchSystemCameraOnError: showCameraDeniedDialog");

        showCameraDialog();
    }

    private void showCameraDialog() {
        // Built once and reused; both cancelling it and its single button finish the page.
        if (cameraDialog == null) {
            cameraDialog = new ConfirmDialog(TakePhotoActivity.this, true);
            cameraDialog.setMessage(R.string.kaihu_camera_not_free);
            cameraDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            cameraDialog.setSingleButton(R.string.kaihu_back, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        cameraDialog.show();
    }


    /**
     * 通过预览拍照并记录图片尺寸。
     */
    private void takePhoto() {
        // Sizes are recorded right after the capture is requested, not in the callback.
        String filePath = getCurrentIntentUri().getPath();
        try {
            if (preview != null) {
                preview.takePicture(takePhotoCallback, filePath);
                recordSizes();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logError(e);
            preloadSampleBitmaps();
        }
    }

    private void recordSizes() {
        final Intent intent = getIntent();
        // Stored as "WxH" strings in the Intent so they go back to the caller with the result, or
        // as "" when a size is null.
        Camera.Size picSize = preview.getPicSize();
        Camera.Size preSize = preview.getPreviewSize();
        intent.putExtra("picture_size", sizeToString(picSize));
        intent.putExtra("preview_size", sizeToString(preSize));
    }

    /**
     * 拍照完毕需要更新布局。
     */
    private void onPhotoTaken() {
        // Before Ice Cream Sandwich there is no review step: the photo is saved and returned at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setResult(RESULT_OK, getIntent());
            saveCapturedPhoto();
            finish();

        } else {
            promptText.setVisibility(View.GONE);
            retakeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);

            takePhotoButton.setVisibility(View.GONE);
            // Re-enabled here after onClick disabled it, ready for a retake.
            takePhotoButton.setClickable(true);
            uploadText.setVisibility(View.VISIBLE);

            // 隐藏身份证旋转按钮
            rotateText.setVisibility(View.GONE);
        }

    }

    private void saveCapturedPhoto() {
        // Only third-party callers get the file re-encoded with facing-specific orientation and
        // overwritten in place; a null stream leaves the result unchanged, while a failed write
        // switches it to RESULT_CANCELED.
        if (isThirdApp) { //  第三方接入时保存图片
            PhotoCapture.Config config = CameraUtil.createConfig(isFront);
            ByteArrayOutputStream outputStream = CameraUtil.applyOrientation(
                    CameraUtil.prepareCapture(TakePhotoActivity.this, getCurrentIntentUri(), config),
                    CameraUtil.getFacingConfig(isFront));
            File photoFile = new File(getCurrentIntentUri().getPath());
            if (outputStream != null && writeToFile(outputStream, photoFile) == null) {
                setResult(RESULT_CANCELED);
            }
        }
    }

    private void logError(Throwable error) {

    }

    /**
     * 生成"宽x高"格式的字符串
     */
    private String sizeToString(Camera.Size size) {
        if (size != null) {
            // A 1920 by 1080 size becomes "1920x1080".
            return size.width + "x" + size.height;
        }

        return "";
    }

    private File writeToFile(ByteArrayOutputStream stream, File file) {
        if (null != stream) {
            // Writes the whole buffer at once; an existing file is deleted first and recreated by
            // the stream, and any exception makes the method return null.
            byte[] byteData = stream.toByteArray();
            FileOutputStream out;
            try {
                if (file.exists()) {
                    file.delete();
                } else {
                    file.createNewFile();
                }
                out = new FileOutputStream(file);

                out.write(byteData);

                out.flush();
                out.close();

                return file;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
