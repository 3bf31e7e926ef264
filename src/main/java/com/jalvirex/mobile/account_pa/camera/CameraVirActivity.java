/*
 * Shows a portrait, full-screen camera preview with a face-outline mask and captures one preview
 * frame when the shutter is tapped. onCreate reads imageType and the sensor type from the Intent,
 * opens the camera through CameraFactory and attaches a SurfaceCallback to the preview surface.
 * The tap runs takePictureInThread, which registers a one-shot PreviewCallback from a new thread.
 * No completion callback is supplied, so everything after the frame is captured is left to
 * PreviewCallback.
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

import java.io.File;

import unnamed.AppLog;
import com.evtanix.plat.monitrade.R;
import unnamed.CameraFactory;
import unnamed.PreviewCallback;
import unnamed.SurfaceCallback;

@SuppressLint("ShowToast")
public class CameraVirActivity extends Activity implements OnClickListener {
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

    /** Mask view over the preview */
    private View maskView;

    private CheckBox flashLamp;

    private Animation rotateShunAnim;
    private Animation rotateNiAnim;

    private int imageType;

    /**
     * 手机方向
     */
    private int orientation = 1;

    /**
     * Initialized from orientation, so it starts at 1; this is the orientation handed to
     * PreviewCallback with each capture.
     */
    private int lastOrientation = orientation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.log("CameraVirActivity", "action - onCreate");
        // FLAG_SECURE keeps the preview out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        rotateShunAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_shun);
        rotateShunAnim.setFillAfter(true);
        rotateNiAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_ni);
        rotateNiAnim.setFillAfter(true);

        // This call must run before setContentView below, because Android rejects the
        // requestWindowFeature call inside setupWindow once content is set.
        setupWindow();

        // 获取界面传递参数
        Intent intent = getIntent();
        // parseInt throws if the imageType extra is missing or is not a numeric string, so the
        // launcher must always supply it.
        imageType = Integer.parseInt(intent.getStringExtra("imageType"));

        setContentView(R.layout.map_video_datouzhao);
        maskView = findViewById(R.id.ui_datouzhao_mask);

        // Falls back to 1 when the extra is absent; the same value goes to CameraFactory.open and
        // to SurfaceCallback.
        sensorType = getIntent().getIntExtra("camerasensortype", 1);

        surfaceView = (SurfaceView) findViewById(R.id.arc_hf_video_view);
        cancelButton = (TextView) findViewById(R.id.uiCancel);
        flashLamp = (CheckBox) findViewById(R.id.uiFlash_lamp);

        cancelButton.setOnClickListener(this);

        maskView.setBackgroundResource(R.drawable.vertical_screen_face);

        flashLamp.setVisibility(View.GONE);

        // tempDir is assigned here although its field is declared at the end of the class; mkdirs
        // also creates missing parent folders.
        tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hfdatabase/video/temp/");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        holder = surfaceView.getHolder();
        camera = CameraFactory.open(sensorType);
        holder.addCallback(new SurfaceCallback(this, surfaceView, camera, sensorType, imageType, 90));
        // Old Android releases required push buffers for a camera preview surface; newer ones
        // ignore this setting.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        ImageButton btn_start = (ImageButton) findViewById(R.id.arc_hf_img_start);
        btn_start.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both guard conditions are logged, so an ignored tap can be traced either to
                // isClicked or to a null camera.
                AppLog.log("CameraVirActivity", "onClick - isClicked:" + isClicked
                        + ", camera is null:" + (camera == null));
                if (!isClicked) {
                    if (camera != null) {
                        // Nothing in this class resets isClicked, so after the first accepted tap
                        // the button does nothing more.
                        isClicked = true;
                        takePictureInThread();
                    }
                }
            }
        });

        // Keeping the view hidden until onResume delays surface creation, and with it the
        // SurfaceCallback, until the activity is in the foreground.
        surfaceView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.log("CameraVirActivity", "action - onResume");
        if (surfaceView != null && surfaceView.getVisibility() != View.VISIBLE) {
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.log("CameraVirActivity", "action - onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.log("CameraVirActivity", "action - onStop");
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
        AppLog.log("CameraVirActivity", "action - onPause");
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
        AppLog.log("CameraVirActivity", "action - onDestroy");
    }

    /**
     * Take the picture
     */
    private void takePicture() {
        // The one-shot callback gets only the next preview frame and is then removed;
        // lastOrientation is read at the moment of registration.
        camera.setOneShotPreviewCallback(new PreviewCallback(this, imageType, lastOrientation));
    }

    private void takePictureInThread() {
        // The callback is registered on a fresh thread so the click handler returns at once; the
        // thread ends as soon as takePicture returns, not when the frame arrives.
        new Thread(){
            @Override
            public void run() {
                takePicture();
            }
        }.start();
    }

    /**
     * 临时文件目录
     */
    private File tempDir;

}
