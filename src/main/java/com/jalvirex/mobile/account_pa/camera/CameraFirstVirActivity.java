/*
 * Shows a portrait, full-screen camera preview behind a face-outline mask, grabs one preview frame
 * when the shutter button is tapped, and hands the saved photo to
 * AdvancedImageUploadCameraVirActivity. onCreate reads the capture settings and upload parameters
 * from the launching Intent, opens the camera through CameraFactory and attaches a SurfaceCallback
 * to the preview surface. A shutter tap sets isClicked and calls takePicture, which registers a
 * one-shot PreviewCallback. When that callback reports a saved file, openUploadActivity forwards
 * the file path and part of the parameters, then closes this screen.
 */
package com.jalvirex.mobile.account_pa.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalvirex.mobile.account_pa.image.AdvancedImageUploadCameraVirActivity;

import java.io.File;

import unnamed.AppLog;
import com.evtanix.plat.monitrade.R;
import unnamed.CameraFactory;
import unnamed.PreviewCallback;
import unnamed.SurfaceCallback;

@SuppressLint("ShowToast")
public class CameraFirstVirActivity extends Activity implements OnClickListener {

    /**
     * 底片view
     */
    private SurfaceView surfaceView;

    private SurfaceHolder holder;

    /**
     * 照相机
     */
    protected Camera camera;

    /**
     * 是否正在拍照
     */
    private boolean isClicked = false;

    /**
     * 取消按钮
     */
    private TextView cancelButton;

    /**
     * 传感器类型
     */
    private int sensorType;

    /**
     * Read from the CAMERA_TYPE extra, with 8437760 when the extra is absent, and passed on
     * unchanged to the upload screen.
     */
    private int cameraType;
    /**
     * The string extras below are copied from the launching Intent in onCreate; openUploadActivity
     * forwards photoType, userId, imgType, url and ckKey.
     */
    private String photoType;
    private String uuid;
    private String userId;
    private String rodam;
    private String md5;
    private String imgType;
    private String url;
    private String clientInfo;
    private String jsessionId;
    private String ckKey;

    /** Mask view over the preview */
    private View maskView;

    private CheckBox flashLamp;

    private Animation rotateShunAnim;
    private Animation rotateNiAnim;

    private int imageType;

    /**
     * 手机方向
     */
    public int orientation = 1;

    /**
     * Field initializers run in declaration order, so this starts equal to orientation, that is 1;
     * it is the value handed to PreviewCallback and to the upload screen.
     */
    private int lastOrientation = orientation;

    /**
     * 获取方向角度
     */
    private OrientationEventListener orientationListener = null;

    /**
     * 临时文件目录
     */
    private File tempDir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.log("CameraFirstVirActivity", "action - onCreate:" + SystemClock.currentThreadTimeMillis());

        // Locking to portrait keeps the screen from rotating, so the vertical face mask set below
        // stays aligned with the preview.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        rotateShunAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_shun);
        // setFillAfter keeps the rotated end state after the animation finishes instead of
        // snapping back.
        rotateShunAnim.setFillAfter(true);
        rotateNiAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_ni);
        rotateNiAnim.setFillAfter(true);
        // setupWindow calls requestWindowFeature, which Android only accepts before
        // setContentView, so this call must stay ahead of the layout call below.
        setupWindow();

        // 拍照类型
        Intent intent = getIntent();
        // The imageType extra must be a string holding an integer; if it is missing or not
        // numeric, parseInt throws and onCreate fails.
        imageType = Integer.parseInt(intent.getStringExtra("imageType"));

        setContentView(R.layout.map_video_datouzhao);

        cameraType = getIntent().getIntExtra("CAMERA_TYPE", 8437760);
        photoType = getIntent().getStringExtra("PHOTO_TYPE");
        uuid = getIntent().getStringExtra("uuid");
        userId = getIntent().getStringExtra("user_id");
        rodam = getIntent().getStringExtra("rodam");
        md5 = getIntent().getStringExtra("md5");
        imgType = getIntent().getStringExtra("img_type");
        url = getIntent().getStringExtra("url");
        clientInfo = getIntent().getStringExtra("clientinfo");
        jsessionId = getIntent().getStringExtra("jsessionid");
        ckKey = getIntent().getStringExtra("CK_Key");

        // Defaults to 1 when the launcher gives no sensor type; the same value is passed both to
        // CameraFactory.open and to SurfaceCallback.
        sensorType = getIntent().getIntExtra("camerasensortype", 1);

        surfaceView = (SurfaceView) findViewById(R.id.arc_hf_video_view);
        maskView = findViewById(R.id.ui_datouzhao_mask);
        cancelButton = (TextView) findViewById(R.id.uiCancel);
        flashLamp = (CheckBox) findViewById(R.id.uiFlash_lamp);

        cancelButton.setOnClickListener(this);

        maskView.setBackgroundResource(R.drawable.vertical_screen_face);

        flashLamp.setVisibility(View.GONE);

        // mkdirs also creates any missing parent folders of the temp path on external storage.
        tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hfdatabase/video/temp/");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        holder = surfaceView.getHolder();
        // The camera is opened here, before the surface exists; SurfaceCallback receives this same
        // Camera instance along with sensorType, imageType and 90.
        camera = CameraFactory.open(sensorType);
        holder.addCallback(new SurfaceCallback(this, surfaceView, camera, sensorType, imageType, 90));
        // Old Android releases required SURFACE_TYPE_PUSH_BUFFERS for camera preview surfaces;
        // newer releases set the type themselves and ignore this call.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        ImageButton btn_start = (ImageButton) findViewById(R.id.arc_hf_img_start);
        btn_start.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // isClicked is set before capturing and nothing in this class clears it, so only
                // the first tap with an open camera starts a capture.
                if (!isClicked) {
                    if (camera != null) {
                        isClicked = true;
                        takePicture();
                    }
                }
            }
        });

        // Hiding the SurfaceView postpones creation of its surface, and so the SurfaceCallback's
        // work, until onResume makes it visible.
        surfaceView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.log("CameraFirstVirActivity", "action - onResume");
        // Visibility changes only while the view is still hidden, so a resume after a pause leaves
        // an already visible preview alone.
        if (surfaceView != null && surfaceView.getVisibility() != View.VISIBLE) {
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        AppLog.log("CameraFirstVirActivity", "action - onStop");
        super.onStop();
    }

    /**
     * setup Window, remove the title bar.
     */
    protected void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }


    @Override
    public void onPause() {
        super.onPause();
        AppLog.log("CameraFirstVirActivity", "action - onPause");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.uiCancel) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.log("CameraFirstVirActivity", "action - onDestroy");
        // The check is needed because the field starts as null and takePicture may already have
        // cleared it; disabling stops sensor callbacks once the screen is gone.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Open UploadActivity
     */
    private void openUploadActivity(File file) {
        AppLog.log("CameraFirstVirActivity", "----------保存拍照图片 filePath：" + file.getAbsolutePath());
        Intent intent = new Intent(CameraFirstVirActivity.this, AdvancedImageUploadCameraVirActivity.class);
        // imageType goes out as an int extra even though this activity received it as a string, so
        // the receiver must read it as an int.
        intent.putExtra("imageType", imageType);
        intent.putExtra("lastOrientation", lastOrientation);
        intent.putExtra("filePath", file.getAbsolutePath());

        intent.putExtra("CAMERA_TYPE", cameraType);
        intent.putExtra("PHOTO_TYPE", photoType);
        intent.putExtra("user_id", userId);
        intent.putExtra("img_type", imgType);
        intent.putExtra("url", url);
        intent.putExtra("CK_Key", ckKey);
        // 启动AdvancedImageUploadCameraVirActivity
        startActivity(intent);
        // Finishing right after startActivity removes the camera screen from the back stack, so
        // Back from the upload screen does not return here.
        finish();
    }

    /**
     * Take the picture
     */
    private void takePicture() {
        // For imageType 4 or 5, the orientation listener is stopped and dropped before capture, so
        // no further orientation updates arrive while the frame is saved.
        if ((imageType == 4 || imageType == 5)
                && orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        // setOneShotPreviewCallback delivers only the next preview frame and then unregisters
        // itself; lastOrientation is captured now, and the saved file comes back through
        // onPhotoSaved.
        camera.setOneShotPreviewCallback(new PreviewCallback(this, imageType, lastOrientation, new PreviewCallback.PictureCallback() {

            @Override
            public void onPhotoSaved(File file) {
                openUploadActivity(file);
            }
        }));
    }

}
